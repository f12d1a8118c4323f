/*
 * Static fields shared by screens; each value stays until it is overwritten and is null before its
 * first assignment.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.graphics.Bitmap;

/**
 * Values handed between screens: the cropped photo the editor starts from, the last saved result
 * and its file path.
 */
public class NordaNex_Glob {
	public static Bitmap bitmap;
	public static Bitmap finalBitmap;
	public static String shareuri;
}
