/*
 * Tests the two settings screens opened from main: set_proizvoditel picks a manufacturer and
 * coefficient, and set_sernum edits serial, range and output type. Both screens validate on b_save
 * and stay open on bad input. After a screen finishes, main sends the chosen values to the sensor
 * over the link from AppHost.connect.
 */
package welvalor.FPS1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The set_proizvoditel and set_sernum screens; the expected CRCs are Modbus CRC-16, low byte first. */
@RunWith(RobolectricTestRunner.class)
public class ManufacturerSerialTest {
	/** ID 0x1A, manufacturer 5 (Ziehl-Abegg), coefficient 12.3, serial 1234, sensor range 2, analog. */
	private static int[] frame(int manufacturer) {
		// Only byte 10, the manufacturer code, varies. Byte 16 is 0, which set_sernum shows as
		// analog.
		return new int[] {0x1A, 0, 0x00, 0x25, 0x80, 0x00, 0xFA, 7, 5, 3, manufacturer, 0x00, 0x7B, 0x04, 0xD2, 2, 0};
	}

	@Test
	public void manufacturerIsSentUntilEchoedThenTheCoefficient() {
		main home = AppHost.connect();
		AppHost.frame(frame(5));
		AppHost.click(home, "b_proizvoditel");
		set_proizvoditel s = AppHost.open(set_proizvoditel.class);
		assertEquals("Ziehl-Abegg", AppHost.text(s, "proizvoditel"));
		assertEquals("12.3", AppHost.text(s, "tek_koeff"));
		// Saving before any manufacturer is chosen gives the input-error toast, and the screen
		// stays open.
		AppHost.click(s, "b_save");
		assertEquals(" Ошибка ввода данных ", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
		ListView list = (ListView) AppHost.view(s, "list_vybor_proizvoditelya");
		assertEquals(7, list.getCount());
		assertEquals("Gebhardt", list.getItemAtPosition(6).toString());
		// Position 1 is code 2, the second of the seven names.
		shadowOf(list).performItemClick(1);
		assertEquals("Rosenberg", AppHost.text(s, "new_proizv"));
		((EditText) AppHost.view(s, "edit_koeff")).setText("12.5");
		AppHost.click(s, "b_save");
		AppHost.back();
		// A frame with the old code 5 brings command 8 with argument 2. The first frame echoing 2
		// leaves that write last. Only the frame after it sends command 9 with the coefficient
		// 12.5 as 0, 125.
		AppHost.frame(frame(5));
		assertArrayEquals(new int[] {0x1A, 8, 2, 214, 6}, AppHost.written());
		AppHost.frame(frame(2));
		assertArrayEquals(new int[] {0x1A, 8, 2, 214, 6}, AppHost.written());
		AppHost.frame(frame(2));
		assertArrayEquals(new int[] {0x1A, 9, 0, 125, 23, 31}, AppHost.written());
	}

	@Test
	public void serialRangeAndTypeAreSentOnReturn() {
		main home = AppHost.connect();
		AppHost.frame(frame(5));
		// A long click on the ID caption opens set_sernum, filled from the last frame.
		AppHost.view(home, "id_sensor_lbl").performLongClick();
		AppHost.idle();
		set_sernum s = AppHost.open(set_sernum.class);
		assertEquals("1234", AppHost.text(s, "e_sernum"));
		assertEquals("2", AppHost.text(s, "e_range"));
		assertTrue(((RadioButton) AppHost.view(s, "r_analog")).isChecked());
		((EditText) AppHost.view(s, "e_sernum")).setText("1000");
		((EditText) AppHost.view(s, "e_range")).setText("256");
		// A range of 256 does not fit in one byte, so saving is refused.
		AppHost.click(s, "b_save");
		assertEquals(" Ошибка ввода данных ", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
		((EditText) AppHost.view(s, "e_range")).setText("5");
		AppHost.click(s, "r_i2c");
		assertFalse(((RadioButton) AppHost.view(s, "r_analog")).isChecked());
		AppHost.click(s, "b_save");
		AppHost.back();
		// Command 10 carries serial 1000 as 3, 232 (high byte first), range 5, and type 1 for I2C.
		assertArrayEquals(new int[] {0x1A, 10, 3, 232, 5, 1, 216, 192}, AppHost.written());
	}
}
