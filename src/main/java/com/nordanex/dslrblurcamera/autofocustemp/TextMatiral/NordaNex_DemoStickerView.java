/*
 * Builds a square sticker frame in code around a content view supplied by the caller. The content
 * and the white border share one inset of half a handle, so the two handles sit over opposite
 * corners. The body handles its own touches and moves the whole frame by translation. The delete
 * handle removes the frame from its parent, and the scale handle resizes and rotates it.
 * onTouchSticker is called at the start of each body touch, and setControlItemsHidden hides the
 * border and handles while the content stays visible.
 */
package com.nordanex.dslrblurcamera.autofocustemp.TextMatiral;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

/**
 * Base sticker: the main content view inside a border, a delete handle (top left) and a
 * scale/rotate handle (bottom right). Dragging the body moves the sticker; a tap without a drag
 * performs the click.
 */
public class NordaNex_DemoStickerView extends FrameLayout {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    /**
     * Side of each handle in dp; it also sets the inset and, doubled, the minimum sticker size.
     */
    private static final int BUTTON_SIZE_DP = 30;
    /**
     * Starting side of the square sticker, in dp.
     */
    private static final int SELF_SIZE_DP = 120;

    protected final View mainView;
    private final View iv_border;
    private final ImageView iv_delete;
    private final ImageView iv_scale;
    private final OnTouchSticker onTouchSticker;
    /**
     * Pixel distance a touch may drift and still count as a tap.
     */
    private final int touchSlop;
    /**
     * Two handle sizes, so the opposite corner handles never overlap; for example, 30 dp at
     * density 3 gives 90 px handles and a 180 px minimum.
     */
    private final int minSize;

    /**
     * Raw screen coordinates: down* mark where the touch began, for the slop test, and last* mark
     * the previous event, for incremental moves.
     */
    private float lastX, lastY, downX, downY;
    /**
     * Set once the finger leaves the slop area, and stays set for the rest of that touch.
     */
    private boolean moved;

    public NordaNex_DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        float density = getResources().getDisplayMetrics().density;
        int button = Math.round(BUTTON_SIZE_DP * density);
        minSize = button * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new FrameLayout.LayoutParams(Math.round(SELF_SIZE_DP * density),
                Math.round(SELF_SIZE_DP * density), Gravity.CENTER));

        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half a handle on each side puts each handle's centre on a corner of the content and
        // border.
        inner.setMargins(button / 2, button / 2, button / 2, button / 2);
        addView(mainView, inner);

        GradientDrawable frame = new GradientDrawable();
        // The stroke is 2 dp wide, never thinner than 1 px.
        frame.setStroke(Math.max(1, Math.round(2 * density)), Color.WHITE);
        iv_border = new View(context);
        iv_border.setId(R.id.nordanex_sticker_border);
        iv_border.setBackground(frame);
        // A copy of the content's params, so the border gets the same margins.
        addView(iv_border, new LayoutParams(inner));

        iv_delete = new ImageView(context);
        iv_delete.setId(R.id.nordanex_sticker_delete);
        iv_delete.setImageResource(R.drawable.nordanex_sticker_delete);
        iv_delete.setOnClickListener(new DeleteClickListener());
        addView(iv_delete, new LayoutParams(button, button, Gravity.TOP | Gravity.LEFT));

        iv_scale = new ImageView(context);
        iv_scale.setId(R.id.nordanex_sticker_scale);
        iv_scale.setImageResource(R.drawable.nordanex_sticker_scale);
        iv_scale.setOnTouchListener(new ScaleTouchListener());
        addView(iv_scale, new LayoutParams(button, button, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        iv_border.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so a second finger's pointer events fall to default and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener hears every touch-down before any move or tap handling.
                if (onTouchSticker != null) {
                    onTouchSticker.onTouchedSticker();
                }
                // Raw coordinates are used because translating the view moves its own coordinate
                // frame during the drag.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from the down point, not from the last event, so slow drifting
                // still counts once it adds up.
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    moved = true;
                }
                // Translation follows the finger even inside the slop, so small drags move the
                // sticker while the touch can still count as a tap.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A touch that never left the slop area counts as a click; for example, with 24 px
                // slop, a 10 px wobble still clicks.
                if (!moved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture, MOVE and UP included, coming to this
        // view.
        return true;
    }

    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A sticker with no parent is left as it is.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(NordaNex_DemoStickerView.this);
            }
        }
    }

    /**
     * Scales the sticker by the finger's distance from the sticker centre and rotates it by the
     * change of angle around that centre. Gravity CENTER keeps the centre in place while resizing.
     */
    class ScaleTouchListener implements View.OnTouchListener {
        /**
         * Captured at touch-down; each move is computed from these values, not from the previous
         * move, so rounding errors don't build up.
         */
        private float startAngle, startRotation, startDistance;
        private int startSize;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The centre is found in screen coordinates to match getRawX/Y: the parent's origin on
            // screen, plus the view's position with its translation, plus half its size.
            int[] loc = new int[2];
            ((View) getParent()).getLocationOnScreen(loc);
            float dx = event.getRawX() - (loc[0] + getX() + getWidth() / 2f);
            float dy = event.getRawY() - (loc[1] + getY() + getHeight() / 2f);
            // atan2 gives -180..180 degrees; only differences from startAngle are used.
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            float distance = (float) Math.hypot(dx, dy);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startAngle = angle;
                startRotation = getRotation();
                // At least 1 px, so a touch-down exactly at the centre can't divide by zero.
                startDistance = Math.max(1f, distance);
                // Width stands for both sides, which are always set equal.
                startSize = getLayoutParams().width;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // Size scales with the ratio of distances and never drops below minSize; for
                // example, 360 px at distance 200 with the finger now at 300 gives 540 px.
                lp.width = lp.height = Math.max(minSize, Math.round(startSize * distance / startDistance));
                setLayoutParams(lp);
                // Rotation follows the change of finger angle around the centre; for example,
                // moving from 45° to 90° adds 45°.
                setRotation(startRotation + angle - startAngle);
            }
            // Returning true keeps the rest of this touch on the handle instead of the body.
            return true;
        }
    }
}
