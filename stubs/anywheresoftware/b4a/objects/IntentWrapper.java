/*
 * Stand-in for the B4A runtime's IntentWrapper (not the original): holds an Intent.
 */
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
	private Intent intent;

	public Intent getObject() {
		return intent;
	}

	public void setObject(Intent intent) {
		this.intent = intent;
	}
}
