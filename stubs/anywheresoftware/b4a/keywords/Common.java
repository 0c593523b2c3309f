/*
 * Stand-in for the B4A runtime's keywords (not the original): the B4A keywords this project calls,
 * written from its callers.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	/**
	 * Fixed at 1 in this stub, while B4A's Density gives the device's display scale.
	 */
	public static float Density = 1;

	public static class Colors {
		public static final int White = 0xFFFFFFFF;

		public static int RGB(int r, int g, int b) {
			return 0xFF000000 | (r << 16) | (g << 8) | b;
		}
	}

	public static class Bit {
		public static int And(int a, int b) { return a & b; }
		public static int Xor(int a, int b) { return a ^ b; }
		public static int ShiftRight(int n, int shift) { return n >> shift; }
		public static String ToHexString(int n) { return Integer.toHexString(n); }
	}

	public static class DateTime {
		public static long getNow() { return System.currentTimeMillis(); }
	}

	public static void LogImpl(String id, String message, int color) {
		BA.Log(message);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * This stub returns as soon as the dialog is shown, unlike B4A's Msgbox, which waits until the
	 * user closes it.
	 */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		anywheresoftware.b4a.Msgbox.show(message, title, ba);
	}

	public static double Round2(double number, int decimalPlaces) {
		double shift = Math.pow(10, decimalPlaces);
		return Math.round(number * shift) / shift;
	}

	public static long Round(double number) {
		return Math.round(number);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(java.util.Arrays.asList(array)));
		return l;
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	/** Resumes the sub after the given milliseconds, through the main thread's handler. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	private static Class<?> moduleClass(BA ba, Object component) throws ClassNotFoundException {
		return component instanceof Class ? (Class<?>) component : Class.forName(ba.packageName + "." + String.valueOf(component).toLowerCase(BA.cul));
	}

	/** The module's static processBA, or null while the module has not been created. */
	private static BA moduleBA(BA ba, Object component) {
		try {
			return (BA) moduleClass(ba, component).getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts "name" (the module of that name in this package), a module class, or an Intent. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		android.content.Context ctx = current != null && current.activity != null ? current.activity : ba.context;
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ctx, moduleClass(ba, activity));
		if (!(ctx instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	/** Calls a sub of another module now; nothing happens while that module is paused or not created. */
	public static Object CallSubNew(BA ba, Object component, String sub) {
		return callSub(ba, component, sub, null, null, 0);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
		return callSub(ba, component, sub, argument, null, 1);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object argument1, Object argument2) {
		return callSub(ba, component, sub, argument1, argument2, 2);
	}

	private static Object callSub(BA ba, Object component, String sub, Object a1, Object a2, int count) {
		BA target = moduleBA(ba, component);
		if (target == null)
			return "";
		Object[] args = count == 0 ? new Object[0] : count == 1 ? new Object[] {a1} : new Object[] {a1, a2};
		Object res = target.raiseEvent(null, sub, args);
		return res == null ? "" : res;
	}

	/** Calls a sub of another module from the message queue, once that module is resumed. */
	public static void CallSubDelayed(BA ba, Object component, final String sub) {
		final BA target = moduleBA(ba, component);
		// A module with no process BA yet drops the call in this stub, while B4A's CallSubDelayed
		// starts the target module first.
		if (target == null)
			return;
		Runnable r = new Runnable() {
			public void run() {
				target.raiseEvent(null, sub);
			}
		};
		if (target.isActivityPaused())
			target.addDelayed(r);
		else
			BA.handler.post(r);
	}
}
