/*
 * Holds the crop rectangle in bitmap coordinates and converts through the ImageView's image
 * matrix: forward to draw the outline and two corner marks, inverted to turn touches into bitmap
 * pixels. ACTION_DOWN decides which edges the drag owns, and ACTION_MOVE then moves those edges or
 * shifts the whole rectangle.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap (fit centre) with a crop rectangle kept in bitmap pixels. Dragging near a corner
 * moves that corner, dragging inside moves the whole rectangle; both stay inside the bitmap.
 */
public class NordaNex_CropView extends ImageView {

	private Bitmap bitmap;
	private final RectF crop = new RectF();
	private final Paint paint = new Paint();
	/**
	 * 24dp touch radius in screen pixels; the corner marks are half of it across and strokes an
	 * eighth.
	 */
	private final float handle;
	// edges the current drag moves; all four means the rectangle is moved
	private boolean movL, movT, movR, movB;
	private float lastX, lastY;

	public NordaNex_CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		handle = 24 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(handle / 8);
	}

	/** Shows the bitmap with the crop rectangle covering all of it. */
	public void setImage(Bitmap bm) {
		bitmap = bm;
		setImageBitmap(bm);
		crop.set(0, 0, bm.getWidth(), bm.getHeight());
	}

	/** The part of the bitmap inside the crop rectangle. */
	public Bitmap getCroppedBitmap() {
		Rect r = new Rect();
		crop.round(r);
		// The drag code clamps every edge to 0..width and 0..height, so the rounded rectangle
		// always lies inside the bitmap.
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null)
			return;
		RectF r = new RectF();
		getImageMatrix().mapRect(r, crop);
		canvas.drawRect(r, paint);
		canvas.drawRect(r.left - handle / 4, r.top - handle / 4, r.left + handle / 4, r.top + handle / 4, paint);
		canvas.drawRect(r.right - handle / 4, r.bottom - handle / 4, r.right + handle / 4, r.bottom + handle / 4, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null)
			return false;
		// the touch point in bitmap pixels
		float[] p = {event.getX(), event.getY()};
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		inverse.mapPoints(p);
		// The screen-space handle in bitmap pixels: at a display scale of 0.5, a 48px handle
		// becomes 96 bitmap pixels.
		float slop = handle / getImageMatrix().mapRadius(1f);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			boolean nearL = Math.abs(p[0] - crop.left) < slop, nearR = Math.abs(p[0] - crop.right) < slop;
			boolean nearT = Math.abs(p[1] - crop.top) < slop, nearB = Math.abs(p[1] - crop.bottom) < slop;
			// A corner needs a vertical and a horizontal edge near the touch; a touch near just
			// one edge counts only if it is inside.
			boolean corner = (nearL || nearR) && (nearT || nearB);
			boolean inside = crop.contains(p[0], p[1]);
			movL = corner ? nearL : inside;
			// In a rectangle narrower than the slop both side edges are near; the left one wins,
			// because both true would be read as moving the whole rectangle.
			movR = corner ? nearR && !nearL : inside;
			movT = corner ? nearT : inside;
			movB = corner ? nearB && !nearT : inside;
			lastX = p[0];
			lastY = p[1];
			return corner || inside;

		case MotionEvent.ACTION_MOVE:
			if (movL && movR) {
				// The shift is limited so the rectangle stops at the bitmap's edges without
				// changing size.
				float dx = clamp(p[0] - lastX, -crop.left, bitmap.getWidth() - crop.right);
				float dy = clamp(p[1] - lastY, -crop.top, bitmap.getHeight() - crop.bottom);
				crop.offset(dx, dy);
			} else {
				// Each edge stays at least slop from its opposite, so the rectangle cannot
				// collapse or turn inside out.
				if (movL) crop.left = clamp(p[0], 0, crop.right - slop);
				if (movR) crop.right = clamp(p[0], crop.left + slop, bitmap.getWidth());
				if (movT) crop.top = clamp(p[1], 0, crop.bottom - slop);
				if (movB) crop.bottom = clamp(p[1], crop.top + slop, bitmap.getHeight());
			}
			lastX = p[0];
			lastY = p[1];
			invalidate();
			return true;

		default:
			return true;
		}
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(v, max));
	}
}
