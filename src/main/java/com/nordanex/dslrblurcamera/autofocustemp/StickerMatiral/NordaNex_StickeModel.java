package com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral;

/**
 * Holds a drawable resource id and whether the sticker is shown as selected.
 */
public class NordaNex_StickeModel {
    Integer imageId;
    boolean selected;

    public NordaNex_StickeModel(int imageId, boolean selected) {
        this.imageId = imageId;
        this.selected = selected;
    }

    public int getImageId() {
        return imageId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

}
