/*
 * Reads the current battery state from Android's sticky battery broadcast and returns it as an
 * eleven-slot int array. Slots 0 to 7 hold raw broadcast extras, and a missing extra becomes -1.
 * Slots 8 to 10 are 0/1 flags for charging, USB power and AC power.
 */
package com.soltevio.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import anywheresoftware.b4a.BA;

/*
 * Battery information
 */
@BA.ShortName("B4Abattery")
public class BatteryInformation {
    
    public int[] getBatteryInformation(BA ba){
        int[] batteryInfo = new int[11];
        // Passing a null receiver registers nothing; the call only returns the last sticky battery
        // intent.
        Intent intent = ba.context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        batteryInfo[0] = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        batteryInfo[1] = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        batteryInfo[2] = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        batteryInfo[3] = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, -1);
        batteryInfo[4] = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        batteryInfo[5] = status;
        batteryInfo[6] = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        batteryInfo[7] = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);

        // A full battery counts as charging, so slot 8 is 1 while it stays full.
        boolean charging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL);
        batteryInfo[8] = 0;
        if (charging){batteryInfo[8]=1;}

        // This is the same plug value stored in slot 4. Any other value, such as unplugged, leaves
        // both slots 9 and 10 at 0.
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbcharge = (chargePlug == BatteryManager.BATTERY_PLUGGED_USB);
        boolean acCharge = (chargePlug == BatteryManager.BATTERY_PLUGGED_AC);

        batteryInfo[9] = 0;
        batteryInfo[10] = 0;
        if (usbcharge){batteryInfo[9]=1;}
        if (acCharge){batteryInfo[10]=1;}

        return (batteryInfo);
    }
}
