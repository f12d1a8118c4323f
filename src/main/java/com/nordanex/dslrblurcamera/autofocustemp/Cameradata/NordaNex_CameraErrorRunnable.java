/*
 * Reports a failed camera connection to the user as a dialog. Retry calls connectCamera on the
 * same view again, and a new failure there posts another runnable like this one. Cancel only
 * closes the dialog.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a Retry/Cancel dialog after a camera connection failure. It builds and shows an
 * AlertDialog, so it has to run on the UI thread.
 */
public class NordaNex_CameraErrorRunnable implements Runnable
{
    NordaNex_CameraView cameraView;
    Throwable error;
    public NordaNex_CameraErrorRunnable(final NordaNex_CameraView cameraView, final Throwable error)
    {
        this.cameraView = cameraView;
        this.error = error;
    }

    @Override
    public void run()
    {
        // The dialog is built from the camera view's own context.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(cameraView.getContext());
        alertDialog.setTitle("Error");
        // Only the exception's class name is shown, not its message.
        alertDialog.setMessage("Failed to connect to camera.\n\n" + error.getClass().getName());
        // Both listeners are inner classes, so they reach cameraView through the enclosing
        // instance.
        alertDialog.setPositiveButton("Retry", new RetryClickListener());
        alertDialog.setNegativeButton("Cancel", new CancelClickListener());
        alertDialog.create().show();

    }

    class RetryClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Retry attempts the connection again through the same view.
            NordaNex_CameraErrorRunnable.this.cameraView.connectCamera();
        }
    }

    /**
     * The listener is empty: the dialog closes by itself after any button press. The camera stays
     * closed, because connectCamera released it before posting this runnable.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
}
