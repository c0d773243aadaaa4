/*
 * Renders text as a QR code bitmap with ZXing and overlays a logo on its centre, through a lazily
 * created shared instance. getQrCodeBitmap encodes the text to a BitMatrix, copies it cell by cell
 * into an ARGB_8888 bitmap, then draws the logo scaled into the middle fifth of each side. The
 * instance holds no per-call state, so concurrent calls share only the singleton reference.
 */
package com.talrera.lib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** QR codes (ZXing) with a logo in the centre. */
public class QrCodeUtils {

    private static final int DEFAULT_SIZE = 400;
    private static volatile QrCodeUtils sInstance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock is taken only while the instance is still null.
     */
    public static QrCodeUtils getInstance() {
        if (sInstance == null) {
            synchronized (QrCodeUtils.class) {
                if (sInstance == null) {
                    sInstance = new QrCodeUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Encodes content as a width x height QR code with the logo drawn in the middle fifth. The
     * logo is center, or the drawable defaultLogoRes when center is null. Returns null when
     * content cannot be encoded.
     */
    public Bitmap getQrCodeBitmap(String content, int width, int height, Bitmap center, Resources res, int defaultLogoRes) {
        if (content == null || content.length() == 0) {
            return null;
        }
        // Non-positive sizes fall back to 400 x 400.
        if (width <= 0) width = DEFAULT_SIZE;
        if (height <= 0) height = DEFAULT_SIZE;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The highest error-correction level lets the code still be read with part of it hidden,
        // which leaves room for the logo over the centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module margin keeps the quiet zone small, so the code fills more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row-major: cell (x, y) goes to index y * width + x, black for
                // set cells and white otherwise.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        Bitmap logo = center;
        // A default logo is decoded only when no bitmap is passed and both a Resources and a
        // non-zero id are given; otherwise the code is returned with no logo.
        if (logo == null && res != null && defaultLogoRes != 0) {
            logo = BitmapFactory.decodeResource(res, defaultLogoRes);
        }
        if (logo != null) {
            // Example: at 400 x 400 the logo is scaled to 80 x 80 and drawn from (160, 160) to
            // (240, 240); integer division can leave it one pixel off centre for other sizes.
            int logoW = width / 5;
            int logoH = height / 5;
            int left = (width - logoW) / 2;
            int top = (height - logoH) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }
}
