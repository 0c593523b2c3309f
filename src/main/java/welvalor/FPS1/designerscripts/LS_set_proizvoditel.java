/*
 * Lays out one screen at runtime: it scales the views, derives one text size from the screen
 * dimensions, then sets each view's size and position as fractions of the given width and height.
 * Views are placed in a fixed sequence, and many take their top or left from a view placed
 * earlier, so each read of getTop, getHeight, getLeft or getWidth returns the value set just above
 * it. Every key looked up must be present in the views map, because the result is dereferenced
 * without a check.
 */
package welvalor.FPS1.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_set_proizvoditel{
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// The rate is set first so that the following scaleAll call applies it to every view in the map.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views); 

String _ls = "";
String _ls1 = "";
 anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor _vwaa = null;
// base text size: screen size relative to a 320x480 dip layout
_ls = BA.NumberToString((((double)(0 + width)*1 + (double)(0 + height)*1)/((double)(0+scale)*320 + (double)(0+scale)*480)-1)*10);
_ls1 = BA.NumberToString(Double.parseDouble(_ls)+(13));
// _ls ends as the base plus 16: for width 720, height 1280 and scale 2 the base is (2000/1600 -
// 1)*10 = 2.5, giving 18.5, while a screen of exactly 320x480 dip gives a base of 0 and a size of
// 16. The value is held as a string, so every use below parses it back with Double.parseDouble.
_ls = BA.NumberToString(Double.parseDouble(_ls)+(16));
_vwaa = views.get("l_proizvoditel");
// Fractions are cast to int, which truncates toward zero: with height 1280 this label gets
// 0.06*1280 = 76.8, stored as 76.
_vwaa.vw.setHeight((int) (0.06*height));
_vwaa.vw.setWidth((int) (0.9*width));
_vwaa.vw.setTop((int) (height*0.01));
_vwaa.vw.setLeft((int) (0.01*width));
// The cast assumes the view supports designer text sizing; a view that does not would throw
// ClassCastException here.
anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("proizvoditel");
_vwaa.vw.setHeight((int) (height*0.065));
_vwaa.vw.setWidth((int) (0.48*width));
// Top is the previous label's bottom plus a gap of 0.5% of height, so l_proizvoditel must be sized
// and placed before this line.
_vwaa.vw.setTop((int) (views.get("l_proizvoditel").vw.getTop()+views.get("l_proizvoditel").vw.getHeight()+0.005*height));
_vwaa.vw.setLeft((int) (0.52*width));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("image_formula");
_vwaa.vw.setHeight((int) (height*0.18));
_vwaa.vw.setWidth((int) (0.48*width));
// Shares its top with proizvoditel but sits to its left, spanning 1% to 49% of width while
// proizvoditel spans 52% to 100%.
_vwaa.vw.setTop(views.get("proizvoditel").vw.getTop());
_vwaa.vw.setLeft((int) (0.01*width));
_vwaa = views.get("l_koeff");
_vwaa.vw.setHeight((int) (0.085*height));
// Copies proizvoditel's width and left so this label lines up directly under it in the right
// column.
_vwaa.vw.setWidth(views.get("proizvoditel").vw.getWidth());
_vwaa.vw.setTop((int) (views.get("proizvoditel").vw.getTop()+views.get("proizvoditel").vw.getHeight()+0.005*height));
_vwaa.vw.setLeft(views.get("proizvoditel").vw.getLeft());
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("tek_koeff");
_vwaa.vw.setHeight((int) (0.07*height));
_vwaa.vw.setWidth((int) (width*0.27));
_vwaa.vw.setTop((int) (views.get("l_koeff").vw.getTop()+views.get("l_koeff").vw.getHeight()));
_vwaa.vw.setLeft(views.get("l_koeff").vw.getLeft());
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("label1");
// A strip one percent of the height tall placed directly under tek_koeff; label2 and the list
// below are positioned from its bottom.
_vwaa.vw.setHeight((int) (height*0.01));
_vwaa.vw.setWidth((int) (0.98*width));
_vwaa.vw.setTop((int) (views.get("tek_koeff").vw.getTop()+views.get("tek_koeff").vw.getHeight()));
_vwaa.vw.setLeft((int) (0.01*width));
_vwaa = views.get("label2");
_vwaa.vw.setHeight(views.get("l_proizvoditel").vw.getHeight());
_vwaa.vw.setWidth((int) (0.48*width));
_vwaa.vw.setTop((int) (views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()+0.005*height));
_vwaa.vw.setLeft(views.get("l_proizvoditel").vw.getLeft());
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("list_vybor_proizvoditelya");
_vwaa.vw.setHeight((int) (height*0.46));
_vwaa.vw.setWidth((int) (0.46*width));
_vwaa.vw.setTop((int) (views.get("label2").vw.getTop()+views.get("label2").vw.getHeight()));
_vwaa.vw.setLeft((int) (width*0.02));
_vwaa = views.get("l_koeff_new");
_vwaa.vw.setHeight((int) (0.085*height));
_vwaa.vw.setWidth((int) (width*0.49));
// Starts level with label2; its left is the list's right edge plus 2% of width, which with the
// list at 2% and 46% wide comes to 50% of width.
_vwaa.vw.setTop(views.get("label2").vw.getTop());
_vwaa.vw.setLeft((int) (views.get("list_vybor_proizvoditelya").vw.getLeft()+views.get("list_vybor_proizvoditelya").vw.getWidth()+width*0.02));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("edit_koeff");
_vwaa.vw.setHeight((int) (0.07*height));
_vwaa.vw.setWidth((int) (width*0.16));
_vwaa.vw.setTop((int) (views.get("l_koeff_new").vw.getTop()+views.get("l_koeff_new").vw.getHeight()));
_vwaa.vw.setLeft(views.get("l_koeff_new").vw.getLeft());
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("l_s");
_vwaa.vw.setHeight((int) (height*0.065));
_vwaa.vw.setWidth((int) (0.03*width));
_vwaa.vw.setTop(views.get("edit_koeff").vw.getTop());
// l_s sits 1% of width to the right of edit_koeff, and diapazon_k 1% to the right of l_s, so the
// three form one row sharing edit_koeff's top.
_vwaa.vw.setLeft((int) (views.get("edit_koeff").vw.getLeft()+views.get("edit_koeff").vw.getWidth()+0.01*width));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("diapazon_k");
_vwaa.vw.setHeight((int) (height*0.065));
_vwaa.vw.setWidth((int) (0.3*width));
_vwaa.vw.setTop(views.get("edit_koeff").vw.getTop());
_vwaa.vw.setLeft((int) (views.get("l_s").vw.getLeft()+views.get("l_s").vw.getWidth()+0.01*width));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("l_new_proizv");
_vwaa.vw.setHeight((int) (0.085*height));
_vwaa.vw.setWidth(views.get("l_koeff_new").vw.getWidth());
_vwaa.vw.setTop((int) (views.get("diapazon_k").vw.getTop()+views.get("diapazon_k").vw.getHeight()+0.015*height));
// Uses the same left as l_koeff_new, recomputed from the list's right edge.
_vwaa.vw.setLeft((int) (views.get("list_vybor_proizvoditelya").vw.getLeft()+views.get("list_vybor_proizvoditelya").vw.getWidth()+width*0.02));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("new_proizv");
_vwaa.vw.setHeight((int) (0.07*height));
_vwaa.vw.setWidth(views.get("l_new_proizv").vw.getWidth());
_vwaa.vw.setTop((int) (views.get("l_new_proizv").vw.getTop()+views.get("l_new_proizv").vw.getHeight()));
_vwaa.vw.setLeft(views.get("l_koeff_new").vw.getLeft());
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
s.setTextSize((float)(Double.parseDouble(_ls)));
_vwaa = views.get("image_formula_new");
_vwaa.vw.setHeight((int) (height*0.18));
_vwaa.vw.setWidth((int) (0.48*width));
// Reads its own height, set just above, so its bottom lines up with the bottom of
// list_vybor_proizvoditelya; moving the height line after this one would use the old height.
_vwaa.vw.setTop((int) (views.get("list_vybor_proizvoditelya").vw.getTop()+views.get("list_vybor_proizvoditelya").vw.getHeight()-views.get("image_formula_new").vw.getHeight()));
_vwaa.vw.setLeft((int) (0.51*width));
_vwaa = views.get("b_save");
_vwaa.vw.setHeight((int) (0.12*height));
_vwaa.vw.setWidth((int) (0.44*width));
_vwaa.vw.setTop((int) (views.get("image_formula_new").vw.getTop()+views.get("image_formula_new").vw.getHeight()+height*0.02));
// Right-aligned: left is 0.98*width minus its own width, so its right edge ends at 98% of width;
// with width 720 the button is 316 wide and left is 705.6 - 316 = 389.
_vwaa.vw.setLeft((int) (0.98*width-views.get("b_save").vw.getWidth()));
s = (anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod) _vwaa.vw;
// Text is 2.5 times the base size, for example 18.5*2.5 = 46.25 on the screen worked above.
s.setTextSize((float)(Double.parseDouble(_ls)*2.5));
}
}
