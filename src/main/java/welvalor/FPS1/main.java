/*
 * Runs the main screen of a B4A Android app that shows live values reported by a connected device
 * and sends it setting commands. The Activity lifecycle methods at the top create the B4A runtime
 * objects, wait for the first layout, and then raise the script events such as activity_create,
 * activity_resume, key, menu and pause that the underscore-prefixed static methods handle.
 * _newmessage takes a received frame, checks its Modbus CRC-16 with _crc, decodes fixed byte
 * positions into the screen fields, and derives a 0..10 output value and a flow figure. Outgoing
 * commands are built in the shared _dannye_dlya_perelachi buffer as target ID, command byte and
 * data; _peredacha_ble then appends the CRC and passes a copy to starter._sendmessage. Static
 * editing and write flags for each setting keep device values from overwriting user input until
 * the device reports the value that was written.
 */
package welvalor.FPS1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.soltevio.Vibrate.Vibrate;
import com.rootsoft.togglelibrary.ToggleLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields live for the whole process and are shared by all instances: the B4A process state,
 * the decoded device values and the editing flags. Instance fields hold the view wrappers, which
 * _globals recreates for each new instance.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance whose events are delivered. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set; the posted Runnables compare against it so that a replaced instance
	 * does nothing.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width. onCreate resets it for
	 * each new instance so that the polling starts again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true only until the first activity_create of the process and is passed to that event
	 * as its first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate and reused by later instances and by every static
	 * handler below.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly holds an instance that paused without finishing, so the next onCreate can finish it
     * if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached subExists results: null means not looked up yet, so each instance asks the BA only on
     * its first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static String _indicator_podkl_ustr = "";
public static Vibrate _mvb = null;
public static ToggleLibrary _tgl = null;
/**
 * Shared outgoing frame buffer of 600 bytes, allocated in _process_globals. Byte 0 is the target
 * device ID, byte 1 the command, data follows, and _peredacha_ble writes the two CRC bytes right
 * after the data. Every sender rewrites it from index 0.
 */
public static byte[] _dannye_dlya_perelachi = null;
public static int _kontr_sum_starsh = 0;
public static long _kontr_sum_mladsh = 0L;
public static String _stroka_vyvoda_vtem = "";
/**
 * 100 slots, all set to "" in _process_globals, indexed by _position_peredacha when a list entry
 * is chosen.
 */
public static String[] _spisok_naidennyh_ustristv = null;
public static int _nomer = 0;
public static int _position_peredacha = 0;
public static Object _value_peredacha = null;
public static String _poslednii_connect = "";
public static int _id_ustroistva = 0;
public static int _davlenie = 0;
public static int _diapazon = 0;
public static float _napr_vyhoda = 0f;
/**
 * True while the user edits the matching field. _newmessage then shows that field in pink and does
 * not overwrite its text with device values.
 */
public static boolean _proc_redactirovaniya_id = false;
public static boolean _proc_redactirovaniya_skor_modbus = false;
public static boolean _proc_redactirovaniya_time_displ = false;
public static boolean _proc_redactirovaniya_diapazona = false;
/**
 * Set by _b_save_click when a write is sent. _newmessage clears it together with the editing flag
 * once the incoming frame carries the value held in the matching _novyi_ field.
 */
public static boolean _proc_zapisi_id = false;
public static boolean _proc_zapisi_skor_modbus = false;
public static boolean _proc_zapisi_time_displ = false;
public static boolean _proc_zapisi_diapazona = false;
/**
 * Values last sent for each setting; the incoming frame is compared with them to confirm a write.
 */
public static int _novyi_id = 0;
public static int _novyi_skor_modbus = 0;
public static int _novyi_time_displ = 0;
public static int _novyi_diapazon = 0;
public static String _id_peredacha = "";
public static String _skor_modbus_peredacha = "";
public static String _time_displ_peredacha = "";
public static float _koeff_popr_davl = 0f;
public static boolean _koeff_popr_davl_peredach = false;
public static boolean _new_range_peredach = false;
/**
 * Byte 10 of the last frame, the requested number, and a pending flag that keeps _newmessage
 * resending command 8 until the device reports the requested number.
 */
public static int _nomer_proizvoditelya = 0;
public static int _nomer_proizvoditelya_novyi = 0;
public static boolean _nomer_proizvoditelya_peredach = false;
/**
 * Bytes 11 and 12 of the frame, which hold ten times the displayed value; for example 250 is shown
 * as 25.0.
 */
public static int _koeff_rashoda_vozduha = 0;
public static int _koeff_rashoda_vozduha_novyi = 0;
public static boolean _koeff_rashoda_vozduha_peredach = false;
/**
 * Unit code: 0 and 1 leave the computed flow unchanged, while 2 and 3 convert it in _newmessage.
 * _spinner1_itemclick stores the spinner position plus one.
 */
public static int _edinicy_izm_potoka = 0;
public static int _seriinyi_nomer = 0;
public static int _diapazon_sensora = 0;
public static int _tip_sensora = 0;
public static boolean _zapis_dannyh_datchika = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers are created empty by _globals and bound to the real views by LoadLayout("Main") in
 * _activity_create, so they must not be used before that event.
 */
public anywheresoftware.b4a.objects.LabelWrapper _priem = null;
public anywheresoftware.b4a.objects.LabelWrapper _otladka2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _ver_chislo = null;
public anywheresoftware.b4a.objects.LabelWrapper _ver_chislo_app = null;
public static boolean _id_sensor_lbl_serial_vhod = false;
public anywheresoftware.b4a.objects.LabelWrapper _l_bt = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_conn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _zero_button = null;
public anywheresoftware.b4a.objects.EditTextWrapper _id_sensor_data = null;
public anywheresoftware.b4a.objects.EditTextWrapper _skor_modbus_data = null;
public anywheresoftware.b4a.objects.LabelWrapper _tec_davl_data = null;
public anywheresoftware.b4a.objects.EditTextWrapper _t_oled = null;
public anywheresoftware.b4a.objects.LabelWrapper _t_vout = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_save = null;
public anywheresoftware.b4a.objects.IME _ime_t = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_setsensor = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_set_diapazon = null;
public anywheresoftware.b4a.objects.LabelWrapper _t_diapazon = null;
public anywheresoftware.b4a.objects.LabelWrapper _kontrol_priem = null;
public anywheresoftware.b4a.objects.LabelWrapper _proizvoditel = null;
public anywheresoftware.b4a.objects.LabelWrapper _t_koeff = null;
public anywheresoftware.b4a.objects.LabelWrapper _tec_potok_data = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _tec_potok_lbl = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_proizvoditel = null;
public anywheresoftware.b4a.objects.LabelWrapper _id_sensor_lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _t_sn = null;
public starter _starter = null;
public set_proizvoditel _set_proizvoditel = null;
public set_range _set_range = null;
public set_sensor _set_sensor = null;
public connbatt _connbatt = null;
public set_sernum _set_sernum = null;

    /**
     * On the first creation in the process this makes processBA and sets the device scale for
     * layouts; on later creations it finishes a still-living earlier instance. It marks the
     * process as paused until the first layout, installs a BALayout as content and starts polling
     * through WaitForLayout. The poll is posted after 5 ms only when
     * ServiceHelper.StarterHelper.startFromActivity returns true.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "welvalor.FPS1", "welvalor.FPS1.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the shared activity BA reference so it does not point at a previous instance's BA
		// until afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for each new instance so that WaitForLayout runs afterFirstLayout again.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Runs once per instance from WaitForLayout, and only if this instance is still mostCurrent.
	 * The order matters: activityBA must exist before the ActivityWrapper, process globals before
	 * _globals, and _globals must create the wrappers before activity_create loads the layout into
	 * them. mostCurrent is checked again before activity_resume is raised.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "welvalor.FPS1", "welvalor.FPS1.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "welvalor.FPS1.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run at most once per process, while _globals runs for every instance
        // because the view wrappers belong to the instance.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated so it is rebuilt after
        // activity_create has run. The call goes through reflection, and any failure is only
        // printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the list on the first add. Items keep their order and become real menu entries in
	 * onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	/**
	 * When an activity_actionbarhomeclick handler exists, the action-bar home button is enabled
	 * through reflection. A hook that returns true takes over the whole menu, and a null item list
	 * returns false, which shows no menu. Each item's lower-cased event name plus "_click" becomes
	 * its click event; for example "mnu_user_manual" raises "mnu_user_manual_click", which
	 * _mnu_user_manual_click handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Called by reflection because the method exists only from API 11.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

    /**
     * Only the home button is handled here and always consumed. The menu items built in
     * onCreateOptionsMenu report clicks through their own listeners.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    /**
     * The event is raised only when a handler exists, so an app without one pays no dispatch cost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * A hook that returns true consumes the key first. When activity_keypress exists, the back key
	 * on API 18 and later is posted to the handler and consumed at once, and HandleKeyDelayed
	 * later decides whether to finish. Other keys are handled on the spot and fall through to
	 * super only when the handler returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result, from a handler that returns nothing, counts as consumed, just like
			// true.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * setIntent makes later getIntent calls return this newest intent rather than the one that
	 * started the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

    /**
     * Does nothing for an instance that never reached afterFirstLayout (_activity is null) or that
     * is no longer mostCurrent. Otherwise it dismisses message boxes and raises activity_pause
     * with whether the activity is finishing. Unless dontPause is set, it then marks the process
     * paused and clears mostCurrent. A non-finishing instance is remembered in previousOne.
     */
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clearing previousOne here keeps the next onCreate from finishing an instance that is already
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}

    /**
     * On the first resume activityBA is still null, because afterFirstLayout raises
     * activity_resume itself. On later resumes a posted ResumeMessage raises it after pending
     * layout work.
     */
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

	/**
	 * The BA gets the full result, but the hook receives only the two codes and not the Intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	/**
	 * The "globals" event is handled by _globals, which recreates this instance's view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission; both arrays are read with the same index.
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * ORs the mostCurrent checks of the six listed activity classes, so the result is true while
     * any of them holds a current instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (connbatt.mostCurrent != null);
        vis = vis | (set_proizvoditel.mostCurrent != null);
        vis = vis | (set_range.mostCurrent != null);
        vis = vis | (set_sensor.mostCurrent != null);
        vis = vis | (set_sernum.mostCurrent != null);
        return vis;
    }

    /**
     * The flag is set before the calls, so they run at most once per process even if one throws. A
     * thrown checked exception is rethrown wrapped in RuntimeException. main's own globals are set
     * first, then the other modules' globals in the listed order.
     */
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
	        main.processGlobalsRun = true;
		    try {
		        main._process_globals();
                connbatt._process_globals();
                set_proizvoditel._process_globals();
                set_range._process_globals();
                set_sensor._process_globals();
                starter._process_globals();
                set_sernum._process_globals();
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
        }
    }

	/**
	 * Holds its activity weakly so a pending message does not keep a finished instance in memory.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		/**
		 * The message is dropped when the instance it was made for has been paused or replaced
		 * since posting. mostCurrent is read again after logging because the log call lies between
		 * the check and the event.
		 */
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}

	/**
	 * kc is used only for the posted back-key case; runDirectly serves both the posted and the
	 * direct path.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// null or true means the script handled the key. A false result for the back key
			// finishes the activity, so back still closes the screen when the script declines it.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}

	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Raises "<eventname>_click" with the item title as sender and always reports the click as
		 * handled.
		 */
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	/**
	 * Reposts itself every 5 ms while the layout width is still 0, then pins the layout params to
	 * the measured size and calls afterFirstLayout once. It stops without action if
	 * afterFirstLayout already ran or if no instance is current, for example after a pause.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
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

/**
 * Resumable form of _wait: state holds where resume continues, and _ti holds the deadline in clock
 * milliseconds.
 */
public static class ResumableSub_Wait extends BA.ResumableSub {
public ResumableSub_Wait(welvalor.FPS1.main parent,int _millisekunden) {
this.parent = parent;
this._millisekunden = _millisekunden;
}
welvalor.FPS1.main parent;
int _millisekunden;
long _ti = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // busy-waits until the given number of milliseconds has passed, yielding with Sleep(1)
    while (true) {
        // State 0 sets the deadline to now plus the delay; state 1 tests the clock; state 3 calls
        // Sleep(1) and returns; resumption enters at state 5, which goes back to state 1; state 4
        // ends at -1. For example, a delay of 1133 at clock 10000 gives a _ti of 11133, and
        // polling continues until the clock reaches it.
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
_ti = 0L;
_ti = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_millisekunden;
if (true) break;

case 1:
this.state = 4;
// The while only tests once: its break leaves the loop so that state 3 runs next, and state 4 is
// kept when the deadline has passed.
while (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_ti) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
// Sleep receives mostCurrent.activityBA, so this needs a current instance when the wait sleeps.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1));
this.state = 5;
return;
case 5:
this.state = 1;
 if (true) break;

case 4:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Initialises _tgl and loads the "Main" layout into the wrappers made by _globals, then adds the
 * manual menu item. It sets the disconnected look: dark _l_bt, white _l_conn and black "XX"
 * placeholders. The "XX" text is what the textchanged handlers test to ignore changes that are not
 * typing.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_tgl.Initialize(processBA);
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Руководство"),"mnu_user_manual");
mostCurrent._ver_chislo_app.setText(BA.ObjectToCharSequence("003"));
mostCurrent._l_bt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (55),(int) (55)));
mostCurrent._l_conn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
mostCurrent._id_sensor_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._skor_modbus_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._tec_davl_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._t_oled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._t_vout.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._id_sensor_data.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._skor_modbus_data.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._tec_davl_data.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._t_oled.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._t_vout.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._tec_potok_data.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Started on every creation, first or not, so the connbatt screen opens over this one each time
// the activity is created.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("connbatt"));
mostCurrent._spinner1.setTextSize((float) (20));
mostCurrent._spinner1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._spinner1.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (55),(int) (55)));
mostCurrent._spinner1.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The order of these entries matters: positions 0, 1 and 2 become unit codes 1, 2 and 3 in
// _spinner1_itemclick, and only codes 2 and 3 convert the flow in _newmessage.
mostCurrent._spinner1.Add("M³/H");
mostCurrent._spinner1.Add("M³/S");
mostCurrent._spinner1.Add("L/S ");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Sends writes that were requested while this screen was away. Each pending flag is cleared, so a
 * request goes out once. _zapis_dannyh_datchika is cleared before its send, the other two right
 * after theirs.
 */
public static String  _activity_resume() throws Exception{
if (_koeff_popr_davl_peredach==anywheresoftware.b4a.keywords.Common.True) { 
_proverka_i_zapis_v_kontr_koeff_davleniya();
_koeff_popr_davl_peredach = anywheresoftware.b4a.keywords.Common.False;
 };
if (_new_range_peredach==anywheresoftware.b4a.keywords.Common.True) { 
_proverka_i_zapis_v_kontr_range();
_new_range_peredach = anywheresoftware.b4a.keywords.Common.False;
 };
if (_zapis_dannyh_datchika==anywheresoftware.b4a.keywords.Common.True) { 
_zapis_dannyh_datchika = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Передача данных на датчик..."),anywheresoftware.b4a.keywords.Common.False);
_zapis_v_datchik_osnovnyh_dannyh();
 };
return "";
}
/**
 * Opens Set_proizvoditel only while starter._connected is true; otherwise it shows a toast and
 * does nothing else.
 */
public static String  _b_proizvoditel_click() throws Exception{
if (starter._connected==anywheresoftware.b4a.keywords.Common.True) { 
_mvb.vibrateOnce(processBA,(long) (100));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Set_proizvoditel"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Only fields whose editing flag is set are written. Each sets its write flag, validates and
 * sends, so one click can send up to three commands. _peredacha_ble copies the shared buffer into
 * a new array per frame, so a later command does not change a frame already handed over.
 */
public static String  _b_save_click() throws Exception{
_mvb.vibrateOnce(processBA,(long) (200));
if (_proc_redactirovaniya_id==anywheresoftware.b4a.keywords.Common.True) { 
_proc_zapisi_id = anywheresoftware.b4a.keywords.Common.True;
_proverka_i_zapis_v_kontr_id();
 };
if (_proc_redactirovaniya_skor_modbus==anywheresoftware.b4a.keywords.Common.True) { 
_proc_zapisi_skor_modbus = anywheresoftware.b4a.keywords.Common.True;
_proverka_i_zapis_v_kontr_skor_modbus();
 };
if (_proc_redactirovaniya_time_displ==anywheresoftware.b4a.keywords.Common.True) { 
_proc_zapisi_time_displ = anywheresoftware.b4a.keywords.Common.True;
_proverka_i_zapis_v_kontr_time_displ();
 };
return "";
}
/**
 * Reacts only to a long click and requires starter._connected to be true, like the other
 * screen-opening handlers.
 */
public static String  _b_set_diapazon_longclick() throws Exception{
if (starter._connected==anywheresoftware.b4a.keywords.Common.True) { 
_mvb.vibrateOnce(processBA,(long) (100));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("set_range"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _b_setsensor_click() throws Exception{
return "";
}
public static String  _b_setsensor_longclick() throws Exception{
if (starter._connected==anywheresoftware.b4a.keywords.Common.True) { 
_mvb.vibrateOnce(processBA,(long) (100));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("set_sensor"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Uses _position_peredacha and _value_peredacha, which must be set before this runs. It shows them
 * in a toast, asks starter to ConnectDevice with the value and the listed name at that position,
 * keeps the first 9 characters of the value in _indicator_podkl_ustr and stops the scan. A value
 * shorter than 9 characters makes substring throw StringIndexOutOfBoundsException.
 */
public static String  _connbatt_listview_ble_itcl() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Position111-"+BA.NumberToString(_position_peredacha)+"   Value-"+BA.ObjectToString(_value_peredacha)+"   spisok_naidennyh_ustr-"+_spisok_naidennyh_ustristv[_position_peredacha]),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(starter.getObject()),"ConnectDevice",_value_peredacha,(Object)(_spisok_naidennyh_ustristv[_position_peredacha]));
_indicator_podkl_ustr = BA.ObjectToString(_value_peredacha).substring((int) (0),(int) (9));
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"StopScan");
return "";
}
// Modbus CRC-16 (initial value 0xFFFF, polynomial 0xA001) over the first _len bytes
public static short  _crc(byte[] _buf,short _len) throws Exception{
// The result is cast to short, so CRCs of 0x8000 and above come back negative; for example 0xC1D2
// (49618) returns as -15918, and callers add 65536 to recover it. A _len of 0 skips the loop and
// returns (short)0xFFFF, which is -1.
int _crc1 = 0;
int _i = 0;
int _j = 0;
_crc1 = (int) (0xffff);
{
final int step5 = 1;
final int limit5 = (int) (_len-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))  ) {
_crc1 = anywheresoftware.b4a.keywords.Common.Bit.Xor(_crc1,anywheresoftware.b4a.keywords.Common.Bit.And(_buf[_i],(int) (0xff)));
{
final int step7 = 1;
final int limit7 = (int) (7);
for (_j = (int) (0) ; (step7 > 0 && _j <= limit7) || (step7 < 0 && _j >= limit7); _j = ((int)(0 + _j + step7))  ) {
if (anywheresoftware.b4a.keywords.Common.Bit.And(_crc1,(int) (1))>0) { 
_crc1 = anywheresoftware.b4a.keywords.Common.Bit.Xor(anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_crc1,(int) (1)),(int) (0x7fff)),(int) (0xa001));
 }else {
_crc1 = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_crc1,(int) (1)),(int) (0x7fff));
 };
 }
};
 }
};
return (short) (_crc1);
}
public static String  _deviceavailable(String _value,String _value2) throws Exception{
return "";
}
/**
 * Runs for each new instance before activity_create, giving LoadLayout fresh wrappers to bind. It
 * also resets _id_sensor_lbl_serial_vhod to false.
 */
public static String  _globals() throws Exception{
mostCurrent._priem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._otladka2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ver_chislo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ver_chislo_app = new anywheresoftware.b4a.objects.LabelWrapper();
_id_sensor_lbl_serial_vhod = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._l_bt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_conn = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._zero_button = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._id_sensor_data = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._skor_modbus_data = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._tec_davl_data = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._t_oled = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._t_vout = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._b_save = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ime_t = new anywheresoftware.b4a.objects.IME();
mostCurrent._b_setsensor = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._b_set_diapazon = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._t_diapazon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._kontrol_priem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._proizvoditel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._t_koeff = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tec_potok_data = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._tec_potok_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._b_proizvoditel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._id_sensor_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._t_sn = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
// converts a two-character hex string to its value (first character is the high digit)
public static int  _hexstring_to_int(String _s) throws Exception{
// The second character gives _a and the first gives _b, and the result is _a + _b × 16. For
// example "E8" gives 8 + 14 × 16 = 232, and "F5" gives 245. A character that is not a hex digit
// reaches Double.parseDouble and throws NumberFormatException, a string shorter than two
// characters makes substring throw, and characters after the second are ignored.
int _a = 0;
int _b = 0;
int _hex_dec_str = 0;
if ((_mid(_s,(int) (2),(int) (1)).equals("A")) || (_mid(_s,(int) (2),(int) (1)).equals("a"))) { 
_a = (int) (10);
 }else if((_mid(_s,(int) (2),(int) (1)).equals("B")) || (_mid(_s,(int) (2),(int) (1)).equals("b"))) { 
_a = (int) (11);
 }else if((_mid(_s,(int) (2),(int) (1)).equals("C")) || (_mid(_s,(int) (2),(int) (1)).equals("c"))) { 
_a = (int) (12);
 }else if((_mid(_s,(int) (2),(int) (1)).equals("D")) || (_mid(_s,(int) (2),(int) (1)).equals("d"))) { 
_a = (int) (13);
 }else if((_mid(_s,(int) (2),(int) (1)).equals("E")) || (_mid(_s,(int) (2),(int) (1)).equals("e"))) { 
_a = (int) (14);
 }else if((_mid(_s,(int) (2),(int) (1)).equals("F")) || (_mid(_s,(int) (2),(int) (1)).equals("f"))) { 
_a = (int) (15);
 }else {
_a = (int)(Double.parseDouble(_mid(_s,(int) (2),(int) (1))));
 };
if ((_mid(_s,(int) (1),(int) (1)).equals("A")) || (_mid(_s,(int) (1),(int) (1)).equals("a"))) { 
_b = (int) (10);
 }else if((_mid(_s,(int) (1),(int) (1)).equals("B")) || (_mid(_s,(int) (1),(int) (1)).equals("b"))) { 
_b = (int) (11);
 }else if((_mid(_s,(int) (1),(int) (1)).equals("C")) || (_mid(_s,(int) (1),(int) (1)).equals("c"))) { 
_b = (int) (12);
 }else if((_mid(_s,(int) (1),(int) (1)).equals("D")) || (_mid(_s,(int) (1),(int) (1)).equals("d"))) { 
_b = (int) (13);
 }else if((_mid(_s,(int) (1),(int) (1)).equals("E")) || (_mid(_s,(int) (1),(int) (1)).equals("e"))) { 
_b = (int) (14);
 }else if((_mid(_s,(int) (1),(int) (1)).equals("F")) || (_mid(_s,(int) (1),(int) (1)).equals("f"))) { 
_b = (int) (15);
 }else {
_b = (int)(Double.parseDouble(_mid(_s,(int) (1),(int) (1))));
 };
_hex_dec_str = (int) (_a+(_b*16));
return _hex_dec_str;
}
/**
 * Focusing the ID field cancels editing of the baud and display-time fields. On gaining focus the
 * text is cleared and turned pink; when the old text was a device value such as "1f", this change
 * to "" sets the ID editing flag through _id_sensor_data_textchanged.
 */
public static String  _id_sensor_data_focuschanged(boolean _hasfocus) throws Exception{
_proc_redactirovaniya_skor_modbus = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_time_displ = anywheresoftware.b4a.keywords.Common.False;
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._id_sensor_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
mostCurrent._id_sensor_data.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _id_sensor_data_textchanged(String _old,String _new) throws Exception{
// A change counts as editing only when neither the old nor the new text is the "XX" placeholder
// and the text really differs. This keeps the placeholder written at start or on disconnect from
// starting an edit.
if (!_old.equals("XX") && !_old.equals(_new) && !_new.equals("XX")) { 
_proc_redactirovaniya_id = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._id_sensor_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
 };
return "";
}
/**
 * Clicking the label leaves edit mode for all three editable fields.
 */
public static String  _id_sensor_lbl_click() throws Exception{
_vyvod_iz_redactirovaniya();
return "";
}
/**
 * Sets the flag that _proverka_i_zapis_v_kontr_id also checks, and opens set_sernum directly.
 */
public static String  _id_sensor_lbl_longclick() throws Exception{
_id_sensor_lbl_serial_vhod = anywheresoftware.b4a.keywords.Common.True;
_mvb.vibrateOnce(processBA,(long) (100));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("set_sernum"));
return "";
}
/**
 * Restores the disconnected look: dark _l_bt, white _l_conn, black text and "XX" on the same
 * fields as _activity_create, plus the range, manufacturer and coefficient labels.
 */
public static String  _indikaciya_obryva_svyazi() throws Exception{
mostCurrent._l_bt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (55),(int) (55)));
mostCurrent._l_conn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
mostCurrent._id_sensor_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._skor_modbus_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._tec_davl_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._t_oled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._t_vout.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (0)));
mostCurrent._id_sensor_data.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._skor_modbus_data.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._tec_davl_data.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._t_oled.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._t_vout.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._t_diapazon.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._t_koeff.setText(BA.ObjectToCharSequence("XX"));
mostCurrent._tec_potok_data.setText(BA.ObjectToCharSequence("XX"));
return "";
}
public static String  _l_oled_click() throws Exception{
_vyvod_iz_redactirovaniya();
return "";
}
public static String  _l_vout_click() throws Exception{
_vyvod_iz_redactirovaniya();
return "";
}
public static int  _len(String _s) throws Exception{
int _res = 0;
_res = _s.length();
return _res;
}
// 1-based substring of length _b starting at position _a
public static String  _mid(String _s,int _a,int _b) throws Exception{
// The start position is 1-based; for example _mid("E8", 2, 1) takes substring(1, 2), which is "8".
// A start below 1 or a span past the end throws StringIndexOutOfBoundsException.
String _otvet = "";
_otvet = _s.substring((int) (_a-1),(int) (_a+_b-1));
return _otvet;
}
public static String  _mnu_user_manual_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _in = null;
_in = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// Starts a browser intent for a fixed web address through processBA.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.OpenBrowser("https://sensor-maker.example/manual")));
return "";
}
/**
 * Switches to the connected look, then decodes a frame that must be at least 19 bytes long,
 * because indexes up to 18 are read; a shorter frame throws ArrayIndexOutOfBoundsException. The
 * CRC covers every byte except the last two.
 */
public static String  _newmessage(byte[] _message) throws Exception{
int[] _stroka_vhod = null;
int _i = 0;
int _modbus_baud_skor = 0;
double _raschet_potoka = 0;
mostCurrent._l_bt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (77),(int) (255)));
mostCurrent._l_conn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (55),(int) (55)));
_stroka_vhod = new int[_message.length];
_i = 0;
{
final int step5 = 1;
final int limit5 = (int) (_message.length-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
// Java bytes are signed, so negative values get 256 added; for example -46 becomes 210, which
// keeps every entry in the range 0..255.
if (_message[_i]<0) { 
_stroka_vhod[_i] = (int) (256+_message[_i]);
 }else {
_stroka_vhod[_i] = (int) (_message[_i]);
 };
 }
};
// bytes 17 (low) and 18 (high) carry the frame checksum
if (_crc(_message,(short) (_message.length-2))!=_stroka_vhod[(int) (18)]*256+_stroka_vhod[(int) (17)] && _crc(_message,(short) (_message.length-2))+65536!=_stroka_vhod[(int) (18)]*256+_stroka_vhod[(int) (17)]) { 
// This toast is reached when the stored CRC matches neither the short from _crc nor that short
// plus 65536; the second test covers CRCs at or above 0x8000. On a mismatch nothing on screen is
// updated.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Не совпадает контрсумма "),anywheresoftware.b4a.keywords.Common.False);
 }else {
// Without editing, the device ID from byte 0 is shown in hex. While editing, the field stays pink,
// and only a pending write whose new ID now appears in byte 0 updates the text, clears both flags
// and turns it white again.
if (_proc_redactirovaniya_id==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._id_sensor_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
_id_ustroistva = _stroka_vhod[(int) (0)];
mostCurrent._id_sensor_data.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_id_ustroistva)));
 }else {
mostCurrent._id_sensor_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
if (_proc_zapisi_id==anywheresoftware.b4a.keywords.Common.True && _stroka_vhod[(int) (0)]==_novyi_id) { 
_id_ustroistva = _stroka_vhod[(int) (0)];
mostCurrent._id_sensor_data.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_id_ustroistva)));
_proc_zapisi_id = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_id = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._id_sensor_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
 };
 };
if (_proc_redactirovaniya_skor_modbus==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._skor_modbus_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
// A three-byte rate, high byte first; for example bytes 1, 194, 0 give 65536 + 49664 + 0 = 115200.
_modbus_baud_skor = (int) (_stroka_vhod[(int) (2)]*256*256+_stroka_vhod[(int) (3)]*256+_stroka_vhod[(int) (4)]);
mostCurrent._skor_modbus_data.setText(BA.ObjectToCharSequence(_modbus_baud_skor));
 }else {
mostCurrent._skor_modbus_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
if (_proc_zapisi_skor_modbus==anywheresoftware.b4a.keywords.Common.True && (_stroka_vhod[(int) (2)]*256*256+_stroka_vhod[(int) (3)]*256+_stroka_vhod[(int) (4)])==_novyi_skor_modbus) { 
_proc_zapisi_skor_modbus = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_skor_modbus = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._skor_modbus_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
mostCurrent._skor_modbus_data.setText(BA.ObjectToCharSequence(_stroka_vhod[(int) (2)]*256*256+_stroka_vhod[(int) (3)]*256+_stroka_vhod[(int) (4)]));
 };
 };
// Byte 7 is shown as a number. When a display-time write is confirmed, both flags clear but the
// typed text stays as it is.
if (_proc_redactirovaniya_time_displ==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._t_oled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
mostCurrent._t_oled.setText(BA.ObjectToCharSequence(_stroka_vhod[(int) (7)]));
 }else {
mostCurrent._t_oled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
if (_proc_zapisi_time_displ==anywheresoftware.b4a.keywords.Common.True && _stroka_vhod[(int) (7)]==_novyi_time_displ) { 
_proc_zapisi_time_displ = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_time_displ = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._t_oled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
 };
 };
if (_proc_redactirovaniya_diapazona==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._t_diapazon.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
// Byte 8 holds the range divided by 100; for example 25 is shown as "0 - 2500" and is used as the
// divisor below.
_diapazon = (int) (_stroka_vhod[(int) (8)]*100);
mostCurrent._t_diapazon.setText(BA.ObjectToCharSequence("0 - "+BA.NumberToString(_diapazon)));
 }else {
mostCurrent._t_diapazon.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
if (_proc_zapisi_diapazona==anywheresoftware.b4a.keywords.Common.True && _stroka_vhod[(int) (8)]==_novyi_diapazon) { 
_proc_zapisi_diapazona = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_diapazona = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._t_diapazon.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
 };
 };
mostCurrent._tec_davl_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
mostCurrent._t_vout.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
// Byte 5 is the high byte and byte 6 the low byte; for example 0x01 and 0x2C give 300.
_davlenie = (int) (_stroka_vhod[(int) (5)]*256+_stroka_vhod[(int) (6)]);
// values close to zero are treated as zero
if (_davlenie>-8 && _davlenie<8) { 
// Both bytes are unsigned, so _davlenie lies in 0..65535 and this check turns readings 0 through 7
// into 0.
_davlenie = (int) (0);
 };
mostCurrent._tec_davl_data.setText(BA.ObjectToCharSequence(_davlenie));
// The result is pressure × 10 / range, rounded with two extra places and then divided by 100, and
// it is clamped to 0..10. For example 1250 over a range of 2500 gives 5.0, while 3000 would give
// 12 and is clamped to 10.
_napr_vyhoda = (float) (anywheresoftware.b4a.keywords.Common.Round2((_davlenie*10d)/(double)_diapazon*100d,(int) (2)));
_napr_vyhoda = (float) (_napr_vyhoda/(double)100);
if (_napr_vyhoda>10) { 
_napr_vyhoda = (float) (10);
 };
if (_napr_vyhoda<0) { 
_napr_vyhoda = (float) (0);
 };
mostCurrent._t_vout.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2(_napr_vyhoda,(int) (2))));
// Byte 9 is shown as-is in _ver_chislo.
mostCurrent._ver_chislo.setText(BA.ObjectToCharSequence(_stroka_vhod[(int) (9)]));
// Bytes 11 and 12 hold ten times the coefficient; for example 0x00 and 0xFA give 250, shown as
// 25.0.
_koeff_rashoda_vozduha = (int) (_stroka_vhod[(int) (11)]*256+_stroka_vhod[(int) (12)]);
mostCurrent._t_koeff.setText(BA.ObjectToCharSequence(_koeff_rashoda_vozduha/(double)10.0));
// The serial number (bytes 13 and 14), byte 15 and byte 16 are kept so that
// _zapis_v_datchik_osnovnyh_dannyh can send them back.
_seriinyi_nomer = (int) (_stroka_vhod[(int) (13)]*256+_stroka_vhod[(int) (14)]);
mostCurrent._t_sn.setText(BA.ObjectToCharSequence(_seriinyi_nomer));
_diapazon_sensora = _stroka_vhod[(int) (15)];
_tip_sensora = _stroka_vhod[(int) (16)];
// A fan coefficient write goes out only while no manufacturer write is pending and the device
// still reports a different coefficient. The pending flag is cleared after this one send.
if (_koeff_rashoda_vozduha_peredach==anywheresoftware.b4a.keywords.Common.True && _nomer_proizvoditelya_peredach==anywheresoftware.b4a.keywords.Common.False && _koeff_rashoda_vozduha!=_koeff_rashoda_vozduha_novyi) { 
_zapis_v_kontr_koeff_rashoda_vozduha();
_koeff_rashoda_vozduha_peredach = anywheresoftware.b4a.keywords.Common.False;
 };
// While a manufacturer write is pending, command 8 is resent with every frame until byte 10
// matches the requested number; only then is the pending flag cleared.
_nomer_proizvoditelya = _stroka_vhod[(int) (10)];
if (_nomer_proizvoditelya_peredach==anywheresoftware.b4a.keywords.Common.True) { 
if (_nomer_proizvoditelya!=_nomer_proizvoditelya_novyi) { 
_zapis_v_kontr_nomer_proizvoditelya();
 }else {
_nomer_proizvoditelya_peredach = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Reset so that a byte 10 outside 1..7 matches no case: the flow shows 0 and the manufacturer
// label keeps its previous text.
_raschet_potoka = 0;
// byte 10 selects the fan manufacturer and with it the flow formula
switch (BA.switchObjectToInt(_stroka_vhod[(int) (10)],(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
// switchObjectToInt maps byte 10 values 1..7 to cases 0..6. With pressure 150 and coefficient 250
// (so k/10 = 25): case 0 gives √150 / 25 = 0.49; cases 4 and 5 give √150 × 25 = 306.19; cases 1,
// 2, 3 and 6 give √(300 / 1.2) × 25 = 15.811 × 25 = 395.28.
case 0: {
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence("FlaktWoods"));
_raschet_potoka = anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt(_davlenie)/(_koeff_rashoda_vozduha/(double)10),(int) (2));
 break; }
case 1: {
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence("Rosenberg"));
_raschet_potoka = anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt((_davlenie*2)/(double)1.2)*(_koeff_rashoda_vozduha/(double)10),(int) (2));
 break; }
case 2: {
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence("Nicorta"));
_raschet_potoka = anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt((_davlenie*2)/(double)1.2)*(_koeff_rashoda_vozduha/(double)10),(int) (2));
 break; }
case 3: {
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence("Comefri"));
_raschet_potoka = anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt((_davlenie*2)/(double)1.2)*(_koeff_rashoda_vozduha/(double)10),(int) (2));
 break; }
case 4: {
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence("Ziehl-Abegg"));
_raschet_potoka = anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt(_davlenie)*(_koeff_rashoda_vozduha/(double)10),(int) (2));
 break; }
case 5: {
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence("Ebm-papst"));
_raschet_potoka = anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt(_davlenie)*(_koeff_rashoda_vozduha/(double)10),(int) (2));
 break; }
case 6: {
mostCurrent._proizvoditel.setText(BA.ObjectToCharSequence("Gebhardt"));
_raschet_potoka = anywheresoftware.b4a.keywords.Common.Round2(anywheresoftware.b4a.keywords.Common.Sqrt((_davlenie*2)/(double)1.2)*(_koeff_rashoda_vozduha/(double)10),(int) (2));
 break; }
}
;
// unit conversion: 2 = m³/s, 3 = l/s
switch (BA.switchObjectToInt(_edinicy_izm_potoka,(int) (2),(int) (3))) {
// Code 2 divides by 3600, so 395.28 becomes 0.1098 and is shown as 0.11. Code 3 multiplies by 1000
// first, giving 109.8. Codes 0 and 1 leave the value unchanged.
case 0: {
_raschet_potoka = (double) (_raschet_potoka/(double)3600);
 break; }
case 1: {
_raschet_potoka = (double) ((_raschet_potoka*1000)/(double)3600);
 break; }
}
;
mostCurrent._tec_potok_data.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2(_raschet_potoka,(int) (2))));
 };
return "";
}
// appends the CRC (low byte, then high byte) after _len_stroki bytes and sends the frame
public static String  _peredacha_ble(int _len_stroki) throws Exception{
// The caller must first fill bytes 0 to _len_stroki-1 of _dannye_dlya_perelachi; the 600-byte
// buffer limits _len_stroki to 598. The CRC is made non-negative and then split into high and low
// bytes by repeated subtraction.
byte[] _message = null;
int _i = 0;
_kontr_sum_starsh = (int) (0);
_kontr_sum_mladsh = _crc(_dannye_dlya_perelachi,(short) (_len_stroki));
if (_kontr_sum_mladsh<0) { 
_kontr_sum_mladsh = (long) (_kontr_sum_mladsh+65536);
 };
// For example, a _crc result of -15918 becomes 49618; subtracting 256 193 times leaves 210, so the
// frame ends with 210 (0xD2) and then 193 (0xC1).
while (_kontr_sum_mladsh>255) {
_kontr_sum_mladsh = (long) (_kontr_sum_mladsh-256);
_kontr_sum_starsh = (int) (_kontr_sum_starsh+1);
 }
;
_dannye_dlya_perelachi[_len_stroki] = (byte) (_kontr_sum_mladsh);
_dannye_dlya_perelachi[_len_stroki+1] = (byte) (_kontr_sum_starsh);
_message = new byte[(int) (_len_stroki+2)];
{
final int step9 = 1;
final int limit9 = (int) (_len_stroki+1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_message[_i] = _dannye_dlya_perelachi[_i];
 }
};
// The frame is a fresh array of _len_stroki + 2 bytes, so later reuse of the shared buffer does
// not change what was handed to starter._sendmessage.
starter._sendmessage(_message);
_stroka_vyvoda_vtem = "";
{
final int step18 = 1;
final int limit18 = (int) (_len_stroki+1);
for (_i = (int) (0) ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
// The frame is also kept as text of signed byte values separated by spaces; for example the CRC
// byte 210 appears as -46.
_stroka_vyvoda_vtem = _stroka_vyvoda_vtem+" "+BA.NumberToString(_message[_i]);
 }
};
return "";
}
/**
 * Called once per process through initializeProcessGlobals. It sets every shared value to its
 * default, allocates the 600-byte frame buffer and fills the 100-slot device list with "".
 */
public static String  _process_globals() throws Exception{
_indicator_podkl_ustr = "";
_mvb = new com.soltevio.Vibrate.Vibrate();
_tgl = new com.rootsoft.togglelibrary.ToggleLibrary();
_dannye_dlya_perelachi = new byte[(int) (600)];
;
_kontr_sum_starsh = 0;
_kontr_sum_mladsh = 0;
_stroka_vyvoda_vtem = "";
_spisok_naidennyh_ustristv = new String[(int) (100)];
java.util.Arrays.fill(_spisok_naidennyh_ustristv,"");
_nomer = 0;
_position_peredacha = 0;
_value_peredacha = new Object();
_poslednii_connect = "";
_id_ustroistva = (int) (0);
_davlenie = (int) (0);
_diapazon = (int) (0);
_napr_vyhoda = (float) (0);
_proc_redactirovaniya_id = false;
_proc_redactirovaniya_skor_modbus = false;
_proc_redactirovaniya_time_displ = false;
_proc_redactirovaniya_diapazona = false;
_proc_zapisi_id = false;
_proc_zapisi_skor_modbus = false;
_proc_zapisi_time_displ = false;
_proc_zapisi_diapazona = false;
_novyi_id = 0;
_novyi_skor_modbus = 0;
_novyi_time_displ = 0;
_novyi_diapazon = 0;
_id_peredacha = "";
_skor_modbus_peredacha = "";
_time_displ_peredacha = "";
_koeff_popr_davl = 0f;
_koeff_popr_davl_peredach = false;
_new_range_peredach = false;
_nomer_proizvoditelya = 0;
_nomer_proizvoditelya_novyi = 0;
_nomer_proizvoditelya_peredach = false;
_koeff_rashoda_vozduha = 0;
_koeff_rashoda_vozduha_novyi = 0;
_koeff_rashoda_vozduha_peredach = false;
_edinicy_izm_potoka = 0;
_seriinyi_nomer = 0;
_diapazon_sensora = 0;
_tip_sensora = 0;
_zapis_dannyh_datchika = false;
return "";
}
/**
 * Reads the trimmed ID text. A particular text entered after the long click on the ID label opens
 * set_sernum instead of writing. Otherwise it needs exactly two hex characters with a value of at
 * most 245; the character tests run before _hexstring_to_int because && stops early, so the parse
 * never sees a non-hex character. Any other input waits via _wait, vibrates and shows a message
 * box.
 */
public static String  _proverka_i_zapis_v_kontr_id() throws Exception{
boolean _proverka = false;
_id_peredacha = mostCurrent._id_sensor_data.getText().trim();
// a service code typed in after a long click on the ID label opens the serial number screen
if (_id_sensor_lbl_serial_vhod==anywheresoftware.b4a.keywords.Common.True && _id_peredacha.equals("<SERVICE_CODE>")) {
// On this path no ID is written and no error is shown; the serial-entry flag and the ID write flag
// are both cleared.
_mvb.vibrateOnce(processBA,(long) (100));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("set_sernum"));
_id_sensor_lbl_serial_vhod = anywheresoftware.b4a.keywords.Common.False;
_proc_zapisi_id = anywheresoftware.b4a.keywords.Common.False;
_proverka = anywheresoftware.b4a.keywords.Common.True;
 };
if (_proverka==anywheresoftware.b4a.keywords.Common.False && _len(_id_peredacha)==2 && (_mid(_id_peredacha,(int) (1),(int) (1)).equals("a") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("A") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("b") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("B") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("c") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("C") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("c") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("C") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("d") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("D") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("e") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("E") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("f") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("F") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("0") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("1") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("2") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("3") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("4") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("5") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("6") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("7") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("8") || _mid(_id_peredacha,(int) (1),(int) (1)).equals("9")) && (_mid(_id_peredacha,(int) (2),(int) (1)).equals("a") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("A") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("b") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("B") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("c") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("C") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("c") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("C") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("d") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("D") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("e") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("E") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("f") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("F") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("0") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("1") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("2") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("3") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("4") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("5") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("6") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("7") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("8") || _mid(_id_peredacha,(int) (2),(int) (1)).equals("9")) && _hexstring_to_int(_id_peredacha)<=245) { 
if (_hexstring_to_int(_id_peredacha)<=245) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("На датчик отправлена команда на смену ID на - "+_id_peredacha),anywheresoftware.b4a.keywords.Common.False);
// The frame is addressed to the ID the device has now. For example "0A" sends [current ID, 2, 10]
// plus the CRC and stores 10 in _novyi_id, which _newmessage waits for in byte 0.
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (2);
_dannye_dlya_perelachi[(int) (2)] = (byte) (_hexstring_to_int(_id_peredacha));
_novyi_id = _hexstring_to_int(_id_peredacha);
_peredacha_ble((int) (3));
 }else {
_wait((int) (1133));
_mvb.vibrateOnce(processBA,(long) (500));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ошибка ввода... ID должен быть двузначный и шеснадцатиричный. (Например - 0A или E8) и не превышать значение F5"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
 }else if (_proverka==anywheresoftware.b4a.keywords.Common.False) {
_wait((int) (1133));
_mvb.vibrateOnce(processBA,(long) (500));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ошибка ввода... ID должен быть двузначный и шеснадцатиричный. (Например - 0A или E8) и не превышать значение F5"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * Command 6 carries the coefficient × 100 in two bytes, high byte first. For example 3.5 becomes
 * 350, which is sent as 1 and 94. The loop leaves _koeff_popr_davl itself holding the low part.
 */
public static String  _proverka_i_zapis_v_kontr_koeff_davleniya() throws Exception{
int _starshii_bait = 0;
_koeff_popr_davl = anywheresoftware.b4a.keywords.Common.Round(_koeff_popr_davl*100.0f);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("koeff - "+BA.NumberToString(_koeff_popr_davl)),anywheresoftware.b4a.keywords.Common.False);
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (6);
while (_koeff_popr_davl>255.0) {
_starshii_bait = (int) (_starshii_bait+1);
_koeff_popr_davl = (float) (_koeff_popr_davl-256.0);
 }
;
_dannye_dlya_perelachi[(int) (2)] = (byte) (_starshii_bait);
_dannye_dlya_perelachi[(int) (3)] = (byte) (_koeff_popr_davl);
_peredacha_ble((int) (4));
return "";
}
/**
 * Command 7 carries _novyi_diapazon / 100 truncated to a byte; for example 2500 is sent as 25,
 * which _newmessage multiplies back to 2500 from byte 8.
 */
public static String  _proverka_i_zapis_v_kontr_range() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("novyi_Diapazon - "+BA.NumberToString(_novyi_diapazon)),anywheresoftware.b4a.keywords.Common.False);
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (7);
_dannye_dlya_perelachi[(int) (2)] = (byte) (_novyi_diapazon/(double)100.0);
_peredacha_ble((int) (3));
return "";
}
/**
 * Text that does not parse, such as "" or "abc", is caught and only shown as a toast. A value in
 * 300..2000000 is sent with command 4 as three bytes. A fraction is truncated, so "9600.7" sends
 * 9600 and stores 9600 in _novyi_skor_modbus for confirmation.
 */
public static String  _proverka_i_zapis_v_kontr_skor_modbus() throws Exception{
long _proverka_skor_modbus = 0L;
int _z1 = 0;
int _z2 = 0;
int _z3 = 0;
_skor_modbus_peredacha = mostCurrent._skor_modbus_data.getText().trim();
try {
_proverka_skor_modbus = (long)(Double.parseDouble(_skor_modbus_peredacha));
if (Double.parseDouble(_skor_modbus_peredacha)>=300 && Double.parseDouble(_skor_modbus_peredacha)<=2000000) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("На датчик отправлена команда на смену скорости шины ModBus на - "+_skor_modbus_peredacha),anywheresoftware.b4a.keywords.Common.False);
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (4);
// split the baud rate into three bytes, high byte first
while (_proverka_skor_modbus>65535) {
// For example, 115200 gives _z1 = 1 and leaves 49664, which splits into 194 × 256 and 0, so the
// bytes are 1, 194, 0. For 2000000 the bytes are 30, 132, 128, because 1966080 + 33792 + 128 =
// 2000000.
_z1 = (int) (_z1+1);
_proverka_skor_modbus = (long) (_proverka_skor_modbus-65536);
 }
;
while (_proverka_skor_modbus>255) {
_z2 = (int) (_z2+1);
_proverka_skor_modbus = (long) (_proverka_skor_modbus-256);
 }
;
_z3 = (int) (_proverka_skor_modbus);
_dannye_dlya_perelachi[(int) (2)] = (byte) (_z1);
_dannye_dlya_perelachi[(int) (3)] = (byte) (_z2);
_dannye_dlya_perelachi[(int) (4)] = (byte) (_z3);
_novyi_skor_modbus = (int) (Double.parseDouble(_skor_modbus_peredacha));
_peredacha_ble((int) (5));
 }else {
_wait((int) (1133));
_mvb.vibrateOnce(processBA,(long) (500));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Скорость должна быть в пределах 300 - 2000000"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Ошибка ввода данных "),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Accepts 1..255 after truncation to an int and sends it with command 5 as one byte; for example
 * "12.5" sends 12 and stores 12 in _novyi_time_displ. Text that does not parse is caught and shown
 * as a toast.
 */
public static String  _proverka_i_zapis_v_kontr_time_displ() throws Exception{
int _proverka_time_displ = 0;
_time_displ_peredacha = mostCurrent._t_oled.getText().trim();
try {
_proverka_time_displ = (int)(Double.parseDouble(_time_displ_peredacha));
if (Double.parseDouble(_time_displ_peredacha)>=1 && Double.parseDouble(_time_displ_peredacha)<=255) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("На датчик отправлена команда на изменение времени работы дисплея - "+_time_displ_peredacha),anywheresoftware.b4a.keywords.Common.False);
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (5);
_dannye_dlya_perelachi[(int) (2)] = (byte) (_proverka_time_displ);
_novyi_time_displ = (int) (Double.parseDouble(_time_displ_peredacha));
_peredacha_ble((int) (3));
 }else {
_wait((int) (1133));
_mvb.vibrateOnce(processBA,(long) (500));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Время должно быть в пределах от 1 - 255 мин."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Ошибка ввода данных "),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Focusing this field cancels ID and display-time editing. Input is limited to digits and a dot
 * (input type 2 is Android's number class). On gaining focus the text is cleared, and clearing a
 * device value sets the baud editing flag through _skor_modbus_data_textchanged.
 */
public static String  _skor_modbus_data_focuschanged(boolean _hasfocus) throws Exception{
_proc_redactirovaniya_id = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_time_displ = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime_t.SetCustomFilter((android.widget.EditText)(mostCurrent._skor_modbus_data.getObject()),(int) (2),"0123456789.");
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._skor_modbus_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
mostCurrent._skor_modbus_data.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _skor_modbus_data_textchanged(String _old,String _new) throws Exception{
if (!_old.equals("XX") && !_old.equals(_new) && !_new.equals("XX")) { 
_proc_redactirovaniya_skor_modbus = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._skor_modbus_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
 };
return "";
}
public static String  _skor_modbus_lbl_click() throws Exception{
_vyvod_iz_redactirovaniya();
return "";
}
/**
 * Stores the position plus one, so the first spinner entry gives 1, which leaves the flow
 * unconverted.
 */
public static String  _spinner1_itemclick(int _position,Object _value) throws Exception{
_edinicy_izm_potoka = (int) (_position+1);
return "";
}
/**
 * Sets only the connected colours of _l_bt and _l_conn; the field values are left as they are.
 */
public static String  _start_ble() throws Exception{
mostCurrent._l_bt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (77),(int) (255)));
mostCurrent._l_conn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (55),(int) (55)));
return "";
}
public static String  _t_oled_focuschanged(boolean _hasfocus) throws Exception{
_proc_redactirovaniya_id = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_skor_modbus = anywheresoftware.b4a.keywords.Common.False;
// Uses the same digit-and-dot filter as the baud field; the range check in
// _proverka_i_zapis_v_kontr_time_displ happens only at save time.
mostCurrent._ime_t.SetCustomFilter((android.widget.EditText)(mostCurrent._t_oled.getObject()),(int) (2),"0123456789.");
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._t_oled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
mostCurrent._t_oled.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _t_oled_textchanged(String _old,String _new) throws Exception{
if (!_old.equals("XX") && !_old.equals(_new) && !_new.equals("XX")) { 
_proc_redactirovaniya_time_displ = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._t_oled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (200),(int) (200)));
 };
return "";
}
public static String  _tec_davl_lbl_click() throws Exception{
_vyvod_iz_redactirovaniya();
return "";
}
/**
 * Makes the list that _activity_create hid visible and refills it with three unit descriptions,
 * after Clear so that repeated clicks do not add duplicates.
 */
public static String  _tec_potok_lbl_click() throws Exception{
_mvb.vibrateOnce(processBA,(long) (100));
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._listview1.Clear();
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("M³/H - Метры куб. в час"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("M³/S - Метры куб. в секунду"));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence("L/H  - Литры в секунду"));
return "";
}
/**
 * Leaves edit mode for ID, baud and display time, so the next valid frame overwrites these fields
 * with device values. The _proc_zapisi_ flags and the range editing flag are not changed here.
 */
public static String  _vyvod_iz_redactirovaniya() throws Exception{
_proc_redactirovaniya_id = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_skor_modbus = anywheresoftware.b4a.keywords.Common.False;
_proc_redactirovaniya_time_displ = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._id_sensor_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
mostCurrent._skor_modbus_data.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
mostCurrent._t_oled.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (255)));
return "";
}
/**
 * Builds the resumable sub with a null parent and runs it. resume returns at the first Sleep(1),
 * so the caller carries on at once and the clock polling continues later whenever Sleep resumes
 * it.
 */
public static void  _wait(int _millisekunden) throws Exception{
ResumableSub_Wait rsub = new ResumableSub_Wait(null,_millisekunden);
rsub.resume(processBA, null);
}
/**
 * Command 10 carries the serial number as high and low bytes, then byte 15 and byte 16 from the
 * last frame, for 6 bytes before the CRC; for example serial 1000 is sent as 3 and 232. The loop
 * reduces the shared _seriinyi_nomer to its low byte, and the next _newmessage reloads it from
 * bytes 13 and 14.
 */
public static String  _zapis_v_datchik_osnovnyh_dannyh() throws Exception{
int _starshii_bait = 0;
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (10);
while (_seriinyi_nomer>255) {
_starshii_bait = (byte) (_starshii_bait+1);
_seriinyi_nomer = (int) (_seriinyi_nomer-256);
 }
;
_dannye_dlya_perelachi[(int) (2)] = (byte) (_starshii_bait);
_dannye_dlya_perelachi[(int) (3)] = (byte) (_seriinyi_nomer);
_dannye_dlya_perelachi[(int) (4)] = (byte) (_diapazon_sensora);
_dannye_dlya_perelachi[(int) (5)] = (byte) (_tip_sensora);
_peredacha_ble((int) (6));
return "";
}
/**
 * Sent only when the requested value differs from the last reported one. Command 9 carries it as
 * high and low bytes; for example 300 (shown as 30.0) is sent as 1 and 44. The loop reduces
 * _koeff_rashoda_vozduha_novyi itself to its low byte.
 */
public static String  _zapis_v_kontr_koeff_rashoda_vozduha() throws Exception{
int _starshii_bait = 0;
if (_koeff_rashoda_vozduha_novyi!=_koeff_rashoda_vozduha) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("На датчик отправлена команда на смену коэффициента вентилятора "),anywheresoftware.b4a.keywords.Common.False);
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (9);
while (_koeff_rashoda_vozduha_novyi>255) {
_starshii_bait = (int) (_starshii_bait+1);
_koeff_rashoda_vozduha_novyi = (int) (_koeff_rashoda_vozduha_novyi-256);
 }
;
_dannye_dlya_perelachi[(int) (2)] = (byte) (_starshii_bait);
_dannye_dlya_perelachi[(int) (3)] = (byte) (_koeff_rashoda_vozduha_novyi);
_peredacha_ble((int) (4));
 };
return "";
}
/**
 * Command 8 with the requested manufacturer number as one byte, sent only while it differs from
 * byte 10 of the last frame.
 */
public static String  _zapis_v_kontr_nomer_proizvoditelya() throws Exception{
if (_nomer_proizvoditelya_novyi!=_nomer_proizvoditelya) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("На датчик отправлена команда на смену производителя вентиляторов "),anywheresoftware.b4a.keywords.Common.False);
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (8);
_dannye_dlya_perelachi[(int) (2)] = (byte) (_nomer_proizvoditelya_novyi);
_peredacha_ble((int) (3));
 };
return "";
}
/**
 * Command 3 with a single data byte of 0, addressed to the current device ID.
 */
public static String  _zero_button_click() throws Exception{
_mvb.vibrateOnce(processBA,(long) (200));
_dannye_dlya_perelachi[(int) (0)] = (byte) (_id_ustroistva);
_dannye_dlya_perelachi[(int) (1)] = (byte) (3);
_dannye_dlya_perelachi[(int) (2)] = (byte) (0);
_peredacha_ble((int) (3));
return "";
}
}
