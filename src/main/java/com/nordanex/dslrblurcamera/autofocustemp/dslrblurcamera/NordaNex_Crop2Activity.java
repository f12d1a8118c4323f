/*
 * Decodes the file at NordaNex_CameraActivity.path into the crop view when bound; Next also starts
 * NordaNex_EditImageActivity and reports RESULT_OK, while Back finishes with no result set.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nordanex.dslrblurcamera.autofocustemp.Cameradata.NordaNex_CameraActivity;
import com.nordanex.dslrblurcamera.autofocustemp.Cameradata.NordaNex_Glob;

/**
 * Crop screen opened after a capture is saved. Next crops the saved photo to the rectangle, fits
 * it to the editing area, hands it to the editor through NordaNex_Glob.bitmap and finishes.
 */
public class NordaNex_Crop2Activity extends Activity implements View.OnClickListener {

	private ImageView crop_Back;
	private ImageView crop_Next;
	private NordaNex_CropView crop_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordanex_activity_crop);
		Bind();
	}

	private void Bind() {
		crop_Back = (ImageView) findViewById(R.id.crop_Back);
		crop_Back.setOnClickListener(this);
		crop_Next = (ImageView) findViewById(R.id.crop_Next);
		crop_Next.setOnClickListener(this);

		crop_view = (NordaNex_CropView) findViewById(R.id.crop_view);
		// decodeFile returns null for a missing or unreadable file, and setImage reads the
		// bitmap's size at once.
		crop_view.setImage(BitmapFactory.decodeFile(NordaNex_CameraActivity.path.getAbsolutePath()));
	}

	/**
	 * The edit screens size their frames to the bitmap's pixel size, so the crop is scaled (up or
	 * down) to fit the screen width and the height left between their bars.
	 */
	private Bitmap fitToEditArea(Bitmap bm) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float maxHeight = dm.heightPixels - getResources().getDimension(R.dimen.nordanex_crop_bars_height);
		// The smaller ratio wins so both limits hold: a 4000x3000 crop on a 1080x2000 screen with
		// 300px of bars gives min(0.27, 0.567) = 0.27, i.e. 1080x810.
		float scale = Math.min((float) dm.widthPixels / bm.getWidth(), maxHeight / bm.getHeight());
		// Math.max keeps each side at least 1px, which createScaledBitmap needs.
		return Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * scale)),
				Math.max(1, (int) (bm.getHeight() * scale)), true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_Back:
			finish();
			break;

		case R.id.crop_Next:
			NordaNex_Glob.bitmap = fitToEditArea(crop_view.getCroppedBitmap());
			startActivity(new Intent(this, NordaNex_EditImageActivity.class));
			// Set before finish so the calling activity receives RESULT_OK.
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}
}
