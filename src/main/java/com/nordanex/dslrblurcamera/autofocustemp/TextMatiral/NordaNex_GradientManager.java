/*
 * Linear, radial and sweep shaders share one colour source, so every call draws fresh colours and
 * two calls give different gradients over the same stored size.
 */
package com.nordanex.dslrblurcamera.autofocustemp.TextMatiral;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Makes gradients of random opaque colours that span a given size (e.g. a TextView's).
 * The context is not used (callers may pass null).
 */
public class NordaNex_GradientManager {
    private Point mSize;
    private Random mRandom = new Random();

    public NordaNex_GradientManager(Context context, Point size) {
        // The Point is kept, not copied, so later changes to it change the next gradient's
        // geometry.
        this.mSize = size;
    }

    public Shader getRandomLinearGradient() {
        // Positions are null, so the stops are spaced evenly along the diagonal from the top-left
        // to the size's corner, then mirrored beyond it.
        return new LinearGradient(0, 0, mSize.x, mSize.y, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        // RadialGradient refuses a radius of 0, so an unmeasured size still gets 1px.
        float radius = Math.max(1f, Math.max(mSize.x, mSize.y) / 2f);
        return new RadialGradient(mSize.x / 2f, mSize.y / 2f, radius, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        return new SweepGradient(mSize.x / 2f, mSize.y / 2f, getRandomColors(), null);
    }

    private int[] getRandomColors() {
        // nextInt(3) gives 0..2, so the array holds 2, 3 or 4 colours.
        int[] colors = new int[2 + mRandom.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
        }
        return colors;
    }
}
