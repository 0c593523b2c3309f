/*
 * Stand-in for the B4A runtime's TextViewWrapper (not the original): text, colour and size of a
 * label, button or edit text; an existing <name>_textchanged sub gets (old, new) texts.
 */
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> implements DesignerTextSizeMethod {
	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		if (ba.subExists(eventName + "_textchanged"))
			view.addTextChangedListener(new TextWatcher() {
				String old;

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(view, eventName + "_textchanged", old, s.toString());
				}
			});
	}

	public String getText() {
		return view.getText().toString();
	}

	public void setText(CharSequence text) {
		view.setText(text);
	}

	public void setTextColor(int color) {
		view.setTextColor(color);
	}

	public void setTextSize(float size) {
		view.setTextSize(size);
	}

	public float getTextSize() {
		return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
	}
}
