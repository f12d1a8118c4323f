/*
 * Callback receiving the colour int the wheel just selected.
 */
package com.nordanex.dslrblurcamera.autofocustemp.colorpicker;

public interface NordaNex_OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
