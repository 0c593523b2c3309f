/*
 * Lays out pressure view pairs and a send button in proportion to the layout size, with a text
 * size that grows with the screen. LS_general computes one text size, places real_press_lbl from
 * fractions of new_width and new_height, then positions every other view from it directly or
 * through another view, so the statements must keep this order.
 */
package welvalor.FPS1.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_set_sensor{

public static void LS_general (
	BA ba, //ignore
	View parent, //ignore
	LayoutValues lv,//ignore
	Map args,//ignore
	Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vw,//the key is the view name
	int new_width,
	int new_height,
	float bc
) throws Exception {
	//scale designer view to 30%  of the heigth but keep original proportions
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(30*0.01);


	// text size offset derived from how much the screen exceeds the 320x480 reference
	double sr = (  (1.0* new_width) +(1.0*new_height)
		) / (320.0*bc + (480.0*bc)) - 1.000;	
	// Ten times the relative excess: for 720x1280 with bc 2, (720+1280)/(640+960) - 1 = 0.25, so
	// sr becomes 2.5; a layout equal to the scaled reference gives 0 and a smaller one gives a
	// negative offset.
	sr = sr * 10.0;
	String middle = BA.NumberToString(13 + Double.parseDouble(BA.NumberToString(sr) ));
	// Base 16 plus the offset gives 18.5 in the example; each view here takes this size, the
	// button 2.5 times it.
	String big = BA.NumberToString(16 + Double.parseDouble(BA.NumberToString(sr) ));
	
	((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("real_press_lbl").vw)).setTextSize((float)(Double.parseDouble(big)));
	 // Anchor row: with new_height 1280 and new_width 720 the label is 76 high, 396 wide, 64 from
	 // the top and 14 from the left after truncation to int.
	 vw.get("real_press_lbl").vw.setHeight((int)(0.06*new_height));
	 vw.get("real_press_lbl").vw.setWidth((int)(0.55*new_width));
	 vw.get("real_press_lbl").vw.setTop((int)(0.05*new_height));
	 vw.get("real_press_lbl").vw.setLeft((int)(0.02*new_width));
	
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("real_press_data").vw)).setTextSize((float)(Double.parseDouble(big)));
	 // Height is set first because the top below subtracts it to align this view's bottom with
	 // real_press_lbl's bottom.
	 vw.get("real_press_data").vw.setHeight((int)(vw.get("real_press_lbl").vw.getHeight()));
	 vw.get("real_press_data").vw.setWidth((int)(0.25*new_width));
	 vw.get("real_press_data").vw.setTop((int)(vw.get("real_press_lbl").vw.getTop()+vw.get("real_press_lbl").vw.getHeight()-vw.get("real_press_data").vw.getHeight()));
	 // Starts at real_press_lbl's right edge, 14 + 396 = 410 in the example.
	 vw.get("real_press_data").vw.setLeft((int)(vw.get("real_press_lbl").vw.getLeft()+vw.get("real_press_lbl").vw.getWidth()));
	 
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("show_press_lbl").vw)).setTextSize((float)(Double.parseDouble(big)));
	 // Lower rows are 1.6 times the first row's height and copy its left and width, keeping the
	 // two columns aligned.
	 vw.get("show_press_lbl").vw.setHeight((int)(vw.get("real_press_lbl").vw.getHeight()*1.6));
	 vw.get("show_press_lbl").vw.setWidth((int)(vw.get("real_press_lbl").vw.getWidth()));
	 vw.get("show_press_lbl").vw.setTop((int)(vw.get("real_press_lbl").vw.getTop()+vw.get("real_press_lbl").vw.getHeight()+0.012*new_height));
	 vw.get("show_press_lbl").vw.setLeft((int)(vw.get("real_press_lbl").vw.getLeft()));
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("show_press_data").vw)).setTextSize((float)(Double.parseDouble(big)));
	 vw.get("show_press_data").vw.setHeight((int)(vw.get("real_press_lbl").vw.getHeight()*1.6));
	 vw.get("show_press_data").vw.setWidth((int)(vw.get("real_press_data").vw.getWidth()));
	 vw.get("show_press_data").vw.setTop((int)(vw.get("show_press_lbl").vw.getTop()+vw.get("show_press_lbl").vw.getHeight()-vw.get("show_press_data").vw.getHeight()));
	 vw.get("show_press_data").vw.setLeft((int)(vw.get("show_press_lbl").vw.getLeft()+vw.get("show_press_lbl").vw.getWidth()));
	
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("koeff_corr_press_lbl").vw)).setTextSize((float)(Double.parseDouble(big)));
	 vw.get("koeff_corr_press_lbl").vw.setHeight((int)(vw.get("real_press_lbl").vw.getHeight()*1.6));
	 vw.get("koeff_corr_press_lbl").vw.setWidth((int)(vw.get("real_press_lbl").vw.getWidth()));
	 // Both koeff_corr_press views take the same top, 0.2 of the height below the first row's
	 // bottom, rather than stacking under show_press_lbl.
	 vw.get("koeff_corr_press_lbl").vw.setTop((int)(vw.get("real_press_lbl").vw.getTop()+vw.get("real_press_lbl").vw.getHeight()+0.2*new_height));
	 vw.get("koeff_corr_press_lbl").vw.setLeft((int)(vw.get("real_press_lbl").vw.getLeft()));
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("koeff_corr_press_data").vw)).setTextSize((float)(Double.parseDouble(big)));
	 vw.get("koeff_corr_press_data").vw.setHeight((int)(vw.get("real_press_lbl").vw.getHeight()*1.6));
	 vw.get("koeff_corr_press_data").vw.setWidth((int)(vw.get("real_press_data").vw.getWidth()));
	 vw.get("koeff_corr_press_data").vw.setTop((int)(vw.get("real_press_lbl").vw.getTop()+vw.get("real_press_lbl").vw.getHeight()+0.2*new_height));
	 vw.get("koeff_corr_press_data").vw.setLeft((int)(vw.get("show_press_lbl").vw.getLeft()+vw.get("show_press_lbl").vw.getWidth()));
	
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("send_data_btn").vw)).setTextSize((float)(Double.parseDouble(big)*2.5));
	 // The button is the first row's height plus a tenth of the layout, 0.9 of its width, and sits
	 // 0.4 of the height below the first row.
	 vw.get("send_data_btn").vw.setHeight((int)(vw.get("real_press_lbl").vw.getHeight()+0.1*new_height));
	 vw.get("send_data_btn").vw.setWidth((int)(vw.get("real_press_lbl").vw.getWidth()*0.9));
	 vw.get("send_data_btn").vw.setTop((int)(vw.get("real_press_lbl").vw.getTop()+vw.get("real_press_lbl").vw.getHeight()+0.4*new_height));
	 vw.get("send_data_btn").vw.setLeft((int)(vw.get("real_press_lbl").vw.getLeft()));

}
}
