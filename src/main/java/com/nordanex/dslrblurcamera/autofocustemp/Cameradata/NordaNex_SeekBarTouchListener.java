/*
 * Touch listener of a slider. It forwards each event to the activity's overlay handler, except on
 * the saturation bar, then to the slider's gesture detector, and returns the shared flag.
 * Returning true keeps the event from the SeekBar's own handling, so after a double tap the rest
 * of that gesture no longer drags the bar.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class NordaNex_SeekBarTouchListener implements View.OnTouchListener
{
    final NordaNex_CameraActivity activity;
    final boolean[] touchFlags;
    final GestureDetector gestureDetector;

    public NordaNex_SeekBarTouchListener(final NordaNex_CameraActivity activity, final boolean[] touchFlags, final GestureDetector gestureDetector) {
        this.activity = activity;
        this.touchFlags = touchFlags;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The shared flag is reset at the start of each gesture, and its value decides whether
        // the event is consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchFlags[0] = false;
        }
        // Touches on the saturation bar are not forwarded to the overlay handler.
        if (view != NordaNex_CameraActivity.sb_Saturation) {
            this.activity.handleOverlayTouch(motionEvent);
        }
        // The detector runs before the flag is read, because a double tap sets the flag during
        // this call.
        this.gestureDetector.onTouchEvent(motionEvent);
        return this.touchFlags[0];
    }
}
