package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class NordaNex_SimpleOnGestuL extends GestureDetector.SimpleOnGestureListener
{
    final NordaNex_CameraActivity activity;
    public NordaNex_SimpleOnGestuL(final NordaNex_CameraActivity activity) {
        this.activity = activity;
    }

    /**
     * n2 is the vertical scroll distance. Dividing by the view height makes a full-height drag
     * move the offset by 2, which is the whole [-1, 1] range.
     */
    @Override
    public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float n, final float n2) {
        // Vertical scroll moves the focus position, clamped to [-1, 1]
        float n3 = NordaNex_CameraActivity.cameraView.offsetY - n2 / NordaNex_CameraActivity.cameraView.getHeight() * 2.0f;
        if (n3 < -1.0f) {
            n3 = -1.0f;
        }
        if (n3 > 1.0f) {
            n3 = 1.0f;
        }
        // Maps [-1, 1] onto seek bar progress [0, 1000]. For example, an offset of 0 gives 500.
        NordaNex_CameraActivity.sb_Position.setProgress((int)((1.0f + n3) / 2.0f * 1000.0f));
        NordaNex_CameraActivity.cameraView.offsetY = n3;
        NordaNex_CameraActivity.cameraView.requestRender();
        return true;
    }
}
