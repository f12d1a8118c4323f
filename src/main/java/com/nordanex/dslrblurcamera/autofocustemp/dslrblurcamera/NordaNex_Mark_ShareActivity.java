/*
 * Displays the JPEG whose path arrives in the launching intent and offers it to other apps.
 * onCreate reads both extras once into fields, and onClick and onBackPressed then work from them.
 * The share button builds an ACTION_SEND chooser from the stored path. The on-screen back button
 * calls onBackPressed, so it and the system back key take the same path.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved image at the "ImagePath" extra and shares it. With "frommain" true (opened right
 * after saving) back returns to a fresh main screen; otherwise it just closes.
 */
public class NordaNex_Mark_ShareActivity extends Activity implements View.OnClickListener {
	private ImageView share_Back, share_Share, share_iv_Image;
	private String ImagePath;
	private boolean frommain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordanex_activity_share);

		// ImagePath has no default value. frommain falls back to false, so a caller that omits it
		// gets the plain close-on-back behaviour.
		ImagePath = getIntent().getStringExtra("ImagePath");
		frommain = getIntent().getBooleanExtra("frommain", false);

		share_Back = (ImageView) findViewById(R.id.share_Back);
		share_Back.setOnClickListener(this);
		share_Share = (ImageView) findViewById(R.id.share_Share);
		share_Share.setOnClickListener(this);
		share_iv_Image = (ImageView) findViewById(R.id.share_iv_Image);
		// The whole file is decoded at full size straight into the view. If decoding fails,
		// BitmapFactory returns null and the view is left without an image.
		share_iv_Image.setImageBitmap(BitmapFactory.decodeFile(ImagePath));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_Back:
				onBackPressed();
				break;

			case R.id.share_Share:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImagePath)));
				startActivity(Intent.createChooser(share, "Share Image"));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (frommain) {
			Intent intent = new Intent(NordaNex_Mark_ShareActivity.this, NordaNex_MainActivity.class);
			// NEW_TASK together with CLEAR_TASK drops every activity already in the task before
			// the main screen starts. Back from that main screen therefore leaves the app instead
			// of returning to the editor.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		// finish runs in both branches. With frommain false it is the only step, so back just
		// closes this screen.
		finish();
	}
}
