/*
 * Checks the effect screen, which applies tone-curve files through GPUImage. open declares a GLES
 * 2 device through reqGlEsVersion so the screen can use GPUImageView, and places a 40x30 Editbit.
 * The library keeps curve points private, so curves reads its four control-point fields by
 * reflection. fromRaw loads an effect's raw curve file into a new filter, so two filters can be
 * compared by their points. The first test covers the rows, their previews, frame sizing, the
 * default selection and taps; the second covers the compare overlay and the wake lock.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordanex.dslrblurcamera.autofocustemp.Adpter.NordaNex_EffectModel;
import com.nordanex.dslrblurcamera.autofocustemp.View.NordaNex_Effact;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NordaNex_EffactActivityTest {

	private ActivityController<NordaNex_EffactActivity> open() {
		ConfigurationInfo ci = new ConfigurationInfo();
		ci.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
		NordaNex_EditImageActivity.Editbit = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		return Robolectric.buildActivity(NordaNex_EffactActivity.class).setup();
	}

	/** Control points (composite, red, green, blue) a tone curve filter holds. */
	private static PointF[][] curves(GPUImageFilter filter) throws Exception {
		String[] names = {"mRgbCompositeControlPoints", "mRedControlPoints", "mGreenControlPoints", "mBlueControlPoints"};
		PointF[][] points = new PointF[4][];
		for (int i = 0; i < 4; i++) {
			// The field names are the library's own. If one is absent, getDeclaredField throws
			// NoSuchFieldException.
			Field f = GPUImageToneCurveFilter.class.getDeclaredField(names[i]);
			f.setAccessible(true);
			points[i] = (PointF[]) f.get(filter);
		}
		return points;
	}

	private static PointF[][] fromRaw(Context c, NordaNex_EffectModel effect) throws Exception {
		GPUImageToneCurveFilter f = new GPUImageToneCurveFilter();
		f.setFromCurveFileInputStream(c.getResources().openRawResource(effect.getFilterfileRaw()));
		return curves(f);
	}

	/**
	 * Only the selected row has a ColorDrawable background, in the colour pinned here. All other
	 * rows have no background at all.
	 */
	private static void assertHighlighted(ViewGroup rows, int selected) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (i == selected) {
				assertEquals(0xFFFFC107, ((ColorDrawable) rows.getChildAt(i).getBackground()).getColor());
			} else {
				assertNull(rows.getChildAt(i).getBackground());
			}
		}
	}

	@Test
	public void opensWithFirstEffectAndTapLoadsThatRowsCurve() throws Exception {
		NordaNex_EffactActivity a = open().get();
		List<NordaNex_EffectModel> effects = NordaNex_Effact.getInst().getLocalFilters();
		// The list's first child is the row container, holding one child per effect.
		ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(R.id.HL_Effact)).getChildAt(0);
		assertEquals(effects.size(), rows.getChildCount());

		// Every curve file gives its own look, and each row previews the curve a tap applies.
		for (int i = 0; i < effects.size(); i++) {
			GPUImageView preview = (GPUImageView) rows.getChildAt(i).findViewById(R.id.small_filter);
			// Each row's small preview holds exactly the points its curve file gives.
			assertTrue(Arrays.deepEquals(fromRaw(a, effects.get(i)), curves(preview.getFilter())));
			for (int j = 0; j < i; j++) {
				// Comparing each file with every earlier one shows that no two curve files are
				// equal.
				assertFalse(Arrays.deepEquals(fromRaw(a, effects.get(i)), fromRaw(a, effects.get(j))));
			}
		}

		// The frame and the view that Next captures come out at the picture's size, centred.
		GPUImageView main = (GPUImageView) a.findViewById(R.id.Effact_iv_Original_Image);
		View frame = a.findViewById(R.id.Effact_fl_Main);
		View area = (View) frame.getParent();
		assertEquals(40, frame.getWidth());
		assertEquals(30, frame.getHeight());
		assertEquals(40, main.getWidth());
		assertEquals(30, main.getHeight());
		// Centring means the frame's offset is half the spare room in its parent on each axis.
		assertEquals((area.getWidth() - 40) / 2, frame.getLeft());
		assertEquals((area.getHeight() - 30) / 2, frame.getTop());
		GPUImageFilterGroup group = (GPUImageFilterGroup) main.getFilter();
		// The curve is the first filter of the group on the main view.
		GPUImageFilter curve = group.getFilters().get(0);
		assertTrue(Arrays.deepEquals(fromRaw(a, effects.get(0)), curves(curve)));
		assertHighlighted(rows, 0);

		rows.getChildAt(2).performClick();
		assertHighlighted(rows, 2);
		// A tap loads new points into the existing group and curve filter rather than replacing
		// the filter.
		assertSame(group, main.getFilter());
		assertTrue(Arrays.deepEquals(fromRaw(a, effects.get(2)), curves(curve)));

		// Tapping the selected row again does not read the curve file again.
		PointF[] loaded = curves(curve)[0];
		rows.getChildAt(2).performClick();
		assertSame(loaded, curves(curve)[0]);
		assertHighlighted(rows, 2);
	}

	@Test
	public void compareShowsOriginalOnlyWhilePressed() {
		ActivityController<NordaNex_EffactActivity> screen = open();
		NordaNex_EffactActivity a = screen.get();
		View compare = a.findViewById(R.id.Effact_iv_Compare);
		View original = a.findViewById(R.id.Effact_iv_CompareImage);
		// The original overlay shows the unfiltered Editbit object itself.
		assertSame(NordaNex_EditImageActivity.Editbit,
				((BitmapDrawable) ((ImageView) original).getDrawable()).getBitmap());
		assertEquals(View.GONE, original.getVisibility());
		compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, original.getVisibility());
		compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.GONE, original.getVisibility());

		// The screen is kept on only while it is in front.
		screen.pause();
		// Pausing releases the wake lock.
		assertFalse(a.wakeLock.isHeld());
	}
}
