/*
 * Robolectric checks of the saved-pictures gallery, which lists the folder named by
 * R.string.folder_name on external storage. The first test seeds that folder and waits for the
 * grid's adapter. It expects only the .jpg files, newest first, and a tap to start
 * NordaNex_Mark_ShareActivity with the path and frommain false; that screen's back button then
 * only finishes. The second test puts a plain file at the folder's path and expects an empty grid.
 * Both tests read the grid through listed().
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NordaNex_Mark_My_CreationActivityTest {

	@Test
	public void listsJpgsNewestFirstAndTapOpensShare() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.folder_name));
		dir.mkdirs();
		// The two .jpg names differ only in their date part, so newest-first puts 20250101 at
		// position 0. The .txt and .png files must be skipped, giving a count of 2 and not 4.
		for (String name : new String[]{"20240101_000000.jpg", "20250101_000000.jpg", "notes.txt", "a.png"}) {
			new File(dir, name).createNewFile();
		}
		ActivityController<NordaNex_Mark_My_CreationActivity> screen = Robolectric.buildActivity(NordaNex_Mark_My_CreationActivity.class).setup();
		NordaNex_Mark_My_CreationActivity activity = screen.get();
		GridView grid = (GridView) activity.findViewById(R.id.lvImageList);
		ListAdapter adapter = listed(grid);
		assertEquals(2, adapter.getCount());
		assertEquals(new File(dir, "20250101_000000.jpg").getPath(), adapter.getItem(0));
		assertEquals(new File(dir, "20240101_000000.jpg").getPath(), adapter.getItem(1));

		// A null convertView makes the adapter inflate a fresh row for position 1, so the tap
		// opens the older picture and its path is expected as ImagePath.
		adapter.getView(1, null, grid).findViewById(R.id.ivImageThumb).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(NordaNex_Mark_ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(adapter.getItem(1), share.getStringExtra("ImagePath"));
		// The default of true makes this fail when the extra is missing, not only when it is true.
		assertFalse(share.getBooleanExtra("frommain", true));
		// The display is kept on only while the list is in front.
		screen.pause();
		assertFalse(activity.wakeLock.isHeld());

		// Opened from the gallery: back only closes the share screen.
		Activity shareScreen = Robolectric.buildActivity(NordaNex_Mark_ShareActivity.class, share).setup().get();
		shareScreen.findViewById(R.id.share_Back).performClick();
		assertTrue(shareScreen.isFinishing());
		assertNull(shadowOf(shareScreen).getNextStartedActivity());
	}

	@Test
	public void unreadableFolderListsNothing() throws Exception {
		// A plain file where the folder should be: it exists, but lists nothing.
		File notDir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.folder_name));
		// There is no mkdirs here, so the path is a zero-length regular file. File.listFiles
		// returns null for it, and the gallery must show that as no entries.
		notDir.createNewFile();
		Activity activity = Robolectric.buildActivity(NordaNex_Mark_My_CreationActivity.class).setup().get();
		assertEquals(0, listed((GridView) activity.findViewById(R.id.lvImageList)).getCount());
	}

	/**
	 * Polls up to 500 rounds of 10 ms, about five seconds, running queued main-looper tasks each
	 * round so the background result can reach the grid. It returns null if no adapter ever
	 * appears, and the caller then fails.
	 */
	private static ListAdapter listed(GridView grid) throws InterruptedException {
		// The list is read by an AsyncTask on a background thread.
		for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return grid.getAdapter();
	}
}
