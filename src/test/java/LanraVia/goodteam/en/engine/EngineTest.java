/*
 * Exercises the engine's buttons, music and effect players, frame-list parser, collision checks
 * and vector maths under Robolectric, asserting what a caller would observe. Tests that build
 * buttons or sprites do so after the Layer.begin run before each test, and call Layer.end
 * themselves before asserting. The effect-player test swaps the platform sound pool for a shadow
 * that numbers streams and records volumes, stops and release. The parser test reads static lists,
 * so it empties them first.
 */
package LanraVia.goodteam.en.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LanraVia.goodteam.en.engine.physic_engine.Vector2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

import standin.DeviceGL;
import tornerio.slg.rollingball.GameData;
import tornerio.slg.rollingball.GameMenu;
import tornerio.slg.rollingball.R;

/** The engine's public parts as a caller uses them, one grouped test a class. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * Robolectric makes a new instance for each test, so each test gets its own GL10 from
	 * DeviceGL.create.
	 */
	final GL10 gl = DeviceGL.create();
	final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void beginLayers() {
		Layer.begin(gl);
	}

	/** A grid button with an up and a down frame (100x40), at 10,20. */
	PicButton gridButton() {
		return new PicButton(gl, context, new int[] { R.drawable.but_01, R.drawable.but_03 }, 10, 20, 0, 0, 1);
	}

	@Test
	public void picButtonsInAManagerPressMoveOffAndRelease() {
		ButtonManager buttons = new ButtonManager();
		PicButton grid = gridButton();
		PicButton scale = new PicButton(gl, context, new int[] { R.drawable.but_01 }, 200, 100, 0, 1, 1.2f);
		buttons.append(grid);
		buttons.append(scale);
		Layer.end(gl);

		// The grid button covers x 10..110 and y 20..60, so (300, 300) touches neither button and
		// leaves both unchanged.
		buttons.listener(300, 300, 0);
		assertEquals(0, grid.getFrameID());
		assertEquals(1.0, scale.getXScale(), 0);
		assertFalse(grid.release(300, 300));

		// A point inside the grid button switches it to its second frame, the down image.
		buttons.listener(60, 40, 0);
		assertEquals(1, grid.getFrameID());
		assertEquals(1.0, scale.getXScale(), 0);
		// Moving to (60, 80), below the button's y 60 limit, puts it back to frame 0, and
		// releasing there reports no click.
		buttons.listener(60, 80, 1);
		assertEquals(0, grid.getFrameID());
		assertFalse(grid.release(60, 80));
		buttons.listener(110, 60, 0);
		// (110, 60) is the button's far corner, so edges count as inside and the release clicks.
		assertTrue(grid.release(110, 60));
		assertEquals(0, grid.getFrameID());

		// the scale button is centred on its position
		buttons.listener(160, 90, 0);
		// Centred on (200, 100), the 100x40 image spans 150..250 by 80..120; (160, 90) is inside
		// and scales it to 1.2, while (270, 90) is outside.
		assertEquals(1.2, scale.getXScale(), 1e-6);
		buttons.listener(270, 90, 1);
		assertEquals(1.0, scale.getXScale(), 0);
		buttons.listener(240, 110, 0);
		// After a press inside, release reports true even at (0, 0), so this button's release does
		// not depend on the point.
		assertTrue(scale.release(0, 0));
		assertEquals(1.0, scale.getXScale(), 0);

		grid.hide();
		buttons.listener(60, 40, 0);
		// Once hidden, the button ignores presses at a point that would otherwise hit it.
		assertFalse(grid.press(60, 40));
		assertEquals(0, grid.getFrameID());
		assertFalse(grid.release(60, 40));
	}

	@Test
	public void soundManagerPlaysSilencesAndStops() {
		// Every media source reports a 1000 ms length and prepares with no delay, so players are
		// ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager music = new SoundManager(context, R.raw.win);
		SoundManager other = new SoundManager(context, R.raw.press);
		ShadowMediaPlayer player = shadowOf(music.mMediaPlayer);

		music.play(false);
		assertTrue(music.isPlaying());
		assertEquals(4.0f, player.getLeftVolume(), 0);
		// Already playing, a looping request does not turn looping on; after the stop below, the
		// same request does.
		music.play(true);
		assertFalse(music.mMediaPlayer.isLooping());

		// Silencing is shared across all managers, including one that has not played yet and one
		// that starts while silent.
		SoundManager.setAllSilence(true);
		assertEquals(0f, player.getLeftVolume(), 0);
		assertEquals(0f, shadowOf(other.mMediaPlayer).getRightVolume(), 0);
		other.play(false);
		assertEquals(0f, shadowOf(other.mMediaPlayer).getLeftVolume(), 0);
		SoundManager.setAllSilence(false);
		assertEquals(4.0f, player.getLeftVolume(), 0);

		music.stop();
		assertFalse(music.isPlaying());
		// Stop leaves the player prepared, so it can play again without a new prepare.
		assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
		music.play(true);
		assertTrue(music.isPlaying());
		assertTrue(music.mMediaPlayer.isLooping());

		// a released player is done with, and refuses calls as a device's does: stopping all and
		// silencing all pass it by
		shadowOf(other.mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		other.release();
		SoundManager.stopAll();
		SoundManager.setAllSilence(false);
		assertFalse(music.isPlaying());
	}

	/** The device's sound pool: each play gets a stream of its own, whose volume and stop it records. */
	@Implements(SoundPool.class)
	public static class StreamPool extends ShadowSoundPool {
		/**
		 * Stream ids start at 101 and rise by one per accepted play.
		 */
		int lastStream = 100;
		final Map<Integer, Float> volume = new HashMap<Integer, Float>();
		final List<Integer> stopped = new ArrayList<Integer>();
		boolean released;

		@Implementation
		@Override
		protected int _play(int soundID, float left, float right, int priority, int loop, float rate, int playerIId) {
			super._play(soundID, left, right, priority, loop, rate, playerIId);
			return ++lastStream;
		}

		@Implementation
		protected void _setVolume(int streamID, float left, float right) {
			// Only the left volume is kept per stream.
			volume.put(streamID, left);
		}

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}

		@Implementation
		protected void release() {
			released = true;
		}
	}

	@Test
	@Config(shadows = StreamPool.class)
	public void sfxManagerSilencesAndStopsThePlayingStreamsAndReleasesThePool() {
		GameMenu.gameData = new GameData();
		SfxManager sfx = new SfxManager(context);
		sfx.loadSfx(R.raw.press, 0);
		sfx.loadSfx(R.raw.win, 1);
		sfx.loadSfx(R.raw.newrecord, 2);
		StreamPool pool = Shadow.extract(ReflectionHelpers.getField(sfx, "soundPool"));
		// Gives streams 101 (looping, -1) and 102.
		sfx.play(2, -1);
		sfx.play(0, 0);

		sfx.setAllSilence(true);
		assertEquals(0f, pool.volume.get(101), 0);
		assertEquals(0f, pool.volume.get(102), 0);
		sfx.play(1, 0);
		// A play while silenced creates no stream, since the count is still 2.
		assertEquals(2, pool.lastStream - 100);
		sfx.setAllSilence(false);
		assertEquals(1f, pool.volume.get(101), 0);

		sfx.stopAll();
		// Stops come newest first: 102, then 101.
		assertEquals(Arrays.asList(102, 101), pool.stopped);
		sfx.release();
		assertTrue(pool.released);
	}

	@Test
	public void exampleHandlerCollectsFramesAfterTheFrameList() throws Exception {
		// The handler's lists are static and outlive a test, so they are cleared first.
		ExampleHandler.NameList.clear();
		ExampleHandler.ParList1.clear();
		ExampleHandler.ParList2.clear();
		ExampleHandler.ParList3.clear();
		ExampleHandler.ParList4.clear();
		String xml = "<sheet><frame name=\"early\" w=\"1\" h=\"2\" x=\"3\" y=\"4\"/>"
				+ "<framelist><frame name=\"ball\" w=\"28\" h=\"29\" x=\"0\" y=\"5\"/>"
				+ "<frame name=\"hole\" w=\"33\" h=\"34\" x=\"28\" y=\"6\"/></framelist></sheet>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		ExampleHandler handler = new ExampleHandler();
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
		// The frame before the framelist is ignored; the four lists take w, h, x and y of each
		// later frame in document order.
		assertEquals(Arrays.asList("ball", "hole"), ExampleHandler.NameList);
		assertEquals(Arrays.asList(28, 33), ExampleHandler.ParList1);
		assertEquals(Arrays.asList(29, 34), ExampleHandler.ParList2);
		assertEquals(Arrays.asList(0, 28), ExampleHandler.ParList3);
		assertEquals(Arrays.asList(5, 6), ExampleHandler.ParList4);
	}

	@Test
	public void collideManagerBoxCircleAndTouchTests() {
		CollideManager collide = new CollideManager();
		// boxes touching at an edge hit
		assertTrue(collide.judgeHit(0, 0, 10, 10, 10, 0, 20, 10));
		// A gap of one unit, x 10 to 11, is a miss.
		assertFalse(collide.judgeHit(0, 0, 10, 10, 11, 0, 20, 10));

		Sprite goal = new Sprite(gl, context, new int[] { R.drawable.goal }, 100, 100, 5, new int[][] { { 0, 0, 0 } });
		Sprite ball = new Sprite(gl, context, new int[] { R.drawable.ball }, 100, 100, 5, new int[][] { { 0, 0, 0 } });
		Layer.end(gl);
		// goal box 100..141, shrunk by 5 on the left and right and shifted by its centre
		goal.setBlock(5, 0, 5, 0);
		goal.setCenter(20, 0);
		// Touch range is 105 - 20 = 85 to 136 - 20 = 116, both ends inclusive.
		assertTrue(collide.judgeTouch(85, 120, goal));
		assertTrue(collide.judgeTouch(116, 120, goal));
		assertFalse(collide.judgeTouch(84.9f, 120, goal));
		assertFalse(collide.judgeTouch(116.1f, 120, goal));
		ball.setX(116);
		// The 28-wide ball at x 116 meets the shifted goal edge at 116 exactly; at 117 it misses.
		assertTrue(collide.judgeCollide(goal, ball));
		ball.setX(117);
		assertFalse(collide.judgeCollide(goal, ball));

		// radius 20 (41 / 2) and 14: strict
		ball.setX(100 + 34);
		// Distance 34 equals 20 + 14 and is not a hit; 33.9 is.
		assertFalse(collide.judgeCircleCollide(goal, ball));
		ball.setX(100 + 33.9f);
		assertTrue(collide.judgeCircleCollide(goal, ball));
		ball.setX(100 + 40);
		ball.setScale(2, 1);
		// Scaled by 2 the ball's radius becomes 28, and 20 + 28 = 48 reaches across the gap of 40.
		assertTrue(collide.judgeCircleCollide(goal, ball));
		// judgeCircleCollide2 does not scale the sprite's radius
		assertFalse(collide.judgeCircleCollide2(ball, 100, 100, 26));
		// Unscaled radius 14 plus 26 equals the gap of 40, a miss; 26.1 hits.
		assertTrue(collide.judgeCircleCollide2(ball, 100, 100, 26.1f));
	}

	@Test
	public void vector2Operations() {
		Vector2 a = new Vector2(3, 4), b = new Vector2(1, -2);
		assertVector(4, 2, a.plus(b));
		assertVector(2, 6, a.minus(b));
		assertVector(-4, 3, a.normR());
		assertVector(4, -3, a.normL());
		assertVector(0.6f, 0.8f, a.dir());
		// A zero vector's direction stays zero instead of dividing by zero.
		assertVector(0, 0, new Vector2(0, 0).dir());
		assertVector(6, 8, a.multNew(2));
		assertEquals(-5, a.dot(b), 1e-6);
		assertEquals(5, a.len(), 1e-6);
		assertEquals(1, new Vector2(1, 0).cross(new Vector2(0, 1)), 1e-6);
		// (3)(-2) - (4)(1) = -10.
		assertEquals(-10, a.cross(b), 1e-6);
		assertVector(3, 0, a.proj(new Vector2(2, 0)));
		assertVector(3, 4, a.proj(new Vector2(0, 0)));
		// projLen divides the dot product by the squared length: 6 / (2 * 2) = 1.5, and zero for a
		// zero vector.
		assertEquals(1.5, a.projLen(new Vector2(2, 0)), 1e-6);
		assertEquals(0, a.projLen(new Vector2(0, 0)), 0);

		Vector2 c = a.clone();
		c.mult(2);
		assertVector(6, 8, c);
		// The clone is separate; scaling it leaves a at (3, 4).
		assertVector(3, 4, a);
		c.norm();
		assertVector(0.6f, 0.8f, c);
		c.plusEQ(b);
		assertVector(1.6f, -1.2f, c);
		c.minuEQ(b);
		// copy overwrites c with b's values, so c ends equal to b.
		c.copy(b);
		assertVector(1, -2, c);
		Vector2 zero = new Vector2(0, 0);
		zero.norm();
		assertVector(0, 0, zero);
	}

	static void assertVector(float x, float y, Vector2 v) {
		// A 1e-5 tolerance absorbs float rounding in results such as 0.6 and 0.8.
		assertEquals(x, v.x, 1e-5);
		assertEquals(y, v.y, 1e-5);
	}
}
