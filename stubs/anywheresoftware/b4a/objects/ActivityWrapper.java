/*
 * Stand-in for the B4A runtime's ActivityWrapper (not the original): the activity's root panel.
 * LoadLayout inflates res/layout/<name>.xml, binds each view (android:id = its B4A name) to the
 * module's _<name> wrapper, wires its events and runs the layout's designer script.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	/**
	 * The B4A runtime loads the designer's .bal file from the assets and returns its LayoutValues.
	 * This stub instead inflates the Android layout resource with the same lower-cased name, moves
	 * its children onto the activity's panel at their margins and returns nothing.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		Context ctx = ba.context;
		String name = layoutFile.toLowerCase(BA.cul);
		ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName()), null);
		Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			root.removeViewAt(0);
			view.addView(v, new BALayout.LayoutParams(m.leftMargin, m.topMargin, m.width, m.height));
			String viewName = ctx.getResources().getResourceEntryName(v.getId());
			ViewWrapper w = wrapperFor(ba, viewName, v);
			w.setObject(v);
			w.innerInitialize(ba, viewName);
			views.put(viewName, new ViewWrapperAndAnchor(w));
		}
		float scale = ctx.getResources().getDisplayMetrics().density;
		try {
			Class.forName(ba.packageName + ".designerscripts.LS_" + name)
					.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
					.invoke(null, ba, view, new LayoutValues(view.getWidth(), view.getHeight(), scale), new HashMap<Object, Object>(), views, view.getWidth(), view.getHeight(), scale);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	/** The module's _<name> wrapper, created when still null; a plain one when the module has none. */
	private static ViewWrapper<?> wrapperFor(BA ba, String viewName, View v) throws Exception {
		try {
			Field f = ba.activity.getClass().getField("_" + viewName);
			if (ViewWrapper.class.isAssignableFrom(f.getType())) {
				if (f.get(ba.activity) == null)
					f.set(ba.activity, f.getType().newInstance());
				return (ViewWrapper<?>) f.get(ba.activity);
			}
		} catch (NoSuchFieldException e) {
			// not bound by the module
		}
		return v instanceof TextView ? new LabelWrapper() : new ViewWrapper<View>();
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title.toString(), null, eventName, false));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
