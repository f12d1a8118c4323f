/*
 * Passes each touch on a view to a pinch-scale detector, a gesture detector and the activity's
 * overlay handler, in that order, and always consumes the event.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class NordaNex_cameraTouch implements View.OnTouchListener
{
    final NordaNex_CameraActivity activity;
    final ScaleGestureDetector scaleDetector;
    final GestureDetector gestureDetector;

    public NordaNex_cameraTouch(final NordaNex_CameraActivity activity, final ScaleGestureDetector scaleDetector, final GestureDetector gestureDetector) {
        this.activity = activity;
        this.scaleDetector = scaleDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Both detectors see every event, so a pinch and a tap or scroll can be recognised from
        // one stream.
        this.scaleDetector.onTouchEvent(motionEvent);
        this.gestureDetector.onTouchEvent(motionEvent);
        this.activity.handleOverlayTouch(motionEvent);
        // Returning true, including on ACTION_DOWN, keeps later move and up events coming to this
        // listener.
        return true;
    }
}
