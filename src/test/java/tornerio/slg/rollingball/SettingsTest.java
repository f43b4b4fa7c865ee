/*
 * Tests the settings screen opened from the main menu and the tilt calibration screen opened from
 * the pause menu. Activities are driven through GameHost, and each test checks both the save file
 * and the live game state. openSettings and assertApplied are shared by the settings test, which
 * runs two launches so that the second launch reads back what the first one saved.
 */
package tornerio.slg.rollingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends HostedTest {

	/** Menu, Options, Settings. */
	static Option openSettings(GameMenu menu) {
		menu.aConfirmButton[2].performClick();
		GameHost.idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		return GameHost.follow(Option.class);
	}

	/** A tap on a checkbox, as the settings list hands it on. */
	static void tap(Preference checkbox) {
		// Preference.onClick is protected, so it is called by reflection, the way the settings
		// list would call it on a tap.
		ReflectionHelpers.callInstanceMethod(checkbox, "onClick");
	}

	static void press(View button) {
		// Only a down event is sent, and assertApplied expects the press sound from that event
		// alone.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** The saved and applied settings, and whether a menu button now plays its sound. */
	static void assertApplied(GameMenu menu, boolean sound, boolean vibrate) {
		// The default is the opposite of the expected value, so a missing key fails the check
		// instead of passing by default.
		assertEquals(sound ? 1 : 0, LogoMovie.mySaveFile.getData("soundEffects", sound ? 0 : 1));
		assertEquals(vibrate ? 1 : 0, LogoMovie.mySaveFile.getData("vibrateEffects", vibrate ? 0 : 1));
		assertEquals(sound, GameMenu.gameData.bSoundEffect);
		assertEquals(vibrate, GameMenu.gameData.bVibrateEffect);
		ShadowSoundPool sounds = PlayTest.sounds();
		// Clearing the played list first means only the press below can make wasResourcePlayed
		// true.
		sounds.clearPlayed();
		press(menu.aConfirmButton[1]);
		assertEquals(sound, sounds.wasResourcePlayed(R.raw.press));
	}

	@Test
	public void settingsAreSavedOnLeavingAndApplied() {
		GameMenu menu = host.launch();
		Option option = openSettings(menu);
		assertTrue(option.togglePref.isChecked());
		assertTrue(option.togglePref1.isChecked());

		tap(option.togglePref);
		assertFalse(option.togglePref.isChecked());
		tap(option.togglePref1);
		// The first tap turned vibration off; cancelling here means any vibration seen next comes
		// from the second tap, which turns it back on.
		GameMenu.vibrator.cancel();
		tap(option.togglePref1);
		assertTrue(shadowOf(GameMenu.vibrator).isVibrating());
		assertEquals(70, shadowOf(GameMenu.vibrator).getMilliseconds());
		// This first launch leaves by the back key, and the second launch leaves by backPref, so
		// both exits are checked to save.
		option.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertApplied(menu, false, true);

		menu = host.launch();
		option = openSettings(menu);
		assertFalse(option.togglePref.isChecked());
		assertTrue(option.togglePref1.isChecked());
		tap(option.togglePref);
		tap(option.togglePref1);
		option.backPref.getOnPreferenceClickListener().onPreferenceClick(option.backPref);
		assertTrue(option.isFinishing());
		assertApplied(menu, true, false);
	}

	@Test
	public void calibrationStoresTheTiltForTheRunningGame() {
		GameMenu menu = host.launch();
		menu.aConfirmButton[0].performClick();
		LanraVia_2 game = GameHost.follow(LanraVia_2.class);
		host.surface(game);
		host.frames(game, 1);
		GameHost.nextStarted(); // the loading screen
		// Touching the running game brings up the pause menu that is followed next.
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		MenuList pause = GameHost.follow(MenuList.class);
		pause.aMenuButton[1].performClick();
		GameHost.idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Option option = GameHost.follow(Option.class);
		option.sensorPref.getOnPreferenceClickListener().onPreferenceClick(option.sensorPref);
		AdjustSensor adjust = GameHost.follow(AdjustSensor.class);

		host.tilt(-3, 2);
		View view = adjust.findViewById(android.R.id.content);
		// A tilt of (-3, 2) gives 12.5 pixels per unit: x moves +37.5, the opposite sign of its
		// tilt, and y moves +25.
		view.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		// six units of tilt move the ball 75 pixels from (146, 206)
		assertEquals(146 + 37.5f, adjust.fX, 0.01f);
		assertEquals(206 + 25f, adjust.fY, 0.01f);

		View calibration = ((android.view.ViewGroup) view).getChildAt(0);
		calibration.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 240, 0));
		assertTrue(adjust.isFinishing());
		// The stored x is 3 for a tilt of -3, and the stored y stays 2.
		assertEquals(3f, LogoMovie.mySaveFile.getData("sensorx", 0f), 0f);
		assertEquals(2f, LogoMovie.mySaveFile.getData("sensory", 0f), 0f);
		assertEquals(3f, GameApp.gamePlay.afSensorAdjust[0], 0f);
		assertEquals(2f, GameApp.gamePlay.afSensorAdjust[1], 0f);

		// once the screen is gone, the tilt no longer reaches it
		GameHost.controllers.get(adjust).pause().stop().destroy();
		host.tilt(5, 5);
		// fSpeedX still holds 3 from the earlier tilt, not a value from (5, 5).
		assertEquals(3f, adjust.fSpeedX, 0f);
	}
}
