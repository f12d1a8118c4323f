/*
 * Lets the user place sticker images over the shared edit bitmap and flatten them into it. Add
 * Sticker opens a picker for request 123, and onActivityResult turns each picked entry into a
 * sticker view with a random positive id recorded in stickerviewId. removeBorder() uses those ids
 * to hide every sticker's controls before Back, Next, a tap on the photo, or opening the picker.
 * Next renders the sticker frame to a bitmap, crops off fully transparent edges and stores it in
 * NordaNex_EditImageActivity.Editbit.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral.NordaNex_StickeModel;
import com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral.NordaNex_StickerCategory;
import com.nordanex.dslrblurcamera.autofocustemp.TextMatiral.NordaNex_DemoStickerView;
import com.nordanex.dslrblurcamera.autofocustemp.TextMatiral.NordaNex_StickerImageView;

import java.util.ArrayList;
import java.util.Random;

public class NordaNex_StickerActivity extends Activity implements View.OnClickListener{


	private FrameLayout fl_Sticker;
	private Bitmap StickerBit;
	private ImageView sticker_Back;
	private ImageView sticker_Next;
	private FrameLayout sticker_fl_Main;

	private ImageView sticker_iv_CompareImage ;
	private ImageView sticker_iv_Compare ;

	private ImageView sticker_iv_Original_Image;

	private Typeface tf;

	private ImageView ll_Add_Sticker;

	private TextView tt_title;

	private NordaNex_StickerImageView sticker;
	private Integer stickerId;
	private int view_id;

	/**
	 * Passed to each new sticker so that touching a sticker hides the controls on all of them.
	 */
	private  NordaNex_DemoStickerView.OnTouchSticker onTouchSticker =new StickerTouchListener();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordanex_activity_sticker);
		StickerBit=NordaNex_EditImageActivity.Editbit;
		Bind();
		PowerManager	powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
	}
	PowerManager.WakeLock wakeLock;

	private void Bind() {

		sticker_Back =(ImageView)findViewById(R.id.sticker_Back);
		sticker_Back.setOnClickListener(this);

		sticker_Next =(ImageView)findViewById(R.id.sticker_Next);
		sticker_Next.setOnClickListener(this);

		sticker_fl_Main =(FrameLayout)findViewById(R.id.sticker_fl_Main);

		fl_Sticker =(FrameLayout)findViewById(R.id.fl_Sticker);
		sticker_iv_Original_Image =(ImageView)findViewById(R.id.sticker_iv_Original_Image);

		// The frame is sized to the bitmap and centred, so rendering it in getbitmap() gives an
		// image of the bitmap's pixel size.
		sticker_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(StickerBit.getWidth(), StickerBit.getHeight(), Gravity.CENTER));


		sticker_iv_Original_Image.setImageBitmap(StickerBit); 
		sticker_iv_Original_Image.setOnClickListener(this);
		sticker_iv_CompareImage =(ImageView)findViewById(R.id.sticker_iv_CompareImage);
		sticker_iv_CompareImage.setImageBitmap(NordaNex_EditImageActivity.Editbit);

		sticker_iv_Compare =(ImageView)findViewById(R.id.sticker_iv_Compare);
		sticker_iv_Compare.setOnTouchListener(new StickerCompareTouchListener());

		ll_Add_Sticker =(ImageView)findViewById(R.id.ll_Add_Sticker);
		ll_Add_Sticker.setOnClickListener(this);
		tt_title=(TextView)findViewById(R.id.tt_title);
		
	}


	/**
	 * Draws the view into a new ARGB bitmap of the view's size and crops it to its visible area.
	 * The result is null when every pixel is fully transparent.
	 */
	private Bitmap getbitmap(View view)
	{


		Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bm);
		view.draw(canvas);
		return CropBitmapTransparency(bm);
	}


	/**
	 * Scans every pixel and keeps the bounding box of pixels with alpha above 0. For a 100x100
	 * bitmap with visible pixels only at x 10..19 and y 5..9, it returns a 10x5 bitmap taken from
	 * (10,5). If no pixel is visible, max stays below min.
	 */
	Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
	{
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for(int y = 0; y < sourceBitmap.getHeight(); y++)
		{
			for(int x = 0; x < sourceBitmap.getWidth(); x++)
			{
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if(alpha > 0)   // pixel is not 100% transparent
				{
					if(x < minX)
						minX = x;
					if(x > maxX)
						maxX = x;
					if(y < minY)
						minY = y;
					if(y > maxY)
						maxY = y;
				}
			}
		}
		if((maxX < minX) || (maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:       
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sticker_Back:
			removeBorder();
			finish();
			break;

		case R.id.sticker_Next:
			// Controls are hidden before rendering so they do not appear in the saved image.
			removeBorder();
			NordaNex_EditImageActivity.Editbit=getbitmap(sticker_fl_Main);
			finish();
			break;

		case R.id.sticker_iv_Original_Image:
			removeBorder();

			break;
		case R.id.ll_Add_Sticker:
			removeBorder();
			// The shared list is cleared before the picker opens, so onActivityResult adds only
			// the stickers picked this time.
			NordaNex_StickerCategory.sticketlist.clear();
			startActivityForResult(new Intent(this,NordaNex_AddStickerActivity.class), 123);
			break;

		default:
			break;
		}
	}


	private void removeBorder() {
		for (int i = 0; i < stickerviewId.size(); i++) {

			View view= fl_Sticker.findViewById( stickerviewId.get(i));
			if (view instanceof NordaNex_StickerImageView) {
				((NordaNex_StickerImageView) view).setControlItemsHidden(true);
			}

		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	/**
	 * Holds the ids of the stickers added to fl_Sticker, which removeBorder() uses to find them
	 * again.
	 */
	ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the request code is checked; the result code is ignored, and one sticker view is
		// added for each entry in the shared list.
		if(requestCode==123){
			for (int j = 0; j < NordaNex_StickerCategory.sticketlist.size(); j++) {
				sticker = new NordaNex_StickerImageView(this, onTouchSticker);
				stickerId=((NordaNex_StickeModel) NordaNex_StickerCategory.sticketlist.get(j)).getImageId();
				sticker.setImageResource(stickerId);



				// random positive id so the sticker can be found again in removeBorder()
				view_id = new Random().nextInt();
				if(view_id<0){
					view_id = -view_id;
				}
				sticker.setId(view_id);
				// The id is recorded before the view is added, so later removeBorder() calls reach
				// this sticker.
				stickerviewId.add(view_id);
				sticker.setOnClickListener(new StickerClickListener());

				fl_Sticker.addView(sticker);

			}
		}
	}

	class StickerTouchListener implements NordaNex_DemoStickerView.OnTouchSticker{

		@Override
		public void onTouchedSticker() {
			removeBorder();
		}

	}
	/**
	 * Shows the unedited image while a finger is down on the compare button and hides it when the
	 * finger lifts.
	 */
	class StickerCompareTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean handled = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sticker_iv_CompareImage.setVisibility(View.VISIBLE);

				handled = true;
				break;

			case MotionEvent.ACTION_UP:

				sticker_iv_CompareImage.setVisibility(View.GONE);

				handled = true;
				break;

			default:
				break;
			}
			return handled;
		}
	}
	/**
	 * A click on a sticker shows only that sticker's controls and leaves the others as they are.
	 */
	class StickerClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			((NordaNex_StickerImageView) view).setControlItemsHidden(false);

		}
	}
}
