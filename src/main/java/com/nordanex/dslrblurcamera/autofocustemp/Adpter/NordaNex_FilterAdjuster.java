/*
 * Maps each effect choice to a GPUImage tone-curve filter. The enum pairs a display title with the
 * raw curve resource, and createFilterForType builds a new filter from that resource on every
 * call.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Adpter;

import android.content.Context;

import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Filter types of the effects list. Each type is a tone curve read from its own raw .acv file, so
 * a row's preview and the filter applied on tap use the same curve.
 */
public class NordaNex_FilterAdjuster {

	public enum FilterType {
		WARM("Warm", R.raw.nordanex_effect_warm),
		COOL("Cool", R.raw.nordanex_effect_cool),
		VINTAGE("Vintage", R.raw.nordanex_effect_vintage),
		CONTRAST("Contrast", R.raw.nordanex_effect_contrast),
		BRIGHT("Bright", R.raw.nordanex_effect_bright),
		CROSS("Cross", R.raw.nordanex_effect_cross),
		MOODY("Moody", R.raw.nordanex_effect_moody);

		public final String title;
		/**
		 * Raw resource id of the curve file that createFilterForType reads.
		 */
		public final int curveRaw;

		FilterType(String title, int curveRaw) {
			this.title = title;
			this.curveRaw = curveRaw;
		}
	}

	/**
	 * Each call returns a separate filter object, so two rows never share one instance.
	 */
	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
		filter.setFromCurveFileInputStream(context.getResources().openRawResource(type.curveRaw));
		return filter;
	}
}
