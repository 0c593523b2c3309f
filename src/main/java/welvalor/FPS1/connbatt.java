/*
 * An Android screen, run by the B4A runtime, that lists the devices a scan finds and hands the
 * picked one back to main. onCreate shows an empty BALayout, and WaitForLayout polls every 5 ms
 * until it has a size. afterFirstLayout then builds this screen's BA and raises globals, then
 * activity_create, which reach the static underscore handlers. The handlers work through
 * mostCurrent and through main's and starter's statics, so they act only while an instance is
 * current. This screen raises no activity_resume or activity_pause events; resuming only clears
 * the paused flag on processBA.
 */
package welvalor.FPS1;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

/**
 * Device list: podkl_kontr scans, starter reports each sensor found through DeviceAvailable, and a
 * picked line goes back to main, which connects to it.
 */
public class connbatt extends Activity {
	/**
	 * The instance now in front. onCreate and onResume set it and onPause clears it; every handler
	 * and runnable reads it.
	 */
	public static connbatt mostCurrent;
	/**
	 * True once WaitForLayout has run the one-time setup; each onCreate resets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create; true only for the first create in this process.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Static, so a single process BA is built by the first onCreate and kept for later instances.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview_ble = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "welvalor.FPS1", "welvalor.FPS1.connbatt");
			processBA.loadHtSubs(this.getClass());
		}
		// Stays paused until afterFirstLayout has raised activity_create.
		processBA.setActivityPaused(true);
		// Drops the weak link to a previous instance's BA until this one builds its own.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// Only when startFromActivity returns true is wl posted here; otherwise it is only handed
		// to the helper.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	private void afterFirstLayout() {
		// A newer instance may have taken over while this one waited for layout; the stale one
		// does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "welvalor.FPS1", "welvalor.FPS1.connbatt");
		// Held weakly, so the shared process BA does not keep this activity reachable.
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		main.initializeProcessGlobals();
		// _globals must run before activity_create, because it makes the list wrapper that the
		// layout and _deviceavailable use.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (connbatt) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance came to front during activity_create, this one stays paused.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (connbatt) Resume **");
	}

	public static Class<?> getObject() {
		return connbatt.class;
	}

	@Override
	public void onPause() {
		super.onPause();
		// A pause before the first layout is done (_activity still null), or on a stale instance,
		// is ignored.
		if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (connbatt) Pause, UserClosed = " + isFinishing() + " **");
		processBA.setActivityPaused(true);
		// With mostCurrent null, pending ResumeMessage and WaitForLayout runs return early.
		mostCurrent = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// activityBA is null until the first layout is done; in that case WaitForLayout does the
		// unpausing.
		if (activityBA != null)
			BA.handler.post(new ResumeMessage(this));
	}

	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			// Unpauses only if the same instance is still in front when the message is handled.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (connbatt) Resume **");
		}
	}

	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the view has not been measured yet, so the check is posted again
			// in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call, so a second queued run returns at the top.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("connbatt",mostCurrent.activityBA);
return "";
}
public static String  _b_exit_click() throws Exception{
// StopScan is called at once, before this screen finishes.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"StopScan");
mostCurrent._activity.Finish();
return "";
}
// Called by starter for each device found; the line "name id" is the value main gets on a click.
public static String  _deviceavailable(String _name,String _id) throws Exception{
main._spisok_naidennyh_ustristv[main._nomer] = _id;
main._nomer = (int) (main._nomer+1);
mostCurrent._listview_ble.AddSingleLine(BA.ObjectToCharSequence(_name+" "+_id));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._listview_ble = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
// main is paused under this screen, so the connect runs once it resumes.
public static String  _listview_ble_itemclick(int _position,Object _value) throws Exception{
// Left in main's statics, because the CallSubDelayed below carries no arguments.
main._position_peredacha = _position;
main._value_peredacha = _value;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(main.getObject()),"connbatt_listview_ble_itcl");
mostCurrent._activity.Finish();
return "";
}
public static String  _podkl_kontr_click() throws Exception{
// Clearing the list and resetting the counter together keeps slot numbers in line with list
// positions for the new scan.
mostCurrent._listview_ble.Clear();
main._nomer = (int) (0);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"StartScan");
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
