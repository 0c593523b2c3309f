/*
 * Stand-in for the B4A runtime's ListViewWrapper (not the original): a list of single lines whose
 * click raises <name>_itemclick(position, value), the value being the line.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private ArrayAdapter<CharSequence> adapter;

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		adapter = new ArrayAdapter<CharSequence>(view.getContext(), android.R.layout.simple_list_item_1);
		view.setAdapter(adapter);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ba.raiseEvent(view, eventName + "_itemclick", position, adapter.getItem(position));
			}
		});
	}

	public void AddSingleLine(CharSequence text) {
		adapter.add(text);
	}

	public void Clear() {
		adapter.clear();
	}

	public int getSize() {
		return adapter.getCount();
	}
}
