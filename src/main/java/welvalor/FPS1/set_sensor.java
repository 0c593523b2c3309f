/*
 * A pressure correction screen, with the same lifecycle steps as set_proizvoditel. It shows
 * main._davlenie and takes a reference reading. As the reading is typed, the ratio of reading to
 * shown pressure appears rounded to two places. Send stores the unrounded ratio as a float in
 * main._koeff_popr_davl, sets main._koeff_popr_davl_peredach and finishes. Otherwise it shows an
 * error toast, and the screen stays open.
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
 * Screen set_sensor; its layout is res/layout/set_sensor.xml, placed by designerscripts/LS_set_sensor.
 */
public class set_sensor extends Activity {
	/**
	 * Current instance; the handlers reach the views through it.
	 */
	public static set_sensor mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept afterward.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
public anywheresoftware.b4a.keywords.Common __c = null;
public welvalor.FPS1.main _main = null;
public welvalor.FPS1.starter _starter = null;
public anywheresoftware.b4a.objects.EditTextWrapper _real_press_data = null;
public anywheresoftware.b4a.objects.LabelWrapper _show_press_data = null;
public anywheresoftware.b4a.objects.LabelWrapper _koeff_corr_press_data = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "welvalor.FPS1", "welvalor.FPS1.set_sensor");
			processBA.loadHtSubs(this.getClass());
		}
		processBA.setActivityPaused(true);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	private void afterFirstLayout() {
		// A replaced instance skips setup.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "welvalor.FPS1", "welvalor.FPS1.set_sensor");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		main.initializeProcessGlobals();
		// The wrappers from _globals must exist before activity_create loads the layout.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (set_sensor) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (set_sensor) Resume **");
		// The first resume is raised here, because onResume posts nothing before setup.
		processBA.raiseEvent(null, "activity_resume");
	}

	public static Class<?> getObject() {
		return set_sensor.class;
	}

	@Override
	public void onPause() {
		super.onPause();
		// A pause before setup, or on a stale instance, does nothing.
		if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (set_sensor) Pause, UserClosed = " + isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		if (activityBA != null) {
			BA.handler.post(new Runnable() {
				public void run() {
					// Drops a resume that runs after this instance was paused or replaced.
					if (mostCurrent != set_sensor.this)
						return;
					processBA.setActivityPaused(false);
					BA.LogInfo("** Activity (set_sensor) Resume **");
					processBA.raiseEvent(_activity, "activity_resume");
				}
			});
		}
	}

	/**
	 * Waits, as main's does, until the layout has its size before the first layout is loaded.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// Polls again in 5 ms until the view has a width.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("set_sensor",mostCurrent.activityBA);
// The label is filled only at create, so it keeps the value main held then.
mostCurrent._show_press_data.setText(BA.ObjectToCharSequence(main._davlenie));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._real_press_data = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._show_press_data = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._koeff_corr_press_data = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// The reference gauge's pressure over the shown one is the correction main sends (cmd 6) when it resumes.
public static String  _real_press_data_textchanged(String _old,String _new) throws Exception{
// Non-numeric text or a shown pressure of 0 leaves the ratio label as it was, so nothing is
// divided by zero.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_new) && main._davlenie!=0) { 
// This is for display only: 101.3 over 97 is 1.0443..., shown as 1.04.
mostCurrent._koeff_corr_press_data.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_new)/(double)main._davlenie,(int) (2))));
 };
return "";
}
public static String  _send_data_btn_click() throws Exception{
// The same guard as the live preview: no number, or a zero shown pressure, gives the toast.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._real_press_data.getText()) && main._davlenie!=0) { 
// Full precision, narrowed to float; 101.3 over 97 is stored as about 1.0443, not 1.04.
main._koeff_popr_davl = (float) (Double.parseDouble(mostCurrent._real_press_data.getText())/(double)main._davlenie);
main._koeff_popr_davl_peredach = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Ошибка ввода данных "),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
