/*
 * Drives the app in Robolectric through AppHost while Bluetooth shadows play the sensor. Scanning
 * fills connbatt's list, picking an entry opens a GATT link, and notifications on FFE1 carry
 * frames that main displays. Dropping the link clears those values and triggers a reconnect.
 * AppHost keeps static state such as gatt and ffe1: connect sets it and push, frame and written
 * read it, so each test calls connect or start first.
 */
package welvalor.FPS1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvalor.FPS1.AppHost.*;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** Scan, connect, receiving frames, link loss, and starter's ReadData and Disconnect: the sensor is played by Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
	private static final String OTHER = "00:11:22:33:44:02";
	/**
	 * 17 bytes before the CRC. ID 0x1A sits in byte 0, baud 0x002580 = 9600 in bytes 2–4 and
	 * pressure 0x00FA = 250 in bytes 5–6. Coefficient 0x007B = 123, shown as 12.3, is in bytes
	 * 11–12, and serial 0x04D2 = 1234 is in bytes 13–14.
	 */
	private static final int[] VALUES = {0x1A, 0, 0x00, 0x25, 0x80, 0x00, 0xFA, 7, 5, 3, 5, 0x00, 0x7B, 0x04, 0xD2, 2, 1};

	/**
	 * Powers the adapter as asked, launches the app and brings connbatt to the front, ready for
	 * scan.
	 */
	private static connbatt list(boolean bluetoothOn) {
		shadowOf(adapter()).setEnabled(bluetoothOn);
		start();
		return open(connbatt.class);
	}

	@Test
	public void scanListsEachAdvertisedSensorOnce() {
		connbatt list = list(true);
		// SENSOR is advertised twice, so getting two entries rather than three proves duplicates
		// are dropped. The set comparison ignores order.
		scan(list, SENSOR, OTHER, SENSOR);
		ListView lv = (ListView) view(list, "listview_ble");
		assertEquals(2, lv.getCount());
		assertEquals(new HashSet<>(Arrays.asList("FPS1 " + SENSOR, "FPS1 " + OTHER)), new HashSet<>(Arrays.asList(lv.getItemAtPosition(0), lv.getItemAtPosition(1))));
		// main records how many sensors were found and their addresses, and the list shows them in
		// that same order.
		assertEquals(2, main._nomer);
		assertEquals("FPS1 " + main._spisok_naidennyh_ustristv[1], lv.getItemAtPosition(1));
	}

	@Test
	public void scanNeedsBluetoothOnAndLocationPermission() {
		connbatt list = list(false);
		// Bluetooth power is checked before the location permission. The permission is granted
		// only inside scan, so the second click still lacks it.
		click(list, "podkl_kontr");
		assertEquals("Not powered on.", ShadowToast.getTextOfLatestToast());
		shadowOf(adapter()).setEnabled(true);
		click(list, "podkl_kontr");
		assertEquals("No location permission.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) view(list, "listview_ble")).getCount());
	}

	@Test
	public void pickingASensorConnectsAndEnablesNotify() {
		main home = connect();
		assertEquals(1, shadowOf(adapter().getRemoteDevice(SENSOR)).getBluetoothGatts().size());
		assertEquals(SENSOR, gatt.getDevice().getAddress());
		// The last write must be the enable-notification value, which shows that notifications on
		// FFE1 were switched on.
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
		// 0xFF4D4DFF is the opaque colour main gives l_bt once the link is up.
		assertEquals(0xFF4D4DFF, ((TextView) view(home, "l_bt")).getCurrentTextColor());
		assertTrue(starter._connected);
	}

	@Test
	public void frameShowsItsValuesOnMain() {
		main home = connect();
		frame(VALUES);
		// Range byte 5 shows as "0 - 500", and the flow 194.48 is 12.3·√250.
		String[][] shown = {{"id_sensor_data", "1a"}, {"skor_modbus_data", "9600"}, {"tec_davl_data", "250"}, {"t_oled", "7"},
				{"t_diapazon", "0 - 500"}, {"t_vout", "5"}, {"ver_chislo", "3"}, {"proizvoditel", "Ziehl-Abegg"}, {"t_koeff", "12.3"},
				{"t_sn", "1234"}, {"tec_potok_data", "194.48"}};
		for (String[] s : shown)
			assertEquals(s[0], s[1], text(home, s[0]));
	}

	@Test
	public void linkLossResetsValuesAndReconnects() {
		main home = connect();
		frame(VALUES);
		BluetoothDevice dev = adapter().getRemoteDevice(SENSOR);
		shadowOf(dev).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		idle();
		assertEquals("Связь с контроллером потеряна", ShadowToast.getTextOfLatestToast());
		for (String v : new String[] {"id_sensor_data", "tec_davl_data", "t_diapazon", "proizvoditel", "tec_potok_data"})
			assertEquals(v, "XX", text(home, v));
		// A second GATT object on the same device shows that the app reconnected by itself.
		assertEquals(2, shadowOf(dev).getBluetoothGatts().size());
	}

	@Test
	public void receiverForwardsItsBroadcastToStarter() {
		start();
		// Calls the receiver directly. It must start starter with the original intent wrapped in
		// the b4a_internal_intent extra.
		new starter.starter_BR().onReceive(app(), new Intent("welvalor.FPS1.TEST"));
		Intent s = shadowOf(app()).getNextStartedService();
		assertEquals(starter.class.getName(), s.getComponent().getClassName());
		assertEquals("welvalor.FPS1.TEST", ((Intent) s.getParcelableExtra("b4a_internal_intent")).getAction());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void readDataAndDisconnectReachTheGatt() throws Exception {
		main home = connect();
		BluetoothGatt g = gatt;
		// The value set here is what the read of FFE1 returns, and main then decodes and displays
		// it.
		ffe1.setValue(frameBytes(VALUES));
		starter._readdata();
		idle();
		assertArrayEquals(frameBytes(VALUES), shadowOf(g).getLatestReadBytes());
		assertEquals("1a", text(home, "id_sensor_data"));
		// Disconnect must close the same GATT object that the read used.
		starter._disconnect();
		assertTrue(shadowOf(g).isClosed());
	}
}
