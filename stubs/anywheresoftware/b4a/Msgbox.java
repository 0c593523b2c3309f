/*
 * Stand-in for the B4A runtime's Msgbox (not the original): keeps the message box on screen so an
 * activity's pause can dismiss it.
 */
package anywheresoftware.b4a;

import android.app.AlertDialog;

public class Msgbox {
	public static boolean isDismissing;
	static AlertDialog current;

	public static void show(CharSequence message, CharSequence title, BA ba) {
		current = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void dismiss(boolean closing) {
		if (current != null && current.isShowing()) {
			isDismissing = true;
			current.dismiss();
		}
		current = null;
	}
}
