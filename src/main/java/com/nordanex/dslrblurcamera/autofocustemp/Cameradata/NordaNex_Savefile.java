/*
 * Saves a captured bitmap as a JPEG in a "Blur Camera" folder, first under the activity's save
 * directory and otherwise under the DCIM directory. It then goes to the UI thread to either open
 * the crop screen or show an error toast.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.NordaNex_Crop2Activity;

import java.io.File;

public class NordaNex_Savefile implements NordaNex_BitmapCallback
{
    public static String _uri2;
    NordaNex_ShutterClickListener shutterListener;

    public NordaNex_Savefile(NordaNex_ShutterClickListener shutterListener) {
        this.shutterListener = shutterListener;
    }

    @Override

    public void onBitmapReady(final Bitmap bm) {
        // mkdirs does no harm when a folder already exists. A folder that cannot be made shows up
        // later as a failed saveBitmap.
        final File file = new File(shutterListener.activity.saveDir + "/Blur Camera");
        final File dcimFile = new File(NordaNex_CameraActivity.dcimDir+ "/Blur Camera");
        file.mkdirs();
        dcimFile.mkdirs();

        String fileName;
        // With savedFileName "trip" at millis 1000 the name is "trip-DSLR-1000.jpg"; with no saved
        // name it is "DSLR-1000.jpeg".
        if(NordaNex_CameraActivity.savedFileName != null)
            fileName = NordaNex_CameraActivity.savedFileName+ "-DSLR-" +System.currentTimeMillis()+".jpg";
        else
            fileName = "DSLR-" + System.currentTimeMillis()+".jpeg";


        // The second directory is only tried when saving to the first one fails
        final boolean saved = shutterListener.activity.saveBitmap(new File(file, fileName), bm)|| shutterListener.activity.saveBitmap(new File(dcimFile, fileName), bm);

        // Starting an activity and showing a toast are UI work, so the outcome is posted to the UI
        // thread; request code 111 marks the crop result.
        shutterListener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (saved) {
                    shutterListener.activity.startActivityForResult(new Intent(shutterListener.activity,NordaNex_Crop2Activity.class), 111);
                } else {
                    Toast.makeText(shutterListener.activity, "Error: Failed to save file", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
