/*
 * Shows the shared edit bitmap through a GPU tone-curve filter and lets the user pick the curve
 * from a horizontal list. One filter instance sits inside a filter group, and each list click
 * reloads the curve data into that same instance. Next composites the frame's drawing cache over a
 * capture of the filtered view and stores the result back in NordaNex_EditImageActivity.Editbit.
 * Back and the system back key finish without writing anything. A full wake lock is held between
 * onResume and onPause.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordanex.dslrblurcamera.autofocustemp.Adpter.NordaNex_EffactAdpter;
import com.nordanex.dslrblurcamera.autofocustemp.Adpter.NordaNex_EffectModel;
import com.nordanex.dslrblurcamera.autofocustemp.SweetAlert.NordaNex_SweetAlertDialog;
import com.nordanex.dslrblurcamera.autofocustemp.View.NordaNex_Effact;
import com.nordanex.dslrblurcamera.autofocustemp.widget.NordaNex_AdapterView;
import com.nordanex.dslrblurcamera.autofocustemp.widget.NordaNex_HListView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Screen that applies one tone-curve filter, chosen from a horizontal list, to the shared edit
 * bitmap. Next writes the filtered result back to NordaNex_EditImageActivity.Editbit, and Back
 * leaves it unchanged.
 */
public class NordaNex_EffactActivity extends Activity implements View.OnClickListener{


	private Bitmap smallImageBackgroud;

	private ImageView Effact_Back;


	private FrameLayout Effact_fl_Main;

	private ImageView Effact_iv_CompareImage ;
	private ImageView Effact_iv_Compare ;

	private TextView tt_title;
	private GPUImageToneCurveFilter curveFilter;
	private GPUImageView Effact_iv_Original_Image;
	private Bitmap Effactbit;
	private ImageView Effact_Next;
	private ProgressDialog dia;

	private Typeface tf;


	private NordaNex_EffactAdpter adapter;
	private NordaNex_HListView HL_Effact;
	GPUImageFilterGroup filterGroup;
	List<NordaNex_EffectModel> filters ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nordanex_activity_effact);

		// The bitmap is read once here; Bind() sizes the frame from it and hands it to the GPU
		// view, so it must be set before Bind() runs.
		Effactbit=NordaNex_EditImageActivity.Editbit;

		// setFilters() reads entry 0 of this list, so the list must hold at least one filter.
		filters=NordaNex_Effact.getInst().getLocalFilters();
		Bind();
		PowerManager	powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// Created but not acquired here; onResume acquires it and onPause releases it only if it
		// is still held.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
	}
	PowerManager.WakeLock wakeLock;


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
	private void Bind() {

		Effact_Back =(ImageView)findViewById(R.id.Effact_Back);
		Effact_Back.setOnClickListener(this);

		Effact_Next =(ImageView)findViewById(R.id.Effact_Next);
		Effact_Next.setOnClickListener(this);

		tt_title=(TextView)findViewById(R.id.tt_title);



		Effact_fl_Main =(FrameLayout)findViewById(R.id.Effact_fl_Main);

		// The frame takes the bitmap's pixel size, e.g. 800x600, and is placed between the top bar
		// and the footer.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Effactbit.getWidth(), Effactbit.getHeight());
		params.addRule(RelativeLayout.BELOW,R.id.ll_Top);
		params.addRule(RelativeLayout.ABOVE,R.id.Effact_ll_Footer);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		Effact_fl_Main.setLayoutParams(params);

		// mergeAndSave() later reads this cache to get the frame's current pixels.
		Effact_fl_Main.setDrawingCacheEnabled(true);
		Effact_fl_Main.buildDrawingCache();
		Effact_iv_Original_Image =(GPUImageView)findViewById(R.id.Effact_iv_Original_Image);

		Effact_iv_Original_Image.setImage(Effactbit);
		Effact_iv_CompareImage =(ImageView)findViewById(R.id.Effact_iv_CompareImage);
		// The unfiltered original sits under the compare button and is shown only while that
		// button is held down.
		Effact_iv_CompareImage.setImageBitmap(NordaNex_EditImageActivity.Editbit);

		Effact_iv_Compare =(ImageView)findViewById(R.id.Effact_iv_Compare);
		Effact_iv_Compare.setOnTouchListener(new CompareTouchListener());


		HL_Effact =(NordaNex_HListView)findViewById(R.id.HL_Effact);
		HL_Effact.setSelector(R.drawable.trans);

		// CurveImage() builds the list adapter, and setFilters() then applies the first curve so
		// the preview starts filtered.
		CurveImage();
		setFilters();
	}

	public void CurveImage() {

		smallImageBackgroud = NordaNex_EditImageActivity.Editbit;

		initCurveFilterToolBar();


	}
	private void setFilters() {
		curveFilter = new GPUImageToneCurveFilter();

		// The curve for list item 0 is loaded at start, matching the adapter's initial selection.
		curveFilter.setFromCurveFileInputStream(getResources().openRawResource(filters.get(0).getFilterfileRaw()));

		filterGroup = new GPUImageFilterGroup();
		// The group holds only this filter; later clicks change the filter's curve and re-set the
		// group on the view so it renders again.
		filterGroup.addFilter(curveFilter);

		Effact_iv_Original_Image.setFilter(filterGroup);
	}
	private void initCurveFilterToolBar() {



		adapter = new NordaNex_EffactAdpter(this, filters, smallImageBackgroud);

		HL_Effact.setAdapter(adapter);
		HL_Effact.setOnItemClickListener(new FilterItemClickListener());

	}

	/**
	 * Records the position of the last applied filter.
	 */
	private int PrevCurvePosition=0;	
	class FilterItemClickListener implements NordaNex_AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(NordaNex_AdapterView<?> adapterView, final View view,
				final int position, final long id) {
			// Clicking the item that is already selected does nothing, so the curve file is not
			// reloaded.
			if(adapter.getSelectFilter()!=position){
				adapter.setSelectFilter(position);
				adapter.notifyDataSetChanged();
				PrevCurvePosition =position;
				// The same filter object is reused, and only its curve is replaced from the raw
				// resource of the clicked item.
				curveFilter.setFromCurveFileInputStream(getResources().openRawResource(filters.get( position).getFilterfileRaw()));

				Effact_iv_Original_Image.setFilter(filterGroup);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Effact_Back:
			finish();

			break;

		case R.id.Effact_Next:
			mergeAndSave();
			finish();
			break;

		default:
			break;
		}
	}


	/**
	 * Copies the frame's drawing cache into a new ARGB bitmap of the frame's size, then composites
	 * it over the GPU view's capture. If capture() is interrupted, the trace is printed and
	 * Editbit keeps its old value.
	 */
	public void mergeAndSave() {
		
		Bitmap bmOverlay = Bitmap.createBitmap(Effact_fl_Main.getWidth(), Effact_fl_Main.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas1 = new Canvas(bmOverlay);

		canvas1.drawBitmap(Effact_fl_Main.getDrawingCache(), 0,0, null);

		try {
			NordaNex_EditImageActivity.Editbit=merge(bmOverlay,Effact_iv_Original_Image.capture());

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.i("TAG", "Image Created");

	}

	/**
	 * Returns a bitmap the size of overlayBitmap. overlayBitmap is drawn first as the bottom
	 * layer, and bitmap goes on top at (0,0), clipped to that size. With a 1000x800 overlay and a
	 * 1200x900 bitmap, only the bitmap's top-left 1000x800 area remains.
	 */
	public static Bitmap merge(Bitmap bitmap, Bitmap overlayBitmap) {
		Bitmap bmOverlay = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);

		canvas.drawBitmap(overlayBitmap, new Matrix(), null);
		canvas.drawBitmap(bitmap, 0, 0, null);

		Log.i("TAG", "Image Created");
		
		return bmOverlay;
	}

	/**
	 * Shows the unfiltered image while a finger is down on the compare button and hides it again
	 * when the finger lifts; other events are left unhandled.
	 */
	class CompareTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean handled = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Effact_iv_CompareImage.setVisibility(View.VISIBLE);

				handled = true;
				break;

			case MotionEvent.ACTION_UP:

				Effact_iv_CompareImage.setVisibility(View.GONE);

				handled = true;
				break;

			default:
				break;
			}
			return handled;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes straight away, so Editbit is not changed.
		finish();
		
	}

	/**
	 * Builds a confirm dialog in which Yes finishes the activity and No only cancels the dialog.
	 */
	private void BackDailog() {
		new NordaNex_SweetAlertDialog(this,3)
		.setTitleText("Are you sure?")
		.setContentText("You want to Reset All Changes ...!")
		.setCancelText("No")
		.setConfirmText("Yes")
		.showCancelButton(true)
		.setCancelClickListener(new CancelDialogListener())
		.setConfirmClickListener(new ConfirmExitListener())
		.show();
	}
	class CancelDialogListener implements NordaNex_SweetAlertDialog.OnSweetClickListener {
		@Override
		public void onClick(NordaNex_SweetAlertDialog sDialog) {
			sDialog.cancel();
		}
	}
	class ConfirmExitListener implements NordaNex_SweetAlertDialog.OnSweetClickListener {

		@Override
		public void onClick(NordaNex_SweetAlertDialog sweetAlertDialog) {
			finish();
		}


	}
}
