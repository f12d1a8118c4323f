/*
 * Runs the adjust screen on a 4x4 single-colour bitmap placed in the static Editbit, moves the
 * three sliders, presses Next or Back and reads Editbit afterwards. Next must write the adjusted
 * picture back. Back must leave the very same bitmap object, whatever the sliders say.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NordaNex_AdjustActivityTest {

	/**
	 * With R=80, G=128 and B=200 the channels sit below, at and above 128, so the contrast case
	 * shows all three behaviours.
	 */
	private static final int COLOR = Color.rgb(80, 128, 200);
	private Bitmap source;

	/** Opens the screen on a plain COLOR Editbit, sets the sliders, presses a button, returns Editbit. */
	private Bitmap adjust(int brightness, int contrast, int saturation, int button) {
		source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		source.eraseColor(COLOR);
		NordaNex_EditImageActivity.Editbit = source;
		NordaNex_AdjustActivity activity = Robolectric.setupActivity(NordaNex_AdjustActivity.class);
		((SeekBar) activity.findViewById(R.id.adjust_sb_Brightness)).setProgress(brightness);
		((SeekBar) activity.findViewById(R.id.adjust_sb_Contrast)).setProgress(contrast);
		((SeekBar) activity.findViewById(R.id.adjust_sb_Saturation)).setProgress(saturation);
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
		return NordaNex_EditImageActivity.Editbit;
	}

	/**
	 * Allows 2 levels per channel for rounding in the colour maths.
	 */
	private static void assertRgb(int r, int g, int b, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(actual) - r) <= 2
				&& Math.abs(Color.green(actual) - g) <= 2 && Math.abs(Color.blue(actual) - b) <= 2);
	}

	/**
	 * Worked values: brightness 150 adds 63.75, taking 80 to 144, 128 to 192 and 200 to 263.75,
	 * clamped to 255. Contrast 180 gives (80-128)*1.8+128 = 41.6, rounded to 42, and
	 * (200-128)*1.8+128 = 257.6, clamped to 255. Saturation 0 gives a grey near 123. Sliders at
	 * 100 must leave the pixel exactly equal.
	 */
	@Test
	public void nextAppliesEachSlider() {
		// brighter: +63.75 on each channel
		assertRgb(144, 192, 255, adjust(150, 100, 100, R.id.adjust_Next).getPixel(1, 1));
		// contrast x1.8 around 128: dark darker, mid-grey kept, bright brighter
		assertRgb(42, 128, 255, adjust(100, 180, 100, R.id.adjust_Next).getPixel(1, 1));
		// no saturation: the grey of the colour's luminance
		assertRgb(123, 123, 123, adjust(100, 100, 0, R.id.adjust_Next).getPixel(1, 1));
		// centred sliders: unchanged
		assertEquals(COLOR, adjust(100, 100, 100, R.id.adjust_Next).getPixel(1, 1));
	}

	@Test
	public void backLeavesEditbit() {
		// Extreme slider values show that Back ignores them entirely.
		Bitmap after = adjust(200, 0, 0, R.id.adjust_Back);
		assertSame(source, after);
	}
}
