/*
 * Abstract horizontal scroll base that keeps a single item-click listener and forwards item taps
 * to it. Subclasses decide how the adapter becomes child views and call performItemClick when one
 * is tapped.
 */
package com.nordanex.dslrblurcamera.autofocustemp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * Base of the horizontal list: holds the item click listener and reports taps on an item view.
 */
public abstract class NordaNex_AdapterView<T extends Adapter> extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onItemClick(NordaNex_AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Only one listener is kept. Setting another replaces it, and setting null turns reporting
	 * off.
	 */
	private OnItemClickListener mOnItemClickListener;

	public NordaNex_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Does nothing while no listener is set, so subclasses may call it unconditionally. The parent
	 * passed on is always this view.
	 */
	protected void performItemClick(View view, int position, long id) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, view, position, id);
		}
	}
}
