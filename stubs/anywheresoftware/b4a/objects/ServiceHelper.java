/*
 * Stand-in for the B4A runtime's ServiceHelper (not the original): starts the starter service
 * before the first activity lays out, and forwards service starts.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public static class StarterHelper {
		private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

		/**
		 * True when the starter service is already created; otherwise starts it and keeps wl until
		 * its onCreate calls runWaitForLayouts.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable wl, boolean dontWait) {
			Class<?> starter;
			try {
				starter = Class.forName(processBA.packageName + ".starter");
				if (starter.getField("processBA").get(null) != null)
					return true;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			waitForLayouts.add(wl);
			activity.startService(new Intent(activity, starter));
			return false;
		}

		public static void runWaitForLayouts() {
			for (Runnable r : waitForLayouts)
				BA.handler.post(r);
			waitForLayouts.clear();
		}

		/** The service is created before any start command, so the start runs at once. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waitForLayouts.add(r);
		}

		public static void removeWaitForLayout() {
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}

		/** The intent a receiver forwarded as "b4a_internal_intent", else the start intent. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(inner != null ? inner : intent);
			return iw;
		}
	}
}
