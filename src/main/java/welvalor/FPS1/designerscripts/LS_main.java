/*
 * Sizes, positions and sets the text size of the views of one Android screen from the screen's
 * width, height and Scale, using the B4A designer-script layout builder. A font base is worked out
 * first, and two text sizes are derived from it. The statements then run down the screen, and each
 * view's top or left is computed from the getTop, getHeight, getLeft and getWidth of a view placed
 * earlier. The order of the statements is therefore part of the layout: moving a block above the
 * view it reads would make it use that view's old geometry.
 */
package welvalor.FPS1.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Holds only the static layout routine below; it keeps no fields and no state between calls.
 */
public class LS_main {
    /**
     * Every name passed to views.get must be a key in the views map; a missing key makes get
     * return null and the next vw access throws a NullPointerException, which ends the layout
     * part-way. Sizes are fractions of width and height, cast to int, so each value is truncated
     * toward zero.
     */
    public static void LS_general(BA ba, View v, LayoutValues lv, Map pc, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float Scale) throws Exception{
        // Sets the layout builder's scale rate to 0.3 before any text size is applied in this
        // routine.
        LayoutBuilder.setScaleRate(2*0.15);
        // Margins of 2% of each screen side; with height 1000 and width 600 these give gapTop 20
        // and gapLeft 12.
        int gapTop = (int)(0.02*height);
        int gapLeft = (int)(0.02*width);


        //код для рассчета размера шрифта в зависимости от Scale
        String fontBase = BA.NumberToString((((double)width+(double)height)/(320*(double)Scale+480*(double)Scale)-1)*10
        );
        // Both text sizes are fixed offsets from the base and are kept as strings, so each use
        // parses them back with Double.parseDouble. With width 480, height 800 and Scale 1 the
        // base is (1280/800 - 1)*10 = 6, giving fontSmall 19 and fontLabel 22.
        String fontSmall = BA.NumberToString(Double.parseDouble(fontBase)+13);
        String fontLabel = BA.NumberToString(Double.parseDouble(fontBase)+16);
        //размеры вэйбактов
        views.get("id_sensor_lbl").vw.setHeight((int)(0.06*height));
        views.get("id_sensor_lbl").vw.setWidth((int)(0.67*width));
        views.get("id_sensor_lbl").vw.setTop((int)(gapTop+0));
        views.get("id_sensor_lbl").vw.setLeft((int)(0+gapLeft));
        ((DesignerTextSizeMethod)views.get("id_sensor_lbl").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("id_sensor_data").vw.setHeight((int)(0.075*height));
        views.get("id_sensor_data").vw.setWidth((int)(0.29*width));
        // The data view's bottom is set about 0.7% of height below its label's bottom. Because the
        // data view is taller, it starts slightly higher than the label: with height 1000, label
        // top 20, label height 60 and data height 75, top = 20+60+7-75 = 12.
        views.get("id_sensor_data").vw.setTop((int)(views.get("id_sensor_lbl").vw.getTop()+views.get("id_sensor_lbl").vw.getHeight()+0.006999999999999999*height-views.get("id_sensor_data").vw.getHeight()));
        // The data column starts exactly at the label's right edge, so 2% + 67% + 29% of the width
        // is filled on this row.
        views.get("id_sensor_data").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()+views.get("id_sensor_lbl").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("id_sensor_data").vw).setTextSize((float)(Double.parseDouble(fontLabel)));

        // Each following label row starts 0.5% of height below the bottom of the label above it,
        // and copies the anchor label's height and width.
        views.get("skor_modbus_lbl").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        views.get("skor_modbus_lbl").vw.setWidth(views.get("id_sensor_lbl").vw.getWidth());
        views.get("skor_modbus_lbl").vw.setTop((int)(views.get("id_sensor_lbl").vw.getTop()+views.get("id_sensor_lbl").vw.getHeight()+0.005*height));
        views.get("skor_modbus_lbl").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("skor_modbus_lbl").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        // Data views copy the first data view's size and use the same bottom-offset rule as the
        // first row, measured against their own label.
        views.get("skor_modbus_data").vw.setHeight(views.get("id_sensor_data").vw.getHeight());
        views.get("skor_modbus_data").vw.setWidth(views.get("id_sensor_data").vw.getWidth());
        views.get("skor_modbus_data").vw.setTop((int)(views.get("skor_modbus_lbl").vw.getTop()+views.get("skor_modbus_lbl").vw.getHeight()+0.006999999999999999*height-views.get("skor_modbus_data").vw.getHeight()));
        views.get("skor_modbus_data").vw.setLeft((int)(views.get("skor_modbus_lbl").vw.getLeft()+views.get("skor_modbus_lbl").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("skor_modbus_data").vw).setTextSize((float)(Double.parseDouble(fontLabel)));

        // Reads skor_modbus_lbl's top and height, so this block must stay after that label is
        // placed.
        views.get("l_oled").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        views.get("l_oled").vw.setWidth(views.get("id_sensor_lbl").vw.getWidth());
        views.get("l_oled").vw.setTop((int)(views.get("skor_modbus_lbl").vw.getTop()+views.get("skor_modbus_lbl").vw.getHeight()+0.005*height));
        views.get("l_oled").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("l_oled").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("t_oled").vw.setHeight(views.get("id_sensor_data").vw.getHeight());
        views.get("t_oled").vw.setWidth(views.get("id_sensor_data").vw.getWidth());
        // Needs t_oled's height to be set in the line above, because the top is derived from it.
        views.get("t_oled").vw.setTop((int)(views.get("l_oled").vw.getTop()+views.get("l_oled").vw.getHeight()+0.006999999999999999*height-views.get("t_oled").vw.getHeight()));
        views.get("t_oled").vw.setLeft((int)(views.get("l_oled").vw.getLeft()+views.get("l_oled").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("t_oled").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("l_vout").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        views.get("l_vout").vw.setWidth(views.get("id_sensor_lbl").vw.getWidth());
        // Chains below l_oled, which is the row just placed.
        views.get("l_vout").vw.setTop((int)(views.get("l_oled").vw.getTop()+views.get("l_oled").vw.getHeight()+0.005*height));
        views.get("l_vout").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("l_vout").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("t_vout").vw.setHeight(views.get("id_sensor_data").vw.getHeight());
        views.get("t_vout").vw.setWidth(views.get("id_sensor_data").vw.getWidth());
        views.get("t_vout").vw.setTop((int)(views.get("l_vout").vw.getTop()+views.get("l_vout").vw.getHeight()+0.006999999999999999*height-views.get("t_vout").vw.getHeight()));
        // The left edge is taken from the l_oled row rather than from l_vout. Both labels share
        // the anchor's left and width, so the column lines up either way.
        views.get("t_vout").vw.setLeft((int)(views.get("l_oled").vw.getLeft()+views.get("l_oled").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("t_vout").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("tec_davl_lbl").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        views.get("tec_davl_lbl").vw.setWidth(views.get("id_sensor_lbl").vw.getWidth());
        // Continues the label column below the l_vout row.
        views.get("tec_davl_lbl").vw.setTop((int)(views.get("l_vout").vw.getTop()+views.get("l_vout").vw.getHeight()+0.005*height));
        views.get("tec_davl_lbl").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("tec_davl_lbl").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("tec_davl_data").vw.setHeight(views.get("id_sensor_data").vw.getHeight());
        views.get("tec_davl_data").vw.setWidth(views.get("id_sensor_data").vw.getWidth());
        views.get("tec_davl_data").vw.setTop((int)(views.get("tec_davl_lbl").vw.getTop()+views.get("tec_davl_lbl").vw.getHeight()+0.006999999999999999*height-views.get("tec_davl_data").vw.getHeight()));
        views.get("tec_davl_data").vw.setLeft((int)(views.get("tec_davl_lbl").vw.getLeft()+views.get("tec_davl_lbl").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("tec_davl_data").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("tec_potok_lbl").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        // This label gets a narrower fixed width of 22% of the screen, so a spinner and a small
        // label can share the row.
        views.get("tec_potok_lbl").vw.setWidth((int)(0.22*width));
        views.get("tec_potok_lbl").vw.setTop((int)(views.get("tec_davl_lbl").vw.getTop()+views.get("tec_davl_lbl").vw.getHeight()+0.005*height));
        views.get("tec_potok_lbl").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("tec_potok_lbl").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        // The spinner sits on the same top as tec_potok_lbl and starts at that label's right edge,
        // covering 36% of the width.
        views.get("spinner1").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        views.get("spinner1").vw.setWidth((int)(0.36*(width)));
        views.get("spinner1").vw.setTop((int)(views.get("tec_potok_lbl").vw.getTop()));
        views.get("spinner1").vw.setLeft((int)(views.get("tec_potok_lbl").vw.getLeft()+views.get("tec_potok_lbl").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("spinner1").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("label1").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        views.get("label1").vw.setWidth((int)(0.05*(width)));
        views.get("label1").vw.setTop((int)(views.get("tec_potok_lbl").vw.getTop()));
        // label1 is placed inside the right end of spinner1: its left is the spinner's right edge
        // minus its own 5% width. With width 600 and spinner left 144, spinner width 216 and label
        // width 30, left = 144+216-30 = 330.
        views.get("label1").vw.setLeft((int)(views.get("spinner1").vw.getLeft()+views.get("spinner1").vw.getWidth()-views.get("label1").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("label1").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("tec_potok_data").vw.setHeight(views.get("id_sensor_data").vw.getHeight());
        views.get("tec_potok_data").vw.setWidth(views.get("id_sensor_data").vw.getWidth());
        // The vertical offset is measured from tec_potok_lbl, but the left edge is copied from
        // tec_davl_data so the data column stays aligned even though this row's label is narrower.
        views.get("tec_potok_data").vw.setTop((int)(views.get("tec_potok_lbl").vw.getTop()+views.get("tec_potok_lbl").vw.getHeight()+0.006999999999999999*height-views.get("tec_potok_data").vw.getHeight()));
        views.get("tec_potok_data").vw.setLeft((int)(views.get("tec_davl_data").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("tec_potok_data").vw).setTextSize((float)(Double.parseDouble(fontLabel)));

        //выставляем факторы для подсветки показаний датчиков
        views.get("podsvetka_dannyh").vw.setTop((int)(views.get("tec_davl_lbl").vw.getTop()));
        // The highlight starts at the tec_davl row and is two data-view heights plus 0.5% of
        // height tall, so it spans the tec_davl and tec_potok rows. Its text size is not set here.
        views.get("podsvetka_dannyh").vw.setHeight((int)(2.0*(double)views.get("tec_potok_data").vw.getHeight()+0.005*(double)height));
        // A 1% margin on the left and 98% width leave a 1% margin on the right, so the highlight
        // is centred horizontally.
        views.get("podsvetka_dannyh").vw.setLeft((int)(0.01*(double)width));
        views.get("podsvetka_dannyh").vw.setWidth((int)(0.98*(double)width));

        // The zero button starts 2% of height below the tec_potok row. With 46% width, the second
        // column plus its 2% gap ends at 2% + 46% + 2% + 46% = 96% of the width.
        views.get("zero_button").vw.setHeight((int)(0.11*(height)));
        views.get("zero_button").vw.setWidth((int)(0.46*(width)));
        views.get("zero_button").vw.setTop((int)(views.get("tec_potok_lbl").vw.getTop()+views.get("tec_potok_lbl").vw.getHeight()+0.02*height));
        views.get("zero_button").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("zero_button").vw).setTextSize((float)(Double.parseDouble(fontLabel)));

        views.get("b_save").vw.setHeight(views.get("zero_button").vw.getHeight());
        views.get("b_save").vw.setWidth(views.get("zero_button").vw.getWidth());
        views.get("b_save").vw.setTop(views.get("zero_button").vw.getTop());
        // b_save shares zero_button's size and top and sits 2% of width to its right. Its text is
        // 2.5 times fontLabel, for example 22 * 2.5 = 55.
        views.get("b_save").vw.setLeft((int)(views.get("zero_button").vw.getLeft()+views.get("zero_button").vw.getWidth()+0.02*width));
        ((DesignerTextSizeMethod)views.get("b_save").vw).setTextSize((float)(Double.parseDouble(fontLabel)*2.5));

        views.get("b_setsensor").vw.setHeight(views.get("zero_button").vw.getHeight());
        views.get("b_setsensor").vw.setWidth(views.get("zero_button").vw.getWidth());
        // The second button row starts 1% of height below the zero_button row.
        views.get("b_setsensor").vw.setTop((int)(views.get("zero_button").vw.getTop()+views.get("zero_button").vw.getHeight()+0.01*height));
        views.get("b_setsensor").vw.setLeft((int)(views.get("zero_button").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("b_setsensor").vw).setTextSize((float)(Double.parseDouble(fontLabel)));

        views.get("b_set_diapazon").vw.setHeight(views.get("zero_button").vw.getHeight());
        views.get("b_set_diapazon").vw.setWidth(views.get("zero_button").vw.getWidth());
        // b_set_diapazon copies b_setsensor's top and uses the same 2% gap as b_save, so it lines
        // up under b_save.
        views.get("b_set_diapazon").vw.setTop(views.get("b_setsensor").vw.getTop());
        views.get("b_set_diapazon").vw.setLeft((int)(views.get("b_setsensor").vw.getLeft()+views.get("b_setsensor").vw.getWidth()+0.02*width));
        ((DesignerTextSizeMethod)views.get("b_set_diapazon").vw).setTextSize((float)(Double.parseDouble(fontLabel)));

        views.get("l_diapazon").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        views.get("l_diapazon").vw.setWidth(views.get("id_sensor_lbl").vw.getWidth());
        // The label rows resume 0.5% of height below the second button row.
        views.get("l_diapazon").vw.setTop((int)(views.get("b_setsensor").vw.getTop()+views.get("b_setsensor").vw.getHeight()+0.005*height));
        views.get("l_diapazon").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("l_diapazon").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("t_diapazon").vw.setHeight(views.get("id_sensor_data").vw.getHeight());
        views.get("t_diapazon").vw.setWidth(views.get("id_sensor_data").vw.getWidth());
        views.get("t_diapazon").vw.setTop((int)(views.get("l_diapazon").vw.getTop()+views.get("l_diapazon").vw.getHeight()+0.006999999999999999*height-views.get("t_diapazon").vw.getHeight()));
        // This data view copies skor_modbus_data's left edge, so it aligns with the data column
        // above the buttons.
        views.get("t_diapazon").vw.setLeft(views.get("skor_modbus_data").vw.getLeft());
        ((DesignerTextSizeMethod)views.get("t_diapazon").vw).setTextSize((float)(Double.parseDouble(fontLabel)));


        views.get("proizv").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        // The width is copied from l_diapazon, which already has the anchor width.
        views.get("proizv").vw.setWidth(views.get("l_diapazon").vw.getWidth());
        views.get("proizv").vw.setTop((int)(views.get("l_diapazon").vw.getTop()+views.get("l_diapazon").vw.getHeight()+0.005*height));
        views.get("proizv").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("proizv").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("proizvoditel").vw.setHeight(views.get("id_sensor_data").vw.getHeight());
        views.get("proizvoditel").vw.setWidth(views.get("id_sensor_data").vw.getWidth());
        // Takes the same left edge as t_diapazon, so it must follow that block.
        views.get("proizvoditel").vw.setTop((int)(views.get("proizv").vw.getTop()+views.get("proizv").vw.getHeight()+0.006999999999999999*height-views.get("proizvoditel").vw.getHeight()));
        views.get("proizvoditel").vw.setLeft(views.get("t_diapazon").vw.getLeft());
        ((DesignerTextSizeMethod)views.get("proizvoditel").vw).setTextSize((float)(Double.parseDouble(fontLabel)));

        views.get("l_koeff").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        views.get("l_koeff").vw.setWidth(views.get("l_diapazon").vw.getWidth());
        // This row is chained below proizvoditel, the data view, rather than below its label
        // proizv, so the taller data view sets the spacing.
        views.get("l_koeff").vw.setTop((int)(views.get("proizvoditel").vw.getTop()+views.get("proizvoditel").vw.getHeight()+0.005*height));
        views.get("l_koeff").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("l_koeff").vw).setTextSize((float)(Double.parseDouble(fontLabel)));
        views.get("t_koeff").vw.setHeight(views.get("id_sensor_data").vw.getHeight());
        views.get("t_koeff").vw.setWidth(views.get("id_sensor_data").vw.getWidth());
        // Unlike the other data views, this bottom offset uses 0.5% of height instead of about
        // 0.7%, so t_koeff sits slightly higher relative to its label.
        views.get("t_koeff").vw.setTop((int)(views.get("l_koeff").vw.getTop()+views.get("l_koeff").vw.getHeight()+0.005*height-views.get("t_koeff").vw.getHeight()));
        views.get("t_koeff").vw.setLeft(views.get("t_diapazon").vw.getLeft());
        ((DesignerTextSizeMethod)views.get("t_koeff").vw).setTextSize((float)(Double.parseDouble(fontLabel)));


        // Half the anchor label's width, with the anchor's height; the text uses the smaller
        // fontSmall size.
        views.get("kontrol_priem").vw.setWidth((int)(views.get("id_sensor_lbl").vw.getWidth()/2));
        views.get("kontrol_priem").vw.setHeight(views.get("id_sensor_lbl").vw.getHeight());
        // This row is placed 0.6% of height below the l_koeff row.
        views.get("kontrol_priem").vw.setTop((int)(views.get("l_koeff").vw.getTop()+views.get("l_koeff").vw.getHeight()+0.006*height));
        views.get("kontrol_priem").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));
        ((DesignerTextSizeMethod)views.get("kontrol_priem").vw).setTextSize((float)(Double.parseDouble(fontSmall)));

        // b_proizvoditel is top-aligned with kontrol_priem and placed in the right button column
        // under b_set_diapazon. It has a fixed 8% of height, shorter than the other buttons.
        views.get("b_proizvoditel").vw.setHeight((int)(0.08*height));
        views.get("b_proizvoditel").vw.setWidth(views.get("zero_button").vw.getWidth());
        views.get("b_proizvoditel").vw.setTop(views.get("kontrol_priem").vw.getTop());
        views.get("b_proizvoditel").vw.setLeft(views.get("b_set_diapazon").vw.getLeft());
        ((DesignerTextSizeMethod)views.get("b_proizvoditel").vw).setTextSize((float)(Double.parseDouble(fontLabel)));

        // Only width, top and left are set for otladka2; its height and text size keep their
        // earlier values.
        views.get("otladka2").vw.setWidth((int)(views.get("id_sensor_lbl").vw.getWidth()/2));
        // Placed 1% plus 22% of height below t_diapazon's bottom. With height 1000 that is 230
        // pixels below it.
        views.get("otladka2").vw.setTop((int)(views.get("t_diapazon").vw.getTop()+views.get("t_diapazon").vw.getHeight()+0.01*height+0.22*height));
        views.get("otladka2").vw.setLeft((int)(views.get("id_sensor_lbl").vw.getLeft()));


        // The bottom bar row starts here. Its top is chosen so the bottom edge lands at 99.6% of
        // height; with height 1000 and bar height 50 the top is 946.
        views.get("l_bt").vw.setHeight((int)(height*0.05));
        views.get("l_bt").vw.setTop((int)(height*0.996-views.get("l_bt").vw.getHeight()));
        // l_bt's width is not set here, so l_conn's left depends on whatever width l_bt already
        // has.
        views.get("l_bt").vw.setLeft((int)(width*0.06));
        ((DesignerTextSizeMethod)views.get("l_bt").vw).setTextSize((float)(Double.parseDouble(fontLabel)*1.3));
        // l_conn copies l_bt's height, and its top aligns their bottoms. With equal heights the
        // two tops are the same.
        views.get("l_conn").vw.setHeight(views.get("l_bt").vw.getHeight());
        // The text size is copied from l_bt with getTextSize, so it must come after l_bt's text
        // size is set (fontLabel * 1.3, for example 28.6).
        views.get("l_conn").vw.setTop((int)(views.get("l_bt").vw.getTop()+views.get("l_bt").vw.getHeight()-views.get("l_conn").vw.getHeight()));
        views.get("l_conn").vw.setLeft((int)(views.get("l_bt").vw.getLeft()+views.get("l_bt").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("l_conn").vw).setTextSize(((DesignerTextSizeMethod)views.get("l_bt").vw).getTextSize());
        // The remaining bar views set only width and left; their tops are worked out from their
        // current heights so every bottom lines up with l_conn's bottom.
        views.get("l_sn").vw.setWidth((int)(width*0.08));
        views.get("l_sn").vw.setTop((int)(views.get("l_conn").vw.getTop()+views.get("l_conn").vw.getHeight()-views.get("l_sn").vw.getHeight()));
        // Its text is 0.8 times fontSmall, for example 19 * 0.8 = 15.2. Later views copy this
        // size.
        views.get("l_sn").vw.setLeft((int)(width*0.3));
        ((DesignerTextSizeMethod)views.get("l_sn").vw).setTextSize((float)(Double.parseDouble(fontSmall)*0.8));
        // t_sn starts at l_sn's right edge and reuses l_sn's text size.
        views.get("t_sn").vw.setWidth((int)(width*0.12));
        views.get("t_sn").vw.setTop((int)(views.get("l_conn").vw.getTop()+views.get("l_conn").vw.getHeight()-views.get("t_sn").vw.getHeight()));
        views.get("t_sn").vw.setLeft((int)(views.get("l_sn").vw.getLeft()+views.get("l_sn").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("t_sn").vw).setTextSize(((DesignerTextSizeMethod)views.get("l_sn").vw).getTextSize());
        // ver_nadp_app is at a fixed 56% of the width. Its width and text size are copied by the
        // three version views that follow.
        views.get("ver_nadp_app").vw.setWidth((int)(width*0.1));
        views.get("ver_nadp_app").vw.setTop((int)(views.get("l_conn").vw.getTop()+views.get("l_conn").vw.getHeight()-views.get("ver_nadp_app").vw.getHeight()));
        views.get("ver_nadp_app").vw.setLeft((int)(width*0.56));
        ((DesignerTextSizeMethod)views.get("ver_nadp_app").vw).setTextSize((float)(Double.parseDouble(fontSmall)*0.8));
        // ver_chislo_app copies ver_nadp_app's width and follows directly after it.
        views.get("ver_chislo_app").vw.setWidth(views.get("ver_nadp_app").vw.getWidth());

        // Its top is measured against l_conn, like the rest of the bar, not against ver_nadp_app.
        views.get("ver_chislo_app").vw.setTop((int)(views.get("l_conn").vw.getTop()+views.get("l_conn").vw.getHeight()-views.get("ver_chislo_app").vw.getHeight()));
        views.get("ver_chislo_app").vw.setLeft((int)(views.get("ver_nadp_app").vw.getLeft()+views.get("ver_nadp_app").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("ver_chislo_app").vw).setTextSize(((DesignerTextSizeMethod)views.get("ver_nadp_app").vw).getTextSize());


        // ver_nadp also copies ver_nadp_app's width.
        views.get("ver_nadp").vw.setWidth(views.get("ver_nadp_app").vw.getWidth());
        views.get("ver_nadp").vw.setTop((int)(views.get("l_conn").vw.getTop()+views.get("l_conn").vw.getHeight()-views.get("ver_nadp").vw.getHeight()));
        // Leaves a gap of 1% of width after ver_chislo_app before the second version pair.
        views.get("ver_nadp").vw.setLeft((int)(views.get("ver_chislo_app").vw.getLeft()+views.get("ver_chislo_app").vw.getWidth()+0.01*width));
        ((DesignerTextSizeMethod)views.get("ver_nadp").vw).setTextSize(((DesignerTextSizeMethod)views.get("ver_nadp_app").vw).getTextSize());


        // The last view of the bar takes ver_nadp_app's width.
        views.get("ver_chislo").vw.setWidth(views.get("ver_nadp_app").vw.getWidth());
        // Its top is again measured against l_conn.
        views.get("ver_chislo").vw.setTop((int)(views.get("l_conn").vw.getTop()+views.get("l_conn").vw.getHeight()-views.get("ver_chislo").vw.getHeight()));
        // It sits flush against ver_nadp's right edge. The right edge of the bar depends on
        // ver_nadp_app's width, which is 10% of the screen.
        views.get("ver_chislo").vw.setLeft((int)(views.get("ver_nadp").vw.getLeft()+views.get("ver_nadp").vw.getWidth()));
        ((DesignerTextSizeMethod)views.get("ver_chislo").vw).setTextSize(((DesignerTextSizeMethod)views.get("ver_nadp_app").vw).getTextSize());

    }
}
