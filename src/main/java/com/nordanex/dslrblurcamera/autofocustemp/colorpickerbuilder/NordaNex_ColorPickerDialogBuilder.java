/*
 * Fluent builder: each setter configures the wheel, the hex field or the AlertDialog.Builder and
 * returns this. build() must come last, because it fills the hex field from the current colour and
 * only then wires wheel and field to each other before creating the dialog. Listeners added
 * through setOnColorSelectedListener run before the one build adds, so they see a new colour
 * before the field shows it.
 */
package com.nordanex.dslrblurcamera.autofocustemp.colorpickerbuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nordanex.dslrblurcamera.autofocustemp.colorpicker.NordaNex_ColorPickerView;
import com.nordanex.dslrblurcamera.autofocustemp.colorpicker.NordaNex_OnColorSelectedListener;

/**
 * Builds an AlertDialog holding a colour wheel and, if asked, a hex field (#AARRGGBB) that shows
 * the chosen colour and sets it when a valid colour is typed. The positive button hands the
 * chosen colour to its listener.
 */
public class NordaNex_ColorPickerDialogBuilder {
    private AlertDialog.Builder builder;
    private NordaNex_ColorPickerView colorPickerView;
    private EditText colorEdit;

    private NordaNex_ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        // 16dp in pixels, e.g. 48px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        pickerContainer.setPadding(pad, pad, pad, 0);
        colorPickerView = new NordaNex_ColorPickerView(context);
        // MATCH_PARENT width matters: the wheel's onMeasure copies its width into its height, so
        // the wheel comes out as a square as wide as the container.
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        colorEdit = new EditText(context);
        colorEdit.setSingleLine();
        // Hidden until showColorEdit(true), yet build wires it either way, so it tracks the colour
        // even when not shown.
        colorEdit.setVisibility(View.GONE);
        pickerContainer.addView(colorEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(pickerContainer);
    }

    public static NordaNex_ColorPickerDialogBuilder with(Context context) {
        return new NordaNex_ColorPickerDialogBuilder(context);
    }

    public NordaNex_ColorPickerDialogBuilder initialColor(int initialColor) {
        colorPickerView.setSelectedColor(initialColor);
        return this;
    }

    public NordaNex_ColorPickerDialogBuilder wheelType(NordaNex_ColorPickerView.WHEEL_TYPE wheelType) {
        // FLOWER is the only wheel the view draws.
        return this;
    }

    public NordaNex_ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public NordaNex_ColorPickerDialogBuilder setOnColorSelectedListener(NordaNex_OnColorSelectedListener onColorSelectedListener) {
        colorPickerView.addOnColorSelectedListener(onColorSelectedListener);
        return this;
    }

    public NordaNex_ColorPickerDialogBuilder setPositiveButton(CharSequence text, final NordaNex_ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int selectedColor = colorPickerView.getSelectedColor();
                // The colour is read when the button is pressed, so taps and typed values made
                // since count; the array always holds just that one colour.
                onClickListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public NordaNex_ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public NordaNex_ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
        colorEdit.setVisibility(showEdit ? View.VISIBLE : View.GONE);
        return this;
    }

    public NordaNex_ColorPickerDialogBuilder setColorEditTextColor(int argb) {
        colorEdit.setTextColor(argb);
        return this;
    }

    public AlertDialog build() {
        // Filled before the TextWatcher is attached, so this first setText does not feed back into
        // the wheel.
        showHex(colorPickerView.getSelectedColor());
        colorPickerView.addOnColorSelectedListener(new WheelColorListener());
        // A wheel tap sets the text, whose afterTextChanged parses it and sets the same colour
        // again; setSelectedColor notifies no listeners, so the loop stops there.
        colorEdit.addTextChangedListener(new HexTextWatcher());
        return builder.create();
    }

    private void showHex(int color) {
        // %08X prints all 32 bits as eight upper-case hex digits, alpha first, e.g. opaque red
        // 0xFFFF0000 becomes #FFFF0000.
        colorEdit.setText(String.format("#%08X", color));
    }

    class WheelColorListener implements NordaNex_OnColorSelectedListener {

        public void onColorSelected(int selectedColor) {
            showHex(selectedColor);
        }
    }

    /**
     * Typed text that is not (yet) a colour leaves the selection as it is.
     */
    class HexTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            try {
                // parseColor accepts #RRGGBB, #AARRGGBB and some colour names, so six digits give
                // an opaque colour; each keystroke is tried and partial input throws and is
                // ignored.
                colorPickerView.setSelectedColor(Color.parseColor(s.toString()));
            } catch (IllegalArgumentException e) {
                // incomplete or invalid hex
            }
        }
    }
}
