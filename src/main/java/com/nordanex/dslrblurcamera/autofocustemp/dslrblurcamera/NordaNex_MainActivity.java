/*
 * Menu whose two buttons each start another screen without finishing this one, so Back from the
 * camera or the creation list returns here.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordanex.dslrblurcamera.autofocustemp.Cameradata.NordaNex_CameraActivity;

/**
 * Start screen: opens the camera or the list of saved creations.
 */
public class NordaNex_MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordanex_activity_main);
		// Both buttons share the onClick below, which tells them apart by view id.
		findViewById(R.id.main_Camera).setOnClickListener(this);
		findViewById(R.id.main_Creation).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_Camera:
			startActivity(new Intent(this, NordaNex_CameraActivity.class));
			break;
		case R.id.main_Creation:
			startActivity(new Intent(this, NordaNex_Mark_My_CreationActivity.class));
			break;
		default:
			break;
		}
	}
}
