/*
 * Shows one row per effect model, each row drawing the same background bitmap through the GPU
 * filter that the model's type selects. Rows are recycled by keeping an EffectHolder in each
 * view's tag, so views are looked up only when a row is first inflated. The row whose position
 * equals selectFilter gets a highlighted background and every other row gets none.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class NordaNex_EffactAdpter extends BaseAdapter {
	Context mContext;
	/**
	 * Only stores the index; the highlight moves when getView next binds the rows.
	 */
	public void setSelectFilter(int selectFilter) {
		this.selectFilter = selectFilter;
	}

	/**
	 * Position of the highlighted row; it starts at 0, so the first effect is highlighted until a
	 * caller sets another.
	 */
	private int selectFilter = 0;
	private static LayoutInflater inflater = null;
	List<NordaNex_EffectModel> filters;
	private Bitmap background;
	public int getSelectFilter() {
		return selectFilter;
	}

	public NordaNex_EffactAdpter(Context context, List<NordaNex_EffectModel> filters,
			Bitmap background) {
		this.filters = filters;
		this.mContext = context;
		this.background = background;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the effects
		// themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		EffectHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nordanex_item_effact, parent, false);
			// Create a ViewHolder and store references to its views
			holder = new EffectHolder();
			holder.filteredImg = (GPUImageView) convertView.findViewById(R.id.small_filter);
			holder.fl_Main = (LinearLayout)convertView.findViewById(R.id.ll_main);
			convertView.setTag(holder);
		} else {
			holder = (EffectHolder) convertView.getTag();
		}
		NordaNex_EffectModel item = (NordaNex_EffectModel) getItem(position);
		// The image and the filter are set on every bind, so a recycled row keeps nothing from the
		// position it showed before.
		holder.filteredImg.setImage(background);
		holder.filteredImg.setFilter(NordaNex_FilterAdjuster.createFilterForType(mContext, item.getType()));


		// Both branches are needed: without the reset, a recycled row that was once highlighted
		// would keep the colour, and resource 0 clears the background.
		if (selectFilter == position) {
			holder.fl_Main.setBackgroundResource(R.color.custom_main);
		} else {
			holder.fl_Main.setBackgroundResource(0);
		}

		return convertView;

	}

	class EffectHolder {
		public GPUImageView filteredImg;
		public LinearLayout fl_Main;
	}

	 private byte[] bitmapToByte(Bitmap b) {
	 ByteArrayOutputStream stream = new ByteArrayOutputStream();
	 b.compress(Bitmap.CompressFormat.JPEG,100, stream);
	 return stream.toByteArray();
	 }
}
