/*
 * Builds one child view per adapter item inside a single horizontal LinearLayout held by the
 * scroll view, so every item exists at once and nothing is recycled as it scrolls off. setAdapter
 * registers an observer and fills straight away. Every later change or invalidation refills in
 * place, passing the view already at each index back to the adapter as convertView. Each row gets
 * a click listener that maps the tapped view back to its index. The inner RowLayout paints the
 * selector drawable under any pressed child before the children draw.
 */
package com.nordanex.dslrblurcamera.autofocustemp.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of all the adapter's views. The rows are rebuilt (reusing the old
 * views as convertView) whenever the adapter reports a change, and the selector is drawn behind
 * the pressed row.
 */
public class NordaNex_HListView extends NordaNex_AdapterView<ListAdapter> {

	private final RowLayout ll_Rows;
	private ListAdapter mAdapter;
	private Drawable mSelector;
	private final DataSetObserver mObserver = new RowsObserver();

	public NordaNex_HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		ll_Rows = new RowLayout(context);
		ll_Rows.setOrientation(LinearLayout.HORIZONTAL);
		// The row container wraps its content in width, so the scroll view can scroll across it,
		// and fills the height.
		addView(ll_Rows, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		// adapter must be non-null. The observer is registered before the first fill, so every
		// change from then on rebuilds the row.
		mAdapter.registerDataSetObserver(mObserver);
		fillRows();
	}

	public void setSelector(int resID) {
		mSelector = getResources().getDrawable(resID);
		ll_Rows.invalidate();
	}

	private void fillRows() {
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// getChildAt returns null past the current child count, so positions new to this fill
			// pass a null convertView and the adapter must create a view.
			View old = ll_Rows.getChildAt(i);
			View row = mAdapter.getView(i, old, ll_Rows);
			// When the adapter returns a different view, the old one is swapped out at the same
			// index. This keeps each child's index equal to its adapter position.
			if (row != old) {
				if (old != null) {
					ll_Rows.removeViewAt(i);
				}
				ll_Rows.addView(row, i);
			}
			// A new listener is attached on every fill, reused rows included, replacing whatever
			// listener the row had.
			row.setOnClickListener(new RowClickListener());
		}
		// Removes children left over from a longer earlier data set. For example, going from 5
		// items to 3 removes index 3 twice.
		while (ll_Rows.getChildCount() > count) {
			ll_Rows.removeViewAt(count);
		}
	}

	class RowsObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			fillRows();
		}

		@Override
		public void onInvalidated() {
			fillRows();
		}
	}

	class RowClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The position is the child's current index, which fillRows keeps equal to the adapter
			// position.
			int position = ll_Rows.indexOfChild(v);
			performItemClick(v, position, mAdapter.getItemId(position));
		}
	}

	/** Row container that draws the selector behind the pressed row. */
	class RowLayout extends LinearLayout {
		RowLayout(Context context) {
			super(context);
			setWillNotDraw(false);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			// The selector is drawn before super.dispatchDraw, so it lies behind the pressed
			// child's content. With no selector set, nothing extra is painted.
			if (mSelector != null) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (child.isPressed()) {
						mSelector.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
						mSelector.draw(canvas);
					}
				}
			}
			super.dispatchDraw(canvas);
		}

		@Override
		public void childDrawableStateChanged(View child) {
			super.childDrawableStateChanged(child);
			// Redraws the container whenever a child's drawable state changes, so the selector
			// appears and disappears with the press.
			invalidate();
		}
	}
}
