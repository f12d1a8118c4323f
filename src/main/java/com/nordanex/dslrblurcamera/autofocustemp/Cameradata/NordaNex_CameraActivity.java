/*
 * Runs the tilt-shift camera screen: Bind looks up the views, maps four seek bars onto fields of
 * the static cameraView and routes taps, gestures and the shutter button to helper listeners. The
 * screen shows either the live camera or a picked image or video; while a still bitmap is loaded,
 * the camera is not reopened on resume and rotation turns the bitmap instead of the display.
 * onResume opens the camera and takes a wake lock, and onPause closes the camera and releases the
 * lock. A picked image's folder and base name are kept in saveDir and savedFileName, and
 * saveBitmap writes a JPEG and asks the media scanner to index it.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NordaNex_CameraActivity extends Activity implements View.OnClickListener {

	private ImageView open, setting, camera_Rotate, camera_Switch;
	private TextView tv_Position, tv_Range, tv_Saturation, tv_Blur;
	/**
	 * Static and reassigned in each Bind, so it points at the view of the most recently created
	 * activity.
	 */
	public static NordaNex_CameraView cameraView;
	private FrameLayout camera_container;
	
	/**
	 * Static like cameraView; applySeekBars turns their progress into cameraView's parameters.
	 */
	public static SeekBar sb_Position, sb_Blur, sb_Range, sb_Saturation;
	private LinearLayout seek, ll_Seek_Panels, ll_Seek_Title;
	private NordaNex_OverlayView overlayView;
	/**
	 * Flipped by each camera switch; only the flip to true turns the preview or bitmap by 180
	 * degrees, and the flip back turns nothing.
	 */
	public static boolean rotated = false;
	PowerManager.WakeLock wakeLock ;
	public static boolean videoMode = false;
	/**
	 * Evaluated once when the class loads; saveDir falls back to it whenever a picked image's own
	 * folder cannot be used.
	 */
	public static File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	public File saveDir = dcimDir;
	/**
	 * Base name, without extension, of the last picked image; null when none was picked or its
	 * folder was unusable.
	 */
	public static String savedFileName = null;
	private Dialog dialog;
	private MediaActionSound mediaActionSound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.nordanex_activity_camera);
		Bind();
	}

	/**
	 * Must finish before onResume, because onResume and applySeekBars dereference cameraView, the
	 * seek bars and wakeLock, which are all assigned here.
	 */
	@SuppressLint("NewApi")
	private void Bind() {
		cameraView = (NordaNex_CameraView) findViewById(R.id.cameraView);
		camera_container = (FrameLayout) findViewById(R.id.camera_container);
		overlayView = (NordaNex_OverlayView) findViewById(R.id.overlayView);
		seek = (LinearLayout) findViewById(R.id.seek);
		ll_Seek_Panels = (LinearLayout) findViewById(R.id.ll_Seek_Panels);
		ll_Seek_Title = (LinearLayout) findViewById(R.id.ll_Seek_Title);
		sb_Position = (SeekBar) findViewById(R.id.sb_Position);
		sb_Blur = (SeekBar) findViewById(R.id.sb_Blur);
		sb_Range = (SeekBar) findViewById(R.id.sb_Range);
		sb_Saturation = (SeekBar) findViewById(R.id.sb_Saturation);
		// These defaults are set before any listener is attached, so they take effect through the
		// applySeekBars at the end of Bind.
		sb_Position.setProgress(450);
		sb_Blur.setProgress(500);
		sb_Range.setProgress(100);
		sb_Saturation.setProgress(500);

		for (SeekBar seekBar : new SeekBar[] { sb_Blur, sb_Position, sb_Range,
				sb_Saturation }) {
			seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
		}

		tv_Position = (TextView) findViewById(R.id.tv_Position);
		tv_Range = (TextView) findViewById(R.id.tv_Range);
		tv_Saturation = (TextView) findViewById(R.id.tv_Saturation);
		tv_Blur = (TextView) findViewById(R.id.tv_Blur);
		tv_Position.setOnClickListener(this);
		tv_Range.setOnClickListener(this);
		tv_Saturation.setOnClickListener(this);
		tv_Blur.setOnClickListener(this);

		for (SeekBar seekBar : new SeekBar[] { sb_Blur, sb_Position,
				sb_Range, sb_Saturation }) {
			// One-element array shared by the gesture and touch listeners of one bar, so both read
			// and write the same flag; the progress passed beside it is the default set above, for
			// example 500 for the blur bar.
			final boolean[] on = new boolean[1];
			final GestureDetector gestureDetector = new GestureDetector(
					new NordaNex_SeekBarGestureListener(this, seekBar, seekBar.getProgress(),
							on));
			seekBar.setOnTouchListener(new NordaNex_SeekBarTouchListener(this, on,
					gestureDetector));
		}

		mediaActionSound = new MediaActionSound();
		// Loading the shutter sound here lets the first shutter click play it without waiting for
		// a load.
		mediaActionSound.load(MediaActionSound.SHUTTER_CLICK);

		View.OnClickListener onClickListener = new NordaNex_ShutterClickListener(
				this, mediaActionSound,
				findViewById(R.id.flashView));
		findViewById(R.id.photo).setOnClickListener(onClickListener);

		open = (ImageView) findViewById(R.id.open);
		open.setOnClickListener(this);

		setting = (ImageView) findViewById(R.id.setting);
		setting.setOnClickListener(this);
		
		
	

		// Pinches on the preview go to the range listener and scrolls go to the position listener,
		// both dispatched by one touch handler.
		cameraView.setOnTouchListener(new NordaNex_cameraTouch(this,
				new ScaleGestureDetector(this, new NordaNex_RangeScaleListener(this)),
				new GestureDetector(this, new NordaNex_PositionScrollListener(this))));

		overlayView.setVisibility(View.VISIBLE);
		camera_Rotate = (ImageView) findViewById(R.id.camera_Rotate);
		camera_Switch = (ImageView) findViewById(R.id.camera_Switch);

		camera_Rotate.setOnClickListener(this);

		camera_Switch.setOnClickListener(this);

		applySeekBars();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Only created here; onResume acquires it and onPause releases it.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,"DoNjfdhotDimScreen");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	private void applySeekBars() {
		// Maps progress to -1 at 0, 0 at 500 and +1 at 1000; the default 450 gives -0.1.
		cameraView.offsetY = sb_Position.getProgress() * 0.001f * 2 - 1.0f;
		// The default 500 gives 0.001 * 500 / 4 = 0.125.
		cameraView.blurAmount = 0.001f * sb_Blur.getProgress() / 4.0f;
		// The default 100 gives 0.1.
		cameraView.offsetZ = 0.001f * sb_Range.getProgress();
		// The default 500 gives 1.0; each 500 steps add 1.
		cameraView.tint = sb_Saturation.getProgress() * 0.001f * 2;

		

		overlayView.invalidate();

		// With a still bitmap loaded the rotate and switch buttons are hidden; the shutter button
		// stays visible in both cases.
		if (cameraView.scaledBitmap != null) {

			camera_Rotate.setVisibility(View.GONE);
			camera_Switch.setVisibility(View.GONE);
			findViewById(R.id.photo).setVisibility(View.VISIBLE);

		} else {

			camera_Rotate.setVisibility(View.VISIBLE);
			camera_Switch.setVisibility(View.VISIBLE);
			findViewById(R.id.photo).setVisibility(View.VISIBLE);
		}

		// A render is requested here only for a still bitmap; the live preview gets none.
		if (cameraView.scaledBitmap != null) {
			cameraView.requestRender();
		}
	}

	@Override
	protected void onPause() {
		Log.i("TiltShiftCam", "onPause");
		cameraView.closeCamera();
		// Stores the pause time in this activity's private preferences under "starttime".
		getPreferences(MODE_PRIVATE).edit()
				.putLong("starttime", System.currentTimeMillis()).apply();
		// balance the acquire done in onResume
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onPause();

	}

	@Override
	protected void onResume() {
		Log.i("TiltShiftCam", "onResume");
		super.onResume();
		// A loaded still image takes precedence, so the camera is reopened only when no bitmap is
		// shown.
		if (cameraView.scaledBitmap == null) {
			cameraView.openCamera();
		}
		// The display rotation is updated only when a camera object exists after opening.
		if (cameraView.camera != null)
			cameraView.updateDisplayRotation();
		wakeLock.acquire();
	}

	@Override
	protected void onDestroy() {
		mediaActionSound.release();
		super.onDestroy();
	}

	/**
	 * On down, any running fade is cancelled and the overlay is shown at half alpha with debugGl
	 * on; on up, a 500 ms fade from 0.5 to 0 starts, and its end listener turns debugGl off. The
	 * listener is detached before each cancel, so a cancelled fade never switches debugGl off in
	 * the middle of a touch.
	 */
	public void handleOverlayTouch(final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.overlayFadeAnimation != null) {
				this.overlayFadeAnimation.setAnimationListener(null);
				this.overlayFadeAnimation.cancel();
				this.overlayFadeAnimation = null;
			}
			this.overlayView.clearAnimation();
			this.overlayView.setAlpha(0.5f);
			this.overlayView.setVisibility(View.VISIBLE);
			cameraView.debugGl = true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (this.overlayFadeAnimation != null) {
				this.overlayFadeAnimation.setAnimationListener(null);
				this.overlayFadeAnimation.cancel();
				this.overlayFadeAnimation = null;
			}
			this.overlayView.clearAnimation();
			this.overlayFadeAnimation = new AlphaAnimation(0.5f, 0.0f);
			this.overlayFadeAnimation.setDuration(500L);
			this.overlayFadeAnimation.setStartOffset(0L);
			this.overlayFadeAnimation
					.setAnimationListener(new OverlayAnimationListener());
			this.overlayView.startAnimation(this.overlayFadeAnimation);
		}
	}

	/**
	 * The fade now running, or null; it is cleared on each down and replaced on each up.
	 */
	AlphaAnimation overlayFadeAnimation;

	/**
	 * Static and set by every saveBitmap call to the file it was asked to write, even when that
	 * write fails.
	 */
	public static File path;

	void logDebug(final String txt) {
		Log.i("DSLR", txt);
	}

	void setPath(File file) {
		Log.i("DSLR", String.valueOf(file));
		path = file;
	}

	/**
	 * Overwrites the file with a quality-100 JPEG and broadcasts a media scan so the gallery lists
	 * it. Also records the file in the static path. Any exception, or a JPEG that was not written,
	 * yields false.
	 */
	public boolean saveBitmap(File file, Bitmap bitmap) {
		boolean ok = false;
		logDebug(file.toString());
		setPath(file);
		try {
			// Passing false truncates any existing file instead of appending to it.
			FileOutputStream os = new FileOutputStream(file, false);
			final boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			// The stream is closed before the result is checked, so it is closed whether or not
			// compress reported success.
			os.close();
			if (!written)
				throw new IOException("JPEG not written");
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			sendBroadcast(intent);
			ok = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ok;
	}

	@Override
	public void onClick(View v) {

		// A new slide-up from 200 px below is built on each click, but only the label and setting
		// cases start it.
		Animation slideUpAnimation = new TranslateAnimation(0, 0, 200, 0);
		switch (v.getId()) {

		case R.id.camera_Rotate:
			rotate();

			break;
		case R.id.camera_Switch:

			// The id is only incremented here; closing and reopening the camera makes the new id
			// take effect.
			cameraView.cameraId = cameraView.cameraId + 1;
			cameraView.closeCamera();
			cameraView.openCamera();
			// Every second switch rotates: going from false to true turns the view by 180 degrees,
			// and going back to false leaves it as it is.
			if (rotated) {

				rotated = false;
			} else {
				rotated = true;
				// Without both bitmaps, the live preview is turned through displayRotation;
				// otherwise the source bitmap is redrawn rotated by 180 degrees and handed to
				// setBitmap.
				if (cameraView.scaledBitmap == null
						|| cameraView.sourceBitmap == null) {
					cameraView.displayRotation += 180;
				} else {
					Matrix matrix = new Matrix();
					matrix.postRotate(180);
					cameraView
							.setBitmap(Bitmap.createBitmap(
									cameraView.sourceBitmap, 0, 0,
									cameraView.sourceBitmap.getWidth(),
									cameraView.sourceBitmap.getHeight(),
									matrix, false));
				}
			}

			break;
		case R.id.tv_Position:
			// Each label case first hides all four bars and resets every label colour, so only the
			// tapped label's bar is shown and highlighted.
			resetSeekBars();
			sb_Position.setVisibility(View.VISIBLE);
			ll_Seek_Panels.setVisibility(View.VISIBLE);
			tv_Position.setTextColor(getResources().getColor(
					R.color.custom_main));

			slideUpAnimation.setDuration(500);
			slideUpAnimation.setFillAfter(true);
			ll_Seek_Panels.startAnimation(slideUpAnimation);
			break;
		case R.id.tv_Range:
			resetSeekBars();
			sb_Range.setVisibility(View.VISIBLE);
			ll_Seek_Panels.setVisibility(View.VISIBLE);
			tv_Range.setTextColor(getResources().getColor(R.color.custom_main));
			slideUpAnimation.setDuration(500);
			slideUpAnimation.setFillAfter(true);
			ll_Seek_Panels.startAnimation(slideUpAnimation);

			break;
		case R.id.tv_Saturation:
			resetSeekBars();
			sb_Saturation.setVisibility(View.VISIBLE);
			ll_Seek_Panels.setVisibility(View.VISIBLE);
			tv_Saturation.setTextColor(getResources().getColor(
					R.color.custom_main));
			slideUpAnimation.setDuration(500);
			slideUpAnimation.setFillAfter(true);
			ll_Seek_Panels.startAnimation(slideUpAnimation);
			break;
		case R.id.tv_Blur:

			resetSeekBars();
			sb_Blur.setVisibility(View.VISIBLE);
			ll_Seek_Panels.setVisibility(View.VISIBLE);
			tv_Blur.setTextColor(getResources()
					.getColor(R.color.custom_main));
			slideUpAnimation.setDuration(500);
			slideUpAnimation.setFillAfter(true);
			ll_Seek_Panels.startAnimation(slideUpAnimation);
			break;

		case R.id.open:
			// The camera is released before the picker opens; both branches use request code 7,
			// and onActivityResult tells video from image by videoMode.
			cameraView.closeCamera();
			if (videoMode) {
				Intent loadVideo = new Intent(Intent.ACTION_GET_CONTENT);
				loadVideo.setType("video/*");

				startActivityForResult(loadVideo, 7);
			} else {

				Intent loadImage = new Intent(Intent.ACTION_GET_CONTENT);
				loadImage.setType("image/*");

				startActivityForResult(loadImage, 7);
			}
			break;
		case R.id.setting:

			// Hides the bar panel and shows the label row, sliding the whole seek container up.
			ll_Seek_Panels.setVisibility(View.GONE);
			ll_Seek_Title.setVisibility(View.VISIBLE);
			slideUpAnimation.setDuration(500);
			slideUpAnimation.setFillAfter(true);
			seek.startAnimation(slideUpAnimation);
			break;
		default:
			break;

		}

	}

	/**
	 * Leaves all four bars hidden and every label in text_color; each caller then reveals one bar.
	 */
	private void resetSeekBars() {

		sb_Position.setVisibility(View.GONE);
		sb_Blur.setVisibility(View.GONE);
		sb_Range.setVisibility(View.GONE);
		sb_Saturation.setVisibility(View.GONE);

		tv_Position.setTextColor(getResources().getColor(R.color.text_color));
		tv_Range.setTextColor(getResources().getColor(R.color.text_color));
		tv_Saturation.setTextColor(getResources().getColor(R.color.text_color));
		tv_Blur.setTextColor(getResources().getColor(R.color.text_color));
	}

	class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		/**
		 * Every change, whether from the user or from code, reapplies all four bars, not just the
		 * one that moved.
		 */
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			applySeekBars();
		}
	}
	
	class DialogDismissListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			dialog.dismiss();
		}
	}

	class OverlayAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(final Animation animation) {

		}

		/**
		 * Leaves the overlay visible with a view alpha of 0.5 once the fade ends, and turns
		 * debugGl off.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onAnimationEnd(final Animation animation) {
			overlayView.setVisibility(View.VISIBLE);
			cameraView.debugGl = false;
			overlayView.setAlpha(0.5f);
		}

		@Override
		public void onAnimationRepeat(final Animation animation) {

		}
	}

	/**
	 * Turns by 90 degrees: the live preview through displayRotation, or a loaded image by
	 * rebuilding it from sourceBitmap and passing the result to setBitmap.
	 */
	private void rotate() {
		if (cameraView.scaledBitmap == null
				|| cameraView.sourceBitmap == null) {
			cameraView.displayRotation += 90;
		} else {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			cameraView.setBitmap(Bitmap.createBitmap(
					cameraView.sourceBitmap, 0, 0,
					cameraView.sourceBitmap.getWidth(),
					cameraView.sourceBitmap.getHeight(), matrix,
					false));
		}
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		Log.i("TiltShiftCam", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
		// Request 111 finishes this activity with RESULT_OK; the checks below still run but act
		// only on request 7.
		case 111:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		default:
			break;
		}

		// A picked video is played and the method returns early; if playing throws, control falls
		// through to the image path, which decodes the same URI as a picture.
		if (videoMode && requestCode == 7 && resultCode == RESULT_OK) {
			try {
				cameraView.playVideo(intent.getData());
				applySeekBars();
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		if (requestCode == 7 && resultCode == RESULT_OK) {
			try {
				final InputStream imageStream;
				Log.i("TiltShiftCam", "onActivityResult: " + intent.getDataString());

				imageStream = getContentResolver().openInputStream(
						intent.getData());
				// Decodes at full size from the content resolver stream, whatever kind of URI the
				// picker returned.
				final Bitmap selectedImage = BitmapFactory
						.decodeStream(imageStream);

				imageStream.close();

				cameraView.setBitmap(selectedImage);

				// Reset before probing, so a pick whose real path cannot be resolved saves to DCIM
				// with no base name.
				saveDir = dcimDir;
				savedFileName = null;

				try {
					logDebug(intent.toString());
					final Uri selectedUri = intent.getData();
					logDebug(selectedUri.toString());
					final File file = new File(getPathFromUri(selectedUri));
					logDebug(file.toString());
					final File parent = file.getParentFile();
					logDebug(parent.toString());
					// The original folder is kept only when the file exists and its parent is a
					// writable directory; otherwise the defaults set above stay.
					if (file.exists() && parent.isDirectory()
							&& parent.canWrite()) {
						saveDir = parent;
						String fileName = file.getName();
						// Strips only the last extension, so "IMG_1.jpg" becomes "IMG_1"; dot > 0
						// keeps a name like ".jpg" whole.
						final int dot = fileName.lastIndexOf(".");
						if (dot > 0) {
							fileName = fileName.substring(0, dot);
						}
						savedFileName = fileName;
					}
				} catch (final Exception ex) {
					ex.printStackTrace();
				}

			} catch (final FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs for every request code, refreshing the seek values and the button visibility for
		// the new state.
		applySeekBars();
	}

	/**
	 * Uses two queries: the first reads column 0 of the picked URI and keeps the text after its
	 * last ':' as an id, so "image:42" gives "42"; the second looks that id up among external
	 * MediaStore images and returns its DATA column. A value with no ':' is kept whole, since
	 * lastIndexOf gives -1 and the substring then starts at 0.
	 */
	public String getPathFromUri(final Uri uri) {
		Cursor c = getContentResolver().query(uri, null, null, null, null);
		c.moveToFirst();
		String document_id = c.getString(0);
		document_id = document_id
				.substring(document_id.lastIndexOf(":") + 1);
		c.close();

		c = getContentResolver().query(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, MediaStore.Images.Media._ID + " = ? ",
				new String[] { document_id }, null);
		c.moveToFirst();
		try {
			return c.getString(c
					.getColumnIndex(MediaStore.Images.Media.DATA));
		} finally {
			c.close();
		}
	}

}
