package welvalor.FPS1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

/**
 * Plays Android's part for the tests: starts the activities and the service that the app asks
 * for, pauses the screen left behind and resumes it when the screen in front finishes.
 */
final class AppHost {
	private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

	/** Launches main as a fresh process would, creates starter, and leaves connbatt in front. */
	static ActivityController<main> start() {
		resetProcess();
		screens.clear();
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		screens.push(c);
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(starter.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
		idle();
		return c;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Opens the activity the app started last, which must be cls, pausing the one in front. */
	static <T extends Activity> T open(Class<T> cls) {
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		screens.peek().pause();
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		screens.push(c);
		idle();
		return c.get();
	}

	/** Android's part after the front screen called finish: the screen below resumes. */
	static void back() {
		ActivityController<? extends Activity> top = screens.pop();
		assertEquals(true, top.get().isFinishing());
		top.pause();
		screens.peek().resume();
		top.stop().destroy();
		idle();
	}

	static final String SENSOR = "00:11:22:33:44:01";
	static BluetoothGatt gatt;
	static BluetoothGattCharacteristic ffe1;

	static BluetoothAdapter adapter() {
		return app().getSystemService(BluetoothManager.class).getAdapter();
	}

	static UUID uuid(String short16) {
		return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
	}

	/** The sensors advertise FFE0 under the name FPS1; the user taps podkl_kontr in connbatt. */
	static void scan(connbatt list, String... addresses) {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		for (String a : addresses) {
			byte[] rec = {3, 3, (byte) 0xE0, (byte) 0xFF, 5, 9, 'F', 'P', 'S', '1'};
			shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(adapter().getRemoteDevice(a), ScanRecord.parseFromBytes(rec), -40, 0));
		}
		click(list, "podkl_kontr");
	}

	/** Start, scan, pick the sensor in connbatt, back on main, and the link comes up with FFE0/FFE1. */
	@SuppressWarnings("deprecation")
	static main connect() {
		shadowOf(adapter()).setEnabled(true);
		main home = start().get();
		connbatt list = open(connbatt.class);
		BluetoothDevice dev = adapter().getRemoteDevice(SENSOR);
		BluetoothGattService svc = new BluetoothGattService(uuid("ffe0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		ffe1 = new BluetoothGattCharacteristic(uuid("ffe1"), BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
				| BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
		ffe1.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
		svc.addCharacteristic(ffe1);
		shadowOf(dev).setGattConnectionInterceptor(g -> {
			shadowOf(g).addDiscoverableService(svc);
			shadowOf(g).allowCharacteristicNotification(ffe1);
		});
		scan(list, SENSOR);
		((ListView) view(list, "listview_ble")).performItemClick(null, 0, 0);
		back();
		shadowOf(dev).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		idle();
		gatt = shadowOf(dev).getBluetoothGatts().get(0);
		return home;
	}

	/** The bytes followed by their Modbus CRC, low byte first, as the sensor and the app frame them. */
	static int[] withCrc(int... b) {
		int[] f = java.util.Arrays.copyOf(b, b.length + 2);
		int c = 0xFFFF;
		for (int v : b) {
			c ^= v & 0xFF;
			for (int j = 0; j < 8; j++)
				c = (c & 1) != 0 ? (c >>> 1) ^ 0xA001 : c >>> 1;
		}
		f[b.length] = c & 0xFF;
		f[b.length + 1] = c >> 8;
		return f;
	}

	/** A 19-byte frame: the 17 values, then their CRC. */
	static byte[] frameBytes(int... values) {
		int[] f = withCrc(values);
		byte[] r = new byte[f.length];
		for (int i = 0; i < f.length; i++)
			r[i] = (byte) f[i];
		return r;
	}

	/** The sensor notifies a frame on FFE1. */
	static void push(byte[] frame) {
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ffe1, frame);
		idle();
	}

	static void frame(int... values) {
		push(frameBytes(values));
	}

	/** The bytes last written to the sensor, as 0..255. */
	static int[] written() {
		byte[] b = shadowOf(gatt).getLatestWrittenBytes();
		int[] r = new int[b.length];
		for (int i = 0; i < b.length; i++)
			r[i] = b[i] & 0xFF;
		return r;
	}

	static View view(Activity a, String name) {
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	static void click(Activity a, String name) {
		view(a, name).performClick();
		idle();
	}

	static String text(Activity a, String name) {
		return ((TextView) view(a, name)).getText().toString();
	}

	/** Static module state outlives a test in Robolectric's sandbox; a new process has none. */
	private static void resetProcess() {
		Class<?>[] modules = {main.class, connbatt.class, set_proizvoditel.class, set_range.class, set_sensor.class, set_sernum.class, starter.class};
		String[] names = {"processBA", "mostCurrent", "previousOne", "isFirst", "afterFirstLayout", "processGlobalsRun"};
		for (Class<?> m : modules) {
			for (String n : names) {
				try {
					Field f = m.getDeclaredField(n);
					f.setAccessible(true);
					f.set(null, f.getType() == boolean.class ? (Object) n.equals("isFirst") : null);
				} catch (NoSuchFieldException e) {
					// not every module has every field
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
