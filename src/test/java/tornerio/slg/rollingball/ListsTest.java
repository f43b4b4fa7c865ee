/*
 * Exercises the level list screen opened from the menu: the classic list of 70 levels, the
 * server's pages of downloadable maps, search, a connection error with retry, and saved maps paged
 * and played. Each test launches the host, opens the list through the menu's second button and
 * drives it by clicks, following each started activity through GameHost and waiting for list.uMode
 * to reach the mode the next step needs (0 classic, 1 saved-map pages, 2 server pages, 3 a server
 * page's maps, 4 a saved-map page, 5 search results). Save-file values are written through
 * LogoMovie.mySaveFile and flushed with writeDataToFile before the list opens. A wrapping proxy
 * selector records any request made on the main thread, and restoreProxies puts the default back
 * after every test.
 */
package tornerio.slg.rollingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

public class ListsTest extends HostedTest {
	/**
	 * Set by openLevelList; request, status and search all read it, so a test opens the list
	 * before calling them.
	 */
	ChooseMission list;
	/**
	 * Captured when the test object is built, before any test swaps the default, so the wrapper
	 * can delegate to it and restoreProxies can reinstate it.
	 */
	final ProxySelector proxies = ProxySelector.getDefault();

	/** The requests made from now on on the main thread, where Android refuses the network. */
	List<String> requestsOnTheMainThread() {
		// Returned live: every URI selected later on the main thread is appended, so a test can
		// check it at the end.
		List<String> onMain = new ArrayList<String>();
		// Every URL connection asks the default selector for a proxy, which makes this hook see
		// each request together with the thread it runs on.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (Looper.getMainLooper().isCurrentThread())
					onMain.add(uri.toString());
				// Delegating leaves the route of each connection as it was; the wrapper only
				// observes.
				return proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				// Failures go to the original selector so its own handling is unchanged.
				proxies.connectFailed(uri, address, e);
			}
		});
		return onMain;
	}

	@After
	public void restoreProxies() {
		// Runs after every test, failed or not, so the recording selector never outlives the test
		// that installed it.
		ProxySelector.setDefault(proxies);
	}

	/** Menu, Choose level. */
	ChooseMission openLevelList(GameMenu menu) {
		// The menu's second button is the one labelled Choose level.
		menu.aConfirmButton[1].performClick();
		list = GameHost.follow(ChooseMission.class);
		return list;
	}

	/** A bottom button or row whose request goes through the loading screen, until mode is reached. */
	void request(View button, int mode) {
		button.performClick();
		GameHost.follow(LoadingDialog.class);
		// The request completes off the main thread, so the mode changes some time after the click
		// and is polled for.
		GameHost.waitFor("mode " + mode, () -> list.uMode == mode);
		// Brings the list back to the front once the loading screen has been followed.
		GameHost.returnTo(list);
	}

	String status(int row) {
		// This text view carries either a best time or a download status, depending on the mode.
		return list.atvMissionTime[row].getText().toString();
	}

	static AlertDialog latestDialog() {
		// Idling first lets any posted show of a dialog run before the latest dialog is read.
		GameHost.idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void classicListShowsTimesAndLocksAndStartsUnlockedLevels() {
		GameMenu menu = host.launch();
		// Level 3 completed unlocks rows 0 to 2 (levels 1 to 3); row 3 (level 4) stays locked.
		LogoMovie.mySaveFile.updateData("completedLevel", 3);
		LogoMovie.mySaveFile.updateData("leveltime1", 12345);
		LogoMovie.mySaveFile.writeDataToFile();
		openLevelList(menu);
		assertEquals(0, list.uMode);
		// Each of the 70 level rows adds five views to the scroll view, so 350 children.
		assertEquals(70 * 5, list.svScroll1.getChildCount());
		assertEquals("Level 70", list.atvLevelName[69].getText().toString());
		// 12345 formats as 12345/6000 = 02, 12345/100 % 60 = 03 and 12345 % 100 = 45.
		assertEquals("Best 02 : 03 : 45", status(0));
		assertEquals("Best 00 : 00 : 00", status(1));
		assertNotNull(list.ivLevelImage[69].getDrawable());
		// A clock hides on the unlocked level 3 and shows on the locked level 4.
		assertEquals(View.GONE, list.ivClockImage[2].getVisibility());
		assertEquals(View.VISIBLE, list.ivClockImage[3].getVisibility());

		// Clicking the locked row neither finishes the list nor starts anything.
		list.abMissionButton[3].performClick();
		assertFalse(list.isFinishing());
		assertNull(GameHost.startedNow());
		list.abMissionButton[2].performClick();
		assertTrue(list.isFinishing());
		GameHost.follow(LanraVia_2.class);
		// Row 2 starts level 3 in classic play, not a downloaded map.
		assertEquals(3, GameMenu.gameData.uCurrentChooseLevel);
		assertFalse(GameMenu.gameData.bDownloadGame);

		// A fresh menu is opened by intent so the back key can be checked on a new list.
		openLevelList(GameHost.open(new android.content.Intent(GameHost.app(), GameMenu.class)));
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
		GameHost.follow(GameMenu.class);
	}

	@Test
	public void downloadMoreListsServerMapsAndSavesAClickedOne() {
		openLevelList(host.launch());
		List<String> onMain = requestsOnTheMainThread();
		request(list.aConfirmButton[2], 2);
		// 14 maps on the server: one page
		assertEquals(1, list.uTotalPage);
		assertEquals(2, list.svScroll1.getChildCount() / 2);
		assertEquals("Page 1 ", list.atvLevelName[0].getText().toString());

		// Page 1's first row opens that page's maps.
		request(list.abMissionButton[0], 3);
		assertEquals(14, list.uMaxLevelNum);
		// Row 3 shows the fourth server map, the same entry whose map text is checked after the
		// download below.
		assertEquals("ID: 104", list.atvLevelIndex[3].getText().toString());
		assertEquals("Long Corridor", list.atvLevelName[3].getText().toString());
		assertEquals("Click to download", status(3));
		// Previews arrive asynchronously; waiting for the last row's image means all have been
		// handed over.
		GameHost.waitFor("previews", () -> list.ivLevelImage[13].getDrawable() != null);

		list.abMissionButton[3].performClick();
		GameHost.follow(LoadingDialog.class);
		GameHost.waitFor("the download", () -> "Downloaded".equals(status(3)));
		GameHost.returnTo(list);
		// The first download becomes saved entry 0 and raises the saved count to 1.
		assertEquals(1, LogoMovie.mySaveFile.getData("downloadlevelnum", 0));
		assertEquals("104", LogoMovie.mySaveFile.getData("downloadlevelindex0", ""));
		assertEquals("Long Corridor", LogoMovie.mySaveFile.getData("downloadlevelname0", ""));
		assertEquals(host.server.maps.get(3)[2], LogoMovie.mySaveFile.getData("downloadmap0", ""));

		// back to the pages and into the page again: the saved map reads Downloaded at once
		GameHost.waitFor("loaders", () -> !list.abLoadPic[0] && !list.abLoadPic[1]);
		// The first bottom button goes back to the page list (mode 2).
		request(list.aConfirmButton[0], 2);
		request(list.abMissionButton[0], 3);
		assertEquals("Downloaded", status(3));
		assertEquals("Click to download", status(4));
		// No request on any step ran on the main thread.
		assertEquals(new ArrayList<String>(), onMain);
	}

	@Test
	public void aBrokenPreviewIsPassedOverAndTheOthersLoad() {
		// Inserting at position 1 shifts the server's other maps down, so row 1 is the map whose
		// third field is not map data.
		host.server.maps.add(1, new String[] { "199", "No Preview", "not a map" });
		openLevelList(host.launch());
		request(list.aConfirmButton[2], 2);
		request(list.abMissionButton[0], 3);
		assertEquals("No Preview", list.atvLevelName[1].getText().toString());
		GameHost.waitFor("loader 0", () -> !list.abLoadPic[0]);
		// Row 1 gets no image while rows after it still load theirs.
		assertNull(list.ivLevelImage[1].getDrawable());
		assertNotNull(list.ivLevelImage[2].getDrawable());
		assertNotNull(list.ivLevelImage[9].getDrawable());
	}

	@Test
	public void leavingAPageWhilePreviewsLoadEndsTheLoaders() throws Exception {
		openLevelList(host.launch());
		request(list.aConfirmButton[2], 2);
		request(list.abMissionButton[0], 3);
		// Taken before the activity is destroyed so they can be joined afterwards.
		Thread[] loaders = { list.tServerListener0, list.tServerListener1 };
		// loader 0 has handed over a preview that the main thread has yet to show
		for (long end = System.currentTimeMillis() + 5000; list.abHanderAccpeted[0] && System.currentTimeMillis() < end; )
			Thread.sleep(1);
		// The flag is polled for up to five seconds, then must be clear.
		assertFalse(list.abHanderAccpeted[0]);
		// Runs pause, stop and destroy on the list through its Robolectric controller.
		GameHost.controllers.get(list).pause().stop().destroy();
		GameHost.idle();
		for (Thread loader : loaders) {
			// Each join is bounded so a loader that never ends fails the test instead of hanging
			// it.
			loader.join(3000);
			assertFalse(loader.isAlive());
		}
	}

	/** Opens the search screen from a server page, fills one field and presses its button. */
	SearchDialog search(int field, String text) {
		// On a server page the second bottom button opens search; field 0 takes an id, field 1 a
		// keyword.
		list.aConfirmButton[1].performClick();
		SearchDialog dialog = GameHost.follow(SearchDialog.class);
		dialog.aetSearchTxt[field].setText(text);
		dialog.aConfirmButton[field].performClick();
		// A screen that stays open, as with empty input, is left for the caller to return from.
		if (dialog.isFinishing())
			GameHost.returnTo(list);
		return dialog;
	}

	@Test
	public void searchByIdAndByKeyword() {
		openLevelList(host.launch());
		request(list.aConfirmButton[2], 2);

		// An empty id keeps the search screen open.
		assertFalse(search(0, "").isFinishing());
		GameHost.returnTo(list);

		// Id 109 yields one result, Hole Garden, shown in mode 5.
		search(0, "109");
		GameHost.waitFor("results", () -> list.uMode == 5);
		assertEquals(1, list.uMaxLevelNum);
		assertEquals("Hole Garden", list.atvLevelName[0].getText().toString());
		// Downloading from the results saves the map as entry 0, like a download from a page.
		list.abMissionButton[0].performClick();
		GameHost.follow(LoadingDialog.class);
		GameHost.waitFor("download", () -> "Downloaded".equals(status(0)));
		assertEquals("109", LogoMovie.mySaveFile.getData("downloadlevelindex0", ""));
		GameHost.returnTo(list);

		search(1, "spiral");
		// The keyword spiral matches the two maps named below.
		GameHost.waitFor("results", () -> list.uMaxLevelNum == 2);
		assertEquals("Spiral Path", list.atvLevelName[0].getText().toString());
		assertEquals("Tight Spiral", list.atvLevelName[1].getText().toString());

		search(1, "nothinglikeit");
		// A search with no match shows an alert titled with the nosearchresult string.
		GameHost.waitFor("no-result dialog", () -> {
			Dialog dialog = latestDialog();
			return dialog instanceof AlertDialog && dialog.isShowing()
					&& list.getString(R.string.nosearchresult).equals(org.robolectric.Shadows.shadowOf((AlertDialog) dialog).getTitle());
		});
	}

	@Test
	public void connectionErrorOffersARetryThatWorksOnceTheServerIsBack() throws Exception {
		openLevelList(host.launch());
		// With the server stopped the page request cannot connect.
		host.server.stop();
		list.aConfirmButton[2].performClick();
		GameHost.follow(LoadingDialog.class);
		GameHost.waitFor("the error dialog", () -> latestDialog() != null && latestDialog().isShowing());
		AlertDialog error = latestDialog();
		assertEquals(list.getString(R.string.connecterror), org.robolectric.Shadows.shadowOf(error).getTitle());
		GameHost.returnTo(list);

		// A second server with the same data is started and pointProxyHere is called before the
		// retry; finally stops it even when the wait fails.
		GameServer again = new GameServer(GameServer.DATA);
		again.start();
		again.pointProxyHere();
		try {
			// The error dialog's positive button repeats the request.
			error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			GameHost.follow(LoadingDialog.class);
			GameHost.waitFor("the server pages", () -> list.uMode == 2 && list.uTotalPage == 1);
		} finally {
			again.stop();
		}
	}

	/** Stores map as saved entry i, with a best time. */
	static void save(int i, String[] map, int time) {
		// The map array holds id, name and map text, as in host.server.maps; the saved count is
		// set separately by the caller.
		LogoMovie.mySaveFile.updateData("downloadlevelindex" + i, map[0]);
		LogoMovie.mySaveFile.updateData("downloadlevelname" + i, map[1]);
		LogoMovie.mySaveFile.updateData("downloadmap" + i, map[2]);
		LogoMovie.mySaveFile.updateData("downloadleveltime" + i, time);
	}

	/** Plays the row of the open My-levels page and carries the ball onto its goal. */
	GamePlay playAndWin(int row) {
		// The row click starts play, the surface is attached, one frame loads the map, then the
		// ball is placed beside the goal and 40 frames roll it in.
		list.abMissionButton[row].performClick();
		LanraVia_2 game = GameHost.follow(LanraVia_2.class);
		host.surface(game);
		host.frames(game, 1);
		GamePlay gamePlay = GameApp.gamePlay;
		GameHost.setBallBesideTheGoal(gamePlay);
		host.frames(game, 40);
		assertTrue(gamePlay.bWin);
		return gamePlay;
	}

	@Test
	public void savedMapsArePagedAndPlayableAndAWinStoresTheirTime() {
		GameMenu menu = host.launch();
		// 4321 formats as 00 : 43 : 21, since 4321/6000 = 0, 4321/100 % 60 = 43 and 4321 % 100 =
		// 21.
		save(0, host.server.maps.get(0), 4321);
		LogoMovie.mySaveFile.updateData("downloadlevelnum", 1);
		LogoMovie.mySaveFile.writeDataToFile();
		openLevelList(menu);
		// One saved map fills one page of the saved-map list.
		list.aConfirmButton[1].performClick();
		assertEquals(1, list.uMode);
		assertEquals(1, list.uMyLevelPage);
		list.abMissionButton[0].performClick();
		assertEquals(4, list.uMode);
		assertEquals("Straight Run", list.atvLevelName[0].getText().toString());
		assertEquals("Best 00 : 43 : 21", status(0));

		GamePlay gamePlay = playAndWin(0);
		// 154 is server map 0's start x, so the saved entry's own map was loaded.
		assertEquals(154, gamePlay.auMap[1][0]);
		assertEquals(gamePlay.uGameTime, LogoMovie.mySaveFile.getData("downloadleveltime0", 0));
		// A win on a saved map stores its time under the saved entry, leaving classic level 1's
		// time at 0.
		assertEquals(0, LogoMovie.mySaveFile.getData("leveltime1", 0));
	}

	/** 142 saved maps: page 2 is full, its rows showing entries 70 to 139. */
	@Test
	public void aRowOnTheSecondPagePlaysAndTimesItsOwnEntry() {
		GameMenu menu = host.launch();
		// Entries 0 to 141 all hold map 1 except entry 71, which holds map 0 (Straight Run).
		for (int i = 0; i < 142; i++)
			save(i, host.server.maps.get(i == 71 ? 0 : 1), 0);
		LogoMovie.mySaveFile.updateData("downloadlevelnum", 142);
		LogoMovie.mySaveFile.writeDataToFile();
		openLevelList(menu);
		list.aConfirmButton[1].performClick();
		// The second page row opens page 2, whose row 1 is entry 70 + 1 = 71.
		list.abMissionButton[1].performClick();
		assertEquals("Straight Run", list.atvLevelName[1].getText().toString());

		GamePlay gamePlay = playAndWin(1);
		assertEquals(154, gamePlay.auMap[1][0]);
		// The time lands on entry 71 and not on entry 1, the same row on page 1.
		assertEquals(gamePlay.uGameTime, LogoMovie.mySaveFile.getData("downloadleveltime71", 0));
		assertEquals(0, LogoMovie.mySaveFile.getData("downloadleveltime1", 0));
	}
}
