/*
 * Tests play in LanraVia_2: tilt moving the ball, walls stopping it, a hole resetting it, the goal
 * storing a time and opening the win screen, the pause menu, and a load of all 70 classic maps.
 * play enters a level from the menu's first button, attaches the surface and runs one frame, which
 * loads the map and starts LoadingDialog. host.tilt sets a tilt that holds for every later frame
 * and host.frames advances play by that many frames. The current round lives in GameApp.gamePlay
 * and the ball in GamePlay.sIronBall, both static, so tests read them rather than a GamePlay they
 * created.
 */
package tornerio.slg.rollingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class PlayTest extends HostedTest {
	/**
	 * Set by play or a test's own start; roll, winScreen and the frame calls all drive it.
	 */
	LanraVia_2 game;

	/** From the menu's first button into play at the given level, its map loaded. */
	GamePlay play(int level) {
		GameMenu menu = host.launch();
		LogoMovie.mySaveFile.updateData("completedLevel", level);
		LogoMovie.mySaveFile.writeDataToFile();
		menu.aConfirmButton[0].performClick();
		game = GameHost.follow(LanraVia_2.class);
		host.surface(game);
		host.frames(game, 1);
		// The first frame also starts the loading screen.
		assertEquals(LoadingDialog.class.getName(), GameHost.nextStarted().getComponent().getClassName());
		return GameApp.gamePlay;
	}

	/** Holds a tilt for the given number of frames. */
	void roll(float x, float y, int frames) {
		// The tilt stays in effect for these frames and any after.
		host.tilt(x, y);
		host.frames(game, frames);
	}

	static float ballX() {
		return GamePlay.sIronBall.getX();
	}

	static float ballY() {
		return GamePlay.sIronBall.getY();
	}

	static ShadowSoundPool sounds() {
		// The sound pool is a private field of the effects manager, read by reflection to see what
		// was played.
		return shadowOf((SoundPool) ReflectionHelpers.getField(GameMenu.sfSfxManager, "soundPool"));
	}

	/** Level 1: right to the inner wall, down to the bottom wall, right into the goal. */
	void winLevelOne() {
		// A negative x tilt moves the ball right and a positive y tilt moves it down.
		roll(-5, 0, 60);
		roll(0, 5, 60);
		roll(-5, 0, 60);
	}

	/** Wins, waits out the delay and opens the win screen. */
	WinRemind winScreen(Runnable win) {
		win.run();
		assertTrue(GameApp.gamePlay.bWin);
		// Eighty frames cover the pause between the win and its screen.
		host.frames(game, 80);
		return GameHost.follow(WinRemind.class);
	}

	@Test
	public void tiltRollsTheBallAndWallsStopIt() {
		play(1);
		// Level 1 starts the ball at 44, 44.
		assertEquals(44f, ballX(), 0f);
		float last = ballX();
		host.tilt(-5, 0);
		for (int i = 0; i < 15; i++) {
			host.frames(game, 1);
			// Each frame under the tilt moves the ball further right.
			assertTrue(ballX() > last);
			last = ballX();
		}
		// A pure x tilt leaves y where it was.
		assertEquals(44f, ballY(), 0.01f);
		host.frames(game, 60);
		// the inner wall at x 150 stops the 14-pixel ball at 137
		assertEquals(137f, ballX(), 0.5f);
		roll(0, 5, 80);
		// the bottom border (y 464) stops it at 451
		assertEquals(451f, ballY(), 0.5f);
		roll(5, 0, 80);
		// the left border stops it at 31
		assertEquals(31f, ballX(), 0.5f);
	}

	@Test
	public void calibrationOffsetsAreSubtracted() {
		GameMenu menu = host.launch();
		// With these offsets saved, the tilt given below leaves the ball at its start.
		LogoMovie.mySaveFile.updateData("sensorx", 5f);
		LogoMovie.mySaveFile.updateData("sensory", -3f);
		LogoMovie.mySaveFile.writeDataToFile();
		menu.aConfirmButton[0].performClick();
		game = GameHost.follow(LanraVia_2.class);
		host.surface(game);
		roll(-5, -3, 30);
		assertEquals(44f, ballX(), 0.01f);
		assertEquals(44f, ballY(), 0.01f);
	}

	/** Tilts down from the start until the ball falls into level 1's hole. */
	void rollIntoTheHole(GamePlay gamePlay) {
		host.tilt(0, 5);
		// Stops at the first frame that sets bLose, at most 60.
		for (int i = 0; i < 60 && !gamePlay.bLose; i++)
			host.frames(game, 1);
		assertTrue(gamePlay.bLose);
	}

	@Test
	public void aHoleSwallowsTheBallAndItStartsAgain() {
		GamePlay gamePlay = play(1);
		rollIntoTheHole(gamePlay);
		assertFalse(GamePlay.sIronBall.isVisible());
		assertTrue(gamePlay.sLoseMovie.isVisible());
		assertEquals(30f, gamePlay.sLoseMovie.getX(), 0f);
		assertEquals(300f, gamePlay.sLoseMovie.getY(), 0f);
		// The fall vibrates for 25 ms while vibration is on.
		assertEquals(25, shadowOf(GameMenu.vibrator).getMilliseconds());
		// frames 0 to 9 of the fall, one a frame
		for (int frame = 1; frame < 9; frame++) {
			host.frames(game, 1);
			assertEquals(frame, gamePlay.sLoseMovie.getFrameID());
		}
		// The frame after the animation ends the fall and puts the ball back at its start.
		host.frames(game, 1);
		assertFalse(gamePlay.bLose);
		assertFalse(gamePlay.sLoseMovie.isVisible());
		assertTrue(GamePlay.sIronBall.isVisible());
		assertEquals(44f, ballX(), 0f);
		assertEquals(44f, ballY(), 0f);

		// Cancelling first clears the earlier vibration, so the check below sees only the second
		// fall.
		GameMenu.vibrator.cancel();
		GameMenu.gameData.bVibrateEffect = false;
		rollIntoTheHole(gamePlay);
		assertFalse(shadowOf(GameMenu.vibrator).isVibrating());
	}

	@Test
	public void reachingTheGoalStoresTheTimeAndOpensTheWinScreen() {
		GamePlay gamePlay = play(1);
		// Cleared so only sounds from the winning run are seen.
		sounds().clearPlayed();
		WinRemind win = winScreen(this::winLevelOne);
		assertTrue(sounds().wasResourcePlayed(R.raw.win));
		// the ball sits in the goal
		assertEquals(282f, ballX(), 0f);
		assertEquals(442f, ballY(), 0f);
		int time = LogoMovie.mySaveFile.getData("leveltime1", 0);
		assertEquals(gamePlay.uGameTime, time);
		// 180 frames of rolling give a time above 100.
		assertTrue(time > 100);
		// Winning level 1 raises completedLevel from 1 to 2.
		assertEquals(2, LogoMovie.mySaveFile.getData("completedLevel", 0));
		assertEquals("New record!", win.tWinRemindTitle.getText().toString());
		// For example 6543 gives 6543/6000 = 01, 6543/100 % 60 = 05 and 6543 % 100 = 43.
		String expected = String.format("Time %02d : %02d : %02d", time / 6000, time / 100 % 60, time % 100);
		assertEquals(expected, win.tWinRemindText.getText().toString());
		// The fourth button stays hidden until all levels are passed.
		assertEquals(View.GONE, win.aConfirmButton[3].getVisibility());
	}

	@Test
	public void onlyABetterTimeReplacesTheRecord() {
		play(1);
		// A best of 10 cannot be beaten and completedLevel 5 is past level 1, so neither changes
		// and the title is You win!.
		LogoMovie.mySaveFile.updateData("leveltime1", 10);
		LogoMovie.mySaveFile.updateData("completedLevel", 5);
		LogoMovie.mySaveFile.writeDataToFile();
		WinRemind win = winScreen(this::winLevelOne);
		assertEquals(10, LogoMovie.mySaveFile.getData("leveltime1", 0));
		assertEquals(5, LogoMovie.mySaveFile.getData("completedLevel", 0));
		assertEquals("You win!", win.tWinRemindTitle.getText().toString());

		// The retry plays again; a worse stored best of 99999 is then replaced, while
		// completedLevel stays 5.
		win.aConfirmButton[0].performClick();
		LogoMovie.mySaveFile.updateData("leveltime1", 99999);
		LogoMovie.mySaveFile.writeDataToFile();
		win = winScreen(this::winLevelOne);
		assertEquals(GameApp.gamePlay.uGameTime, LogoMovie.mySaveFile.getData("leveltime1", 0));
		assertEquals(5, LogoMovie.mySaveFile.getData("completedLevel", 0));
		assertEquals("New record!", win.tWinRemindTitle.getText().toString());
	}

	@Test
	public void winScreenRetryAndNextLevel() {
		GamePlay gamePlay = play(1);
		WinRemind win = winScreen(this::winLevelOne);
		// Retry resets the time, the ball and bWin, and play goes on.
		win.aConfirmButton[0].performClick();
		assertTrue(win.isFinishing());
		assertEquals(0, gamePlay.uGameTime);
		assertEquals(44f, ballX(), 0f);
		assertFalse(gamePlay.bWin);
		roll(-5, 0, 10);
		assertTrue(ballX() > 44f);

		win = winScreen(() -> {
			roll(0, 0, 1);
			winLevelOne();
		});
		// The third button moves to the next level; one frame builds a new GamePlay for level 2.
		win.aConfirmButton[2].performClick();
		host.frames(game, 1);
		GamePlay next = GameApp.gamePlay;
		assertNotEquals(gamePlay, next);
		assertEquals(2, GameMenu.gameData.uCurrentChooseLevel);
		// level 2's inner wall, not level 1's
		assertEquals(164, next.auMap[6][0]);
		// The ball sits 14 right of level 2's start x 232, the same offset the map check below
		// uses.
		assertEquals(232 + 14, ballX(), 0f);
	}

	@Test
	public void winScreenLevelSelectLeavesForTheLevelList() {
		play(1);
		WinRemind win = winScreen(this::winLevelOne);
		// Level select finishes both the win screen and the game and opens the level list.
		win.aConfirmButton[1].performClick();
		assertTrue(win.isFinishing());
		GameHost.returnTo(game);
		assertTrue(game.isFinishing());
		GameHost.follow(ChooseMission.class);
	}

	@Test
	public void afterTheLastLevelOnlyTheFourthButtonShowsFirst() {
		// Level 70 is the last, so winning it sets bAllPassed.
		GamePlay gamePlay = play(70);
		WinRemind win = winScreen(() -> {
			GameHost.setBallBesideTheGoal(gamePlay);
			roll(0, 0, 40);
		});
		assertTrue(GamePlay.bAllPassed);
		for (int i = 0; i < 3; i++)
			assertEquals(View.GONE, win.aConfirmButton[i].getVisibility());
		assertEquals(View.VISIBLE, win.aConfirmButton[3].getVisibility());
		// The fourth button shows the other three and hides itself.
		win.aConfirmButton[3].performClick();
		for (int i = 0; i < 3; i++)
			assertEquals(View.VISIBLE, win.aConfirmButton[i].getVisibility());
		assertEquals(View.GONE, win.aConfirmButton[3].getVisibility());
		assertTrue(win.tWinRemindText.getText().toString().startsWith("Time "));
	}

	@Test
	public void pauseMenuResumesOrLeaves() {
		GamePlay gamePlay = play(1);
		// A touch pauses play and opens the pause menu; tilt no longer moves the ball.
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertTrue(GamePlay.bPause);
		MenuList pause = GameHost.follow(MenuList.class);
		float x = ballX();
		roll(-5, 0, 10);
		assertEquals(x, ballX(), 0f);
		pause.aMenuButton[0].performClick();
		assertTrue(pause.isFinishing());
		assertFalse(GamePlay.bPause);
		roll(-5, 0, 10);
		assertTrue(ballX() > x);

		// The back key opens the same pause menu.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pause = GameHost.follow(MenuList.class);
		// The second pause button shows the options dialog used by the main menu.
		pause.aMenuButton[1].performClick();
		GameHost.idle();
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Help", options.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Settings", options.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.follow(GameHelp.class);

		// The third button leaves for the main menu, clearing GameApp.gamePlay and the old round's
		// lm.
		pause.aMenuButton[2].performClick();
		GameHost.returnTo(game);
		assertTrue(game.isFinishing());
		GameHost.follow(GameMenu.class);
		assertEquals(null, GameApp.gamePlay);
		assertTrue(gamePlay.lm == null);
	}

	@Test
	public void pauseMenuLevelSelectLeavesForTheLevelList() {
		play(1);
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		MenuList pause = GameHost.follow(MenuList.class);
		// The fourth button finishes the game and starts the level list.
		pause.aMenuButton[3].performClick();
		GameHost.returnTo(game);
		assertTrue(game.isFinishing());
		Intent next = GameHost.nextStarted();
		assertEquals(ChooseMission.class.getName(), next.getComponent().getClassName());
	}

	static boolean overlaps(float x, float y, float w, float h, float x2, float y2, float w2, float h2) {
		// Strict comparisons, so rectangles that only touch at an edge do not overlap.
		return x < x2 + w2 && x2 < x + w && y < y2 + h2 && y2 < y + h;
	}

	@Test
	public void everyClassicMapLoadsWithStartAndGoalOnTheFieldAndClear() {
		play(1);
		for (int level = 1; level <= 70; level++) {
			// The previous round's resources are released before each new level is built in the
			// same game.
			GameApp.gamePlay.releaseResource();
			GameMenu.gameData.uCurrentChooseLevel = level;
			GameMenu.gameData.gsGameState = GameData.GAMESTATE.INITGAMEPLAY;
			host.frames(game, 1);
			int[][] map = GameApp.gamePlay.auMap;
			String at = "level " + level;
			// Row 1 holds the ball's start corner and the goal's corner; the 28-pixel ball's
			// centre is 14 in, the 41-pixel goal's is 20.5 in.
			float ballX = map[1][0] + 14, ballY = map[1][1] + 14, goalX = map[1][2], goalY = map[1][3];
			assertTrue(at, ballX >= 30 && ballX <= 290 && ballY >= 30 && ballY <= 450);
			// The goal must lie within 16..304 across and 16..464 down.
			assertTrue(at, goalX >= 16 && goalX + 41 <= 304 && goalY >= 16 && goalY + 41 <= 464);
			// Ball centre and goal centre are at least 28 apart.
			assertTrue(at, Math.hypot(ballX - goalX - 20.5, ballY - goalY - 20.5) >= 28);
			// map[0][0] is the wall count and walls follow from row 2, one per row as x, y, width,
			// height.
			for (int i = 2; i < 2 + map[0][0]; i++) {
				// walls collide one pixel right of and below where they are drawn
				assertFalse(at, overlaps(ballX - 14, ballY - 14, 28, 28, map[i][0] + 1, map[i][1] + 1, map[i][2], map[i][3]));
				assertFalse(at, overlaps(goalX, goalY, 41, 41, map[i][0], map[i][1], map[i][2], map[i][3]));
			}
			// Holes follow the walls two to a row, so 5 holes take (5 + 1) / 2 = 3 rows.
			int holeRows = map[0][1] == 1 ? 1 : (map[0][1] + 1) / 2;
			for (int i = 2 + map[0][0]; i < 2 + map[0][0] + holeRows; i++) {
				// A row's second hole is read only when nonzero, which skips the empty slot when
				// the count is odd.
				for (int h = 0; h < 4 && (h == 0 || map[i][h] != 0); h += 2) {
					// The ball's centre is at least 16 from each 33-pixel hole's centre at 16.5
					// in.
					assertTrue(at, Math.hypot(ballX - map[i][h] - 16.5, ballY - map[i][h + 1] - 16.5) >= 16);
					assertFalse(at, overlaps(goalX, goalY, 41, 41, map[i][h], map[i][h + 1], 33, 33));
				}
			}
			// Right after loading the ball has neither fallen nor begun its win movement.
			assertFalse(at, GameApp.gamePlay.bLose || GameApp.gamePlay.bWinMoving);
		}
	}
}
