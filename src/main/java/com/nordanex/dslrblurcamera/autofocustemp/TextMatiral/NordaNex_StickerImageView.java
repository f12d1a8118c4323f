/*
 * Sticker whose content view is an ImageView made here and passed to NordaNex_DemoStickerView
 * together with the OnTouchSticker callback; the two setters cast mainView back to ImageView to
 * set its picture, and everything else about the sticker belongs to the parent class.
 */
package com.nordanex.dslrblurcamera.autofocustemp.TextMatiral;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sticker whose content is an image, from a drawable resource or a bitmap.
 */
public class NordaNex_StickerImageView extends NordaNex_DemoStickerView {

    public NordaNex_StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker, new ImageView(context));
    }

    public void setImageResource(int resId) {
        ((ImageView) mainView).setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) mainView).setImageBitmap(bitmap);
    }
}
