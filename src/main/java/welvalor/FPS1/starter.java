/*
 * Runs the app's process-wide Android service that owns one BLE manager and the static connection
 * state, and forwards BLE events to the main and connbatt activities through CallSub. onCreate
 * builds the shared BA once per process, runs main's initializeProcessGlobals by reflection, and
 * raises service_create. service_create initializes the manager and the UUID strings that
 * scanning, connecting and writing use. Outgoing data goes through a queue: SendMessage writes
 * only when the queue was empty, and Manager_WriteComplete removes the finished head and writes
 * the next. A lost connection clears _connected, notifies main and reconnects to the last serial
 * stored in main.
 */
package welvalor.FPS1;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service {
	/**
	 * Restarts the starter service on a broadcast and passes the broadcast intent along as the
	 * "b4a_internal_intent" extra; a null intent starts it with no extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Latest created instance; the static subs reach the activities through its _main and
     * _connbatt fields.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds processBA, so a recreated service instance
        // keeps the existing process globals and registered subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "welvalor.FPS1", "welvalor.FPS1.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Looks up the main class under the package name and runs its
                // initializeProcessGlobals; any failure is rethrown unchecked and ends onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers the subs of this class so handleStart can find "service_start" in htSubs.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "welvalor.FPS1.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raising service_create runs _service_create, which initializes the manager and UUIDs
        // before any start is handled.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
	    // The legacy start callback is routed into onStartCommand with flags and startId of 0.
	    onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When StarterHelper.onStartCommand returns false, the start is queued with
        // addWaitForLayout; the queued runnable raises service_create again before handleStart and
        // then removes itself from the wait list.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {

                public void run() {
                    handleStart(intent);
                }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after killing it unless a new
		// start is requested.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent intent) {
        super.onTaskRemoved(intent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // Chooses the call by the registered sub's signature: a service_start with parameters gets
        // the intent wrapped as an IntentWrapper, one without gets none, and nothing is raised if
        // no such sub exists.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; static BLE state and the manager are left as they are.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * True from Manager_Connected until Manager_Disconnected; WriteComplete advances the send queue
 * only while it is true.
 */
public static boolean _connected = false;
public static anywheresoftware.b4a.objects.BleManager2 _manager = null;
public static String _currentstatetext = "";
public static int _currentstate = 0;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static String _serviceid = "";
public static String _readchar = "";
public static String _writechar = "";
/**
 * FIFO of byte arrays to write; the head is the message currently being written.
 */
public static anywheresoftware.b4a.objects.collections.List _messagestosend = null;
public static anywheresoftware.b4a.objects.collections.List _connectedservices = null;
public welvalor.FPS1.main _main = null;
public welvalor.FPS1.connbatt _connbatt = null;
public welvalor.FPS1.set_proizvoditel _set_proizvoditel = null;
public welvalor.FPS1.set_range _set_range = null;
public welvalor.FPS1.set_sensor _set_sensor = null;
public welvalor.FPS1.set_sernum _set_sernum = null;
public static String _namechar = "";
/**
 * Stops scanning before connecting and stores the serial in main so Manager_Disconnected can
 * reconnect to it; main's _nomer is reset to 0.
 */
public static String  _connectdevice(String _name,String _serial) throws Exception{
_manager.StopScan();
mostCurrent._main._poslednii_connect = _serial;
_manager.Connect(_serial);
mostCurrent._main._nomer = (int) (0);
return "";
}
/**
 * Enables notifications on the read characteristic so incoming data arrives via
 * Manager_DataAvailable. Clearing the queue means the next SendMessage finds size 1 and writes at
 * once.
 */
public static String  _manager_connected(anywheresoftware.b4a.objects.collections.List _services) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Manager_Connected: "),anywheresoftware.b4a.keywords.Common.True);
_connectedservices = _services;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"Start_BLE");
anywheresoftware.b4a.keywords.Common.LogImpl("65832722","Connected",0);
_manager.SetNotify(_serviceid,_readchar,anywheresoftware.b4a.keywords.Common.True);
_connected = anywheresoftware.b4a.keywords.Common.True;
_messagestosend.Clear();
return "";
}
public static String  _manager_dataavailable(String _serviceid1,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
byte[] _answer = null;
// The value is looked up by the read characteristic UUID, not by the service id passed in.
_answer = (byte[])(_data.Get((Object)(_readchar)));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"NewMessage",(Object)(_answer));
return "";
}
public static String  _manager_devicefound(String _name,String _id,anywheresoftware.b4a.objects.collections.Map _serviceuuids,double _rssi) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("65570566",("Found: "+_name+", "+_id+", RSSI = "+BA.NumberToString(_rssi)+", "+BA.ObjectToString(_serviceuuids)),0);
// Each found device's name and id are passed on to connbatt's DeviceAvailable.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._connbatt.getObject()),"DeviceAvailable",(Object)(_name),(Object)(_id));
return "";
}
public static String  _manager_disconnected() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Связь с контроллером потеряна"),anywheresoftware.b4a.keywords.Common.True);
// Cleared before main is notified, so WriteComplete stops advancing the queue; messages left in it
// are discarded by the Clear in Manager_Connected.
_connected = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"Indikaciya_obryva_svyazi");
// try to reconnect to the last device
_manager.Connect(mostCurrent._main._poslednii_connect);
return "";
}
public static String  _manager_statechanged(int _state) throws Exception{
// switchObjectToInt maps the three listed states to cases 0, 1 and 2; any other state leaves the
// text unchanged while _currentstate below is still updated.
switch (BA.switchObjectToInt(_state,BleManager2.STATE_POWERED_OFF,BleManager2.STATE_POWERED_ON,BleManager2.STATE_UNSUPPORTED)) {
case 0: {
_currentstatetext = "POWERED OFF";
 break; }
case 1: {
_currentstatetext = "POWERED ON";
 break; }
case 2: {
_currentstatetext = "UNSUPPORTED";
 break; }
}
;
_currentstate = _state;
return "";
}
public static String  _manager_writecomplete(String _serviceid1,int _result) throws Exception{
// drop the sent message and write the next one from the queue
if (_connected && _messagestosend.getSize()!=0) { 
// The head is removed whatever _result says; if the queue is still not empty, the new head is
// written.
_messagestosend.RemoveAt((int) (0));
if (_messagestosend.getSize()>0) { 
try { 
_manager.WriteData(_serviceid,_writechar,(byte[])(_messagestosend.Get((int) (0))));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("65963791",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 };
 };
return "";
}
public static String  _mid(String _text,int _pos,int _length) throws Exception{
// Positions are 1-based: _mid("ABCDEF", 2, 3) takes substring(1, 4) = "BCD"; a range past the end
// throws.
return _text.substring((int) (_pos-1),(int) (_pos+_length-1));
}
public static String  _process_globals() throws Exception{
_connected = false;
_manager = new anywheresoftware.b4a.objects.BleManager2();
_currentstatetext = "UNKNOWN";
_currentstate = 0;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_serviceid = "";
_readchar = "";
_writechar = "";
_namechar = "";
// Created here but only initialized in _service_create, which must run before SendMessage uses the
// queue.
_messagestosend = new anywheresoftware.b4a.objects.collections.List();
_connectedservices = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _readdata() throws Exception{
int _i = 0;
String _id = "";
{
final int step2 = 1;
// An empty service list gives a limit of -1, so the loop runs no reads.
final int limit2 = (int) (_connectedservices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_id = BA.ObjectToString(_connectedservices.Get(_i));
_manager.ReadData(_id);
anywheresoftware.b4a.keywords.Common.LogImpl("66160390",_id,0);
 }
};
return "";
}
public static String  _sendmessage(byte[] _message) throws Exception{
try { 
_messagestosend.Add((Object)(_message));
// only write directly when the queue was empty; otherwise WriteComplete sends it
if (_messagestosend.getSize()==1) { 
_manager.WriteData(_serviceid,_writechar,_message);};
 } 
       catch (Exception e6) {
			// A failure drops the unsent message, so the queue does not wait for a WriteComplete
			// that never comes, and shows a toast. The exception is kept as the last exception and
			// is not rethrown.
			processBA.setLastException(e6);
_messagestosend.Clear();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Не удается связаться с контроллером..."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _service_create() throws Exception{
// The "manager" prefix routes the manager's events to the _manager_* subs in this class.
_manager.Initialize(processBA,"manager");
// 16-bit UUIDs expanded with the Bluetooth base UUID
_serviceid = "0000" + "FFE0".toLowerCase() + "-0000-1000-8000-00805f9b34fb";
// Read and write use the same characteristic UUID, so notifications and writes go through one
// characteristic.
_readchar = "0000" + "FFE1".toLowerCase() + "-0000-1000-8000-00805f9b34fb";
_writechar = "0000" + "FFE1".toLowerCase() + "-0000-1000-8000-00805f9b34fb";
_namechar = "0000" + "2A00".toLowerCase() + "-0000-1000-8000-00805f9b34fb";
_messagestosend.Initialize();
return "";
}
public static String  _startscan() throws Exception{
// A scan starts only when Bluetooth is powered on and the coarse location permission is granted;
// each failed check logs and shows a toast instead.
if (_manager.getState()!=BleManager2.STATE_POWERED_ON) { 
anywheresoftware.b4a.keywords.Common.LogImpl("66029317","Not powered on.",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Not powered on."),anywheresoftware.b4a.keywords.Common.False);
 }else 
{ 
if (_rp.Check("android.permission.ACCESS_COARSE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("66029320","No location permission.",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No location permission."),anywheresoftware.b4a.keywords.Common.False);
 }else 
{ 
// The scan is filtered to _serviceid, so only devices advertising that service are reported to
// Manager_DeviceFound.
_manager.Scan(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_serviceid)}));
 }};
return "";
}
public static String  _stopscan() throws Exception{
_manager.StopScan();
return "";
}
public static String  _disconnect() throws Exception{
_manager.Disconnect();
return "";
}
/**
 * Takes a parameter, so handleStart raises it with an IntentWrapper.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper in) throws Exception{
return "";
}
}
