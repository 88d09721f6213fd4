/*
 * Robolectric tests of SlectFolderPage and the SelectGridFrame it opens, run against MediaStandIn
 * indexing empty files made in a temporary folder. Each test either sets up the page itself or
 * calls Start.launch, which holds the page's AsyncTask work in a paused executor, runs it and
 * idles the main looper, so the list is filled before any assertion. The helpers create picture
 * files, read a row's label through the adapter, and step from the back key's confirmation dialog
 * to the exit popup, relying on ShadowDialog.getLatestDialog returning whichever dialog opened
 * last.
 */
package com.jalrazo.apps.rainframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.apps.rain.photo.frames.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SlectFolderPageTest
{
	@Rule
	public TemporaryFolder pictures = new TemporaryFolder();

	private File picture(String path) throws IOException
	{
		File file = new File(pictures.getRoot(), path);
		// Parent folders are made first so that a nested path like old/Zoo/b.png works; an empty
		// file is enough, because only names and paths get indexed.
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	private String rowName(ListView list, int row)
	{
		// A fresh row view is built from the adapter, so the label is read without depending on
		// which rows the ListView has laid out.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.nametextView)).getText().toString();
	}

	private Dialog pressBack(SlectFolderPage page)
	{
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog();
	}

	private Dialog exitPopup(SlectFolderPage page)
	{
		// The yes button of the back key's dialog replaces that dialog with the exit popup, which
		// is then the latest dialog.
		pressBack(page).findViewById(R.id.btn_yes).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void listsOneRowPerFolderNameInOrderAfterWaiting() throws IOException
	{
		picture("Zoo/a.jpg");
		picture("old/Zoo/b.png");
		File beach = picture("Beach/c.jpeg");
		// The provider is registered under the authority "media", which MediaStore's image URIs
		// use, and it is filled before the page queries it.
		Robolectric.setupContentProvider(MediaStandIn.class, "media").index(pictures.getRoot());
		PausedExecutorService tasks = new PausedExecutorService();
		// With the executor paused, the background task cannot run during setup, so the progress
		// dialog can still be seen open.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		SlectFolderPage page = Robolectric.setupActivity(SlectFolderPage.class);
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("Please wait..", shadowOf(wait).getMessage());

		// runAll does the background work, and idling the main looper then delivers its result, so
		// the dialog closes and the list fills.
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wait.isShowing());
		ListView list = (ListView) page.findViewById(R.id.listView1);
		// Three pictures give two rows because Zoo/a.jpg and old/Zoo/b.png share the bucket name
		// Zoo; Beach then comes before Zoo.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Beach", rowName(list, 0));
		assertEquals("Zoo", rowName(list, 1));
		assertEquals(beach.getPath(), page.arrayList.get(0).getImagePath());
		// The test does not fix which Zoo picture stands for the row, so either a or b passes.
		assertTrue(page.arrayList.get(1).getImagePath().matches(".*/Zoo/[ab]\\.\\w+"));
	}

	@Test
	public void noPicturesGiveAnEmptyList()
	{
		SlectFolderPage page = Start.launch(pictures.getRoot());
		assertEquals(0, ((ListView) page.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void backKeyAsksBeforeTheExitPopup()
	{
		SlectFolderPage page = Start.launch(pictures.getRoot());
		Dialog ask = pressBack(page);
		ask.findViewById(R.id.btn_no).performClick();
		assertFalse(ask.isShowing());
		assertFalse(page.isFinishing());

		ask = pressBack(page);
		ask.findViewById(R.id.btn_yes).performClick();
		assertFalse(ask.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.exitbt).isShown());
	}

	@Test
	public void exitPopupCancelStaysAndExitFinishes()
	{
		SlectFolderPage page = Start.launch(pictures.getRoot());
		Dialog popup = exitPopup(page);
		popup.findViewById(R.id.cancelbt).performClick();
		assertFalse(popup.isShowing());
		assertFalse(page.isFinishing());

		exitPopup(page).findViewById(R.id.exitbt).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void appImagesOpenTheStoreElseTheWebPage()
	{
		SlectFolderPage page = Start.launch(pictures.getRoot());
		Dialog popup = exitPopup(page);
		popup.findViewById(R.id.videodownloader).performClick();
		// Activity checks are off at this point, so the market: intent is recorded even though no
		// installed app handles it.
		assertEquals(Uri.parse("market://details?id=com.aratech.fastvideos.downloader"), shadowOf(page).getNextStartedActivity().getData());

		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.jalrazo.apps.natureframes");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web intent gets a handler. Once checkActivities is on, starting the market:
		// intent fails, so this test checks that the page then opens the web address.
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		shadowOf(page.getApplication()).checkActivities(true);
		popup.findViewById(R.id.videodownloader8).performClick();
		assertEquals(web, shadowOf(page).getNextStartedActivity().getData());
	}

	@Test
	public void headerBackButtonFinishes()
	{
		SlectFolderPage page = Start.launch(pictures.getRoot());
		((ViewGroup) page.findViewById(R.id.headerText).getParent()).getChildAt(0).performClick();
		// The click above targets the first child of headerText's parent, taken to be the back
		// button, so reordering that header layout breaks this test.
		assertTrue(page.isFinishing());
	}

	@Test
	public void tappingARowShowsThatFoldersPictures() throws IOException
	{
		File a = picture("Beach/a.jpg");
		File b = picture("Beach/b.png");
		picture("Zoo/c.jpg");
		SlectFolderPage page = Start.launch(pictures.getRoot());
		ListView list = (ListView) page.findViewById(R.id.listView1);
		// Position 0 is Beach, the first folder in name order.
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(SelectGridFrame.class.getName(), opened.getComponent().getClassName());
		assertEquals("Beach", opened.getStringExtra("folderName"));

		// The grid is built from the very intent the page started, so its folderName extra drives
		// the query.
		SelectGridFrame grid = Robolectric.buildActivity(SelectGridFrame.class, opened).setup().get();
		assertEquals(2, ((GridView) grid.findViewById(R.id.gridView)).getAdapter().getCount());
		// a comes before b because MediaStandIn indexes files in sorted order and the grid query
		// asks for no sort order.
		assertEquals(a.getPath(), grid.arrayList.get(0).getImagePath());
		assertEquals(b.getPath(), grid.arrayList.get(1).getImagePath());
		assertEquals("b.png", grid.arrayList.get(1).getFolderName());
	}
}
