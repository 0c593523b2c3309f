/*
 * Lays out a second screen the same way: it sets the scale rate, derives a text size from width,
 * height and scale, then sizes and places views as fractions of the screen. Most views take their
 * height, width or left from real_range_lbl, so it is positioned first and every later line
 * depends on it. The views form two columns of labels and data fields, with a button below them.
 */
package welvalor.FPS1.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_set_range{
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 
String _ls = "";
String _ls1 = "";
 anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor _vwaa = null;
 
// base text size: screen size relative to a 320x480 dip layout
_ls = BA.NumberToString((((double)(0 + width)*1 + (double)(0 + height)*1)/((double)(0+scale)*320 + (double)(0+scale)*480)-1)*10);
_ls1 = BA.NumberToString(Double.parseDouble(_ls)+(13));
// Same result as the other layout: base plus 16, for example 18.5 for 720x1280 at scale 2.
_ls = BA.NumberToString(Double.parseDouble(_ls)+(16));
_vwaa = views.get("real_range_lbl");
_vwaa.vw.setHeight((int) (0.06*height));
_vwaa.vw.setWidth((int) (0.55*width));
_vwaa.vw.setTop((int) (0.05*height));
_vwaa.vw.setLeft((int) (0.02*width));
anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("real_range_data");
_vwaa.vw.setHeight(views.get("real_range_lbl").vw.getHeight());
_vwaa.vw.setWidth((int) (width*0.25));
// The added term is zero, and since this view's height equals the label's, the top works out to
// the label's own top: label top plus label height minus its own height. Its left is the label's
// right edge plus 2% of width.
_vwaa.vw.setTop((int) (views.get("real_range_lbl").vw.getTop()+views.get("real_range_lbl").vw.getHeight()+0*width/100-views.get("real_range_data").vw.getHeight()));
_vwaa.vw.setLeft((int) (views.get("real_range_lbl").vw.getLeft()+views.get("real_range_lbl").vw.getWidth()+0.02*width));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("show_range_lbl");
// Rows below are 1.6 times real_range_lbl's height; with height 1280 that is 76*1.6 = 121.6, cast
// to 121.
_vwaa.vw.setHeight((int) (views.get("real_range_lbl").vw.getHeight()*1.6));
_vwaa.vw.setWidth(views.get("real_range_lbl").vw.getWidth());
_vwaa.vw.setTop((int) (views.get("real_range_lbl").vw.getTop()+views.get("real_range_lbl").vw.getHeight()+0.012*height));
_vwaa.vw.setLeft(views.get("real_range_lbl").vw.getLeft());
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("show_range_data");
_vwaa.vw.setHeight((int) (views.get("real_range_lbl").vw.getHeight()*1.6));
_vwaa.vw.setWidth(views.get("real_range_data").vw.getWidth());
// Bottom-aligned with show_range_lbl using its own height set above; because both heights match,
// the two tops coincide.
_vwaa.vw.setTop((int) (views.get("show_range_lbl").vw.getTop()+views.get("show_range_lbl").vw.getHeight()-views.get("show_range_data").vw.getHeight()));
_vwaa.vw.setLeft((int) (views.get("show_range_lbl").vw.getLeft()+views.get("show_range_lbl").vw.getWidth()+0.02*width));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("new_range_lbl");
_vwaa.vw.setHeight((int) (views.get("real_range_lbl").vw.getHeight()*1.6));
_vwaa.vw.setWidth(views.get("real_range_lbl").vw.getWidth());
// new_range_lbl and new_range_data both take a top 20% of height below real_range_lbl's bottom, so
// they form one row.
_vwaa.vw.setTop((int) (views.get("real_range_lbl").vw.getTop()+views.get("real_range_lbl").vw.getHeight()+0.2*height));
_vwaa.vw.setLeft(views.get("real_range_lbl").vw.getLeft());
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("new_range_data");
_vwaa.vw.setHeight((int) (views.get("real_range_lbl").vw.getHeight()*1.6));
_vwaa.vw.setWidth(views.get("real_range_data").vw.getWidth());
_vwaa.vw.setTop((int) (views.get("real_range_lbl").vw.getTop()+views.get("real_range_lbl").vw.getHeight()+0.2*height));
_vwaa.vw.setLeft((int) (views.get("show_range_lbl").vw.getLeft()+views.get("show_range_lbl").vw.getWidth()+0.02*width));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("send_data_btn");
// The button is the label's height plus 10% of screen height tall and 90% of the label's width,
// placed 40% of height below the label's bottom.
_vwaa.vw.setHeight((int) (views.get("real_range_lbl").vw.getHeight()+0.1*height));
_vwaa.vw.setWidth((int) (views.get("real_range_lbl").vw.getWidth()*0.9));
_vwaa.vw.setTop((int) (views.get("real_range_lbl").vw.getTop()+views.get("real_range_lbl").vw.getHeight()+height*0.4));
_vwaa.vw.setLeft(views.get("real_range_lbl").vw.getLeft());
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
// Text is 2.5 times the base size, the same factor the other layout uses for its button.
s.setTextSize((float)(Double.parseDouble(_ls)*2.5));
}
}
