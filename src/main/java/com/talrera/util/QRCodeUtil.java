/*
 * Renders ZXing bit matrices into ARGB_8888 Android bitmaps, either as QR codes or as barcodes.
 * The QR path encodes at the requested pixel size, with optional charset, error-correction and
 * margin hints. It then maps each set module to the dark color and each clear one to the light
 * color. The short overload fixes UTF-8, level H, margin 2 and black on white. creatBarcode
 * encodes with the static barcodeFormat and sizes its bitmap from the matrix it gets back.
 */
package com.talrera.util;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
public class QRCodeUtil {
    /**
     * Opaque colors in ARGB form with the alpha byte first, matching what setPixels expects for
     * ARGB_8888.
     */
    private final static int WHITE = 0xFFFFFFFF;
    private final static int BLACK = 0xFF000000;

    /**
     * Used by creatBarcode only, because the QR methods always pass QR_CODE.
     */
    private static BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;

    /**
     * 生成黑色的二维码
     *
     * @param content
     * @param widthPix
     * @param heightPix
     * @return
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
        return createQRCodeBitmap(content, widthPix, heightPix,
                "UTF-8", "H", "2", BLACK, WHITE);
    }

    /**
     * 生成自定义颜色的二维码
     *
     * @param content         内容
     * @param widthPix        图片宽度
     * @param heightPix       图片高度
     * @param character_set   编码方式（一般使用UTF-8）
     * @param error_level     容错等级
     * @param margin          空白边距 可修改
     * @param color_black     黑色色块
     * @param color_white     白色色块
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix
            , @Nullable String character_set, @Nullable String error_level, @Nullable String margin
            , @ColorInt int color_black, @ColorInt int color_white) {
        // 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败

        if(TextUtils.isEmpty(content)){
            // Empty or null content gives no bitmap instead of reaching the encoder.
            return null;
        }

        if (widthPix < 0 || heightPix < 0) {
            return null;
        }

        try {
            // A hint is added only when its value is non-empty, so a null argument leaves ZXing's
            // own default for that setting.
            Hashtable<EncodeHintType, String> hints = new Hashtable();

            //字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            //容错级别设置
            if (!TextUtils.isEmpty(error_level)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_level);
            }
            //空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);


            // Row-major buffer: pixel (x, y) sits at y * widthPix + x, so in a 200-wide image (3,
            // 2) is index 403.
            int[] pixels = new int[widthPix * heightPix];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = color_black;
                    } else {
                        pixels[y * widthPix + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);

            // The stride equals widthPix because the buffer rows are packed with no padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Encoding failures, such as content too large for the chosen error level, return null
            // like the other rejected inputs.
            return null;
        }
    }

    /**
     * 生成条形码
     *
     * @param content
     * @param width
     * @param height
     * @return
     */
    public static Bitmap creatBarcode(String content, int width, int height) {

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;
        try {
            // No hints are passed, so the writer's default margin and charset apply.
            bitMatrix = multiFormatWriter.encode(content, barcodeFormat, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitMatrix == null) {
            return null;
        }
        // Size comes from the matrix rather than the arguments, since a one-dimensional writer can
        // return a matrix wider than requested when the code needs more modules.
        int w = bitMatrix.getWidth();  //获得图片的宽
        int h = bitMatrix.getHeight();  //获得图片的高
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Colors are fixed to black on white, unlike the configurable QR method.
                pixels[offset + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

}
