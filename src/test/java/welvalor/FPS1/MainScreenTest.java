/*
 * Checks how main decodes frames notified over the simulated link and what it writes back. Each
 * frame must pass a CRC check, and its bytes are read as unsigned. The pressure drives the output
 * voltage, and together with the manufacturer code and coefficient it gives the flow in the unit
 * picked on the spinner. A value typed into main survives incoming frames until b_save sends one
 * command or a caption click ends editing. Each written command is the sensor ID, a command
 * number, the argument bytes and their CRC.
 */
package welvalor.FPS1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvalor.FPS1.AppHost.text;
import static welvalor.FPS1.AppHost.view;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Frame rules and flow units, the main-screen commands, and the manual menu item. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** ID 1A, baud 9600, 250 Pa, 7 min, range 500, firmware 3, Ziehl-Abegg, coefficient 10.0, serial 1234. */
	private static final int[] BASE = {0x1A, 0, 0x00, 0x25, 0x80, 0x00, 0xFA, 7, 5, 3, 5, 0, 100, 0x04, 0xD2, 2, 1};
	/**
	 * Set in each test by AppHost.connect or start; the helpers below read its views.
	 */
	private main m;

	/** BASE with the given (index, value) pairs changed. */
	private static int[] with(int... pairs) {
		// Cloned so that the changes never leak into BASE for later frames.
		int[] f = BASE.clone();
		for (int i = 0; i < pairs.length; i += 2)
			f[pairs[i]] = pairs[i + 1];
		return f;
	}

	private void type(String field, String s) {
		// Focus comes first, as when the user types. captionClickLeavesEditing relies on the typed
		// value surviving later frames.
		view(m, field).requestFocus();
		((TextView) view(m, field)).setText(s);
	}

	private String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void crcIsCheckedAndBytesAbove127ReadUnsigned() {
		m = AppHost.connect();
		byte[] f = AppHost.frameBytes(0xF0, 1, 0x01, 0xC2, 0x00, 0x01, 0x90, 7, 5, 3, 5, 0, 100, 0xC3, 0x50, 2, 1);
		// These bytes give a CRC whose high byte is above 127, so the check also covers a negative
		// Java byte inside the CRC.
		assertTrue("CRC >= 0x8000", f[18] < 0);
		// Corrupting the CRC's low byte must raise the mismatch toast and leave the fields at
		// their "XX" defaults.
		f[17]++;
		AppHost.push(f);
		assertEquals("Не совпадает контрсумма ", ShadowToast.getTextOfLatestToast());
		assertEquals("XX", text(m, "id_sensor_data"));
		f[17]--;
		AppHost.push(f);
		// 0x01C200 = 115200 and 0xC350 = 50000 come out right only if each byte is masked to
		// 0..255.
		String[][] shown = {{"id_sensor_data", "f0"}, {"skor_modbus_data", "115200"}, {"tec_davl_data", "400"}, {"t_sn", "50000"}};
		for (String[] s : shown)
			assertEquals(s[0], s[1], text(m, s[0]));
	}

	@Test
	public void pressureDeadBandAndVoutClamp() {
		m = AppHost.connect();
		// 7 Pa is shown as 0 and gives 0 V, a dead band around zero.
		AppHost.frame(with(5, 0, 6, 7));
		assertEquals("0", text(m, "tec_davl_data"));
		assertEquals("0", text(m, "t_vout"));
		// 0x0258 = 600 Pa is shown in full, but 600 of range 500 would be 12 V, so the output is
		// clamped to 10. By the same scale, 250 gives 5.
		AppHost.frame(with(5, 2, 6, 0x58));
		assertEquals("600", text(m, "tec_davl_data"));
		assertEquals("10", text(m, "t_vout"));
	}

	@Test
	public void manufacturerCodeNamesTheFanAndPicksItsFormula() {
		m = AppHost.connect();
		String[] names = {"FlaktWoods", "Rosenberg", "Nicorta", "Comefri", "Ziehl-Abegg", "Ebm-papst", "Gebhardt"};
		String[] flows = {"1.22", "632.46", "632.46", "632.46", "489.9", "489.9", "632.46"};
		for (int code = 1; code <= 7; code++) {
			// Pressure 600 with coefficient byte 200, read as 20.0. Then 489.9 is 20.0·√600,
			// 632.46 is 20.0·√(600/0.6), and 1.22 is √600 / 20.0.
			AppHost.frame(with(5, 2, 6, 0x58, 10, code, 12, 200));
			assertEquals(names[code - 1], text(m, "proizvoditel"));
			assertEquals(names[code - 1], flows[code - 1], text(m, "tec_potok_data"));
		}
	}

	@Test
	public void spinnerConvertsTheFlowUnit() {
		m = AppHost.connect();
		// Pressure 0x0E10 = 3600 with coefficient 10.0 gives 10·√3600 = 600 at position 0.
		// Position 1 gives 600/3600 = 0.17, and position 2 gives 600·1000/3600 = 166.67.
		int[] f = with(5, 0x0E, 6, 0x10);
		String[] flows = {"0.17", "166.67", "600"};
		int[] positions = {1, 2, 0};
		for (int i = 0; i < 3; i++) {
			((Spinner) view(m, "spinner1")).setSelection(positions[i]);
			AppHost.idle();
			AppHost.frame(f);
			assertEquals(flows[i], text(m, "tec_potok_data"));
		}
	}

	@Test
	public void unitCaptionClickListsTheUnits() {
		m = AppHost.start().get();
		AppHost.click(m, "tec_potok_lbl");
		ListView lv = (ListView) view(m, "listview1");
		assertTrue(lv.isShown());
		assertEquals(3, lv.getCount());
		// Item 1 is the per-second unit, which matches the division by 3600 at spinner position 1.
		assertEquals("M³/S - Метры куб. в секунду", lv.getItemAtPosition(1).toString());
	}

	@Test
	public void idSavedWithBSaveAndClearedByItsEcho() {
		m = AppHost.connect();
		AppHost.frame(BASE);
		type("id_sensor_data", "2B");
		AppHost.click(m, "b_save");
		// Command 2 goes to the current ID 0x1A, with the new ID 0x2B as its argument.
		assertArrayEquals(new int[] {0x1A, 2, 0x2B, 0x11, 0x78}, AppHost.written());
		AppHost.frame(BASE);
		// A frame that still carries the old ID leaves the typed text in place. Only the frame
		// echoing 0x2B replaces it, in lower case, and resets the colour to white.
		assertEquals("2B", text(m, "id_sensor_data"));
		AppHost.frame(with(0, 0x2B));
		assertEquals("2b", text(m, "id_sensor_data"));
		assertEquals(0xFFFFFFFF, ((TextView) view(m, "id_sensor_data")).getCurrentTextColor());
	}

	@Test
	public void baudThenZeroGoOutOneWriteAtATime() {
		m = AppHost.connect();
		AppHost.frame(BASE);
		type("skor_modbus_data", "19200");
		// Both clicks happen before the looper runs, so only the first write is visible until
		// idle.
		view(m, "b_save").performClick();
		view(m, "zero_button").performClick();
		// Command 4 carries 19200 = 0x004B00 in three bytes, high byte first.
		assertArrayEquals(new int[] {0x1A, 4, 0x00, 0x4B, 0x00, 0x4A, 0x02}, AppHost.written());
		AppHost.idle();
		// The zero command, 3 with argument 0, goes out once the looper runs.
		assertArrayEquals(new int[] {0x1A, 3, 0, 0x50, 0xF7}, AppHost.written());
	}

	@Test
	public void displayTimeSavedAsCommand5() {
		m = AppHost.connect();
		AppHost.frame(BASE);
		type("t_oled", "30");
		AppHost.click(m, "b_save");
		// Command 5 carries the minutes as a single byte.
		assertArrayEquals(new int[] {0x1A, 5, 30, 0xD3, 0x5F}, AppHost.written());
	}

	@Test
	public void badInputShowsMsgboxOrToastAndSendsNothing() {
		m = AppHost.connect();
		AppHost.frame(BASE);
		int[] before = AppHost.written();
		// F6 is refused as an ID, 200 is below 300 baud and 256 is above 255 minutes. Each must
		// bring up a message box.
		String[][] cases = {{"id_sensor_data", "F6", "Ошибка ввода... ID"}, {"skor_modbus_data", "200", "Скорость должна быть в пределах 300 - 2000000"},
				{"t_oled", "256", "Время должно быть в пределах от 1 - 255 мин."}};
		for (String[] c : cases) {
			type(c[0], c[1]);
			AppHost.click(m, "b_save");
			assertTrue(c[0], message().startsWith(c[2]));
		}
		// A value that is not a number gives a toast instead of a message box.
		type("skor_modbus_data", ".");
		AppHost.click(m, "b_save");
		assertEquals(" Ошибка ввода данных ", ShadowToast.getTextOfLatestToast());
		// The last written bytes are still the ones from before the cases, so nothing was sent.
		assertArrayEquals(before, AppHost.written());
	}

	@Test
	public void captionClickLeavesEditing() {
		m = AppHost.connect();
		// Each caption is tried separately. Typing into the ID field holds it against frames, and
		// clicking the caption must release it.
		for (String label : new String[] {"id_sensor_lbl", "skor_modbus_lbl", "l_oled", "l_vout", "tec_davl_lbl"}) {
			type("id_sensor_data", "2B");
			AppHost.frame(BASE);
			assertEquals(label, "2B", text(m, "id_sensor_data"));
			AppHost.click(m, label);
			AppHost.frame(BASE);
			assertEquals(label, "1a", text(m, "id_sensor_data"));
		}
	}

	@Test
	public void menuOpensTheManualInABrowser() {
		m = AppHost.start().get();
		Menu menu = shadowOf(m).getOptionsMenu();
		assertEquals("Руководство", menu.getItem(0).getTitle().toString());
		// The first menu item must start a view intent for the manual's web page.
		menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
		AppHost.idle();
		Intent i = shadowOf(AppHost.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://sensor-maker.example/manual", i.getDataString());
	}
}
