/*
 * Stand-in for the B4A runtime's LayoutBuilder (not the original): what designer scripts call.
 */
package anywheresoftware.b4a.keywords;

import android.view.View;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate;

	public interface DesignerTextSizeMethod {
		void setTextSize(float size);
		float getTextSize();
	}

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales every view's place, size and text by 1 + rate * (screen / (320x480 dip) - 1), the
	 * screen being the views' parent.
	 */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		for (ViewWrapperAndAnchor v : views.values()) {
			View parent = (View) v.vw.getObject().getParent();
			double s = 1 + scaleRate * ((parent.getWidth() + parent.getHeight()) / ((320 + 480) * BALayout.getDeviceScale()) - 1);
			v.vw.setLeft((int) (v.vw.getLeft() * s));
			v.vw.setTop((int) (v.vw.getTop() * s));
			v.vw.setWidth((int) (v.vw.getWidth() * s));
			v.vw.setHeight((int) (v.vw.getHeight() * s));
			if (v.vw instanceof DesignerTextSizeMethod) {
				DesignerTextSizeMethod t = (DesignerTextSizeMethod) v.vw;
				t.setTextSize((float) (t.getTextSize() * s));
			}
		}
	}
}
