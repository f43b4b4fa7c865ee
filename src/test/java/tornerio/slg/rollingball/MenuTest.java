/*
 * Tests the main menu: save-file defaults on first launch and their reuse on the next, its four
 * buttons, the options dialog with help and settings, the exit dialog from the back key, and the
 * ad banner. Each test launches the host to get the menu, clicks a button and follows the activity
 * it starts through GameHost, or reads the dialog it shows after idling the main looper.
 */
package tornerio.slg.rollingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends HostedTest {

	/**
	 * Reads the label of the menu button at that index.
	 */
	static String text(GameMenu menu, int button) {
		return menu.aConfirmButton[button].getText().toString();
	}

	/**
	 * Fails at once when no dialog has been shown rather than later on a null.
	 */
	static AlertDialog latestDialog() {
		GameHost.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		return dialog;
	}

	@Test
	public void firstLaunchWritesDefaultsAndALaterLaunchKeepsProgress() {
		GameMenu menu = host.launch();
		// Each fallback passed to getData differs from the expected value, so a pass proves the
		// key was written.
		assertEquals(1, LogoMovie.mySaveFile.getData("soundEffects", 0));
		assertEquals(1, LogoMovie.mySaveFile.getData("vibrateEffects", 0));
		assertEquals(0f, LogoMovie.mySaveFile.getData("sensorx", 1f), 0f);
		assertEquals(1, LogoMovie.mySaveFile.getData("completedLevel", 0));
		assertEquals(1, LogoMovie.mySaveFile.getData("creatSaveFile", 0));
		// Saved-entry time keys are created up front, at least up to index 100.
		assertTrue(LogoMovie.mySaveFile.gameStoreData.contains("downloadleveltime100"));
		assertEquals("New game", text(menu, 0));

		// These values are flushed so the next launch reads them from the file instead of writing
		// defaults again.
		LogoMovie.mySaveFile.updateData("completedLevel", 4);
		LogoMovie.mySaveFile.updateData("leveltime1", 1234);
		LogoMovie.mySaveFile.updateData("soundEffects", 0);
		LogoMovie.mySaveFile.writeDataToFile();
		menu = host.launch();
		assertEquals(4, LogoMovie.mySaveFile.getData("completedLevel", 0));
		assertEquals(0, LogoMovie.mySaveFile.getData("soundEffects", 1));
		// The saved sound setting reaches GameMenu.gameData on launch.
		assertFalse(GameMenu.gameData.bSoundEffect);
		assertEquals("Continue", text(menu, 0));
	}

	@Test
	public void firstButtonStartsPlayAtTheCompletedLevel() {
		// The first launch creates the save file; the relaunch reads completedLevel 3 from it.
		host.launch();
		LogoMovie.mySaveFile.updateData("completedLevel", 3);
		LogoMovie.mySaveFile.writeDataToFile();
		GameMenu menu = host.launch();
		menu.aConfirmButton[0].performClick();
		assertTrue(menu.isFinishing());
		GameHost.follow(LanraVia_2.class);
		assertEquals(3, GameMenu.gameData.uCurrentChooseLevel);
		// The first button starts classic play at the completed level, not a downloaded map.
		assertFalse(GameMenu.gameData.bViewDownloadGame);
	}

	@Test
	public void chooseLevelOpensTheLevelList() {
		GameMenu menu = host.launch();
		assertEquals("Choose level", text(menu, 1));
		menu.aConfirmButton[1].performClick();
		assertTrue(menu.isFinishing());
		GameHost.follow(ChooseMission.class);
	}

	@Test
	public void optionsDialogOpensHelpAndSettings() {
		GameMenu menu = host.launch();
		// The third button opens a dialog whose positive button is Help, neutral Settings and
		// negative Back.
		menu.aConfirmButton[2].performClick();
		AlertDialog dialog = latestDialog();
		assertEquals("Help", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Settings", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Back", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHelp help = GameHost.follow(GameHelp.class);
		// The help screen's back control only finishes it.
		help.pBack.performClick();
		assertTrue(help.isFinishing());

		menu.aConfirmButton[2].performClick();
		latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		GameHost.follow(Option.class);

		menu.aConfirmButton[2].performClick();
		dialog = latestDialog();
		// Back closes the dialog and leaves the menu open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backKeyAsksToExitAndCancelKeepsTheMenu() {
		GameMenu menu = host.launch();
		// The back key asks before leaving; its negative button cancels.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void aboutOpensAndItsButtonClosesIt() {
		GameMenu menu = host.launch();
		menu.aConfirmButton[3].performClick();
		AboutMe about = GameHost.follow(AboutMe.class);
		// The about screen hides its second button and closes on its first.
		assertEquals(View.GONE, about.aConfirmButton[1].getVisibility());
		about.aConfirmButton[0].performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void theAdBannerStandInShows() {
		GameMenu menu = host.launch();
		ViewGroup content = menu.findViewById(android.R.id.content);
		// The banner is the last child added to the content view.
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
