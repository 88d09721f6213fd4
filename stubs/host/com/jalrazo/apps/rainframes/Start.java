// The start: does the host's part under Robolectric. It indexes the folder of pictures named by its argument
// into the media stand-in, launches SlectFolderPage as the launcher would, lets its background task and list
// finish, and prints the header text and one line per row: the folder name and its thumbnail path.
package com.jalrazo.apps.rainframes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.apps.rain.photo.frames.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Start
{
	public static void main(String[] args)
	{
		System.setProperty("pictures", args[0]);
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
		{
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Indexes pictures, launches the folder list and returns it once its task has filled it. */
	static SlectFolderPage launch(File pictures)
	{
		Robolectric.setupContentProvider(MediaStandIn.class, "media").index(pictures);
		PausedExecutorService tasks = new PausedExecutorService();
		// Under the paused executor, the page's background task runs only at runAll, whereas on a
		// device AsyncTask work starts on its own thread once executed.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		SlectFolderPage page = Robolectric.setupActivity(SlectFolderPage.class);
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	@Test
	public void run()
	{
		SlectFolderPage page = launch(new File(System.getProperty("pictures")));
		System.out.println(((TextView) page.findViewById(R.id.headerText)).getText());
		ListView list = (ListView) page.findViewById(R.id.listView1);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nametextView);
			System.out.println(name.getText() + "\t" + page.arrayList.get(i).getImagePath());
		}
	}
}
