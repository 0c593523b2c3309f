/*
 * Stand-in for the B4A runtime's SpinnerWrapper (not the original): a spinner of text items whose
 * choice raises <name>_itemclick(position, value) when it changes.
 */
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod;

public class SpinnerWrapper extends ViewWrapper<Spinner> implements DesignerTextSizeMethod {
	private float textSize = 16;
	private int textColor = Color.BLACK, dropdownBackground = Color.WHITE, dropdownTextColor = Color.BLACK;
	private ArrayAdapter<String> adapter;
	private int lastPosition;

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView t = (TextView) super.getView(position, convertView, parent);
				t.setTextSize(textSize);
				t.setTextColor(textColor);
				return t;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				TextView t = (TextView) super.getDropDownView(position, convertView, parent);
				t.setBackgroundColor(dropdownBackground);
				t.setTextColor(dropdownTextColor);
				return t;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		view.setAdapter(adapter);
		view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if (position == lastPosition)
					return;
				lastPosition = position;
				ba.raiseEvent(view, eventName + "_itemclick", position, adapter.getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		adapter.add(item);
	}

	public void setTextSize(float size) {
		textSize = size;
		adapter.notifyDataSetChanged();
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextColor(int color) {
		textColor = color;
		adapter.notifyDataSetChanged();
	}

	public void setDropdownBackgroundColor(int color) {
		dropdownBackground = color;
		adapter.notifyDataSetChanged();
	}

	public void setDropdownTextColor(int color) {
		dropdownTextColor = color;
		adapter.notifyDataSetChanged();
	}
}
