package tornerio.slg.rollingball;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import standin.DeviceGL;
import standin.GameServer;

/**
 * The host's part, for the tests and the start: the server stand-in behind the proxy settings,
 * the accelerometer, each activity the program starts by intent, and the GL surface that
 * Robolectric never creates (the device stand-in, one onDrawFrame a frame).
 */
public class GameHost {
	static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();
	public final GameServer server;
	public final GL10 gl = DeviceGL.create();
	final SensorManager sensors;
	final Sensor accelerometer;

	/** A host whose servers report no new version and no notification. */
	public GameHost() throws IOException {
		this(false);
	}

	/** With news, the servers report the release and the notification of their data file. */
	public GameHost(boolean news) throws IOException {
		server = new GameServer(GameServer.DATA);
		if (!news) {
			server.version = null;
			server.notification = null;
		}
		server.start();
		server.pointProxyHere();
		sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		LogoMovie.bNotifyed1 = false;
		LogoMovie.bNotifyed2 = false;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what is queued on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds or the time is up; whether it held. */
	static boolean poll(long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return true;
	}

	/** Runs the main thread until the condition holds, for up to ten seconds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		if (!poll(10000, condition))
			throw new AssertionError("timed out waiting for " + what);
	}

	/** The latest activity the program has started by now, or null. */
	public static Intent startedNow() {
		idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The latest activity the program started and the host has not taken, waiting a few seconds for threads. */
	public static Intent nextStarted() {
		Intent[] started = new Intent[1];
		poll(8000, () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Builds the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			controllers.put(controller.get(), controller);
			idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Brings an activity back to the front, as when the one over it closes. */
	public static void returnTo(Activity activity) {
		controllers.get(activity).pause().resume();
		idle();
	}

	/** Opens the next activity the program started, which must be of the given type. */
	public static <T extends Activity> T follow(Class<T> expected) {
		Intent intent = nextStarted();
		assertNotNull("no activity was started", intent);
		if (!intent.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
		return open(intent);
	}

	/** Launches the game from its launcher activity and follows the splash into the main menu. */
	public GameMenu launch() {
		Robolectric.buildActivity(LogoMovie.class).setup();
		return follow(GameMenu.class);
	}

	/** Gives the game screen its surface: created, then sized 320x480. */
	public void surface(LanraVia_2 game) {
		game.sRender.onSurfaceCreated(gl, null);
		game.sRender.onSurfaceChanged(gl, 320, 480);
	}

	public void frames(LanraVia_2 game, int count) {
		for (int i = 0; i < count; i++)
			game.sRender.onDrawFrame(gl);
	}

	/** Sets the ball down at rest beside the goal, so the next frames roll it in. */
	public static void setBallBesideTheGoal(GamePlay gamePlay) {
		gamePlay.circleA.pos.x = gamePlay.circleA.prePos.x = gamePlay.auMap[1][2] + 20;
		gamePlay.circleA.pos.y = gamePlay.circleA.prePos.y = gamePlay.auMap[1][3] + 20;
	}

	/** One accelerometer reading, as the device sends it. */
	public void tilt(float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, 0 }).build());
	}

	public void close() {
		controllers.clear();
		server.stop();
	}
}
