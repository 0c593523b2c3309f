/*
 * Positions two rows of paired views, two views below them, a save button and otladka2 in
 * proportion to the layout size, using a text size that grows with the screen. l_sernum is placed
 * from fractions of new_width and new_height and many later positions chain from it or from views
 * placed after it, so each view must be sized before a later line reads its height or top.
 */
package welvalor.FPS1.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_set_sernum{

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
	// Same offset rule as the sensor layout: 720x1280 with bc 2 gives an excess of 0.25, times 10
	// is 2.5, so big becomes 18.5.
	sr = sr * 10.0;
	String middle = BA.NumberToString(13 + Double.parseDouble(BA.NumberToString(sr) ));
	String big = BA.NumberToString(16 + Double.parseDouble(BA.NumberToString(sr) ));
	
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("l_sernum").vw)).setTextSize((float)(Double.parseDouble(big)));
	 // Anchor: 76 high, 482 wide, 256 from the top and 14 from the left for 720x1280.
	 vw.get("l_sernum").vw.setHeight((int)(0.06*new_height));
	 vw.get("l_sernum").vw.setWidth((int)(0.67*new_width));
	 vw.get("l_sernum").vw.setTop((int)(0.2*new_height));
	 vw.get("l_sernum").vw.setLeft((int)(0.02*new_width));
	
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("e_sernum").vw)).setTextSize((float)(Double.parseDouble(big)));
	 vw.get("e_sernum").vw.setHeight((int)(0.065*new_height));
	 vw.get("e_sernum").vw.setWidth((int)(0.29*new_width));
	 // e_sernum's bottom lands 0.003 of the height below l_sernum's bottom; its own height, 83 for
	 // a height of 1280, must already be set.
	 vw.get("e_sernum").vw.setTop((int)(vw.get("l_sernum").vw.getTop()+vw.get("l_sernum").vw.getHeight()+0.003*new_height-vw.get("e_sernum").vw.getHeight()));
	 vw.get("e_sernum").vw.setLeft((int)(vw.get("l_sernum").vw.getLeft()+vw.get("l_sernum").vw.getWidth()));
	
	 // The range row copies the serial row's sizes and starts 0.01 of the height below it, with
	 // e_range placed by the same bottom-aligned rule.
	 vw.get("l_range").vw.setHeight((int)(vw.get("l_sernum").vw.getHeight()));
	 vw.get("l_range").vw.setWidth((int)(vw.get("l_sernum").vw.getWidth()));
	 vw.get("l_range").vw.setTop((int)(vw.get("l_sernum").vw.getTop()+vw.get("l_sernum").vw.getHeight()+0.01*new_height));
	 vw.get("l_range").vw.setLeft((int)(vw.get("l_sernum").vw.getLeft()));
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("l_range").vw)).setTextSize((float)(Double.parseDouble(big)));
	 vw.get("e_range").vw.setHeight((int)(vw.get("e_sernum").vw.getHeight()));
	 vw.get("e_range").vw.setWidth((int)(vw.get("e_sernum").vw.getWidth()));
	 vw.get("e_range").vw.setTop((int)(vw.get("l_range").vw.getTop()+vw.get("l_range").vw.getHeight()+0.003*new_height-vw.get("e_range").vw.getHeight()));
	 vw.get("e_range").vw.setLeft((int)(vw.get("l_range").vw.getLeft()+vw.get("l_range").vw.getWidth()));
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("e_range").vw)).setTextSize((float)(Double.parseDouble(big)));
	
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("r_analog").vw)).setTextSize((float)(Double.parseDouble(big)));
	 // Only top and left are set for r_analog and r_i2c, so their width and height stay whatever
	 // the designer gave; r_i2c reads that height to stack beneath.
	 vw.get("r_analog").vw.setTop((int)(vw.get("l_range").vw.getTop()+vw.get("l_range").vw.getHeight()+0.05*new_height));
	 vw.get("r_analog").vw.setLeft((int)(0.05*new_width));
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("r_i2c").vw)).setTextSize((float)(Double.parseDouble(big)));
	 vw.get("r_i2c").vw.setTop((int)(vw.get("r_analog").vw.getTop()+vw.get("r_analog").vw.getHeight()+0.01*new_height));
	 vw.get("r_i2c").vw.setLeft((int)(vw.get("r_analog").vw.getLeft()));
	
	 ((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(vw.get("b_save").vw)).setTextSize((float)(Double.parseDouble(big)*2.5));
	 // Size and top are fixed fractions of the layout, 0.80 of the height down, so the button does
	 // not follow the rows above.
	 vw.get("b_save").vw.setHeight((int)(0.11*new_height));
	 vw.get("b_save").vw.setWidth((int)(0.46*new_width));
	 vw.get("b_save").vw.setTop((int)(0.80*new_height));
	 vw.get("b_save").vw.setLeft((int)(vw.get("l_sernum").vw.getLeft()+0.02*new_width));
	
	 vw.get("otladka2").vw.setWidth((int)(vw.get("l_sernum").vw.getWidth()/2));
	 // A top of 1.05 times new_height places otladka2 past the bottom of the layout area.
	 vw.get("otladka2").vw.setTop((int)(1.05*new_height));
	 vw.get("otladka2").vw.setLeft((int)(vw.get("l_sernum").vw.getLeft()));

}
}
