/*
 * Returns every sensor the device reports by asking the system SensorManager for its TYPE_ALL
 * list, storing the manager in sMgr on each call.
 */
package com.soltevio.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import anywheresoftware.b4a.BA;

import java.util.List;

@BA.ShortName("B4Asensors")
public class sensors {
	
    private SensorManager sMgr;
    
    public List mySensors(BA ba) {
        sMgr = (SensorManager)ba.context.getSystemService(Context.SENSOR_SERVICE);
        List list = sMgr.getSensorList(Sensor.TYPE_ALL);
        return list;
    }

}
