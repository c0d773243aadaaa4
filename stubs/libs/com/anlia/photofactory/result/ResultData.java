// Stand-in for PhotoFactory (com.anlia:photofactory, not served here): only the members this app calls.
package com.anlia.photofactory.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/** The picked/taken photo: decoded (downsampled to at most ~1280px) from its Uri or taken from the camera thumbnail. */
public class ResultData {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final Uri uri;
    private Bitmap bitmap;

    public ResultData(Context context, Uri uri, Bitmap bitmap) {
        this.context = context;
        this.uri = uri;
        this.bitmap = bitmap;
    }

    public Uri GetUri() {
        return uri;
    }

    public Bitmap GetBitmap() {
        if (bitmap == null && uri != null) {
            bitmap = decode(context, uri);
        }
        return bitmap;
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            if (in != null) {
                in.close();
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(in, null, opts);
            if (in != null) {
                in.close();
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
