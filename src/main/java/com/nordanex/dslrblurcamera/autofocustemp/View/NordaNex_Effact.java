package com.nordanex.dslrblurcamera.autofocustemp.View;

import com.nordanex.dslrblurcamera.autofocustemp.Adpter.NordaNex_EffectModel;
import com.nordanex.dslrblurcamera.autofocustemp.Adpter.NordaNex_FilterAdjuster.FilterType;
import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tone-curve effects the effects screen lists, one per curve file in res/raw.
 */
public class NordaNex_Effact {

	private static NordaNex_Effact inst;

	public static NordaNex_Effact getInst() {
		if (inst == null) {
			inst = new NordaNex_Effact();
		}
		return inst;
	}

	public List<NordaNex_EffectModel> getLocalFilters() {
		List<NordaNex_EffectModel> filters = new ArrayList<NordaNex_EffectModel>();
		filters.add(new NordaNex_EffectModel("Warm", FilterType.WARM, 100, R.raw.nordanex_effect_warm));
		filters.add(new NordaNex_EffectModel("Cool", FilterType.COOL, 100, R.raw.nordanex_effect_cool));
		filters.add(new NordaNex_EffectModel("Vintage", FilterType.VINTAGE, 100, R.raw.nordanex_effect_vintage));
		filters.add(new NordaNex_EffectModel("Contrast", FilterType.CONTRAST, 100, R.raw.nordanex_effect_contrast));
		filters.add(new NordaNex_EffectModel("Bright", FilterType.BRIGHT, 100, R.raw.nordanex_effect_bright));
		filters.add(new NordaNex_EffectModel("Cross", FilterType.CROSS, 100, R.raw.nordanex_effect_cross));
		filters.add(new NordaNex_EffectModel("Moody", FilterType.MOODY, 100, R.raw.nordanex_effect_moody));
		return filters;
	}
}
