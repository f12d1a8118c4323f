/*
 * Supplies grid cells for a list of sticker models: each cell shows the model's drawable, loaded
 * by Glide, and shows or hides a selection mark from the model's selected flag. Cells are
 * recycled, and a ViewHolder stored as the view's tag means child views are looked up only once
 * per inflated cell. The adapter keeps the list reference it was given, so changes to that list
 * appear once the grid redraws.
 */
package com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

import java.util.ArrayList;

/**
 * Grid adapter over a list whose items must all be NordaNex_StickeModel, since getView casts each
 * item.
 */
public class NordaNex_StickerAdpter extends BaseAdapter {
    private static LayoutInflater inflater=null;
    Context context;
    ArrayList arrayList;
    private int bg;
    public NordaNex_StickerAdpter(Context context, ArrayList addstickerlist) {
        this.context = context;
        arrayList = addstickerlist;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View rowView;
        ViewHolder vHolder;
        bg = context.getResources().getDisplayMetrics().widthPixels;
        // A null convertView means a new cell must be inflated and its holder cached; otherwise
        // the holder comes back from the recycled view's tag.
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.nordanex_sticker_grid_item, parent, false);
            vHolder = new ViewHolder();
            vHolder.fl_Main = (FrameLayout) rowView.findViewById(R.id.fl_Main);
            vHolder.iv_Sticker = (ImageView) rowView.findViewById(R.id.iv_Sticker);
            vHolder.iv_Selected = (ImageView) rowView.findViewById(R.id.iv_Selected);
            rowView.setTag(vHolder);
        } else {
            rowView = convertView;
            vHolder = (ViewHolder) rowView.getTag();
        }
        // The image is reloaded on every call because a recycled cell may still show the previous
        // item's sticker.
        Glide.with(context)
                .load(((NordaNex_StickeModel) arrayList.get(position)).getImageId())
                .into(vHolder.iv_Sticker);

        // Both branches set visibility so a recycled cell never keeps the selection mark of the
        // item it showed before.
        if (((NordaNex_StickeModel) arrayList.get(position)).isSelected()) {
            vHolder.iv_Selected.setVisibility(View.VISIBLE);
        } else {
            vHolder.iv_Selected.setVisibility(View.GONE);
        }
        System.gc();
        return rowView;
    }

    private class ViewHolder {
        FrameLayout fl_Main;
        ImageView iv_Sticker;
        ImageView iv_Selected;
    }
}
