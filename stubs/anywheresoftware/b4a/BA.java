/*
 * Stand-in for the B4A runtime's BA (not the original): written from this project's callers only.
 * A BA holds a module's subs, found by name, and raises events into them.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version { float value(); }

	public static final Locale cul = Locale.US;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final String packageName;
	public final String className;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public Service service;
	public HashMap<String, Method> htSubs;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused;
		Exception lastException;
		final ArrayList<Runnable> delayed = new ArrayList<Runnable>();
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** processBA is null for a module's own process BA; an activity's BA raises into it. */
	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.packageName = packageName;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		applicationContext = context.getApplicationContext();
	}

	/** Maps every method "_name" of the module to "name" in lower case. */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		BA p = processBA == null ? this : processBA;
		return p.htSubs != null && p.htSubs.containsKey(sub.toLowerCase(cul));
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	/** Unpausing runs the calls that CallSubDelayed left for this module, after the resume. */
	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
		if (!value) {
			for (Runnable r : sharedProcessBA.delayed)
				handler.post(r);
			sharedProcessBA.delayed.clear();
		}
	}

	public void addDelayed(Runnable r) {
		sharedProcessBA.delayed.add(r);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Calls the sub, unless the module is paused and the call is not allowed during a pause. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		if (processBA != null)
			return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
		if (sharedProcessBA.isActivityPaused && !allowDuringPause)
			return null;
		Method m = htSubs == null ? null : htSubs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}

	/** No module of this project handles activity results. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	/**
	 * This stub always returns false, so code guarded by it never takes the shell path, unlike the
	 * B4A runtime, which returns true when the app runs in the debugger's shell mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	private static final DecimalFormat numberFormat = new DecimalFormat("0.##########", new DecimalFormatSymbols(cul));

	/** Whole numbers print without a fraction: 500.0 gives "500", 5.25 gives "5.25". */
	public static String NumberToString(double value) {
		return numberFormat.format(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	/** The index of the first value equal to test, else -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (test instanceof Number && values[i] instanceof Number
					? ((Number) test).doubleValue() == ((Number) values[i]).doubleValue()
					: values[i].equals(test))
				return i;
		}
		return -1;
	}
}
