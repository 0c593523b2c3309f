/*
 * Stand-in for the B4A runtime's RadioButtonWrapper (not the original): checking one radio button
 * unchecks the other radio buttons of its parent, which form one group.
 */
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class RadioButtonWrapper extends TextViewWrapper<RadioButton> {
	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				ViewGroup parent = (ViewGroup) button.getParent();
				for (int i = 0; checked && i < parent.getChildCount(); i++) {
					if (parent.getChildAt(i) != button && parent.getChildAt(i) instanceof RadioButton)
						((RadioButton) parent.getChildAt(i)).setChecked(false);
				}
			}
		});
	}

	public boolean getChecked() {
		return view.isChecked();
	}

	public void setChecked(boolean checked) {
		view.setChecked(checked);
	}
}
