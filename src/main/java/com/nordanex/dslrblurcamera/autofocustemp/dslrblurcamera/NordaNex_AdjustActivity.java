/*
 * One ColorMatrix, built from the three sliders, serves both as the live preview's colour filter
 * and as the filter used to bake the output on Next, so what is previewed is what is saved. The
 * bitmap is read once in onCreate and shown twice: tinted, and plain for comparing.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Brightness, contrast and saturation for the shared edit bitmap. Each slider runs 0..200 with
 * 100 meaning no change. Next writes the adjusted copy to NordaNex_EditImageActivity.Editbit; Back
 * leaves it unchanged.
 */
public class NordaNex_AdjustActivity extends Activity implements View.OnClickListener {

	private Bitmap AdjustBit;
	private ImageView adjust_Back;
	private ImageView adjust_Next;
	private FrameLayout adjust_fl_Main;
	private ImageView adjust_iv_Original_Image;
	private ImageView adjust_iv_CompareImage;
	private ImageView adjust_iv_Compare;
	private SeekBar adjust_sb_Brightness, adjust_sb_Contrast, adjust_sb_Saturation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordanex_activity_adjust);
		// Editbit must already be set; Bind reads its width and height right away.
		AdjustBit = NordaNex_EditImageActivity.Editbit;
		Bind();
	}

	private void Bind() {
		adjust_Back = (ImageView) findViewById(R.id.adjust_Back);
		adjust_Back.setOnClickListener(this);
		adjust_Next = (ImageView) findViewById(R.id.adjust_Next);
		adjust_Next.setOnClickListener(this);

		adjust_fl_Main = (FrameLayout) findViewById(R.id.adjust_fl_Main);
		// The frame takes exactly the bitmap's pixel width and height, centred in its parent.
		adjust_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(AdjustBit.getWidth(), AdjustBit.getHeight(), Gravity.CENTER));

		adjust_iv_Original_Image = (ImageView) findViewById(R.id.adjust_iv_Original_Image);
		adjust_iv_Original_Image.setImageBitmap(AdjustBit);
		adjust_iv_CompareImage = (ImageView) findViewById(R.id.adjust_iv_CompareImage);
		// The same bitmap without a filter; CompareTouchListener makes it visible only while
		// pressed.
		adjust_iv_CompareImage.setImageBitmap(AdjustBit);

		adjust_iv_Compare = (ImageView) findViewById(R.id.adjust_iv_Compare);
		adjust_iv_Compare.setOnTouchListener(new CompareTouchListener());

		adjust_sb_Brightness = (SeekBar) findViewById(R.id.adjust_sb_Brightness);
		adjust_sb_Contrast = (SeekBar) findViewById(R.id.adjust_sb_Contrast);
		adjust_sb_Saturation = (SeekBar) findViewById(R.id.adjust_sb_Saturation);
		AdjustSeekListener listener = new AdjustSeekListener();
		adjust_sb_Brightness.setOnSeekBarChangeListener(listener);
		adjust_sb_Contrast.setOnSeekBarChangeListener(listener);
		adjust_sb_Saturation.setOnSeekBarChangeListener(listener);
	}

	/**
	 * Saturation first, then contrast around mid-grey (x0..x2), then brightness (-127.5..+127.5
	 * added to each channel).
	 */
	private ColorMatrix getColorMatrix() {
		ColorMatrix cm = new ColorMatrix();
		// Progress 100 gives saturation 1, the identity; 0 gives grey and 200 doubles
		// colourfulness.
		cm.setSaturation(adjust_sb_Saturation.getProgress() / 100f);

		float c = adjust_sb_Contrast.getProgress() / 100f;
		// t keeps 128 fixed, since 128*c + 128*(1-c) = 128. At progress 150, c = 1.5 and t = -64,
		// so channel 200 becomes 236 and 50 becomes 11.
		float t = 128 * (1 - c);
		cm.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0}));

		// For example, progress 140 gives +51 on each channel.
		float b = (adjust_sb_Brightness.getProgress() - 100) * 1.275f;
		// postConcat applies this after the earlier matrices, so brightness shifts the already
		// contrasted colour.
		cm.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0}));
		return cm;
	}

	/** Draws AdjustBit through the colour matrix into a new bitmap. */
	private Bitmap getAdjustedBitmap() {
		Bitmap bm = Bitmap.createBitmap(AdjustBit.getWidth(), AdjustBit.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// The filter works while drawing and its channel results are clamped to 0..255; AdjustBit
		// itself is left unchanged.
		paint.setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
		new Canvas(bm).drawBitmap(AdjustBit, 0, 0, paint);
		return bm;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adjust_Back:
			finish();
			break;

		case R.id.adjust_Next:
			// Only Next writes back; the new bitmap becomes the input for whatever screen reads
			// Editbit next.
			NordaNex_EditImageActivity.Editbit = getAdjustedBitmap();
			finish();
			break;

		default:
			break;
		}
	}

	/** The preview shows the matrix as a colour filter; the bitmap is computed only on Next. */
	class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The matrix is rebuilt from all three sliders on every change, so whichever slider
			// moved, the preview shows the current combination.
			adjust_iv_Original_Image.setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/** The unadjusted bitmap is shown only while the finger is down. */
	class CompareTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean handled = false;
			switch (event.getAction()) {
			// Returning true on DOWN is what makes the view receive the later UP.
			case MotionEvent.ACTION_DOWN:
				adjust_iv_CompareImage.setVisibility(View.VISIBLE);
				handled = true;
				break;

			case MotionEvent.ACTION_UP:
				adjust_iv_CompareImage.setVisibility(View.GONE);
				handled = true;
				break;

			default:
				break;
			}
			return handled;
		}
	}
}
