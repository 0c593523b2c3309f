/*
 * Positions, sizes and sets the text size of the connbatt layout's views from the screen width and
 * height. Sizes are fractions of those dimensions. Text sizes add one offset, worked out once from
 * the screen size, to a base of 14. Views are looked up by name in the views map, so a name absent
 * from the layout makes get return null and the following call throw. Several views get tops
 * beyond the full height. Some tops build on the precomputed sum _master_masterklapan.
 */
package welvalor.FPS1.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_connbatt{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map jsonMap, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Evaluates to 61: 34+15-1.5 = 47.5, then 47.5+15-1.5 = 61; it is only used as a percentage of
// height for the tops of the time row and razmer_shrifta.
String _master_masterklapan = BA.NumberToString(Double.parseDouble(BA.NumberToString(Double.parseDouble("34")+Double.parseDouble("15")-1.5))+Double.parseDouble("15")-1.5);
// text size correction depending on the screen size relative to 320x480
String _kef = BA.NumberToString((((double)(width * 1) + (double)(height * 1)) / ((320*scale)+(480*scale))-1)*10);
// Top is 132% of the height, so the view starts below the bottom of the layout area.
views.get("listview1").vw.setTop((int)(1.32*height));
views.get("listview_ble").vw.setTop((int)(0.1*height));
views.get("listview_ble").vw.setHeight((int)(0.7*height));
views.get("listview_ble").vw.setWidth((int)(0.9*width));
views.get("listview_ble").vw.setLeft((int)(0.05*width));
views.get("kontrol_priem").vw.setTop((int)(0.74*height));
views.get("kontrol_priem").vw.setWidth((int)(0.56*width));
views.get("kontrol_priem").vw.setHeight((int)(0.1*height));
views.get("kontrol_priem").vw.setLeft((int)(0.01*width));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("kontrol_priem").vw).setTextSize((float)(Double.parseDouble("14")+Double.parseDouble(_kef)));
views.get("podkl_kontr").vw.setTop((int)(height*0.84));
// Width is 24.5*1.8 = 44.1% of the screen and height is 15-4 = 11%; b_exit below uses the same
// size at the same top, with lefts of 2% and 52% putting the two side by side.
views.get("podkl_kontr").vw.setWidth((int)(Double.parseDouble("24.5")*1.8*(0.01*width)));
views.get("podkl_kontr").vw.setHeight((int)((Double.parseDouble("15")-4)*(0.01*height)));
views.get("podkl_kontr").vw.setLeft((int)(0.02*width));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("podkl_kontr").vw).setTextSize((float)(Double.parseDouble("14")+Double.parseDouble(_kef)));
views.get("b_exit").vw.setTop((int)(height*0.84));
views.get("b_exit").vw.setWidth((int)(Double.parseDouble("24.5")*1.8*(0.01*width)));
views.get("b_exit").vw.setHeight((int)((Double.parseDouble("15")-4)*(0.01*height)));
views.get("b_exit").vw.setLeft((int)(0.52*width));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_exit").vw).setTextSize((float)((Double.parseDouble("14")+Double.parseDouble(_kef))*2.5));
// Height is set before the top because the next line reads getHeight() to align the bottom edge at
// 99.8% of the height; the same order repeats for the three version views below.
views.get("ver_nadp").vw.setHeight((int)(height*0.04));
views.get("ver_nadp").vw.setTop((int)(height*0.998-views.get("ver_nadp").vw.getHeight()));
views.get("ver_nadp").vw.setWidth((int)(width*0.13));
views.get("ver_nadp").vw.setLeft((int)(width*0.75));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("ver_nadp").vw).setTextSize((float)(Double.parseDouble("14")*0.8+Double.parseDouble(_kef)));
views.get("ver_chislo").vw.setHeight((int)(height*0.04));
views.get("ver_chislo").vw.setTop((int)(height*0.998-views.get("ver_chislo").vw.getHeight()));
views.get("ver_chislo").vw.setWidth((int)(width*0.10));
views.get("ver_chislo").vw.setLeft((int)(width*0.88));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("ver_chislo").vw).setTextSize((float)(Double.parseDouble("14")*0.8+Double.parseDouble(_kef)));
views.get("ver_nadp_app").vw.setHeight((int)(height*0.04));
views.get("ver_nadp_app").vw.setTop((int)(height*0.998-views.get("ver_nadp_app").vw.getHeight()));
views.get("ver_nadp_app").vw.setWidth((int)(width*0.14));
// The four version views form one bottom row by left edge: ver_nadp_app at 52%, ver_chislo_app at
// 66%, ver_nadp at 75%, ver_chislo at 88%.
views.get("ver_nadp_app").vw.setLeft((int)(width*0.52));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("ver_nadp_app").vw).setTextSize((float)(Double.parseDouble("14")*0.8+Double.parseDouble(_kef)));
views.get("ver_chislo_app").vw.setHeight((int)(height*0.04));
views.get("ver_chislo_app").vw.setTop((int)(height*0.998-views.get("ver_chislo_app").vw.getHeight()));
views.get("ver_chislo_app").vw.setWidth((int)(width*0.10));
views.get("ver_chislo_app").vw.setLeft((int)(width*0.66));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("ver_chislo_app").vw).setTextSize((float)(Double.parseDouble("14")*0.8+Double.parseDouble(_kef)));
// Top is (61+60+15+2+15-4) = 149% of the height; chas, l_2p and minut share it, forming a row
// below the visible area.
views.get("chas").vw.setTop((int)((Double.parseDouble(_master_masterklapan)+60+Double.parseDouble("15")+2+Double.parseDouble("15")-4)*(0.01*height)));
views.get("chas").vw.setWidth((int)(Double.parseDouble("24.5")*(0.01*width)));
views.get("chas").vw.setHeight((int)((Double.parseDouble("15")/(double)2)*(0.01*height)));
views.get("chas").vw.setLeft((int)((Double.parseDouble("0")+3)*(0.01*width)));
views.get("l_2p").vw.setTop((int)((Double.parseDouble(_master_masterklapan)+60+Double.parseDouble("15")+2+Double.parseDouble("15")-4)*(0.01*height)));
views.get("l_2p").vw.setWidth((int)((Double.parseDouble("24.5")/(double)4)*(0.01*width)));
views.get("l_2p").vw.setHeight((int)((Double.parseDouble("15")/(double)2)*(0.01*height)));
// Left is 3+24.5 = 27.5%, right after chas, and the width is 24.5/4 = 6.125%.
views.get("l_2p").vw.setLeft((int)((Double.parseDouble("0")+3+Double.parseDouble("24.5"))*(0.01*width)));
views.get("minut").vw.setTop((int)((Double.parseDouble(_master_masterklapan)+60+Double.parseDouble("15")+2+Double.parseDouble("15")-4)*(0.01*height)));
views.get("minut").vw.setWidth((int)(Double.parseDouble("24.5")*(0.01*width)));
views.get("minut").vw.setHeight((int)((Double.parseDouble("15")/(double)2)*(0.01*height)));
// Left is 3+24.5+6.125 = 33.625%, right after l_2p.
views.get("minut").vw.setLeft((int)((Double.parseDouble("0")+3+Double.parseDouble("24.5")+Double.parseDouble("24.5")/(double)4)*(0.01*width)));
views.get("otladka3").vw.setTop((int)(height*1.1));
views.get("otladka3").vw.setWidth((int)(Double.parseDouble("24.5")*2*(0.01*width)));
// Height is 15/3+1 = 6% of the screen height.
views.get("otladka3").vw.setHeight((int)(((Double.parseDouble("15")/(double)3)+1)*(0.01*height)));
views.get("otladka3").vw.setLeft((int)((Double.parseDouble("0"))*(0.01*width)));
views.get("priem").vw.setTop((int)(118*(0.01*height)));
views.get("priem").vw.setWidth((int)(Double.parseDouble("24.5")*2*(0.01*width)));
views.get("priem").vw.setHeight((int)((Double.parseDouble("15")-8)*(0.01*height)));
views.get("priem").vw.setLeft((int)((Double.parseDouble("0"))*(0.01*width)));
views.get("vneshnii_datch").vw.setTop((int)(127*(0.01*height)));
views.get("vneshnii_datch").vw.setWidth((int)(Double.parseDouble("24.5")*2*(0.01*width)));
views.get("vneshnii_datch").vw.setHeight((int)((Double.parseDouble("15")-10)*(0.01*height)));
views.get("vneshnii_datch").vw.setLeft((int)((Double.parseDouble("0"))*(0.01*width)));
// Top is (61+50+15+15-8) = 133% of the height, the same as l_masterklap's top.
views.get("razmer_shrifta").vw.setTop((int)((Double.parseDouble(_master_masterklapan)+50+Double.parseDouble("15")+Double.parseDouble("15")-8)*(0.01*height)));
views.get("razmer_shrifta").vw.setWidth((int)(Double.parseDouble("24.5")*2*(0.01*width)));
views.get("razmer_shrifta").vw.setHeight((int)(Double.parseDouble("15")*(0.01*height)));
views.get("razmer_shrifta").vw.setLeft((int)((Double.parseDouble("0"))*(0.01*width)));
views.get("l_masterklap").vw.setTop((int)(height*1.33));
// Height is (15-5)/2-1 = 4% of the screen height; width below is 24.5-16 = 8.5%.
views.get("l_masterklap").vw.setHeight((int)(((Double.parseDouble("15")-5)/(double)2-1)*(0.01*height)));
views.get("l_masterklap").vw.setLeft((int)((Double.parseDouble("0")+8)*(0.01*width)));
views.get("l_masterklap").vw.setWidth((int)((Double.parseDouble("24.5")-16)*(0.01*width)));
// Height is not set here, so the view's existing height is subtracted and its bottom ends at 110%
// of the height.
views.get("peredach_dann_prbar").vw.setTop((int)(height*1.1-views.get("peredach_dann_prbar").vw.getHeight()));
views.get("peredach_dann_prbar").vw.setLeft((int)(0.01*width));
return;
}
}
