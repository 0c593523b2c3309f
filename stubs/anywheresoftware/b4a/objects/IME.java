/*
 * Stand-in for the B4A runtime's IME (not the original): limits what can be typed into an edit
 * text.
 */
package anywheresoftware.b4a.objects;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class IME {
	/** Sets the input type and drops every typed character that is not in acceptedChars. */
	public void SetCustomFilter(EditText editText, int inputType, final String acceptedChars) {
		editText.setInputType(inputType);
		editText.setFilters(new InputFilter[] {new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (acceptedChars.indexOf(source.charAt(i)) >= 0)
						sb.append(source.charAt(i));
				}
				return sb.length() == end - start ? null : sb;
			}
		}});
	}
}
