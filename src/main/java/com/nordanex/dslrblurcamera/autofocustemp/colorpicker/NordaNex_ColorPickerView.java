/*
 * Custom View that draws a disc of HSV colour dots, maps a lifted finger back to the nearest dot
 * and reports that colour to every listener in the order added. onDraw and onTouchEvent share
 * step, dotCount and dotColor, so a tap always resolves to the colour drawn at that spot.
 */
package com.nordanex.dslrblurcamera.autofocustemp.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A square wheel of colour dots: white in the centre, then `density` rings whose saturation
 * grows outward and whose hue follows the angle. A tap picks the dot under the finger; the
 * chosen colour is shown as a band around the wheel.
 */
public class NordaNex_ColorPickerView extends View {

    /**
     * FLOWER: dots that grow toward the rim. It is the only wheel this view draws.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    /**
     * Number of coloured rings around the centre; setDensity keeps it at least 1, which keeps the
     * divisions by density in dotColor and onDraw defined.
     */
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<NordaNex_OnColorSelectedListener> listeners = new ArrayList<>();

    public NordaNex_ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(1, density);
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Selects a colour without telling the listeners (used for the initial and typed colour).
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void addOnColorSelectedListener(NordaNex_OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, w);
    }

    /** Distance between rings; the band around the wheel takes one more step. */
    private float step() {
        // The radius holds density+1.5 steps: rings 0..density take density steps, the band sits
        // one step further and its half-step stroke fills the rest. For a 330px view at density
        // 10, step is 165/11.5, about 14.3px.
        return Math.min(getWidth(), getHeight()) / 2f / (density + 1.5f);
    }

    /** Number of dots on a ring, about one step apart (ring 0 is the white centre). */
    private int dotCount(int ring) {
        // About 2πr dots on ring r, so ring 3 gets 18 dots, spaced about one step apart; the inner
        // rings get at least 6.
        return ring == 0 ? 1 : Math.max(6, (int) (2 * Math.PI * ring));
    }

    private int dotColor(int ring, int dot, int count) {
        // Hue from the dot's angle, saturation from ring/density (0 in the centre, 1 on the outer
        // ring), value always full.
        return Color.HSVToColor(new float[]{360f * dot / count, (float) ring / density, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = step();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(step / 2);
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, (density + 1) * step, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring <= density; ring++) {
            int count = dotCount(ring);
            float dotRadius = step / 2 * (0.5f + 0.5f * ring / density);
            for (int dot = 0; dot < count; dot++) {
                double angle = 2 * Math.PI * dot / count;
                paint.setColor(dotColor(ring, dot, count));
                canvas.drawCircle(cx + (float) (ring * step * Math.cos(angle)),
                        cy + (float) (ring * step * Math.sin(angle)), Math.max(1f, dotRadius), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float step = step();
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // Distance in steps rounded to the nearest ring; taps outside the wheel snap to the
            // outer ring.
            int ring = Math.min(density, Math.round((float) Math.hypot(dx, dy) / step));
            int count = dotCount(ring);
            double angle = Math.atan2(dy, dx);
            // atan2 gives -π..π; shifting to 0..2π matches the angles used in onDraw.
            if (angle < 0) {
                angle += 2 * Math.PI;
            }
            // An angle that rounds up to count is dot 0 at the same place, which the modulo folds
            // back.
            int dot = (int) Math.round(angle / (2 * Math.PI) * count) % count;
            setSelectedColor(dotColor(ring, dot, count));
            for (NordaNex_OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
        // Returning true for every event keeps the gesture coming to this view up to ACTION_UP.
        return true;
    }
}
