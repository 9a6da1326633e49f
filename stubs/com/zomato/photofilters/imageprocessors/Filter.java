/*
 * Stand-in for com.zomato.photofilters.imageprocessors.Filter of the photo filter library, which
 * no registry serves. A filter is a 4x5 colour matrix; the pixel work is done by the stand-in
 * native library NativeImageProcessor (stubs/native), which WWEPhotoActivity loads.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final float[] colorMatrix;

    /**
     * A filter with nothing in it: the identity matrix, which gives the image back unchanged.
     */
    public Filter() {
        this(1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0);
    }

    public Filter(float... colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    /**
     * Returns a new bitmap computed from the pixels of the given one.
     */
    public Bitmap processFilter(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        applyColorMatrix(pixels, colorMatrix);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static native void applyColorMatrix(int[] pixels, float[] colorMatrix);
}
