/*
 * transform copies the picture into an int array and runs blurPass twice, first along rows into
 * tmp and then along columns back into pixels. The result goes into a bitmap from Glide's pool, or
 * a new one if the pool has none. The output keeps the source size; outWidth and outHeight are not
 * used. getId includes the radius, so results cached for different radii stay apart.
 */
package com.base.gaom.baselib.glidutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs the picture with a box blur of the given radius in pixels (one horizontal and one
 * vertical pass, each averaging 2 * radius + 1 pixels).
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        // A negative radius becomes 0; then no pass runs and the pixels are copied unchanged.
        this.radius = Math.max(0, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            // For rows, each line is w long with h lines, step 1 and lineStep w; for columns, the
            // sizes are swapped with step w and lineStep 1.
            blurPass(pixels, tmp, w, h, 1, w);   // rows
            blurPass(tmp, pixels, h, w, w, 1);   // columns
        }
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages along lines of `length` pixels; `step` moves along a line, `lineStep` to the next
     * line. Edges repeat the border pixel.
     */
    private void blurPass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // For example, a radius of 2 gives a window of 5 pixels.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            // Builds the starting sums for pixel 0; clamping counts the first pixel radius + 1
            // times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                // >>> keeps the sign bit from spreading into alpha.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division of each channel sum; for example, red values 255, 255, 255, 0,
                // 0 give 765 / 5 = 153.
                out[base + i * step] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                // Slides the window by dropping the pixel at i - radius and adding the one at i +
                // radius + 1, so each pixel costs the same work whatever the radius.
                int outP = in[base + clamp(i - radius, length) * step];
                int inP = in[base + clamp(i + radius + 1, length) * step];
                a += (inP >>> 24) - (outP >>> 24);
                r += ((inP >> 16) & 0xff) - ((outP >> 16) & 0xff);
                g += ((inP >> 8) & 0xff) - ((outP >> 8) & 0xff);
                b += (inP & 0xff) - (outP & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // With length 10, -2 maps to 0 and 11 maps to 9.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public String getId() {
        return getClass().getName() + radius;
    }
}
