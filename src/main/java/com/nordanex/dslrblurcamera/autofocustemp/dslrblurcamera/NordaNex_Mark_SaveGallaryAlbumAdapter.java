/*
 * Backs the saved-images grid: each cell shows a square thumbnail of one file path, and a tap
 * opens the share screen for that file. Paths are copied into the adapter's own list when it is
 * built, and thumbnails load asynchronously through the image loader passed in.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class NordaNex_Mark_SaveGallaryAlbumAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	String id, bucket;
	ArrayList<String> data = new ArrayList<String>();
	int width = 0;
	int height;
	private final Context mContext;
	ImageLoader imageLoader;

	private LayoutInflater inflater;

	public NordaNex_Mark_SaveGallaryAlbumAdapter(Context context, ArrayList<String> imgList,ImageLoader imgloader) {
		this.mContext = context;
		this.inflater =	(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Copies the paths into this adapter's own list, so later changes to the caller's list do
		// not change what the grid shows.
		this.data.addAll(imgList);
		this.imageLoader=imgloader;
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		int screen_width=displayMetrics.widthPixels;
		// Three square cells per screen row, e.g. a 1080-pixel-wide screen gives 360x360
		// thumbnails.
		this.width=screen_width/3;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Changes only this adapter's copy; the grid shows the change after the adapter is notified.
	 */
	void remove(int pos) {
		this.data.remove(pos);
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// A new row is inflated on every call and convertView is not reused.
		View view=inflater.inflate(R.layout.nordanex_main_row_image_listadapter, null);

		ViewHolder holder=new ViewHolder();
		holder.ivThumb = (ImageView) view.findViewById(R.id.ivImageThumb);
		holder.ivThumb.setLayoutParams(new FrameLayout.LayoutParams(width, width));
		view.setTag(holder);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.color.trans).showImageForEmptyUri(R.color.trans)
		.cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
		.delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer())
		.build();

		imageLoader.displayImage(Uri.parse("file://"+data.get(position)).toString(), holder.ivThumb);

		holder.ivThumb.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, NordaNex_Mark_ShareActivity.class);
				intent.putExtra("ImagePath",data.get(position));
				// The share screen gets the file path, with frommain set to false.
				intent.putExtra("frommain",false);
				mContext.startActivity(intent);

			}});
		return view;

	}

	private class ViewHolder {
		ImageView ivThumb;
	}

}
