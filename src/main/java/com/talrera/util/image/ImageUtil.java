/*
 * Static helpers for showing, capturing and saving images in an Android app. Most display calls go
 * through Universal Image Loader with one of the shared DisplayImageOptions below, and turn a path
 * into a full URL by prefixing App.LOADIMAGE_URL unless it starts with "http". The Glide calls go
 * through APPUtils.getImgUrl instead, and return early when the Context is a destroyed Activity.
 * Saving a download or bitmap and taking a photo all get their target file from
 * getTempPictureFile, whose names come from the synchronized getFileNameForTime and its
 * lastFileTime counter. Saving then broadcasts a media scan so the gallery sees the file.
 */
package com.talrera.util.image;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ecigarette.lentil.R;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageUtil {
    //圆角的ROUND_IMAGE和正方形的SQUARE_IMAGE，从1000000开始增加
    public static int ROUND_IMAGE = 1000000;
    public static int SQUARE_IMAGE = 1000001;
    public static String url = "http://www.2cto.com/uploadfile/Collfiles/20140615/20140615094106112.jpg";
    /** 圆角图片 */
    private static DisplayImageOptions displayroundImageOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(180))
            .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
            .build();
    /**
     * Same settings as displayroundImageOptions but with a 20 px corner radius; used only by
     * loadOverShapeImg.
     */
    private static DisplayImageOptions displayroundImageOptions2 = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(20)).cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).build();
    /**
     * Same settings again with a 50 px corner radius; used only by loadOverShapeImg4.
     */
    private static DisplayImageOptions displayroundImageOptions4 = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(50)).cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).build();
    /**
     * General cached options used by loadImg and loadImgWithChange. resetViewBeforeLoading(false)
     * leaves the view's current image in place until the new one arrives.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).resetViewBeforeLoading(false).build();
    /**
     * Turns off both memory and disk caching, so every display through loadNoCacheImg fetches the
     * image again.
     */
    private static DisplayImageOptions noCacheOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).resetViewBeforeLoading(false).build();
    /**
     * Glide options: this one caches every resource form on disk, glideOption2 disables disk
     * caching, and glideOption3 only raises request priority.
     */
    public static RequestOptions glideOption = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    public static RequestOptions glideOption2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
    public static RequestOptions glideOption3 = new RequestOptions().priority(Priority.HIGH);

    /**
     * 加载图片
     *
     * @param cxt
     * @param uri
     * @param v
     */
    public static void loadInto(Context cxt, String uri, ImageView v) {
        // Glide.with throws on an Activity that is already destroyed, so the load is skipped in
        // that case. isDestroyed exists only from API 17, and below that the check is not made.
        if (cxt instanceof Activity) {
            Activity activity = (Activity) cxt;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }
        // A fresh RequestOptions per call: high priority, with the app launcher drawable shown if
        // the load fails.
        RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH).error(R.drawable.app_launcher);
        Glide.with(cxt).load(APPUtils.getImgUrl(uri)).apply(requestOptions).into(v);
    }

    /**
     * 加载一般正方形的图片(带判断，直接使用即可)
     *
     * @param imageView
     * @param url
     */
    public static void loadImg(ImageView imageView, String url) {
        try {
            // A null url fails this test and falls to the else branch, where string concatenation
            // turns it into the text "null" after the prefix.
            if (url != null && url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, options);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载一般正方形的图片，不使用缓存
     *
     * @param imageView
     * @param url
     */
    public static void loadNoCacheImg(ImageView imageView, String url) {
        try {
            // Without a null check, a null url throws here; the catch below only prints it and
            // nothing is displayed.
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, noCacheOptions);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, noCacheOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImg(ImageView imageView, Integer url) {
        try {
            String uri = "drawable://" + url;
            ImageLoader.getInstance().displayImage(uri, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片(带判断，直接使用即可)
     *
     * @param imageView
     * @param url
     */
    public static void loadRoundImg(ImageView imageView, String url) {
        try {
            // A null url is handled as in loadImg: the else branch appends the text "null" to the
            // prefix.
            if (url != null && url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, displayroundImageOptions);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, displayroundImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载小圆角的图片
     *
     * @param imageView
     * @param url
     */
    public static void loadOverShapeImg(ImageView imageView, String url) {
        try {
            // A null url throws inside the try and is only printed; loadOverShapeImg4 and
            // loadSmallRoundImg behave the same way.
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, displayroundImageOptions2);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, displayroundImageOptions2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载中等圆角的图片
     *
     * @param imageView
     * @param url
     */
    public static void loadOverShapeImg4(ImageView imageView, String url) {
        try {
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, displayroundImageOptions4);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, displayroundImageOptions4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param imageView
     * @param url       drawable资源ID
     */
    public static void loadRoundImg(ImageView imageView, Integer url) {
        try {
            String uri = "drawable://" + url;
            // Resource IDs get the same 180 px rounding and caching as the String overload.
            ImageLoader.getInstance().displayImage(uri, imageView, displayroundImageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载指定圆角大小的图片
     *
     * @param imageView
     * @param url
     * @param r_pix     圆角的大小
     */
    public static void loadSmallRoundImg(ImageView imageView, String url, int r_pix) {
        try {
            // Built anew on every call with only the displayer set. No cache flags are given, so
            // the builder's defaults apply rather than the caching in the shared options.
            DisplayImageOptions displayroundImageOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(r_pix)).build();


            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, displayroundImageOptions);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, imageView, displayroundImageOptions);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存图片
     *
     * @param cxt
     * @param pictureUrlList 图片URL
     */
    public static void saveListPictureToLocal(final Context cxt, List<String> pictureUrlList) {
        // A null or empty list does nothing. Each URL is passed to savePictureToLocal separately
        // and gets its own file and its own download.
        if ((pictureUrlList != null) && (pictureUrlList.size() > 0)) {
            for (String pictureUrl : pictureUrlList) {
                savePictureToLocal(cxt, pictureUrl);
            }
        }
    }

    /**
     * 下载图片保存到本地并通知媒体库扫描
     *
     * @param cxt
     * @param pictureUrl
     */
    public static void savePictureToLocal(final Context cxt, final String pictureUrl) {
        try {
            // The empty file is created first, and its parent directory and name tell the
            // downloader where to write.
            File pictureFile = getTempPictureFile();
            // The path is always prefixed with App.LOADIMAGE_URL, so callers pass server-relative
            // paths here, unlike loadImg, which accepts full "http" URLs too.
            TalreraHttp.createHttp().download(App.LOADIMAGE_URL + pictureUrl, pictureFile.getParentFile().getAbsolutePath(), pictureFile.getName(), true, true,
                    new CommonDownloadListener() {
                        @Override
                        public void onFinish(String filePath) {
                            // The media scanner broadcast makes the gallery index the downloaded
                            // file.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(filePath)));
                            cxt.sendBroadcast(intent);
                        }

                        // Download errors are ignored, and the empty file made by
                        // getTempPictureFile stays on disk.
                        @Override
                        public void onDownloadError(Exception e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存bitmap到本地并通知媒体库扫描
     *
     * @param bmp bitmap图片,保存本地并返回路径
     */
    public static String savePictureToLocal(Context cxt, Bitmap bmp) throws IOException {
        // Gets the same unique-name file used by the download overload, so the bitmap is stored in
        // App.SAVE_PIC_PATH.
        File pictureFile = getTempPictureFile();
        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(pictureFile));
        // PNG is lossless, and Bitmap.compress ignores the quality argument for it, so the 80 has
        // no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 80, fos);
        fos.flush();
        fos.close();

        // Broadcast only after the stream is flushed and closed, so the scanner reads a complete
        // file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(pictureFile));
        cxt.sendBroadcast(intent);
        return pictureFile.getAbsolutePath();
    }

    /**
     * 拍照图片
     *
     * @param activity
     * @param requestCode
     * @return
     */
    public static File takePhoto(Activity activity, int requestCode) {
        // Stays null if getTempPictureFile throws, and the caller gets null back.
        File pictureFile = null;
        try {
            pictureFile = getTempPictureFile();
            Uri photoUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(pictureFile);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, pictureFile.getAbsolutePath());
                photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size photo to photoUri instead of returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned before the camera result arrives, so the caller can read the photo from this
        // path in onActivityResult for requestCode.
        return pictureFile;
    }

    /**
     * 选择图片
     *
     * @param activity
     * @param requestCode
     */
    public static void selectPicture(Activity activity, int requestCode) {
        try {
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentFromGallery.setType("image/*"); // 设置文件类型
            Intent wrapperIntent = Intent.createChooser(intentFromGallery, null);
            if (activity != null) {
                activity.startActivityForResult(wrapperIntent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes App.SAVE_PIC_PATH if needed and creates an empty file with a unique name. The return
     * values of mkdirs and createNewFile are not checked, so a failure there shows up later as an
     * IOException from createNewFile or from the writer.
     */
    private static File getTempPictureFile() throws IOException {
        File destDir = new File(App.SAVE_PIC_PATH);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File pictureFile = new File(destDir, getFileNameForTime());
        if (!pictureFile.exists()) {
            pictureFile.createNewFile();
        }
        return pictureFile;
    }

    /**
     * The last millisecond value handed out by getFileNameForTime. It is read and written only
     * inside that synchronized method.
     */
    private static long lastFileTime = 0;

    private static synchronized String getFileNameForTime() {
        long now = Math.max(System.currentTimeMillis(), lastFileTime + 1);
        lastFileTime = now;
        String name = String.valueOf(now);
        // Keeps the last 10 digits of the millisecond clock, e.g. "1712345678901" gives
        // "2345678901.png". Calls within the same millisecond are moved to the next unused
        // millisecond, so each call gets its own name.
        String last10 = name.substring(name.length() - 10, name.length());
        return last10 + ".png";
    }

    public static String getRealUrl(String url) {
        return "http://" + url;
    }

    /**
     * 压缩图片
     *
     * @param cxt
     * @param orgPath 原图路径
     * @return
     */
    public static File compressImage(Context cxt, String orgPath) {
        // Landscape sources get a 1280x720 target and all others 720x1280. With a 4000x3000 photo,
        // for example, isHorizontal is true, so the target is 1280 wide by 720 high.
        boolean isHorizontal = BitmapUtil.isBitmapWidthGreaterThanHeight(orgPath);
        int width = isHorizontal ? 1280 : 720;
        int height = isHorizontal ? 720 : 1280;
        File dst = new File(orgPath);
        // A missing or empty file is left alone. In every case the same File object for orgPath is
        // returned, compressed or not.
        if (dst.exists() && dst.length() > 0) {
            Bitmap bitmap = BitmapUtil.getResizeBitmap(orgPath, width, height);
            BitmapUtil.compressBitmap(cxt, bitmap, Uri.fromFile(dst));
        }
        return dst;
    }

    /**
     * 判断当前线程是否为ui线程
     * @return
     */
    public static boolean isUiThread() {
        // A background thread without a Looper has null here, which never equals the main Looper,
        // so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * fit width, suit for promote image in fixed space
     * 这个方法可以帮助不知道网络图片的大小顾设置ImageView也不知道的大小，
     * 因为不知道网络图片的大小同时也会引起WRAP_CONTENT属性的控件大小定义不了。
     * 这个方法在图片加载完成之后才会运行
     *
     * @param imageView
     * @param imageUrl
     */
    public static void loadIntoUseFitWidth(final ImageView imageView,
                                           String imageUrl) {
        // No options are passed, so the loader's configured defaults apply, and the listener
        // adjusts the view only after a successful load.
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                new ImageLoadingListener() {


                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (imageView == null) {
                            return;
                        }
                        ViewGroup.LayoutParams para = imageView.getLayoutParams();

                        // 可用宽度大于图片宽度时居中显示
                        int imageViewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        BitmapDrawable bd = new BitmapDrawable(App.mContext.getResources(), loadedImage);
                        // Available width over the bitmap's intrinsic width. For example, 1080 px
                        // of room and a 720 px wide image give 1.5, so the image is centred with
                        // FIT_CENTER rather than stretched.
                        float rateIW = ((float) imageViewWidth) / bd.getIntrinsicWidth();
                        if (rateIW > 1) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        // Setting the same LayoutParams object again asks the view to lay itself
                        // out again now that the image is in place.
                        imageView.setLayoutParams(para);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                });
    }


    /**
     * 根据Resource ID获得输入流Bitmap对象
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 halves memory compared with ARGB_8888 and drops alpha, so resources with
        // transparency lose it.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // Closing in finally releases the resource stream even if decodeStream throws. A close
            // failure is only printed and does not replace the returned bitmap.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载图片，先清除磁盘缓存以便图片更换后能刷新
     *
     * @param img
     * @param url
     */
    public static void loadImgWithChange(ImageView img, String url) {
        try {
            // The cache key is built the same way as the URL displayed below, so the remove hits
            // the entry that would otherwise be served from disk.
            String realUrl = url.startsWith("http") ? url : App.LOADIMAGE_URL + url;
            ImageLoader.getInstance().getDiskCache().remove(realUrl);
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, img, options);
            } else {
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + url, img, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载，以当前图片作为占位图
     *
     * @param cxt
     * @param uri
     * @param v
     */
    public static void loadIntoWithPlace(Context cxt, String uri, ImageView v) {
        if (cxt instanceof Activity) {
            Activity activity = (Activity) cxt;
            if (Build.VERSION.SDK_INT >= 17 ) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }
        // Using the view's current drawable as the placeholder keeps the old image visible until
        // the new one loads, instead of blanking the view.
        RequestOptions requestOptions = new RequestOptions().placeholder(v.getDrawable())
                .priority(Priority.HIGH).error(R.drawable.app_launcher);
        Glide.with(cxt).load(APPUtils.getImgUrl(uri)).apply(requestOptions).into(v);
    }


    /**
     * 加载gif
     *
     * @param cxt
     * @param uri
     * @param v
     * @param l
     */
    public static void loadGifInto(Context cxt, String uri, ImageView v, RequestListener<GifDrawable> l) {
        if (cxt instanceof Activity) {
            Activity activity = (Activity) cxt;
            if (Build.VERSION.SDK_INT >= 17 ) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(v.getDrawable());

        // asGif decodes the result as a GifDrawable, and the listener gets that request's success
        // or failure callbacks.
        Glide.with(cxt).asGif().load(APPUtils.getImgUrl(uri)).apply(requestOptions).listener(l).into(v);
    }

    public static String getPath(Context cxt, Uri uri){
        // Queries the content Uri with every column. A null cursor means the provider returned
        // nothing, and the result is null.
        Cursor cursor = cxt.getContentResolver().query(uri, null, null,
                null, null);
        if (cursor == null) {
            return null;
        }

        String path = null;
        // Only the first row is read. An empty result leaves path null.
        if (cursor.moveToFirst()) {
            try {
                // getColumnIndex returns -1 when the _data column is missing. getString(-1) then
                // throws, the catch swallows it, and null is returned.
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
            } catch (Exception e) {//有些不在sd上的图片无法获得_data列
                e.printStackTrace();
            }
        }
        cursor.close();
        return path;
    }

    /**
     * 从String转成Bitmap图片
     * @param text
     * @return
     */
    public static Bitmap fromText(String text) {
        Paint paint = new Paint();

        paint.setTextSize(70);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.parseColor("#FA545C"));

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Width is the measured text width truncated to int, and height runs from ascent to
        // descent. An empty string measures 0 wide, and createBitmap throws for a zero width.
        Bitmap bmp = Bitmap.createBitmap((int) paint.measureText(text), fm.descent - fm.ascent, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The baseline sits at leading - ascent. With ascent -65 and leading 0, for example, the
        // text baseline is drawn at y = 65, so the tallest glyphs touch the top edge.
        canvas.drawText(text, 0 , fm.leading - fm.ascent, paint);
        canvas.save();

        return bmp;
    }

    /***
     * 添加水印
     */
    public static Bitmap WaterMask(Context context,Bitmap src, Bitmap watermark) {
        int w = src.getWidth();
        int h = src.getHeight();

        // The cast means context must be an Activity, otherwise a ClassCastException is thrown.
        float width =  ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();//获取当前屏幕
        // Scale factor that makes src as wide as the display. A 540x960 source on a 1080 px wide
        // screen gives 2.0.
        float sw=(float)width/w;
        Matrix matrix = new Matrix();
        // The vertical factor (h*sw)/h equals sw, so the aspect ratio is kept. In the example
        // above the result is 1080x1920.
        matrix.postScale(sw, (h*sw)/h);//按屏幕宽度等比缩放
        Bitmap resizeBmp = Bitmap.createBitmap(src, 0, 0,w  , h,  matrix,true);
        int interval=w/7;

        int watermarkWidth=watermark.getWidth();
        int watermarkHeight=watermark.getHeight();

        Matrix matrix1 = new Matrix();
        matrix1.postScale(0.4f, 0.4f);//缩放为原来的0.4
        // The watermark is shrunk to 40 % of its size. A 300x100 mark, for example, becomes
        // 120x40.
        Bitmap resizeBmp1 = Bitmap.createBitmap(watermark, 0, 0,watermarkWidth  , watermarkHeight,  matrix1,true);
        int scaledWidth=resizeBmp1.getWidth();
        int scaledHeight=resizeBmp1.getHeight();

        Bitmap dst = Bitmap.createBitmap(resizeBmp.getWidth(),
                resizeBmp.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(resizeBmp, 0, 0, null);
        // 水印绘制在右下角
        canvas.drawBitmap(resizeBmp1, resizeBmp.getWidth()-scaledWidth-20, resizeBmp.getHeight()-scaledHeight-20, null);
        canvas.save();
        canvas.restore();
        return dst;
    }

    public static File saveBitmapFile(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole image is encoded in memory first at JPEG quality 50, then copied to the file
        // in 100 KB chunks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        // Always the same file in the external storage root, so each call overwrites the previous
        // result. On an exception the file is deleted, so callers see that it does not exist.
        File file=new File(Environment.getExternalStorageDirectory()+"/temp.jpg");
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(stream.toByteArray());
            byte[] buffer = new byte[2*50*1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // Closed here on success and again in finally. The second close on an already closed
            // FileOutputStream has no further effect.
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
