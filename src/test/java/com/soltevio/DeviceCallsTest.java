/*
 * Robolectric tests that call the soltevio device classes against shadowed Android services. The
 * BusyCamera shadow refuses a second Camera.open while the last camera is unreleased, and it logs
 * each setParameters call with its flash mode and time. phone() prepares camera 0 before each
 * test, and the tests read the flash mode from that parameters object. await idles the main looper
 * until a condition holds, for the tests whose work finishes later. The tests cover torch on, off
 * and release, Morse timing, location fixes, the battery array, ringtones, speech, the sensor
 * list, LED colours and vibration.
 */
package com.soltevio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.BA;
import com.soltevio.Location3.Location3;
import com.soltevio.Vibrate.Vibrate;
import com.soltevio.battery.BatteryInformation;
import com.soltevio.flash.flash;
import com.soltevio.flash1.flash1;
import com.soltevio.flash2.flash2;
import com.soltevio.morseCode1.morseCode1;
import com.soltevio.myTTS.myTTS;
import com.soltevio.myflash.myflash;
import com.soltevio.mySound.mySound;
import com.soltevio.sensors.sensors;
import com.soltevio.twocolorledblinker.twocolorledblinker;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The library's calls that need the phone, played by Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCallsTest.BusyCamera.class)
public class DeviceCallsTest {
	/** As on a phone, a camera this process holds can't be opened again until it is released. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		/**
		 * One setParameters call: the flash mode and the time in milliseconds.
		 */
		record Set(String mode, long ms) {}
		/**
		 * The last camera opened; it is static, so phone() resets it for each test.
		 */
		static Camera held;
		/**
		 * Cleared in phone(), so each test sees only its own calls.
		 */
		static final List<Set> sets = new ArrayList<>();

		@Implementation
		protected static Camera open() {
			// Fails while the last camera is unreleased, so a class that opens twice without
			// releasing fails its test.
			if (held != null && !((ShadowCamera) Shadow.extract(held)).isReleased())
				throw new RuntimeException("Fail to connect to camera service");
			// Always camera 0, remembered for released() and the next open.
			return held = ShadowCamera.open(0);
		}

		@Implementation
		protected void setParameters(Camera.Parameters p) {
			// The time is taken before the real call.
			synchronized (sets) { sets.add(new Set(p.getFlashMode(), System.nanoTime() / 1_000_000)); }
			super.setParameters(p);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final BA ba = new BA(app, null, null, "com.soltevio", "test");
	private Camera.Parameters torch;

	@Before
	public void phone() {
		// Cleared so the open below cannot fail on a camera left by another test.
		BusyCamera.held = null;
		Camera c = Camera.open();
		torch = c.getParameters();
		// Supporting both modes lets the library find torch mode.
		shadowOf(torch).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		torch.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		// Released so the library's own open succeeds.
		c.release();
		BusyCamera.sets.clear();
	}

	/**
	 * Whether the last camera opened has been released.
	 */
	private static boolean released() {
		return ((ShadowCamera) Shadow.extract(BusyCamera.held)).isReleased();
	}

	/** Runs the main looper until done holds, for at most 10 s. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms and idles the looper on each pass; fails with "timed out" after 10 s.
		for (long end = System.nanoTime() + 10_000_000_000L; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.nanoTime() < end);
			shadowOf(getMainLooper()).idle();
		}
	}

	private void torchOnOffRelease(Function<Boolean, String> on, Supplier<String> off) {
		// TurnFlashOn returns the mode it set: "torch" for true and "off" for false.
		assertEquals("torch", on.apply(true));
		assertEquals("torch", torch.getFlashMode());
		assertTrue(((ShadowCamera) Shadow.extract(BusyCamera.held)).isPreviewing());
		assertEquals("off", on.apply(false));
		assertEquals("off", torch.getFlashMode());
		// Only the prefix is checked, because MODEL and the text after it vary.
		assertTrue(off.get(), off.get().startsWith("Camera Flash - Flash Turned Off VERSION.SDK_INT=35\nMODEL="));
		assertTrue(released());
	}

	@Test
	public void flash() {
		flash f = new flash();
		torchOnOffRelease(f::TurnFlashOn, f::TurnFlashOff);
	}

	@Test
	public void flash1() {
		flash1 f = new flash1();
		torchOnOffRelease(f::TurnFlashOn, f::TurnFlashOff);
	}

	@Test
	public void flash2() {
		flash2 f = new flash2();
		f.TurnFlashOn(true);
		// The BusyCamera shadow would throw on a second open, so the repeat must reuse the camera.
		f.TurnFlashOn(true); // the held camera is reused, not opened a second time
		assertEquals("torch", torch.getFlashMode());
		f.TurnFlashOn(false);
		assertEquals("off", torch.getFlashMode());
		f.TurnFlashOff();
		assertEquals("off", torch.getFlashMode());
		assertTrue(released());
	}

	@Test
	public void noTorchModeReleasesTheCamera() {
		// Without torch mode, turning on must still release the camera.
		shadowOf(torch).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
		new flash2().TurnFlashOn(true);
		assertTrue(released());
		new morseCode1().transmitMorse(ba, "e", 100);
		assertEquals("Flash light not supported", ShadowToast.getTextOfLatestToast());
		assertTrue(released());
	}

	@Test
	public void myflash() {
		myflash f = new myflash();
		f.TurnFlashOn(true);
		assertEquals("torch", torch.getFlashMode());
		f.TurnFlashOn(false);
		assertEquals("off", torch.getFlashMode());
		f.TurnFlashOff();
		assertTrue(released());
	}

	@Test
	public void morseTransmit() throws Exception {
		morseCode1 m = new morseCode1();
		// "e" is one dit and "t" one dah. The recorded modes are torch/off for e, torch/off for t,
		// then a final off.
		m.transmitMorse(ba, "et", 100);
		m.transmitMorse(ba, "e", 100); // waits its turn: the first message plays whole
		assertEquals("Morse code transmission in progress", ShadowToast.getTextOfLatestToast());
		await(() -> "Morse code transmission completed".equals(ShadowToast.getTextOfLatestToast()));
		List<BusyCamera.Set> s = BusyCamera.sets;
		assertEquals("[torch, off, torch, off, off]", s.stream().map(BusyCamera.Set::mode).toList().toString());
		// With a 100 ms unit, dit is the on time of e, gap runs from e's off to t's on, and dah is
		// t's on time.
		long dit = s.get(1).ms() - s.get(0).ms(), gap = s.get(2).ms() - s.get(1).ms(), dah = s.get(3).ms() - s.get(2).ms();
		// The upper bound keeps a dit apart from a 300 ms dah.
		assertTrue("dit " + dit, dit >= 100 && dit < 300);
		assertTrue("dit + letter gap " + gap, gap >= 400);
		assertTrue("dah " + dah, dah >= 300);
		assertTrue(released());
	}

	@Test
	public void location3() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = app.getSystemService(LocationManager.class);
		long now = System.currentTimeMillis();
		// A last known fix three minutes old (180 000 ms).
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(1, 2, now - 180_000));
		Location3 l = new Location3();
		double[] pos = l.B4APosition(ba);
		// The old fix is not used; the array starts at 0,0 and is filled later.
		assertArrayEquals(new double[] {0, 0}, pos, 0);
		shadowOf(lm).simulateLocation(fix(3, 4, now));
		shadowOf(getMainLooper()).idle();
		// The same array is filled in place when the update arrives.
		assertArrayEquals(new double[] {3, 4}, pos, 0);
		// The listener is removed after one fix.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(5, 6, now));
		// A fresh last known fix is returned at once, and no listener is registered.
		assertArrayEquals(new double[] {5, 6}, l.B4APosition(ba), 0);
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	private static Location fix(double lat, double lon, long time) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(time);
		return l;
	}

	@Test
	public void battery() {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_COLD)
				.putExtra(BatteryManager.EXTRA_ICON_SMALL, 17)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 250).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900));
		// The first eight match the extras: level, scale, health cold (7), icon, plugged USB (2),
		// status full (5), temperature, voltage.
		assertArrayEquals(new int[] {45, 100, 7, 17, 2, 5, 250, 3900, 1, 1, 0},
				new BatteryInformation().getBatteryInformation(ba));
	}

	@Test
	public void mySound() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects each player's shadow; the last one created is the one in use.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		// Durations for both URIs, so the players can prepare.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), new MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI), new MediaInfo(1000, 0));
		AudioManager am = app.getSystemService(AudioManager.class); // a muted stream plays nothing
		for (int stream : new int[] {AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM})
			am.setStreamVolume(stream, 5, 0);
		mySound s = new mySound();
		s.Initialize(ba);
		// Initialize sets up the default notification tone.
		ShadowMediaPlayer p = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), p.getDataSource());
		s.startPlay();
		assertEquals(ShadowMediaPlayer.State.STARTED, p.getState());
		s.stopPlay();
		assertEquals(ShadowMediaPlayer.State.END, p.getState()); // Ringtone.stop releases its player
		// Switching to the alarm tone creates a new player, checked below.
		s.setTone(ba, mySound.TYPE_ALARM);
		s.startPlay();
		p = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI), p.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, p.getState());
	}

	@Test
	public void myTTS() {
		// US is marked available, so the language check succeeds.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		myTTS t = new myTTS();
		t.Initialize(ba);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		t.speakOut("hello");
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("[hello, hello]", shadowOf(tts).getSpokenTextList().toString());
		t.setSpeakRate(1.5f);
		t.setSpeakPitch(0.8f);
		// Reads the engine's private params: a rate of 1.5 is stored as 150 and a pitch of 0.8 as
		// 80, each scaled by 100.
		Bundle params = ReflectionHelpers.getField(tts, "mParams");
		assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(80, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
		t.killMyTTS();
		assertTrue(shadowOf(tts).isStopped() && shadowOf(tts).isShutdown());
	}

	@Test
	public void sensors() {
		// An added pressure sensor must show up in the library's list.
		Sensor s = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
		shadowOf(app.getSystemService(SensorManager.class)).addSensor(s);
		assertTrue(new sensors().mySensors(ba).contains(s));
	}

	@Test
	public void twoColorLedBlinker() throws Exception {
		ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
		twocolorledblinker b = new twocolorledblinker();
		b.blinkLED(ba);
		List<Integer> colours = new ArrayList<>();
		// Logs notification 0's LED colour only when it changes, until three colours are seen.
		await(() -> {
			android.app.Notification n = nm.getNotification(0);
			if (n != null && (colours.isEmpty() || colours.get(colours.size() - 1) != n.ledARGB))
				colours.add(n.ledARGB);
			return colours.size() == 3;
		});
		assertEquals(List.of(Color.GREEN, Color.RED, Color.GREEN), colours);
		b.stopBlinkLED();
		CountDownLatch ended = new CountDownLatch(1);
		AsyncTask.execute(ended::countDown); // the serial executor runs it after the blink task
		// Once this later task has run, the blink task has ended.
		assertTrue(ended.await(10, TimeUnit.SECONDS));
		shadowOf(getMainLooper()).idle();
		// Stopping must leave no notification behind.
		assertEquals(0, nm.size());
	}

	@Test
	public void vibrate() {
		// A 300 ms pulse, checked below on the shadow vibrator.
		new Vibrate().vibrateOnce(ba, 300);
		Vibrator v = app.getSystemService(Vibrator.class);
		assertTrue(shadowOf(v).isVibrating());
		assertEquals(300, shadowOf(v).getMilliseconds());
	}
}
