/*
 * Exercises the crop screen on a four-colour 200x200 JPEG handed over through the static
 * NordaNex_CameraActivity.path. NordaNex_Glob.bitmap is cleared first, so only the crop result can
 * fill it. drag converts photo pixels to view coordinates with the view's image matrix, so moves
 * are written in photo space however the view scales the picture. Each test reshapes the crop
 * rectangle, presses Next and samples colours in the square result.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.nordanex.dslrblurcamera.autofocustemp.Cameradata.NordaNex_CameraActivity;
import com.nordanex.dslrblurcamera.autofocustemp.Cameradata.NordaNex_Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NordaNex_Crop2ActivityTest {

	private NordaNex_Crop2Activity activity;
	private NordaNex_CropView view;

	/** Saves a 200x200 JPEG: red top-left, green top-right, blue bottom-left, white bottom-right. */
	@Before
	public void openPhoto() throws Exception {
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
		for (int i = 0; i < 4; i++) {
			paint.setColor(colors[i]);
			// i%2 picks the column and i/2 the row. For example, i=1 draws green at 100,0-200,100
			// and i=2 draws blue at 0,100-100,200.
			new Canvas(photo).drawRect(i % 2 * 100, i / 2 * 100, i % 2 * 100 + 100, i / 2 * 100 + 100, paint);
		}
		File file = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		NordaNex_CameraActivity.path = file;
		NordaNex_Glob.bitmap = null;

		activity = Robolectric.setupActivity(NordaNex_Crop2Activity.class);
		// Runs work posted during setup before the view is looked up and its matrix is used.
		shadowOf(Looper.getMainLooper()).idle();
		view = (NordaNex_CropView) activity.findViewById(R.id.crop_view);
	}

	/** Drags from one photo pixel to another, mapped to the view through its image matrix. */
	private void drag(float x0, float y0, float x1, float y1) {
		float[] p = {x0, y0, x1, y1};
		// mapPoints converts both points in place, so p[0..1] is the start and p[2..3] the end in
		// view coordinates.
		view.getImageMatrix().mapPoints(p);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, p[2], p[3], 0));
	}

	/**
	 * The tolerance of 40 per channel absorbs JPEG colour shifts.
	 */
	private static void assertRgb(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
	}

	@Test
	public void touchedRectangleIsCroppedFittedAndOpensEditor() {
		drag(0, 0, 120, 120);      // top-left corner in: 120,120 - 200,200
		drag(160, 160, 100, 60);   // moved by -60,-100: 60,20 - 140,100
		activity.findViewById(R.id.crop_Next).performClick();

		// With the rectangle at 60,20-140,100, the left half lies in the red quadrant (x<100) and
		// the right half in the green one, both above y=100. So side/4 samples red and side*3/4
		// samples green at mid-height.
		Bitmap out = NordaNex_Glob.bitmap;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The result is a square whose side is the smaller of the screen width and the height left
		// once the crop bars are taken off.
		int side = (int) Math.min(dm.widthPixels,
				dm.heightPixels - activity.getResources().getDimension(R.dimen.nordanex_crop_bars_height));
		assertEquals(side, out.getWidth());
		assertEquals(side, out.getHeight());
		assertRgb(Color.RED, out.getPixel(side / 4, side / 2));
		assertRgb(Color.GREEN, out.getPixel(side * 3 / 4, side / 2));
		assertEquals(NordaNex_EditImageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Next both starts the editor and finishes this screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rectangleStaysInsidePhoto() {
		drag(0, 0, 100, 100);      // 100,100 - 200,200
		drag(150, 150, -150, 450); // pushed past the bottom-left edges: 0,100 - 100,200
		activity.findViewById(R.id.crop_Next).performClick();
		Bitmap out = NordaNex_Glob.bitmap;
		// near the corners (JPEG blurs colour edges a little) and in the centre
		int a = out.getWidth() / 10, b = out.getWidth() - a;
		// The move from 150,150 to -150,450 is -300,+300, which would leave the photo. Clamping
		// keeps the 100 size and stops at the left and bottom edges, giving exactly the blue
		// quadrant. a is 10% of the width, so all five samples must be blue.
		for (int[] xy : new int[][]{{a, a}, {b, a}, {a, b}, {b, b}, {b / 2, b / 2}})
			assertRgb(Color.BLUE, out.getPixel(xy[0], xy[1]));
	}
}
