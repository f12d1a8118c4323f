/*
 * Edits the picture in NordaNex_Glob.bitmap by handing it to four tool screens and keeping an
 * undo/redo history of the results. Each tool is started with its own request code; when one
 * returns, onActivityResult pushes the bitmap then in the static Editbit onto undoarraylist and
 * shows it. Undo and redo move entries between the two static lists, and the lowest undo entry is
 * never removed. Next draws the image container into a bitmap, crops its transparent border,
 * writes it as a JPEG under external storage and opens the share screen with that path. An
 * interstitial ad is loaded on create and shown only if it has finished loading.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nordanex.dslrblurcamera.autofocustemp.Cameradata.NordaNex_Glob;
import com.nordanex.dslrblurcamera.autofocustemp.SweetAlert.NordaNex_SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NordaNex_EditImageActivity extends Activity implements View.OnClickListener {


    private ImageView editing_Next, editing_Back, iv_Original_Image;
    private ImageView iv_CompareImage;
    private FrameLayout fl_Image_Container;

    /**
     * Public and static, so tool screens can read and replace it; whatever it holds when a tool
     * returns becomes the next history entry.
     */
    public static Bitmap Editbit;

    private ImageView ll_Effect,ll_adjust,ll_sticker,ll_text;
    private LinearLayout lll_Effect, lll_adjust, lll_sticker, lll_text;

    InterstitialAd entryInterstitialAd;
    private ImageView undo,redo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nordanex_activity_edit_image);


        // The ad is loaded only once, here; Next and back show it only if loading has finished by
        // then, otherwise it is skipped.
        entryInterstitialAd = new InterstitialAd(NordaNex_EditImageActivity.this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);


        Editbit = NordaNex_Glob.bitmap;

        // Clearing both lists and pushing the start bitmap sets the invariant undo and redo rely
        // on: undoarraylist holds at least one entry, and index 0 is the base image.
        undoarraylist.clear();
        redoarraylist.clear();
        undoarraylist.add(Editbit);


        Bind();

        /*Set Screen on*/
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
    }



    PowerManager.WakeLock wakeLock;

    /**
     * Returns false when there is no active network (getActiveNetworkInfo returns null) and true
     * while it is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void Bind() {

        editing_Next = (ImageView) findViewById(R.id.editing_Next);
        editing_Next.setOnClickListener(this);
        editing_Back = (ImageView) findViewById(R.id.editing_Back);
        editing_Back.setOnClickListener(this);
        redo = (ImageView) findViewById(R.id.redo);
        redo.setOnClickListener(this);
        undo = (ImageView) findViewById(R.id.undo);
        undo.setOnClickListener(this);


        fl_Image_Container = (FrameLayout) findViewById(R.id.fl_Image_Container);
        // The container is sized to the bitmap's pixel size, so Editbit must be non-null here,
        // which is why Bind runs after Editbit is set.
        fl_Image_Container.setLayoutParams(new FrameLayout.LayoutParams(Editbit.getWidth(), Editbit.getHeight(),
                Gravity.CENTER));
        iv_Original_Image = (ImageView) findViewById(R.id.iv_Original_Image);
        iv_Original_Image.setImageBitmap(Editbit);
        iv_Original_Image.setOnTouchListener(new CompareTouchListener());
        iv_CompareImage = (ImageView) findViewById(R.id.iv_CompareImage);
        // The compare overlay always shows the unedited NordaNex_Glob.bitmap, whatever is in
        // Editbit.
        iv_CompareImage.setImageBitmap(NordaNex_Glob.bitmap);


        ll_Effect = (ImageView) findViewById(R.id.ll_Effect);
        lll_Effect = (LinearLayout) findViewById(R.id.lll_Effect);
        lll_Effect.setOnClickListener(this);

        ll_adjust = (ImageView) findViewById(R.id.ll_adjust);
        lll_adjust = (LinearLayout) findViewById(R.id.lll_adjust);
        lll_adjust.setOnClickListener(this);

        ll_sticker = (ImageView) findViewById(R.id.ll_sticker);
        lll_sticker = (LinearLayout) findViewById(R.id.lll_sticker);
        lll_sticker.setOnClickListener(this);

        ll_text = (ImageView) findViewById(R.id.ll_text);
        lll_text = (LinearLayout) findViewById(R.id.lll_text);
        lll_text.setOnClickListener(this);
    }

   /**
    * Raw lists holding Bitmaps, cast back on read; being static, they outlive this activity
    * instance, so onCreate clears them.
    */
   public static ArrayList undoarraylist = new ArrayList();
   public static ArrayList redoarraylist = new ArrayList();









    @Override
    public void onClick(View v) {
        // Request codes 2 to 5 (effect, adjust, sticker, text) must match the cases in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.editing_Next:
                create_Save_Image();
                break;

            case R.id.editing_Back:
                finish();
                break;
            case R.id.undo:
                callundo();
                break;
            case R.id.redo:
                callredo();
                break;



                case R.id.lll_Effect:
                startActivityForResult(new Intent(NordaNex_EditImageActivity.this, NordaNex_EffactActivity.class),2);
                break;
                case R.id.lll_adjust:
                    startActivityForResult(new Intent(NordaNex_EditImageActivity.this, NordaNex_AdjustActivity.class),3);
                break;
                case R.id.lll_sticker:
                    startActivityForResult(new Intent(NordaNex_EditImageActivity.this, NordaNex_StickerActivity.class),4);
                break;
                case R.id.lll_text:
                    startActivityForResult(new Intent(NordaNex_EditImageActivity.this, NordaNex_TextActivity.class),5);
                break;
        }
    }

    class CompareTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean flag = false;
            switch (event.getAction()) {
                // Returning true on ACTION_DOWN keeps this view as the touch target, so the
                // matching ACTION_UP arrives and hides the overlay again; the original shows only
                // while the finger is down.
                case MotionEvent.ACTION_DOWN:
                    iv_CompareImage.setVisibility(View.VISIBLE);
                    flag = true;
                    break;

                case MotionEvent.ACTION_UP:
                    iv_CompareImage.setVisibility(View.GONE);
                    flag = true;
                    break;

                default:
                    break;
            }
            return flag;
        }
    }

    class ExitConfirmListener implements NordaNex_SweetAlertDialog.OnSweetClickListener {

        @Override
        public void onClick(NordaNex_SweetAlertDialog sweetAlertDialog) {
            NordaNex_EditImageActivity.this.finish();

            // NEW_TASK with CLEAR_TASK removes every activity in the task, leaving the main screen
            // as the only one.
            Intent intent = new Intent(NordaNex_EditImageActivity.this, NordaNex_MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    class DismissDialogListener implements NordaNex_SweetAlertDialog.OnSweetClickListener {

        @Override
        public void onClick(NordaNex_SweetAlertDialog sDialog) {
            sDialog.cancel();
        }
    }





    private void create_Save_Image()
    {

        // If the crop finds no visible pixel it returns null; saveImage then fails inside its try
        // and returns false, so the snackbar shows and the share screen does not open.
        NordaNex_Glob.finalBitmap = getbitmap(fl_Image_Container);

        // A picture that was not written is not handed to the share screen.
        if (!saveImage(NordaNex_Glob.finalBitmap)) {
            Snackbar.make(fl_Image_Container, "Image not saved", Snackbar.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(NordaNex_EditImageActivity.this, NordaNex_Mark_ShareActivity.class);
        intent.putExtra("ImagePath", "" + NordaNex_Glob.shareuri);
        intent.putExtra("frommain", true);
        startActivity(intent);

        // The ad is shown after the share screen has been started, so it appears over it.
        if (entryInterstitialAd.isLoaded())
        {
            entryInterstitialAd.show();
        }

    }





    private Bitmap getbitmap(View view) {
        // The view must already be laid out; with a zero width or height createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return CropBitmapTransparency(bitmap);
    }

    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 leaves the alpha byte, 0
                // to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // Bounds start inverted (min at size, max at -1), so they stay inverted only when no pixel
        // had alpha above 0.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // Bounds are inclusive, hence the +1: in a 4x3 bitmap with visible pixels only at (1,1)
        // and (2,1), the crop starts at (1,1) with size 2x1.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }






    private boolean saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        File myDir = new File(root.getAbsolutePath() + "/" + getResources().getString(R.string.folder_name));
        myDir.mkdirs();
        // Names have one-second resolution, so two saves within the same second write to the same
        // file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String fname = timeStamp + ".jpg";
        final File file = new File(myDir, fname);
        final String MEDIA_DATA = "file://" + root.getAbsolutePath()
                + "/" + getResources().getString(R.string.folder_name) + "/" + fname;
        // Set before the write, so it changes even when saving then fails.
        NordaNex_Glob.shareuri = root.getAbsolutePath() + "/" + getResources().getString(R.string.folder_name) + "/" + fname;

        Log.d("cache uri=", MEDIA_DATA);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // A false result from compress is turned into an exception so it takes the same
                // return-false path as an I/O error.
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                    throw new IOException("JPEG not written");
                out.flush();
            } finally {
                // The stream is closed whether or not compress succeeded.
                out.close();
            }
            // Asks the media scanner to index the new file so it appears in the gallery.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }





    private void callredo() {
        // An empty redo list means there is nothing to redo.
        if (redoarraylist.size() == 0) {
            Snackbar snackbar = Snackbar.make(fl_Image_Container, "No Task to redo", Snackbar.LENGTH_SHORT);
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            // The newest redo entry goes back on top of undo: undo [A] with redo [C, B] becomes
            // undo [A, B] with redo [C], and B is shown.
            undoarraylist.add(redoarraylist.get(redoarraylist.size() - 1));
            redoarraylist.remove(redoarraylist.size() - 1);
            Editbit = (Bitmap) undoarraylist.get(undoarraylist.size() - 1);
            iv_Original_Image.setImageBitmap(Editbit);
        }
    }

    private void callundo() {

        // A size of 1 means only the base image is left, and it must never be removed.
        if (undoarraylist.size() == 1) {
            Snackbar snackbar = Snackbar.make(fl_Image_Container, "No Task to undo", Snackbar.LENGTH_LONG);
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        } else {

            // The top entry moves to redo: undo [A, B, C] becomes [A, B] with redo [C], and B is
            // shown.
            redoarraylist.add(undoarraylist.get(undoarraylist.size() - 1));
            undoarraylist.remove(undoarraylist.size() - 1);

            if(undoarraylist.size() == 1)
            {
                // Back at the base entry, the screen shows NordaNex_Glob.bitmap, the image
                // onCreate placed in that entry.
                Editbit = NordaNex_Glob.bitmap;
            }
            else
            {
                Editbit = (Bitmap) undoarraylist.get(undoarraylist.size() - 1);

            }

            iv_Original_Image.setImageBitmap(Editbit);

        }
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; every return from a tool adds the current Editbit as a new
        // history entry.
        switch (requestCode) {
            case 2:
                undoarraylist.add(Editbit);
                iv_Original_Image.setImageBitmap(Editbit);
                break;


            case 3:
                undoarraylist.add(Editbit);
                iv_Original_Image.setImageBitmap(Editbit);
                break;
            case 4:
                undoarraylist.add(Editbit);
                iv_Original_Image.setImageBitmap(Editbit);
                break;

            case 5:
                undoarraylist.add(Editbit);
                iv_Original_Image.setImageBitmap(Editbit);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The screen is closed first; if the ad has loaded, it is then shown.
        finish();
        if(entryInterstitialAd.isLoaded())
        {
            entryInterstitialAd.show();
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
        // Releasing a wake lock that is not held throws, so release runs only while it is held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
