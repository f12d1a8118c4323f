/*
 * Handles the shutter in three steps, in order: the platform shutter sound, a 500 ms white flash
 * on flashView, and a capture request to the activity's static cameraView whose result goes to a
 * NordaNex_Savefile. The flash and the capture run independently, so the GL thread reads the frame
 * back while the animation plays. FadeAnimationListener hides the flash view once the animation
 * ends.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.annotation.SuppressLint;
import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Shutter button handler: plays the click sound, flashes the screen and requests a capture.
 */
public class NordaNex_ShutterClickListener implements View.OnClickListener
{
    final NordaNex_CameraActivity activity;
    final MediaActionSound shutterSound;
    /**
     * Kept GONE between shots and shown only while the fade runs.
     */
    final View flashView;

    public NordaNex_ShutterClickListener(final NordaNex_CameraActivity activity, final MediaActionSound shutterSound, final View flashView) {
        this.activity = activity;
        this.shutterSound = shutterSound;
        this.flashView = flashView;
    }

    @Override
    @SuppressLint({ "NewApi" })
    public void onClick(final View view) {
        // The sound starts first, before the flash and the capture request.
        this.shutterSound.play(MediaActionSound.SHUTTER_CLICK);
        // Brief white flash that fades out
        this.flashView.setVisibility(View.VISIBLE);
        // The flash fades from opaque to transparent over 500 ms, slowing as it ends.
        final Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500L);
        alphaAnimation.setAnimationListener(new FadeAnimationListener());
        this.flashView.startAnimation(alphaAnimation);
        // The capture is requested at once without waiting for the flash. The bitmap goes to a
        // Savefile that holds this object.
        NordaNex_CameraActivity.cameraView.requestCapture(new NordaNex_Savefile(this));
    }

    /**
     * Only onAnimationEnd acts; the other two callbacks exist because the interface requires them.
     */
    class FadeAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(final Animation animation) {
            // Once the animation ends the view returns to full opacity, so it has to be hidden
            // here or the flash would stay on screen.
            flashView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }

        @Override
        public void onAnimationStart(final Animation animation) {
        }
    }

}
