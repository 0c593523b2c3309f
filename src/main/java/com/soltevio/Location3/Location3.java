/*
 * Gives the device's GPS latitude and longitude, either from a last known fix under two minutes
 * old or by listening for updates. Each call returns one shared array, which onLocationChanged
 * later fills in place.
 */
package com.soltevio.Location3;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

@BA.ShortName("B4Alocation3")
public class Location3 implements LocationListener{
	
	LocationManager mLocationManager;
	/**
	 * Index 0 is latitude and index 1 is longitude; both stay 0.0 until a fix is stored.
	 */
	double[] mypos = new double[2];
	double currentLatitude,currentLongitude;
	
	
	public double[] B4APosition(BA ba) {
		
		mLocationManager = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
 		Location mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); 		
 		
 		// A last known fix older than two minutes is stale; ask for fresh updates instead
 		if(mLocation==null || (mLocation.getTime() <=  (Calendar.getInstance().getTimeInMillis() - (60*2*1000))   ) ) {
 			// Asks for updates every 1000 ms with no minimum distance; meanwhile the returned
 			// array keeps zeros or the previous position.
 			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
 		}else {
 			currentLatitude = mLocation.getLatitude();
			currentLongitude = mLocation.getLongitude();
			mypos[0] = currentLatitude;
			mypos[1] = currentLongitude;
 		}
 		
 		
		return mypos;
	}

	@Override
	public void onLocationChanged(Location location) {
		
		if(location!=null) {
			BA.Log("1- Location Changed");
			// The first fix ends the subscription, so one update is taken per request.
			mLocationManager.removeUpdates(this);
			mLocationManager = null;
		}
		
		BA.Log("2- Location Changed");		
		currentLatitude = location.getLatitude();
		currentLongitude = location.getLongitude();
		mypos[0] = currentLatitude;
		mypos[1] = currentLongitude;
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
}
