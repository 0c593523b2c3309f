/*
 * Robolectric tests of two settings screens reached from main. A long click on a main-screen
 * button opens each screen, a text field and its send button enter a value, and going back must
 * leave the expected command frame from AppHost.written(). connected() starts main and feeds it
 * one sensor frame before any screen opens, so the screens have that sensor's values to show. Each
 * test enters bad input first and a valid value last, so the frame compared at the end must come
 * from the valid value.
 */
package welvalor.FPS1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The set_range and set_sensor screens: from main, through the screen, back to the frame on FFE1. */
@RunWith(RobolectricTestRunner.class)
public class RangeSensorTest {
	/** The sensor 0x1A reports pressure 100, range 500 and sensor range 2. */
	private static main connected() {
		main m = AppHost.connect();
		AppHost.frame(0x1A, 0, 0x00, 0x25, 0x80, 0, 100, 7, 5, 3, 5, 0x00, 0x7B, 0x04, 0xD2, 2, 1);
		return m;
	}

	/**
	 * The started screen is fetched only after AppHost.idle(), so the result of the long click is
	 * awaited before AppHost.open looks for the screen.
	 */
	private static <T extends Activity> T longClick(main m, String button, Class<T> screen) {
		AppHost.view(m, button).performLongClick();
		AppHost.idle();
		return AppHost.open(screen);
	}

	private static void send(Activity a, String field, String text) {
		((TextView) AppHost.view(a, field)).setText(text);
		AppHost.click(a, "send_data_btn");
	}

	@Test
	public void newRangeIsSentAsCommand7() {
		set_range s = longClick(connected(), "b_set_diapazon", set_range.class);
		assertEquals("2", AppHost.text(s, "real_range_data"));
		assertEquals("500", AppHost.text(s, "show_range_data"));
		// Non-numeric text must be refused with a toast before any range check is made.
		send(s, "new_range_data", "abc");
		assertEquals(" Ошибка ввода данных ", ShadowToast.getTextOfLatestToast());
		// 50 lies below the lower limit of 100 that the alert names, so this value is refused with
		// a dialog instead of a toast.
		send(s, "new_range_data", "50");
		assertEquals("Диапазон должен быть в пределах 100 - 25500", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// 2500 is inside 100–25500, and the test expects it after command 7 as 25, that is,
		// counted in hundreds.
		send(s, "new_range_data", "2500");
		AppHost.back();
		assertArrayEquals(AppHost.withCrc(0x1A, 7, 25), AppHost.written());
	}

	@Test
	public void correctionCoefficientIsSentAsCommand6() {
		set_sensor s = longClick(connected(), "b_setsensor", set_sensor.class);
		assertEquals("100", AppHost.text(s, "show_press_data"));
		send(s, "real_press_data", "x");
		assertEquals(" Ошибка ввода данных ", ShadowToast.getTextOfLatestToast());
		// A real pressure of 110 against the shown 100 must give the coefficient 110 / 100 = 1.1.
		send(s, "real_press_data", "110");
		assertEquals("1.1", AppHost.text(s, "koeff_corr_press_data"));
		AppHost.back();
		// The entered pressure goes out after command 6 as the two values 0 and 110, not the
		// coefficient 1.1.
		assertArrayEquals(AppHost.withCrc(0x1A, 6, 0, 110), AppHost.written());
	}
}
