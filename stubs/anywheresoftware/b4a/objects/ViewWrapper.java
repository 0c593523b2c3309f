/*
 * Stand-in for the B4A runtime's ViewWrapper (not the original): wraps a view placed in a
 * BALayout; place and size are its BALayout.LayoutParams. Events are wired by name to the subs
 * that exist: <name>_click, <name>_longclick, <name>_focuschanged.
 */
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;

	public T getObject() {
		return view;
	}

	public void setObject(T view) {
		this.view = view;
	}

	public boolean IsInitialized() {
		return view != null;
	}

	public void innerInitialize(final BA ba, final String eventName) {
		if (ba.subExists(eventName + "_click"))
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		if (ba.subExists(eventName + "_longclick"))
			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
		if (ba.subExists(eventName + "_focuschanged"))
			view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					ba.raiseEvent(v, eventName + "_focuschanged", hasFocus);
				}
			});
	}

	private BALayout.LayoutParams lp() {
		return (BALayout.LayoutParams) view.getLayoutParams();
	}

	public int getLeft() { return lp().left; }
	public int getTop() { return lp().top; }
	public int getWidth() { return lp().width; }
	public int getHeight() { return lp().height; }

	public void setLeft(int left) {
		lp().left = left;
		view.requestLayout();
	}

	public void setTop(int top) {
		lp().top = top;
		view.requestLayout();
	}

	public void setWidth(int width) {
		lp().width = width;
		view.requestLayout();
	}

	public void setHeight(int height) {
		lp().height = height;
		view.requestLayout();
	}

	public boolean getVisible() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
