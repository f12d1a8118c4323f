/*
 * Lazily created singleton that builds the effect list from the FilterType enum, one model per
 * constant in declaration order, each with its title, its curve resource and a value of 100.
 */
package com.nordanex.dslrblurcamera.autofocustemp.View;

import com.nordanex.dslrblurcamera.autofocustemp.Adpter.NordaNex_EffectModel;
import com.nordanex.dslrblurcamera.autofocustemp.Adpter.NordaNex_FilterAdjuster.FilterType;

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

	/**
	 * A new list is built on every call, so a caller may change it freely.
	 */
	public List<NordaNex_EffectModel> getLocalFilters() {
		List<NordaNex_EffectModel> filters = new ArrayList<NordaNex_EffectModel>();
		// One effect per filter type, so a row's preview and its tap use the same curve file.
		for (FilterType type : FilterType.values()) {
			filters.add(new NordaNex_EffectModel(type.title, type, 100, type.curveRaw));
		}
		return filters;
	}
}
