/*
 * Lists the app's saved JPEG files in a grid, newest name first. A background task reads the app
 * folder on external storage into imgList, and onPostExecute gives that list to the grid adapter
 * on the main thread. The image loader is set up before the task starts, because the adapter draws
 * thumbnails through it. A full wake lock is held between onResume and onPause.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class NordaNex_Mark_My_CreationActivity extends Activity {
	GridView lvImageList;
	ImageView imageViewBack;
	TextView textViewTitle;
	ImageLoader imgLoader;
	/**
	 * Filled only by the background task and read by the adapter in onPostExecute.
	 */
	ArrayList<String> imgList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordanex_activity_my__creation);

		initImageLoader();
		imgList.clear();
		// The grid is looked up after the task starts; this still works because onPostExecute runs
		// on the main thread only after onCreate has returned.
		new loadCursordata().execute();
		lvImageList = (GridView) findViewById(R.id.lvImageList);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		PowerManager	powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
	}

	PowerManager.WakeLock wakeLock;

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {

		NordaNex_Mark_SaveGallaryAlbumAdapter imageadapter;

		Cursor ecursor=null;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// The folder is the external storage root plus the folder_name string resource; if it
			// does not exist, the grid stays empty.
			String path=Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.folder_name);
			File root = new File(path);
			if (root.exists()) {

				String[] FileList = root.list();
				// null when the folder can't be read: the grid stays empty.
				if (FileList == null) {
					return true;
				}
				for (String file : FileList) {
					File newfile = new File(root.getPath() + "/" + file);
					// The match is on the name suffix only, so names ending in "jpg" are kept and
					// ".jpeg" or ".png" files are skipped.
					if (newfile.getName().endsWith("jpg")) {
						imgList.add(newfile.getPath());
						// The paths share one folder prefix, so a reverse sort of the strings
						// orders them by file name descending, e.g. ".../b.jpg" before
						// ".../a.jpg". The sort runs again after each add.
						Collections.sort (imgList, Collections.reverseOrder());
					}
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			imageadapter = new NordaNex_Mark_SaveGallaryAlbumAdapter(NordaNex_Mark_My_CreationActivity.this, imgList, imgLoader);
			lvImageList.setAdapter(imageadapter);

		}
	}

	private void initImageLoader() {
		imgLoader = ImageLoader.getInstance();
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.resetViewBeforeLoading(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(displayOptions).build();
		// The display options are given as defaults, and the adapter's displayImage calls use
		// them.
		imgLoader.init(config);
	}
}
