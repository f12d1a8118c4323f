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

    // Same image, same sticker: a category revisit builds new models, and a pick must still be removable.
    @Override
    public boolean equals(Object o) {
        return o instanceof NordaNex_StickeModel && ((NordaNex_StickeModel) o).imageId.equals(imageId);
    }

    @Override
    public int hashCode() {
        return imageId.hashCode();
    }

}
