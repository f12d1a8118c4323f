/*
 * Turns a vertical drag into a new focus-band position. It updates the offset of the activity's
 * static cameraView, keeps the position seek bar in step and asks the GL view to redraw. All the
 * state it touches lives in the activity's static fields.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class NordaNex_PositionScrollListener extends GestureDetector.SimpleOnGestureListener
{
    final NordaNex_CameraActivity activity;
    public NordaNex_PositionScrollListener(final NordaNex_CameraActivity activity) {
        this.activity = activity;
    }

    /**
     * Dividing the vertical scroll distance by the view height makes a full-height drag move the
     * offset by 2, which is the whole [-1, 1] range.
     */
    @Override
    public boolean onScroll(final MotionEvent downEvent, final MotionEvent moveEvent, final float distanceX, final float distanceY) {
        // Vertical scroll moves the focus position, clamped to [-1, 1]
        float offsetY = NordaNex_CameraActivity.cameraView.offsetY - distanceY / NordaNex_CameraActivity.cameraView.getHeight() * 2.0f;
        // distanceY is positive when the finger moves up, so an upward drag lowers offsetY and
        // moves the band toward the top.
        if (offsetY < -1.0f) {
            offsetY = -1.0f;
        }
        if (offsetY > 1.0f) {
            offsetY = 1.0f;
        }
        // Maps [-1, 1] onto seek bar progress [0, 1000]. For example, an offset of 0 gives 500.
        NordaNex_CameraActivity.sb_Position.setProgress((int)((1.0f + offsetY) / 2.0f * 1000.0f));
        NordaNex_CameraActivity.cameraView.offsetY = offsetY;
        NordaNex_CameraActivity.cameraView.requestRender();
        // Returning true marks the scroll as consumed.
        return true;
    }
}
