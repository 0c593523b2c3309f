/*
 * Stand-in for the B4A BLE library's BleManager2 (not the original): written from this project's
 * callers only, on android.bluetooth. Events are posted to the subs "<event>_statechanged",
 * "_devicefound", "_connected", "_dataavailable", "_writecomplete" and "_disconnected".
 */
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class BleManager2 {
	public static final int STATE_POWERED_OFF = 1;
	public static final int STATE_POWERED_ON = 2;
	public static final int STATE_UNSUPPORTED = 3;
	private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BA ba;
	private String eventName;
	private BluetoothAdapter adapter;
	private BluetoothLeScanner scanner;
	private volatile BluetoothGatt gatt;
	private final HashSet<String> found = new HashSet<String>();
	/** Characteristics ReadData still has to read, the head one being read. */
	private final ArrayList<BluetoothGattCharacteristic> reads = new ArrayList<BluetoothGattCharacteristic>();
	private Map readValues;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		adapter = ((BluetoothManager) ba.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		ba.raiseEventFromUI(this, this.eventName + "_statechanged", getState());
	}

	public int getState() {
		return adapter == null ? STATE_UNSUPPORTED : adapter.isEnabled() ? STATE_POWERED_ON : STATE_POWERED_OFF;
	}

	/** Reports each device advertising one of the services once, until the next Scan. */
	public void Scan(List serviceIds) {
		StopScan();
		found.clear();
		ArrayList<ScanFilter> filters = new ArrayList<ScanFilter>();
		// Each id must be a service UUID string. A List that wraps null is not handled here,
		// unlike the B4A library, where passing Null scans for every device.
		for (Object id : serviceIds.getObject())
			filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString((String) id)).build());
		scanner = adapter.getBluetoothLeScanner();
		if (scanner != null)
			scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
	}

	public void StopScan() {
		if (scanner != null && adapter.isEnabled())
			scanner.stopScan(scanCallback);
		scanner = null;
	}

	public void Connect(String address) {
		if (gatt != null)
			gatt.close();
		reads.clear();
		readValues = null;
		gatt = adapter.getRemoteDevice(address).connectGatt(ba.context, false, gattCallback);
	}

	public void Disconnect() {
		BluetoothGatt g = gatt;
		if (g == null)
			return;
		gatt = null;
		g.disconnect();
		g.close();
		ba.raiseEventFromUI(this, eventName + "_disconnected");
	}

	public void SetNotify(String service, String characteristic, boolean notify) {
		BluetoothGattCharacteristic c = gatt.getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(characteristic));
		gatt.setCharacteristicNotification(c, notify);
		BluetoothGattDescriptor d = c.getDescriptor(CCC);
		if (d != null) {
			d.setValue(notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(d);
		}
	}

	public void WriteData(String service, String characteristic, byte[] data) throws Exception {
		BluetoothGatt g = gatt;
		BluetoothGattService s = g == null ? null : g.getService(UUID.fromString(service));
		BluetoothGattCharacteristic c = s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
		if (c == null)
			throw new Exception("Not connected or characteristic not found: " + characteristic);
		c.setValue(data);
		if (!g.writeCharacteristic(c))
			throw new Exception("Error writing data to " + characteristic);
	}

	/** Reads every readable characteristic of the service, one at a time, then raises DataAvailable. */
	public void ReadData(String service) {
		BluetoothGattService s = gatt == null ? null : gatt.getService(UUID.fromString(service));
		if (s == null)
			return;
		boolean idle = reads.isEmpty();
		for (BluetoothGattCharacteristic c : s.getCharacteristics())
			if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0)
				reads.add(c);
		if (idle)
			readNext();
	}

	private void readNext() {
		while (!reads.isEmpty()) {
			if (readValues == null) {
				readValues = new Map();
				readValues.Initialize();
			}
			BluetoothGatt g = gatt;
			if (g != null && g.readCharacteristic(reads.get(0)))
				return;
			readDone(null);
		}
	}

	private void readDone(byte[] value) {
		BluetoothGattCharacteristic c = reads.remove(0);
		if (value != null)
			readValues.Put(c.getUuid().toString(), value);
		if (reads.isEmpty() || reads.get(0).getService() != c.getService()) {
			ba.raiseEventFromUI(this, eventName + "_dataavailable", c.getService().getUuid().toString(), readValues);
			readValues = null;
		}
	}

	private void dataAvailable(BluetoothGattCharacteristic c, byte[] value) {
		Map m = new Map();
		m.Initialize();
		m.Put(c.getUuid().toString(), value);
		ba.raiseEventFromUI(this, eventName + "_dataavailable", c.getService().getUuid().toString(), m);
	}

	private final ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			String id = result.getDevice().getAddress();
			if (!found.add(id))
				return;
			ScanRecord rec = result.getScanRecord();
			String name = rec == null ? null : rec.getDeviceName();
			if (name == null)
				name = result.getDevice().getName();
			Map uuids = new Map();
			uuids.Initialize();
			if (rec != null && rec.getServiceUuids() != null)
				for (ParcelUuid u : rec.getServiceUuids())
					uuids.Put(u.toString(), rec.getServiceData(u));
			ba.raiseEventFromUI(BleManager2.this, eventName + "_devicefound", name == null ? "" : name, id, uuids, (double) result.getRssi());
		}
	};

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (g != gatt)
				return;
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				g.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				gatt = null;
				g.close();
				ba.raiseEventFromUI(BleManager2.this, eventName + "_disconnected");
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			if (g != gatt)
				return;
			List ids = new List();
			ids.Initialize();
			for (BluetoothGattService s : g.getServices())
				ids.Add(s.getUuid().toString());
			ba.raiseEventFromUI(BleManager2.this, eventName + "_connected", ids);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			ba.raiseEventFromUI(BleManager2.this, eventName + "_writecomplete", c.getService().getUuid().toString(), status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
			dataAvailable(c, value);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			dataAvailable(c, c.getValue());
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, final BluetoothGattCharacteristic c, final byte[] value, final int status) {
			BA.handler.post(new Runnable() {
				public void run() {
					if (reads.isEmpty() || reads.get(0) != c)
						return;
					readDone(status == BluetoothGatt.GATT_SUCCESS ? value : null);
					readNext();
				}
			});
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			onCharacteristicRead(g, c, c.getValue(), status);
		}
	};
}
