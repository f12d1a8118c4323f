/*
 * Single-method callback through which a finished bitmap is handed to whoever asked for it.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.graphics.Bitmap;

/**
 * Callback that receives a finished bitmap once it is ready.
 */
public interface NordaNex_BitmapCallback {
	void onBitmapReady(Bitmap bitmap);
}
