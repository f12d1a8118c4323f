/*
 * Positive-button callback receiving the dialog, the chosen colour and all chosen colours.
 */
package com.nordanex.dslrblurcamera.autofocustemp.colorpickerbuilder;

import android.content.DialogInterface;

public interface NordaNex_ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
