/*
 * Robolectric checks of the sticker flow. NordaNex_AddStickerActivity is a grid picker switched by
 * buttons and drawer items. NordaNex_StickerActivity places the picked stickers over the photo
 * held in NordaNex_EditImageActivity.Editbit. The first test switches categories and toggles
 * picks. The second hands picks back through a started-for-result picker, then drags, deletes,
 * scales and rotates stickers with synthetic touches, and expects Next to flatten them into
 * Editbit without their handles. The helpers idle the main looper after acting and reach rows
 * through getChildAt, so they assume the grid rows are laid out.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral.NordaNex_StickeModel;
import com.nordanex.dslrblurcamera.autofocustemp.TextMatiral.NordaNex_StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NordaNex_StickerActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tells which category is showing by the drawable id of the first NordaNex_StickeModel in the
     * adapter.
     */
    private static int firstImage(GridView grid) {
        return ((NordaNex_StickeModel) grid.getAdapter().getItem(0)).getImageId();
    }

    private static void tap(GridView grid, int pos) {
        // Passes pos both as the position and as the row id.
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        idle();
    }

    /**
     * Reads the iv_Selected badge of a laid-out row. The assertions take VISIBLE as picked and
     * GONE as not picked.
     */
    private static int badge(GridView grid, int pos) {
        return grid.getChildAt(pos).findViewById(R.id.iv_Selected).getVisibility();
    }

    @Test
    public void pickerShowsEachCategoryAndTogglesPicks() throws Exception {
        NordaNex_AddStickerActivity a = Robolectric.buildActivity(NordaNex_AddStickerActivity.class).setup().get();
        idle();
        GridView grid = a.findViewById(R.id.gridStickerList);
        NavigationView nav = a.findViewById(R.id.nav_view);
        TextView count = a.findViewById(R.id.tv_Stickers);
        assertEquals(R.drawable.emoji01, firstImage(grid));
        // Glide decodes off the main thread
        ImageView first = grid.getChildAt(0).findViewById(R.id.iv_Sticker);
        // Waits up to 300 rounds of 10 ms, about three seconds, for the first thumbnail; if it
        // never arrives, assertNotNull fails.
        for (int i = 0; i < 300 && first.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(first.getDrawable());

        // Each row is {button or menu id, expected first drawable, expected count}; for example,
        // btn_animal must show animal01 first and 16 stickers. Buttons and drawer items are mixed,
        // and btn_animal appears twice, so both routes and a repeated choice must give the same
        // list.
        int[][] cases = {{R.id.btn_animal, R.drawable.animal01, 16}, {R.id.btn_flower, R.drawable.heart01, 15},
                {R.id.btn_text, R.drawable.text01, 15}, {R.id.category1, R.drawable.animal01, 16},
                {R.id.category3, R.drawable.heart01, 15}, {R.id.category5, R.drawable.text01, 15},
                {R.id.category2, R.drawable.emoji01, 15}, {R.id.btn_animal, R.drawable.animal01, 16},
                {R.id.btn_emoji, R.drawable.emoji01, 15}};
        for (int[] c : cases) {
            // Ids found in the drawer menu go through performIdentifierAction, which fires the
            // navigation listener. Other ids are views on the screen and are clicked.
            if (nav.getMenu().findItem(c[0]) != null) {
                nav.getMenu().performIdentifierAction(c[0], 0);
            } else {
                a.findViewById(c[0]).performClick();
            }
            assertEquals(c[1], firstImage(grid));
            assertEquals(c[2], grid.getAdapter().getCount());
        }

        tap(grid, 0);
        tap(grid, 2);
        // Picks at rows 0 and 2 give this label. The label never uses the singular, as "1
        // Stickers" below shows.
        assertEquals("2 Stickers", count.getText().toString());
        // picks stay marked when the category is shown again
        a.findViewById(R.id.btn_animal).performClick();
        idle();
        // Row 0 of the animal list was not picked, so its badge must be GONE even though row 0 of
        // the emoji list was picked.
        assertEquals(View.GONE, badge(grid, 0));
        a.findViewById(R.id.btn_emoji).performClick();
        idle();
        assertEquals(View.VISIBLE, badge(grid, 0));
        assertEquals(View.GONE, badge(grid, 1));
        assertEquals(View.VISIBLE, badge(grid, 2));
        // Tapping a picked sticker again unpicks it and lowers the count.
        tap(grid, 0);
        assertEquals(View.GONE, badge(grid, 0));
        assertEquals("1 Stickers", count.getText().toString());
    }

    /**
     * Builds a one-pointer event with equal down and event times, dispatches it straight to v, and
     * recycles it. x and y are therefore taken as coordinates local to v.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static int controls(View sticker) {
        return sticker.findViewById(R.id.nordanex_sticker_delete).getVisibility();
    }

    @Test
    public void pickedStickersAreAddedMovedDeletedAndFlattened() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        // The sticker screen reads its photo from this static field, and Next writes the result
        // back to it, so a plain grey 200x200 photo is seeded first.
        NordaNex_EditImageActivity.Editbit = photo;
        ActivityController<NordaNex_StickerActivity> screen = Robolectric.buildActivity(NordaNex_StickerActivity.class).setup();
        NordaNex_StickerActivity s = screen.get();
        s.findViewById(R.id.ll_Add_Sticker).performClick();
        // The picker is built with the exact intent the sticker screen started, so any extras
        // reach it as in the app.
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();

        ActivityController<NordaNex_AddStickerActivity> pickerScreen = Robolectric.buildActivity(
                NordaNex_AddStickerActivity.class, started.intent).setup();
        NordaNex_AddStickerActivity picker = pickerScreen.get();
        idle();
        GridView grid = picker.findViewById(R.id.gridStickerList);
        tap(grid, 0);
        tap(grid, 1);
        picker.findViewById(R.id.iv_Done).performClick();
        assertTrue(picker.isFinishing());
        // each screen keeps the display on only while it is in front
        pickerScreen.pause();
        assertFalse(picker.wakeLock.isHeld());
        // The result comes back as RESULT_CANCELED with no data, yet two stickers must appear. So
        // the sticker screen does not take the picks from the result intent.
        shadowOf(s).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();

        FrameLayout fl = s.findViewById(R.id.fl_Sticker);
        assertEquals(2, fl.getChildCount());
        View one = fl.getChildAt(0), two = fl.getChildAt(1);
        assertTrue(one instanceof NordaNex_StickerImageView);
        // cx, half the first sticker's width, is used for both coordinates and for the second
        // sticker too. That holds only if both views are square and the same size.
        float cx = one.getWidth() / 2f;
        touch(one, MotionEvent.ACTION_DOWN, cx, cx);
        touch(one, MotionEvent.ACTION_UP, cx, cx);
        // A tap with no movement selects a sticker. Its delete and scale handles show, and the
        // other sticker's controls stay INVISIBLE.
        assertEquals(View.VISIBLE, controls(one));
        assertEquals(View.INVISIBLE, controls(two));
        assertEquals(View.VISIBLE, one.findViewById(R.id.nordanex_sticker_scale).getVisibility());

        touch(two, MotionEvent.ACTION_DOWN, cx, cx);
        touch(two, MotionEvent.ACTION_MOVE, cx + 30, cx + 40);
        touch(two, MotionEvent.ACTION_UP, cx + 30, cx + 40);
        // A move of (30, 40) from the down point must appear one for one in the translation, so
        // drags apply raw deltas.
        assertEquals(30f, two.getTranslationX(), 0.01f);
        assertEquals(40f, two.getTranslationY(), 0.01f);
        assertEquals(View.INVISIBLE, controls(two)); // a drag is no click
        touch(two, MotionEvent.ACTION_DOWN, cx, cx);
        touch(two, MotionEvent.ACTION_UP, cx, cx);
        // The second tap selects the second sticker so its delete handle is showing; clicking it
        // removes that sticker from the frame.
        two.findViewById(R.id.nordanex_sticker_delete).performClick();
        assertEquals(1, fl.getChildCount());

        touch(one, MotionEvent.ACTION_DOWN, cx, cx);
        touch(one, MotionEvent.ACTION_UP, cx, cx);
        // the corner handle scales by the distance from the centre and rotates by the angle
        int[] loc = new int[2];
        fl.getLocationOnScreen(loc);
        View scale = one.findViewById(R.id.nordanex_sticker_scale);
        // Relative to the frame, the handle moves from (140, 100) to (100, 180). About a centre at
        // (100, 100), the distance goes from 40 to 80 and the angle from 0 to 90 degrees. The
        // asserts expect this as a width doubled to 240 and a rotation of 90.
        touch(scale, MotionEvent.ACTION_DOWN, loc[0] + 140, loc[1] + 100);
        touch(scale, MotionEvent.ACTION_MOVE, loc[0] + 100, loc[1] + 180);
        idle();
        assertEquals(240, one.getWidth());
        assertEquals(90f, one.getRotation(), 0.01f);
        s.findViewById(R.id.sticker_Next).performClick();
        Bitmap out = NordaNex_EditImageActivity.Editbit;
        assertEquals(200, out.getWidth());
        int[] px = new int[200 * 200];
        out.getPixels(px, 0, 200, 0, 0, 200, 200);
        // Counts exact yellow pixels and pixels in the three colours counted as handles. Over 1000
        // yellow with no handle pixels means the stickers were drawn into the photo with their
        // controls hidden.
        int yellow = 0, handles = 0;
        for (int p : px) {
            if (p == 0xFFFFD600) yellow++;
            if (p == 0xFFE53935 || p == 0xFF1E88E5 || p == Color.WHITE) handles++;
        }
        assertTrue(yellow > 1000);
        assertEquals(0, handles);
        assertTrue(s.isFinishing());
        // Like the picker above, the sticker screen must release its wake lock once paused.
        screen.pause();
        assertFalse(s.wakeLock.isHeld());
    }
}
