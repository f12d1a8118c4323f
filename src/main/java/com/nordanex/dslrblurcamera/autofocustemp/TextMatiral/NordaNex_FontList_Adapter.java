/*
 * Feeds a grid one cell per Typeface in the given list, each a centred white sample word in that
 * font; the list is kept by reference, so edits to it show after notifyDataSetChanged.
 */
package com.nordanex.dslrblurcamera.autofocustemp.TextMatiral;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Font grid adapter: each cell is a sample text drawn in one Typeface of the list.
 */
public class NordaNex_FontList_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Typeface> fontList;

    public NordaNex_FontList_Adapter(Context context, ArrayList<Typeface> fontList) {
        this.context = context;
        this.fontList = fontList;
    }

    @Override
    public int getCount() {
        return fontList.size();
    }

    @Override
    public Object getItem(int position) {
        return fontList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(20);
            // 8dp in pixels, e.g. 16px on a density-2 screen.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setText("Text");
        } else {
            textView = (TextView) convertView;
        }
        // Only the typeface changes per position; a recycled cell keeps the colour, size, padding
        // and text set when it was first made.
        textView.setTypeface(fontList.get(position));
        return textView;
    }
}
