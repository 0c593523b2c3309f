/*
 * Robolectric test of a cold start: it checks the placeholders, version and spinner entries main
 * shows and that connbatt is started, then prints each text view directly under the root panel
 * with its resource name.
 */
package welvalor.FPS1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start; it also prints the main screen's texts (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsPlaceholdersVersionUnitsAndOpensConnbatt() {
		main m = AppHost.start().get();
		// Each field's name is the assertion message, so a failure names the field that did not
		// show XX.
		for (String v : new String[] {"id_sensor_data", "skor_modbus_data", "t_oled", "tec_davl_data", "t_vout", "tec_potok_data"})
			assertEquals(v, "XX", text(m, v));
		assertEquals("003", m._ver_chislo_app.getText());
		assertEquals(3, m._spinner1.getObject().getAdapter().getCount());
		assertEquals("L/S ", m._spinner1.getObject().getAdapter().getItem(2));
		// Robolectric hands out started activities in order, so connbatt must be the first
		// activity main starts.
		assertEquals(connbatt.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
		ViewGroup screen = m._activity.getObject();
		// Only direct children of the root panel are listed, so text views inside nested groups
		// are not printed.
		for (int i = 0; i < screen.getChildCount(); i++) {
			View v = screen.getChildAt(i);
			if (v instanceof TextView)
				System.out.println(m.getResources().getResourceEntryName(v.getId()) + ": " + ((TextView) v).getText());
		}
	}

	private static String text(main m, String name) {
		// getIdentifier gives 0 for an unknown name, so a renamed id makes findViewById return
		// null and this line fails with a NullPointerException.
		return ((TextView) m.findViewById(m.getResources().getIdentifier(name, "id", "welvalor.FPS1"))).getText().toString();
	}
}
