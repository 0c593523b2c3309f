/*
 * Wraps Android's RingtoneManager so a B4A app can play and stop one system sound. Initialize and
 * setTone each resolve a default sound URI, fall back through the notification, alarm and ringtone
 * defaults until a Ringtone is obtained, and store it in r. startPlay and stopPlay act on that
 * stored Ringtone, so one of the two must run first.
 */
package com.soltevio.mySound;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import anywheresoftware.b4a.BA;

@BA.ShortName("mySound")

public class mySound {

	/**
	 * Values for setTone's type argument, which is passed straight to
	 * RingtoneManager.getDefaultUri.
	 */
	public  static final int TYPE_RINGTONE = RingtoneManager.TYPE_RINGTONE;
	public  static final int TYPE_NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;
	public  static final int TYPE_ALARM = RingtoneManager.TYPE_ALARM;
	
	Uri notification ;       
	int myDefault;
	Ringtone r;

	public void Initialize(BA ba) {
        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		r = RingtoneManager.getRingtone(ba.context, notification);
		if(r!=null) BA.Log("1"+r.getTitle(ba.context));
		// Each later block runs only while r is still null, so the first lookup that yields a
		// Ringtone wins and its URI stays in notification.
		if(r==null){
	        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			r = RingtoneManager.getRingtone(ba.context, notification);
			if(r!=null) BA.Log("2"+r.getTitle(ba.context));
		}
		if(r==null){
	        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			r = RingtoneManager.getRingtone(ba.context, notification);
			if(r!=null) BA.Log("3"+r.getTitle(ba.context));
		}
		if(r==null){
	        notification =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			r = RingtoneManager.getRingtone(ba.context, notification);
			if(r!=null) BA.Log("4"+r.getTitle(ba.context));
		}
		// Looks up the Ringtone again for whichever URI was chosen last, so r ends as a fresh
		// instance for that URI, or null if this lookup fails too.
		r = RingtoneManager.getRingtone(ba.context, notification);
		if(r!=null) BA.Log("5"+r.getTitle(ba.context));
	}
	public void startPlay(){
		r.play();
	}
	public void stopPlay(){
		r.stop();
	}
	public void setTone(BA ba, int type){
        // If the requested type yields no Ringtone, the same notification, alarm, ringtone
        // fallback as Initialize applies.
        notification = RingtoneManager.getDefaultUri(type);
		r = RingtoneManager.getRingtone(ba.context, notification);
		if(r!=null) BA.Log("6"+r.getTitle(ba.context));
		if(r==null){
	        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			r = RingtoneManager.getRingtone(ba.context, notification);
			if(r!=null) BA.Log("7"+r.getTitle(ba.context));
		}
		if(r==null){
	        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			r = RingtoneManager.getRingtone(ba.context, notification);
			if(r!=null) BA.Log("8"+r.getTitle(ba.context));
		}
		if(r==null){
	        notification =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			r = RingtoneManager.getRingtone(ba.context, notification);
			if(r!=null) BA.Log("9"+r.getTitle(ba.context));
		}
		r = RingtoneManager.getRingtone(ba.context, notification);
		if(r!=null) BA.Log("10"+r.getTitle(ba.context));
		
	}
}
