/*
 * Drives the camera screen under Robolectric with native graphics. Every test starts through a
 * helper that resets the shadow camera list, optionally registers one back camera, and idles the
 * main looper after setup. The activity exposes its state as statics (cameraView, the seek bars,
 * dcimDir), which each test reads directly after its own start. The cases cover opening the camera
 * and mapping sliders to view fields, loading a gallery picture instead, the retry dialog when no
 * camera opens, saving a rendered frame and handing it to crop, double-tap reset of a slider, and
 * pinch-to-range.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.NordaNex_Crop2Activity;
import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NordaNex_CameraActivityTest {

	private static NordaNex_CameraActivity start(boolean withCamera) {
		// ShadowCamera keeps camera info statically, so without this call a camera registered by
		// an earlier test would still be there.
		ShadowCamera.clearCameraInfo();
		if (withCamera) {
			addBackCamera();
		}
		NordaNex_CameraActivity activity = Robolectric.buildActivity(NordaNex_CameraActivity.class).setup().get();
		// Runs whatever the activity posted to the main looper during setup, before the test
		// inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void addBackCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// The 90 degree sensor orientation is what the first test expects back as the view's
		// displayRotation.
		info.orientation = 90;
		ShadowCamera.addCameraInfo(0, info);
	}

	@Test
	public void opensCameraAndSlidersSetViewParameters() {
		NordaNex_CameraActivity activity = start(true);
		NordaNex_CameraView view = NordaNex_CameraActivity.cameraView;
		assertNotNull(view.camera);
		assertEquals(90, view.displayRotation);
		// The default Position slider gives offsetY -0.1. The double-tap test expects the same
		// value after its reset to progress 450.
		assertEquals(-0.1f, view.offsetY, 1e-6f);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_Rotate).getVisibility());

		// Each slider writes straight into a view field. Position 1000 gives offsetY 1, Blur 800
		// gives blurAmount 0.2, Range 300 gives offsetZ 0.3 and Saturation 0 gives tint 0. A
		// higher Blur progress therefore yields a smaller blurAmount.
		NordaNex_CameraActivity.sb_Position.setProgress(1000);
		NordaNex_CameraActivity.sb_Blur.setProgress(800);
		NordaNex_CameraActivity.sb_Range.setProgress(300);
		NordaNex_CameraActivity.sb_Saturation.setProgress(0);
		assertEquals(1f, view.offsetY, 1e-6f);
		assertEquals(0.2f, view.blurAmount, 1e-6f);
		assertEquals(0.3f, view.offsetZ, 1e-6f);
		assertEquals(0f, view.tint, 1e-6f);
	}

	@Test
	public void pickedPictureBecomesStillImageAndRotates() throws Exception {
		NordaNex_CameraActivity activity = start(true);
		// The 40x20 picture has its left 20 columns red and its right half blue, so the rotation
		// check below can tell the halves apart.
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				picture.setPixel(x, y, Color.RED);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/42");
		// The content Uri is made to serve the PNG bytes, so the activity reads the picture
		// through the content resolver, as it would for a gallery pick.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

		activity.findViewById(R.id.open).performClick();
		// The open button must start a picker for any image type with startActivityForResult.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("image/*", pick.getType());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

		NordaNex_CameraView view = NordaNex_CameraActivity.cameraView;
		// Loading a still picture leaves no camera open and hides the rotate and switch buttons.
		assertNull(view.camera);
		assertEquals(40, view.sourceBitmap.getWidth());
		assertEquals(view.getWidth(), view.scaledBitmap.getWidth());
		// The scaled copy is fitted to the view's width with the 2:1 aspect kept. Its height is
		// therefore half the width, allowing one pixel of rounding.
		assertEquals(view.getWidth() / 2, view.scaledBitmap.getHeight(), 1);
		assertEquals(View.GONE, activity.findViewById(R.id.camera_Rotate).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.camera_Switch).getVisibility());

		// Turned clockwise: the red left half becomes the top half.
		activity.findViewById(R.id.camera_Rotate).performClick();
		// Rotating swaps the sides, so 40x20 becomes 20x40. Pixel (10,5) lies in the new top half
		// and (10,35) in the bottom half.
		assertEquals(20, view.sourceBitmap.getWidth());
		assertEquals(40, view.sourceBitmap.getHeight());
		assertEquals(Color.RED, view.sourceBitmap.getPixel(10, 5));
		assertEquals(Color.BLUE, view.sourceBitmap.getPixel(10, 35));
	}

	@Test
	public void failingCameraShowsRetryDialog() {
		start(false);
		// With no camera registered, opening fails and a dialog whose message begins with the
		// failure text is shown.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Failed to connect to camera."));
		assertNull(NordaNex_CameraActivity.cameraView.camera);

		// A camera is registered before the positive button is pressed. This shows that retry
		// really opens the camera again rather than only closing the dialog.
		addBackCamera();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(NordaNex_CameraActivity.cameraView.camera);
	}

	@Test
	public void shutterSavesDrawnFrameAndOpensCrop() throws Exception {
		NordaNex_CameraActivity activity = start(true);
		// The capture completes only once a frame is rendered, so the renderer's callbacks are
		// called by hand below.
		activity.findViewById(R.id.photo).performClick();
		// One frame, driven as the GL thread would.
		NordaNex_CameraView.TiltShiftRenderer renderer = NordaNex_CameraActivity.cameraView.renderer;
		renderer.onSurfaceCreated(null, null);
		// The 60x80 surface size becomes the size of the saved image.
		renderer.onSurfaceChanged(null, 60, 80);
		renderer.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();

		// The file lands in a Blur Camera folder under dcimDir and is named DSLR- followed by
		// digits and .jpeg.
		File[] saved = new File(NordaNex_CameraActivity.dcimDir, "Blur Camera").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("DSLR-\\d+\\.jpeg"));
		FileInputStream in = new FileInputStream(saved[0]);
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the bytes are real JPEG and not just
		// named .jpeg.
		assertEquals(0xFF, in.read());
		assertEquals(0xD8, in.read());
		in.close();
		Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(60, bitmap.getWidth());
		assertEquals(80, bitmap.getHeight());

		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NordaNex_Crop2Activity.class.getName(), crop.intent.getComponent().getClassName());
		// The crop screen is started for a result with request code 111.
		assertEquals(111, crop.requestCode);
	}

	@Test
	public void doubleTapPutsSliderBackToStart() {
		start(true);
		View bar = NordaNex_CameraActivity.sb_Position;
		long t = SystemClock.uptimeMillis();
		// A touch at 90% of the bar's width takes a single tap's progress above 800.
		float x = bar.getWidth() * 0.9f, y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertTrue(NordaNex_CameraActivity.sb_Position.getProgress() > 800);

		// A second down 150 ms after the first counts as a double tap. The bar consumes it and
		// snaps progress to 450, which maps back to offsetY -0.1.
		assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0)));
		assertEquals(450, NordaNex_CameraActivity.sb_Position.getProgress());
		assertEquals(-0.1f, NordaNex_CameraActivity.cameraView.offsetY, 1e-6f);
	}

	@Test
	public void pinchOnPreviewSetsRange() {
		start(true);
		View view = NordaNex_CameraActivity.cameraView;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// The second pointer goes down at index 1. Both pointers start 200 pixels apart
		// vertically, centred on y=300.
		view.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
		view.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
		view.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 450));
		// Spreading by 1.5 takes the range from 1 to (1 + 2) * 1.5 - 2, clamped to 2: progress 1000.
		assertEquals(1000, NordaNex_CameraActivity.sb_Range.getProgress());
		// Range progress 1000, the top of the slider, maps to offsetZ 1.
		assertEquals(1f, NordaNex_CameraActivity.cameraView.offsetZ, 1e-6f);
	}

	private static MotionEvent pinch(int action, float span) {
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			props[i].id = i;
			coords[i].x = 100;
			// Pointer 0 sits span/2 above y=300 and pointer 1 span/2 below it, so the distance
			// between them is exactly span.
			coords[i].y = 300 + (i == 0 ? -span : span) / 2;
		}
		// Every pinch event has two pointers, down time 0 and event time 10, unit precision and no
		// edge flags.
		return MotionEvent.obtain(0, 10, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
