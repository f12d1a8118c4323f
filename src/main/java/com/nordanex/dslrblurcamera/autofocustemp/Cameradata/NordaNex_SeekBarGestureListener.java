/*
 * One instance serves each slider. It is paired with a NordaNex_SeekBarTouchListener through the
 * same one-element boolean array, which both listeners see as a shared flag.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Gesture listener of one slider: a double tap puts the slider back to its starting progress and
 * sets the shared flag, so NordaNex_SeekBarTouchListener consumes that touch.
 */
public class NordaNex_SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final NordaNex_CameraActivity activity;
    final SeekBar seekBar;
    final int startProgress;
    final boolean[] touchFlags;

    public NordaNex_SeekBarGestureListener(final NordaNex_CameraActivity activity, final SeekBar seekBar, final int startProgress, final boolean[] touchFlags) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.startProgress = startProgress;
        this.touchFlags = touchFlags;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent motionEvent) {
        // setProgress also reaches the bar's change listener, so whatever a drag triggers happens
        // for the reset too.
        this.seekBar.setProgress(this.startProgress);
        this.touchFlags[0] = true;
        // The flag has to be set inside this call, because the touch listener returns it right
        // after forwarding the event.
        return true;
    }
}
