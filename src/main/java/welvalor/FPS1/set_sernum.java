/*
 * A screen for a serial number, a sensor range and a sensor type, with the same lifecycle steps as
 * set_proizvoditel. _activity_create fills the two fields and a radio button from main. b_save
 * checks both fields with _celoe. If both pass, it writes the three values to main, sets
 * main._zapis_dannyh_datchika and finishes; otherwise it shows an error toast and the screen stays
 * open.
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
 * Serial number, sensor range and sensor type; main sends them (cmd 10) when it resumes.
 */
public class set_sernum extends Activity {
	/**
	 * Current instance; every static handler reads the views through it.
	 */
	public static set_sernum mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * One per process, built by the first onCreate.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
public anywheresoftware.b4a.keywords.Common __c = null;
public welvalor.FPS1.main _main = null;
public welvalor.FPS1.starter _starter = null;
public anywheresoftware.b4a.objects.EditTextWrapper _e_sernum = null;
public anywheresoftware.b4a.objects.EditTextWrapper _e_range = null;
public anywheresoftware.b4a.objects.RadioButtonWrapper _r_analog = null;
public anywheresoftware.b4a.objects.RadioButtonWrapper _r_i2c = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "welvalor.FPS1", "welvalor.FPS1.set_sernum");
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
		// A replaced instance does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "welvalor.FPS1", "welvalor.FPS1.set_sernum");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		main.initializeProcessGlobals();
		// _globals runs before the layout is loaded so the wrappers exist to be bound.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (set_sernum) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (set_sernum) Resume **");
		// The first resume is raised here, because onResume skipped it while activityBA was null.
		processBA.raiseEvent(null, "activity_resume");
	}

	public static Class<?> getObject() {
		return set_sernum.class;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ignores a pause before setup or on a stale instance.
		if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (set_sernum) Pause, UserClosed = " + isFinishing() + " **");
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
					// A late post after a pause or a replacement does nothing.
					if (mostCurrent != set_sernum.this)
						return;
					processBA.setActivityPaused(false);
					BA.LogInfo("** Activity (set_sernum) Resume **");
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
			// The view is unmeasured, so the check runs again 5 ms later.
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
mostCurrent._activity.LoadLayout("set_sernum",mostCurrent.activityBA);
mostCurrent._e_sernum.setText(BA.ObjectToCharSequence(main._seriinyi_nomer));
mostCurrent._e_range.setText(BA.ObjectToCharSequence(main._diapazon_sensora));
// 1 selects the I2C button; any other value selects analog.
if (main._tip_sensora==1) { 
mostCurrent._r_i2c.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._r_analog.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _b_save_click() throws Exception{
String _s = mostCurrent._e_sernum.getText().trim();
String _r = mostCurrent._e_range.getText().trim();
// The serial number must be a whole number from 0 to 65535 and the range from 0 to 255; "300" as a
// range fails, while "12.0" passes as 12.
if (_celoe(_s,(int) (65535)) && _celoe(_r,(int) (255))) { 
// _celoe has already proved both are whole numbers, so the casts lose nothing.
main._seriinyi_nomer = (int) (Double.parseDouble(_s));
main._diapazon_sensora = (int) (Double.parseDouble(_r));
// The type is written as 1 for I2C and 0 otherwise, the same mapping _activity_create reads.
if (mostCurrent._r_i2c.getChecked()) { 
main._tip_sensora = (int) (1);
 }else {
main._tip_sensora = (int) (0);
 };
main._zapis_dannyh_datchika = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Ошибка ввода данных "),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// a whole number from 0 to _max
public static boolean  _celoe(String _t,int _max) throws Exception{
return anywheresoftware.b4a.keywords.Common.IsNumber(_t) && Double.parseDouble(_t)==anywheresoftware.b4a.keywords.Common.Round(Double.parseDouble(_t)) && Double.parseDouble(_t)>=0 && Double.parseDouble(_t)<=_max;
}
public static String  _globals() throws Exception{
mostCurrent._e_sernum = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._e_range = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._r_analog = new anywheresoftware.b4a.objects.RadioButtonWrapper();
mostCurrent._r_i2c = new anywheresoftware.b4a.objects.RadioButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
