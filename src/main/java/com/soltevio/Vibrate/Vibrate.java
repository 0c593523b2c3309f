package com.soltevio.Vibrate;

import android.content.Context;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

@BA.ShortName("Vibrate")
public class Vibrate {

	/**
	 * Vibrates once for ms milliseconds; needs the VIBRATE permission.
	 */
	public void vibrateOnce(BA ba, long ms) {
		Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null) v.vibrate(ms);
	}
}
