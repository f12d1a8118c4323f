/*
 * Turns a pinch into a band-width value in [0, 2], kept in scaleFactor from one gesture to the
 * next, and shows it on the range seek bar. It writes no field of the camera view itself; it only
 * sets the bar's progress.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.view.ScaleGestureDetector;

public class NordaNex_RangeScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{
    final NordaNex_CameraActivity activity;
    float scaleFactor;

    public NordaNex_RangeScaleListener(final NordaNex_CameraActivity activity) {
        // Starts at 1.0, the middle of the range, which matches progress 500.
        this.scaleFactor = 1.0f;
        this.activity = activity;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        // The pinch factor scales the value shifted by 2. For example, 1.0 with a factor of 1.1
        // gives 3 × 1.1 − 2 = 1.3.
        this.scaleFactor = (this.scaleFactor + 2.0f) * scaleGestureDetector.getScaleFactor() - 2.0f;
        // The shift by 2 keeps 0 movable: 0 × factor would stay 0, while (0 + 2) × 1.1 − 2 gives
        // 0.2.
        if (this.scaleFactor < 0.0f) {
            this.scaleFactor = 0.0f;
        }
        if (this.scaleFactor > 2.0f) {
            this.scaleFactor = 2.0f;
        }
        // Maps [0, 2] onto progress [0, 1000], so 1.0 gives 500.
        NordaNex_CameraActivity.sb_Range.setProgress((int)(this.scaleFactor / 2.0f * 1000.0f));
        return true;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on delivering onScale events.
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector scaleGestureDetector) {
    }
}
