/*
 * Tests what launching shows when the host's server reports news: a new-version notice and a
 * notification page, each offered once per run, and the menu alone when there is nothing to report
 * or no server answers. Unlike HostedTest, each test builds its own host, with true for a server
 * that has news, and tearDown closes the one last assigned. PAGE is the page the notification
 * loads and LINK the target of its first button.
 */
package tornerio.slg.rollingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	static final String PAGE = "http://www.publisher.example/news/7.html";
	static final String LINK = "http://www.publisher.example/news/7/more.html";
	GameHost host;

	@After
	public void tearDown() {
		host.close();
	}

	/**
	 * Null unless the latest dialog is an AlertDialog that is still showing, so a dismissed or
	 * missing notice reads as none.
	 */
	static AlertDialog notice() {
		GameHost.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	@Test
	public void newVersionNoticeOpensTheDownloadThenTheNotificationPage() throws Exception {
		// True gives a server with news, unlike the plain host of the other tests.
		host = new GameHost(true);
		host.launch();
		AlertDialog notice = notice();
		assertEquals("Version 1.1.0 is out: smoother rolling and new maps.", shadowOf(notice).getMessage().toString());
		// The positive button opens the download as a view intent and the notification page as
		// well.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the notification page, started after the download
		GameHost.follow(LinkWeb.class);
		Intent download = GameHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.publisher.example/download/rollingball-1.1.0.apk", download.getDataString());

		// once a run: the menu opened again shows neither
		ShadowDialog.reset();
		// Reopening the menu in the same run shows neither the notice nor the page.
		GameHost.open(new Intent(GameHost.app(), GameMenu.class));
		assertNull(notice());
		assertNull(GameHost.startedNow());

		// a new run with the notification still pending: Cancel goes straight to its page
		GameHost.waitFor("the done report", () -> host.server.doneReports.contains("7"));
		// Clearing the reports and both flags makes the next launch behave as a new run.
		host.server.doneReports.clear();
		LogoMovie.bNotifyed1 = false;
		LogoMovie.bNotifyed2 = false;
		host.launch();
		// Cancel on the notice skips the download and opens the page directly.
		notice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.follow(LinkWeb.class);
	}

	@Test
	public void notificationPageShowsThePageAndReportsItDone() throws Exception {
		host = new GameHost(true);
		// With no version to report, launch goes straight to the notification page.
		host.server.version = null;
		host.launch();
		assertNull(notice());
		LinkWeb page = GameHost.follow(LinkWeb.class);
		assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
		GameHost.waitFor("the done report", () -> host.server.doneReports.contains("7"));

		// The first button opens LINK in a view intent and closes the page.
		page.aConfirmButton[0].performClick();
		Intent link = GameHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(LINK, link.getDataString());
		assertTrue(page.isFinishing());

		page = GameHost.open(new Intent(GameHost.app(), LinkWeb.class));
		// The second button closes the page without starting anything.
		page.aConfirmButton[1].performClick();
		assertTrue(page.isFinishing());
		assertNull(GameHost.startedNow());
	}

	@Test
	public void nothingToReportOrNoServerOpensTheMenuAlone() throws Exception {
		host = new GameHost();
		host.launch();
		assertNull(notice());
		assertNull(GameHost.startedNow());

		host.server.stop();
		// A host with news but a stopped server shows nothing and leaves the menu open.
		host = new GameHost(true);
		host.server.stop();
		GameMenu menu = host.launch();
		assertNull(notice());
		assertNull(GameHost.startedNow());
		assertFalse(menu.isFinishing());
		host.server.start();
	}
}
