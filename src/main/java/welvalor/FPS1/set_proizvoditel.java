/*
 * A settings screen for a manufacturer code and a coefficient, with the same lifecycle steps as
 * connbatt, except that it also raises activity_resume and activity_pause. _activity_create fills
 * the list with seven names and shows main's current code, which is 1-based, and the coefficient,
 * which is stored in tenths. Clicking an item stores the new code and echoes its name in a label.
 * b_save checks both inputs, sets main's new values and send flags, and finishes; if neither input
 * is usable, it shows an error toast and the screen stays open.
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
 * Fan manufacturer and coefficient; main sends what b_save leaves in its *_novyi / *_peredach
 * globals from NewMessage.
 */
public class set_proizvoditel extends Activity {
	/**
	 * Current instance; the static handlers below use it to reach the views.
	 */
	public static set_proizvoditel mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Built once per process by the first onCreate and shared by later instances.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
public anywheresoftware.b4a.keywords.Common __c = null;
public welvalor.FPS1.main _main = null;
public welvalor.FPS1.starter _starter = null;
public anywheresoftware.b4a.objects.LabelWrapper _proizvoditel = null;
public anywheresoftware.b4a.objects.LabelWrapper _tek_koeff = null;
/**
 * Gets text only from an item click, so b_save treats non-empty text as a new pick.
 */
public anywheresoftware.b4a.objects.LabelWrapper _new_proizv = null;
public anywheresoftware.b4a.objects.ListViewWrapper _list_vybor_proizvoditelya = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edit_koeff = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "welvalor.FPS1", "welvalor.FPS1.set_proizvoditel");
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
		// Ignores a stale instance that was replaced while it waited for layout.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "welvalor.FPS1", "welvalor.FPS1.set_proizvoditel");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		main.initializeProcessGlobals();
		// Globals first, so the wrappers exist before activity_create loads the layout into them.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		BA.LogInfo("** Activity (set_proizvoditel) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (set_proizvoditel) Resume **");
		// The first resume is raised here, because onResume posts nothing while activityBA is
		// still null.
		processBA.raiseEvent(null, "activity_resume");
	}

	public static Class<?> getObject() {
		return set_proizvoditel.class;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (set_proizvoditel) Pause, UserClosed = " + isFinishing() + " **");
		// isFinishing lets the pause handler tell a closing screen from one that is only hidden.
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
					// Skips the resume if this instance was paused (mostCurrent null) or replaced
					// before the post ran.
					if (mostCurrent != set_proizvoditel.this)
						return;
					processBA.setActivityPaused(false);
					BA.LogInfo("** Activity (set_proizvoditel) Resume **");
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
int _i = 0;
// List position i holds code i+1, so Nicorta at index 2 is code 3.
String[] _imena = new String[] {"FlaktWoods","Rosenberg","Nicorta","Comefri","Ziehl-Abegg","Ebm-papst","Gebhardt"};
mostCurrent._activity.LoadLayout("set_proizvoditel",mostCurrent.activityBA);
// listed in the order of the codes 1..7 that NewMessage reads from byte 10
for (_i = 0; _i < _imena.length; _i++) {
mostCurrent._list_vybor_proizvoditelya.AddSingleLine(BA.ObjectToCharSequence(_imena[_i]));
 }
;
// The range check keeps a code of 0 or an unknown code from indexing past the array; code 3 shows
// _imena[2].
if (main._nomer_proizvoditelya>=1 && main._nomer_proizvoditelya<=_imena.length) { 
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence(_imena[main._nomer_proizvoditelya-1]));
 };
// The stored value is in tenths: 125 shows as 12.5.
mostCurrent._tek_koeff.setText(BA.ObjectToCharSequence(main._koeff_rashoda_vozduha/(double)10));
return "";
}
public static String  _b_save_click() throws Exception{
boolean _vvod = false;
String _k = mostCurrent._edit_koeff.getText().trim();
if (mostCurrent._new_proizv.getText().length()>0) { 
main._nomer_proizvoditelya_peredach = anywheresoftware.b4a.keywords.Common.True;
_vvod = anywheresoftware.b4a.keywords.Common.True;
 };
// IsNumber comes first so parseDouble cannot throw. The bounds 0.1 to 6553.5 scale to 1 to 65535.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_k) && Double.parseDouble(_k)>=0.1 && Double.parseDouble(_k)<=6553.5) { 
// Rounded to the nearest tenth: 2.37 gives 23.7, which rounds to 24.
main._koeff_rashoda_vozduha_novyi = (int) (anywheresoftware.b4a.keywords.Common.Round(Double.parseDouble(_k)*10));
main._koeff_rashoda_vozduha_peredach = anywheresoftware.b4a.keywords.Common.True;
_vvod = anywheresoftware.b4a.keywords.Common.True;
 };
// Either valid input is enough to finish. A new pick with a bad coefficient still finishes, with
// only the manufacturer flag set.
if (_vvod) { 
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Ошибка ввода данных "),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._proizvoditel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tek_koeff = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._new_proizv = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._list_vybor_proizvoditelya = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._edit_koeff = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _list_vybor_proizvoditelya_itemclick(int _position,Object _value) throws Exception{
mostCurrent._new_proizv.setText(BA.ObjectToCharSequence(_value));
// List positions are 0-based and codes 1-based.
main._nomer_proizvoditelya_novyi = (int) (_position+1);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
