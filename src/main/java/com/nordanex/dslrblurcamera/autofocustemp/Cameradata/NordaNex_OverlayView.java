/*
 * Draws two white lines that mirror the camera view's focus band. It reads offsetY and offsetZ
 * from the activity's static cameraView every time it draws, keeps no state of its own, and so
 * follows changes only when it is redrawn.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the preview: the two edges of the in-focus band, at offsetY -/+ offsetZ of the
 * camera view (-1 is the top, 1 the bottom).
 */
public class NordaNex_OverlayView extends View
{
    final Paint paint = new Paint();

    public NordaNex_OverlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(Color.WHITE);
        this.paint.setStrokeWidth(3.0f);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final NordaNex_CameraView cameraView = NordaNex_CameraActivity.cameraView;
        // Maps -1..1 onto 0..height. For example, offsetY 0 and offsetZ 0.2 on a 1000 px view put
        // the lines at 400 and 600.
        final float top = (cameraView.offsetY - cameraView.offsetZ + 1.0f) / 2.0f * getHeight();
        final float bottom = (cameraView.offsetY + cameraView.offsetZ + 1.0f) / 2.0f * getHeight();
        canvas.drawLine(0, top, getWidth(), top, this.paint);
        canvas.drawLine(0, bottom, getWidth(), bottom, this.paint);
    }
}
