/*
 * Checks that Stickertoollist rebuilds the static addstickerlist from a list of image ids, keeping
 * input order and duplicates. An entry is marked selected only when sticketlist holds that id as
 * selected. An empty input leaves the list empty. The shared sticketlist is cleared before and
 * after, so other tests see no leftovers.
 */
package com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class NordaNex_StickerCategoryTest {

    @Test
    public void stickertoollistMarksOnlyPickedIds() {
        NordaNex_StickerCategory.sticketlist.clear();
        NordaNex_StickerCategory.sticketlist.add(new NordaNex_StickeModel(7, true));
        NordaNex_StickerCategory.Stickertoollist(new ArrayList<>(Arrays.asList(7, 8, 7, 9)));
        StringBuilder got = new StringBuilder();
        for (Object o : NordaNex_StickerCategory.addstickerlist) {
            NordaNex_StickeModel m = (NordaNex_StickeModel) o;
            got.append(m.getImageId()).append(m.isSelected() ? "+ " : "- ");
        }
        assertEquals("7+ 8- 7+ 9- ", got.toString());
        NordaNex_StickerCategory.Stickertoollist(new ArrayList());
        assertEquals(0, NordaNex_StickerCategory.addstickerlist.size());
        NordaNex_StickerCategory.sticketlist.clear();
    }
}
