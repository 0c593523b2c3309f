package welvalor.FPS1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Plays Android's part for the tests: starts the activities and the service that the app asks
 * for, pauses the screen left behind and resumes it when the screen in front finishes.
 */
final class AppHost {
	private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

	/** Launches main as a fresh process would, creates starter, and leaves connbatt in front. */
	static ActivityController<main> start() {
		resetProcess();
		screens.clear();
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		screens.push(c);
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(starter.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
		idle();
		return c;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Opens the activity the app started last, which must be cls, pausing the one in front. */
	static <T extends Activity> T open(Class<T> cls) {
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		screens.peek().pause();
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		screens.push(c);
		idle();
		return c.get();
	}

	/** Android's part after the front screen called finish: the screen below resumes. */
	static void back() {
		ActivityController<? extends Activity> top = screens.pop();
		assertEquals(true, top.get().isFinishing());
		top.pause();
		screens.peek().resume();
		top.stop().destroy();
		idle();
	}

	/** Static module state outlives a test in Robolectric's sandbox; a new process has none. */
	private static void resetProcess() {
		Class<?>[] modules = {main.class, connbatt.class, set_proizvoditel.class, set_range.class, set_sensor.class, set_sernum.class, starter.class};
		String[] names = {"processBA", "mostCurrent", "previousOne", "isFirst", "afterFirstLayout", "processGlobalsRun"};
		for (Class<?> m : modules) {
			for (String n : names) {
				try {
					Field f = m.getDeclaredField(n);
					f.setAccessible(true);
					f.set(null, f.getType() == boolean.class ? (Object) n.equals("isFirst") : null);
				} catch (NoSuchFieldException e) {
					// not every module has every field
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
