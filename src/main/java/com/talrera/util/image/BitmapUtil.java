/*
 * Helpers for picked images. One checks orientation from the image bounds alone, one decodes a
 * file at reduced size, and one writes a bitmap as JPEG to a content Uri.
 */
package com.talrera.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.OutputStream;

/**
 * Decoding with bounds and JPEG compression of picked images.
 */
public class BitmapUtil {

    public static boolean isBitmapWidthGreaterThanHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and no pixels are allocated. A square image returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > options.outHeight;
    }

    /** Decodes the file scaled down (by powers of two, then exactly) to fit within maxWidth x maxHeight. */
    public static Bitmap getResizeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // Non-positive bounds mean the file could not be read as an image, so null is returned
        // before any full decode.
        if (w <= 0 || h <= 0) return null;
        int sample = 1;
        // The sample doubles only while both halved sides stay at or above the limit. For
        // 4000x3000 with 1280 limits: sample 2 leaves 2000x1500, and sample 4 would give 1000, so
        // the loop stops at 2.
        while (w / (sample * 2) >= maxWidth && h / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // Continuing the example, min(1280/2000, 1280/1500) = 0.64, which yields 1280x960.
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same instance, so the original is recycled only
            // when a new one was made.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        return bitmap;
    }

    /** Writes the bitmap as JPEG (quality 80) to the uri. */
    public static void compressBitmap(Context context, Bitmap bitmap, Uri uri) {
        if (bitmap == null || uri == null) return;
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // Failures are printed and swallowed, so the caller gets no signal that the write
            // failed.
            if (out != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
