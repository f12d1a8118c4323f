/*
 * Builds the sticker catalogue in static lists of drawable ids and turns one category into models
 * that record which stickers are already chosen. stickermarket clears and refills the category
 * lists; Stickertoollist then converts a given category list into models in addstickerlist,
 * flagging each id that matches a model held in sticketlist. Because all state is static, every
 * caller shares the same lists, and each call to either method replaces the contents of
 * addstickerlist, which an adapter holding that list will then show.
 */
package com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral;

import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

import java.util.ArrayList;

/**
 * Static lists shared by every caller. The raw lists hold Integer drawable ids, and addstickerlist
 * holds NordaNex_StickeModel items.
 */
public class NordaNex_StickerCategory {

    public static ArrayList addstickerlist = new ArrayList();
    public static ArrayList lovehartlist = new ArrayList();
    /**
     * Stickertoollist sets this while scanning one item and resets it before the next item.
     */
    public static boolean matchFound = false;
    public static ArrayList smileylist1 = new ArrayList();
    public static ArrayList smileylist2 = new ArrayList();
    public static ArrayList sticketlist = new ArrayList();
    public static ArrayList taglist = new ArrayList();
    public static ArrayList teddylist1 = new ArrayList();

    /**
     * Clearing first keeps repeated calls from duplicating entries; afterwards teddylist1 holds 16
     * ids and smileylist1, smileylist2 and lovehartlist hold 15 each, while sticketlist and
     * addstickerlist are left empty.
     */
    public static void stickermarket() {
        teddylist1.clear();
        sticketlist.clear();
        smileylist2.clear();
        smileylist1.clear();
        lovehartlist.clear();
        addstickerlist.clear();
        // The order of these adds is the order the stickers appear in a grid built from the list.
        teddylist1.add(R.drawable.animal01);
        teddylist1.add(R.drawable.animal02);
        teddylist1.add(R.drawable.animal03);
        teddylist1.add(R.drawable.animal04);
        teddylist1.add(R.drawable.animal05);
        teddylist1.add(R.drawable.animal06);
        teddylist1.add(R.drawable.animal07);
        teddylist1.add(R.drawable.animal08);
        teddylist1.add(R.drawable.animal09);
        teddylist1.add(R.drawable.animal10);
        teddylist1.add(R.drawable.animal11);
        teddylist1.add(R.drawable.animal12);
        teddylist1.add(R.drawable.animal13);
        teddylist1.add(R.drawable.animal14);
        teddylist1.add(R.drawable.animal15);
        teddylist1.add(R.drawable.animal16);
        smileylist1.add(R.drawable.emoji01);
        smileylist1.add(R.drawable.emoji02);
        smileylist1.add(R.drawable.emoji03);
        smileylist1.add(R.drawable.emoji04);
        smileylist1.add(R.drawable.emoji05);
        smileylist1.add(R.drawable.emoji06);
        smileylist1.add(R.drawable.emoji07);
        smileylist1.add(R.drawable.emoji08);
        smileylist1.add(R.drawable.emoji09);
        smileylist1.add(R.drawable.emoji10);
        smileylist1.add(R.drawable.emoji11);
        smileylist1.add(R.drawable.emoji12);
        smileylist1.add(R.drawable.emoji13);
        smileylist1.add(R.drawable.emoji14);
        smileylist1.add(R.drawable.emoji15);
        smileylist2.add(R.drawable.heart01);
        smileylist2.add(R.drawable.heart02);
        smileylist2.add(R.drawable.heart03);
        smileylist2.add(R.drawable.heart04);
        smileylist2.add(R.drawable.heart05);
        smileylist2.add(R.drawable.heart06);
        smileylist2.add(R.drawable.heart07);
        smileylist2.add(R.drawable.heart08);
        smileylist2.add(R.drawable.heart09);
        smileylist2.add(R.drawable.heart10);
        smileylist2.add(R.drawable.heart11);
        smileylist2.add(R.drawable.heart12);
        smileylist2.add(R.drawable.heart13);
        smileylist2.add(R.drawable.heart14);
        smileylist2.add(R.drawable.heart15);
        lovehartlist.add(R.drawable.text01);
        lovehartlist.add(R.drawable.text02);
        lovehartlist.add(R.drawable.text03);
        lovehartlist.add(R.drawable.text04);
        lovehartlist.add(R.drawable.text05);
        lovehartlist.add(R.drawable.text06);
        lovehartlist.add(R.drawable.text07);
        lovehartlist.add(R.drawable.text08);
        lovehartlist.add(R.drawable.text09);
        lovehartlist.add(R.drawable.text10);
        lovehartlist.add(R.drawable.text11);
        lovehartlist.add(R.drawable.text12);
        lovehartlist.add(R.drawable.text13);
        lovehartlist.add(R.drawable.text14);
        lovehartlist.add(R.drawable.text15);
    }

    /**
     * Each input id is compared with every model in sticketlist. Example: input [a, b] with
     * sticketlist holding a model for b gives addstickerlist [(a, false), (b, true)]; an empty
     * input leaves addstickerlist empty.
     */
    public static void Stickertoollist(ArrayList arrayList) {

        // Clearing first means the result holds only the models for this input list.
        addstickerlist.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            // The scan does not stop at the first match, so a duplicate in sticketlist simply sets
            // the flag again.
            for (int j = 0; j < sticketlist.size(); j++) {
                // Input elements must be Integer and sticketlist elements must be
                // NordaNex_StickeModel, or the casts throw ClassCastException.
                if (((Integer) arrayList.get(i)).equals(((NordaNex_StickeModel) sticketlist.get(j)).getImageId())) {
                    matchFound = true;
                }
            }
            // The (int) cast unboxes the Integer, so a null element would throw
            // NullPointerException here.
            addstickerlist.add(new NordaNex_StickeModel((int) arrayList.get(i), matchFound));
            // Resetting keeps one item's match from marking the next item as selected.
            matchFound = false;
        }
    }
}
