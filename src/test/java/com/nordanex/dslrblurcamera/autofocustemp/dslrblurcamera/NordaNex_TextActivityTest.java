/*
 * Robolectric checks of NordaNex_TextActivity, which adds text over the photo in
 * NordaNex_EditImageActivity.Editbit through a dialog. open() seeds a black 200x200 photo, starts
 * the screen and stores the dialog in d. click() and entry() use d, so open() must run first in
 * each test. The first test covers empty input and the speech result. The second styles typed text
 * with size, font, mask filters, a gradient and the colour picker, then expects Next to draw it
 * into Editbit.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordanex.dslrblurcamera.autofocustemp.colorpicker.NordaNex_ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NordaNex_TextActivityTest {
    private NordaNex_TextActivity a;
    private Dialog d;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen over a black photo and opens the text dialog through Add Text. */
    private void open() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        NordaNex_EditImageActivity.Editbit = photo;
        a = Robolectric.buildActivity(NordaNex_TextActivity.class).setup().get();
        a.findViewById(R.id.ll_Add_Text).performClick();
        idle();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
    }

    private void click(int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private EditText entry() {
        return (EditText) d.findViewById(R.id.ET_text);
    }

    /**
     * Depth-first search for the first view of the given type, the root included, returning null
     * if there is none. It reaches the picker's wheel and hex field without their ids.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void emptyInputIsRefusedAndDictationBecomesTheText() {
        open();
        click(R.id.iv_Enter_text);
        // Done with an empty entry sets an error on the field and leaves the entry card CV_TEXT
        // showing.
        click(R.id.iv_done);
        assertEquals("Please Enter Text", entry().getError().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.CV_TEXT).getVisibility());

        // final_done with no text shows a snackbar inside the dialog's own window, so its text is
        // looked up from the dialog's decor view. Nothing is added to fl_Text, and the dialog
        // stays open.
        click(R.id.final_done);
        TextView bar = (TextView) d.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Text Is Not Found, Please Insert Text First.", bar.getText().toString());
        assertTrue(d.isShowing());
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.fl_Text)).getChildCount());

        click(R.id.iv_Mic);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        TextView shown = (TextView) d.findViewById(R.id.TV_Text);
        // A cancelled recognition leaves the shown text empty. On RESULT_OK, the first entry of
        // EXTRA_RESULTS becomes the text.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", shown.getText().toString());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hello there", "hello hair")));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, heard);
        assertEquals("hello there", shown.getText().toString());
        click(R.id.final_done);
        assertFalse(d.isShowing());
        assertEquals(1, ((FrameLayout) a.findViewById(R.id.fl_Text)).getChildCount());
    }

    @Test
    public void enteredTextIsStyledPlacedAndFlattened() {
        open();
        click(R.id.iv_Enter_text);
        entry().setText("Hi");
        click(R.id.iv_done);
        TextView tv = (TextView) d.findViewById(R.id.TV_Text);
        assertEquals("Hi", tv.getText().toString());
        // Done copies the entry into TV_Text and clears the entry field.
        assertEquals("", entry().getText().toString());

        click(R.id.iv_size);
        ((SeekBar) d.findViewById(R.id.sizeseekBar)).setProgress(60);
        // Progress is applied in sp, so the pixel size is 60 times scaledDensity; for example, 60
        // px at a scaled density of 1.
        assertEquals(60 * a.getResources().getDisplayMetrics().scaledDensity, tv.getTextSize(), 0.01f);

        click(R.id.iv_style);
        Typeface before = tv.getPaint().getTypeface();
        ((GridView) d.findViewById(R.id.grid_font)).performItemClick(null, 3, 3);
        assertNotSame(before, tv.getPaint().getTypeface());

        click(R.id.iv_gradiont);
        ((RadioGroup) d.findViewById(R.id.rg)).check(R.id.rb_emboss);
        // Emboss, gradient and outer blur are applied in turn. The paint holds one mask filter, so
        // the BlurMaskFilter replaces the emboss one, while the shader stays.
        assertTrue(tv.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        click(R.id.btn);
        assertTrue(tv.getPaint().getShader() != null);
        click(R.id.iv_textblur);
        ((RadioGroup) d.findViewById(R.id.rediogroupblur)).check(R.id.rb_outer);
        assertTrue(tv.getPaint().getMaskFilter() instanceof BlurMaskFilter);

        // the picker: a tap on the rim at 3 o'clock is pure red, the hex field then sets green
        click(R.id.iv_color);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NordaNex_ColorPickerView wheel = find(picker.getWindow().getDecorView(), NordaNex_ColorPickerView.class);
        EditText hex = find(picker.getWindow().getDecorView(), EditText.class);
        float half = wheel.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, at half * 12 / 13.5 right of the centre on its horizontal line,
        // so the wheel must pick a colour on release alone.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, half + half * 12 / 13.5f, half, 0));
        assertEquals("#FFFF0000", hex.getText().toString());
        hex.setText("#FF00FF00");
        // The positive button applies the colour typed in the hex field, not the tapped one, and
        // clears the shader and mask filter set earlier.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, tv.getCurrentTextColor());
        assertNull(tv.getPaint().getShader());
        assertNull(tv.getPaint().getMaskFilter());

        click(R.id.final_done);
        assertFalse(d.isShowing());
        assertEquals(1, ((FrameLayout) a.findViewById(R.id.fl_Text)).getChildCount());

        // Next draws the text into Editbit. On the black photo, pixels with green above 150 and
        // red below 100 can only come from the green text, and more than 20 of them shows it was
        // drawn.
        a.findViewById(R.id.text_Next).performClick();
        Bitmap out = NordaNex_EditImageActivity.Editbit;
        assertEquals(200, out.getWidth());
        int green = 0;
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getPixel(x, y);
                if (Color.green(p) > 150 && Color.red(p) < 100) green++;
            }
        }
        assertTrue("text pixels in Editbit: " + green, green > 20);
        assertTrue(a.isFinishing());
    }
}
