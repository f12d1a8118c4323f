/*
 * Static factories, one per TrueType file in the assets' fonts folder, each turning that file into
 * a Typeface through the given Context's AssetManager. The methods hold no state and do not depend
 * on one another, so they can be called in any order from any screen that has a Context.
 */
package com.nordanex.dslrblurcamera.autofocustemp.TextMatiral;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text screen's fonts, each loaded from its own file in assets/fonts/ on every call.
 */
public class NordaNex_FontFace {

    /**
     * The Context is used at once for its assets, so it must not be null; the path is relative to
     * the assets root and takes no leading slash. If the file is missing or cannot be parsed,
     * createFromAsset throws a RuntimeException instead of returning null, and that holds for
     * every method here.
     */
    public static Typeface f2(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/balker.ttf");
    }

    public static Typeface f3(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/domestic_manners.ttf");
    }

    public static Typeface f4(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/dustismo.ttf");
    }

    /**
     * f5, f6 and f22 read three files of one family (roman, roman bold and bold italic), so they
     * give matching letter shapes in different weights and slants.
     */
    public static Typeface f5(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/dustismo_roman.ttf");
    }

    public static Typeface f6(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/dustismo_roman_bold.ttf");
    }

    public static Typeface f7(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/el_abogado_loco.ttf");
    }

    public static Typeface f8(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/it_wasn_t_me.ttf");
    }

    public static Typeface f9(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/junkyard.ttf");
    }

    public static Typeface f10(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/markedfool.ttf");
    }

    public static Typeface f11(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/penguinattack.ttf");
    }

    /**
     * Each call returns a separate Typeface object, so a caller that wants one instance per font,
     * for example to fill a list once, must keep the returned value itself.
     */
    public static Typeface f16(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/swift.ttf");
    }

    public static Typeface f17(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/wargames.ttf");
    }

    public static Typeface f18(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/winks.ttf");
    }

    public static Typeface f19(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/flatline.ttf");
    }

    public static Typeface f20(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/progenisis.ttf");
    }

    public static Typeface f22(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/dustismo_bold_italic.ttf");
    }

    public static Typeface f23(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/breip.ttf");
    }

    public static Typeface f24(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/f500.ttf");
    }

    public static Typeface f25(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/humor_sans.ttf");
    }

    public static Typeface f26(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/rufscript010.ttf");
    }

    public static Typeface f27(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/femkeklaver.ttf");
    }

    public static Typeface f28(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/engadget.ttf");
    }

    public static Typeface f30(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/leckerlione_regular.ttf");
    }

    public static Typeface f31(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/kristi.ttf");
    }

    public static Typeface f32(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/isabella.ttf");
    }

    /**
     * f33 to f39 read seven files of one sans, serif and monospace set in different weights and
     * slants, so a caller can offer a regular, bold or italic look from one consistent design.
     */
    public static Typeface f33(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/liberationsans_regular.ttf");
    }

    public static Typeface f34(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/liberationserif_italic.ttf");
    }

    public static Typeface f35(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/liberationmono_bold.ttf");
    }

    public static Typeface f36(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/liberationsansnarrow_bold.ttf");
    }

    public static Typeface f37(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/liberationserif_bold.ttf");
    }

    public static Typeface f38(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/liberationsans_bolditalic.ttf");
    }

    /**
     * Calling this, or any factory here, from a list cell's getView would read the file again for
     * every cell shown, which is why the result is better built once and passed in.
     */
    public static Typeface f39(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/liberationmono_italic.ttf");
    }
}
