/*
 * Helpers that move image and file data between resources, views, bitmaps, disk and the system
 * media store. Bitmap-producing paths (drawable resource, rendered view) end in one of three
 * saveBitmap overloads, each writing to a different place. The Activity-taking save methods first
 * ask for the write-storage runtime permission and do their work only in the grant callback, so
 * nothing is written until the user agrees. Files saved to the public Pictures folder are then
 * registered through addImage, which fills a MediaStore row by hand. Several methods read the
 * shared App.mContext, so they need it set before use.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileUtil {

    /**
     * 根据内容URI获取文件路径
     *
     * @param uri 内容URI
     * @return 文件路径
     */
    public static String getFilePathByUri(Uri uri) {
        String path = null;

        // Asks the resolver only for the DATA ("_data") column, which holds a file path for
        // media-store rows; a Uri whose provider has no such row yields no first row and so a null
        // result.
        Cursor cursor = App.mContext.getContentResolver().query(uri, new String[]{DATA}, null, null, null);

        // The cursor is closed on both branches, and path stays null when the query returned
        // nothing or an empty cursor.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DATA);
            path = cursor.getString(columnIndex);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return path;
    }

    // 复制单个文件到newPath(包括文件名),复制完成后删除原文件
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            // A missing source file makes the whole method a no-op; nothing is created at newPath.
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                // 文件存在时
                InputStream inStream = new FileInputStream(oldPath);
                // 读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    // Copies in 1444-byte chunks, writing only the byteread bytes of each pass so
                    // a short final read does not write stale buffer data.
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    // Nested finally blocks close the output stream even if closing the input
                    // throws.
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
                // The source is deleted only after both streams are closed; any exception,
                // including one from the copy, is caught below, so callers cannot tell success
                // from failure and the original is kept on failure.
                deleteOldFile(oldPath);
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    // 删除文件,path为文件的路径包括文件名
    public static void deleteOldFile(String path) {
        File f = new File(path);
        // Directories and missing paths are left alone.
        if (f.isFile()) {
            if (f.exists()) {
                f.delete();
            }
        }
    }

    // 删除文件,path为文件的路径包括文件名
    public static boolean deleteFile(String path) {
        File f = new File(path);
        // Returns false for directories and missing paths, otherwise the result of File.delete.
        if (f.isFile()) {
            if (f.exists()) {
                return f.delete();
            }
        }
        return false;
    }

    // 保存drawable到App.SAVE_PIC_PATH目录(path为文件名)
    public static void saveDrawableById(int id, String path,
                                        Bitmap.CompressFormat compressFormat) {
        // The resource must be a bitmap drawable: drawableToBitmap casts to BitmapDrawable, so any
        // other drawable type throws ClassCastException.
        Drawable drawable = idToDrawable(id);
        Bitmap bitmap = drawableToBitmap(drawable);
        saveBitmap(bitmap, path, compressFormat);

    }

    //id转drawable
    public static Drawable idToDrawable(int id) {
        return App.mContext.getResources().getDrawable(id);
    }

    // drawable转bitmap
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    // bitmap转file(保存到App.SAVE_PIC_PATH目录,filename为文件名)
    public static void saveBitmap(Bitmap bmp, String filename, Bitmap.CompressFormat compressFormat) {
        // The directory App.SAVE_PIC_PATH must already exist; nothing here creates it, and an open
        // failure is only logged.
        File file = new File(App.SAVE_PIC_PATH, filename);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest setting.
            bmp.compress(compressFormat, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getOutputPath(Context context, String type) {
        File file = Environment.getExternalStoragePublicDirectory(type);
        File imageDir = new File(file, "images");
        // Creates "images" under the given public directory (for example Pictures/images) on first
        // use.
        if (!imageDir.isDirectory()) {
            imageDir.mkdirs();
        }
        return imageDir;
    }

    public static String saveBitmap(final Activity act, final Bitmap bmp, final Bitmap.CompressFormat compressFormat) {
        // A one-element array lets the anonymous callback store the path, since a local String
        // cannot be reassigned from it; the value returned is whatever path[0] holds when start()
        // returns, otherwise null.
        final String[] path = {null};

        AndPermission.with(act).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        File outputPath = getOutputPath(act, Environment.DIRECTORY_PICTURES);
                        String suffix = compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
                        // Names the file with the current time in milliseconds, e.g.
                        // 1700000000000.png for PNG and .jpg for every other format.
                        File imgFile = new File(outputPath, System.currentTimeMillis() + suffix);
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(imgFile);
                            bmp.compress(compressFormat, 100, out);
                            path[0] = imgFile.getAbsolutePath();
                            // After the bytes are written the file is registered in the media
                            // store so galleries can list it; any failure resets path[0] to null.
                            addImage(act.getContentResolver(), path[0]);
                        } catch (Exception e) {
                            path[0] = null;
                            e.printStackTrace();
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.showToast(act, "获取不到存储权限");
                    }
                }).start();


        return path[0];
    }

    public static Uri addImage(ContentResolver cr, final String imagePath) {
        File image = new File(imagePath);
        String fileName = image.getName();
        // Splits at the last dot, so "1700000000000.png" gives name "1700000000000" and title
        // "1700000000000.png"; a file name with no dot makes substring throw.
        int i = fileName.lastIndexOf(".");
        String name = fileName.substring(0, i);
        String title = name;
        title += fileName.substring(i);
        String directory = image.getParent();
        // Note the argument order: name goes into the title parameter and title into the name
        // parameter, so the stored TITLE has no extension while DISPLAY_NAME keeps it; new int[1]
        // stores orientation 0.
        return addImage(cr,
                name,
                System.currentTimeMillis(),//dateTaken
                null,//location
                directory,
                title,
                new int[1]);
    }

    /**
     * Column names of the media-store images table, used as ContentValues keys in addImage.
     */
    public static final String TITLE = "title";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DATE_TAKEN = "datetaken";
    public static final String ORIENTATION = "orientation";
    public static final String MIME_TYPE = "mime_type";
    public static final String DATA = "_data";
    public static final String SIZE = "_size";
    public static final String DISPLAY_NAME = "_display_name";
    private static final Uri STORAGE_URI = Uri.parse("content://media/external/images/media");

    private static Uri addImage(ContentResolver cr, String title,
                                long dateTaken, Location location, String directory, String name, int[] degree) {
        // size comes from File.length, which is 0 when the file does not exist.
        File file = new File(directory, name);
        long size = file.length();
        final ContentValues values = new ContentValues(9);
        values.put(TITLE, title);
        values.put(DISPLAY_NAME, name);
        values.put(DATE_TAKEN, dateTaken);
        // MIME type is chosen by extension alone: a case-insensitive ".png" gives image/png,
        // everything else image/jpeg.
        values.put(MIME_TYPE, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(ORIENTATION, degree[0]);
        values.put(DATA, file.getAbsolutePath());
        values.put(SIZE, size);

        // Latitude and longitude are written only when a location is given.
        if (location != null) {
            values.put(LATITUDE, location.getLatitude());
            values.put(LONGITUDE, location.getLongitude());
        }
        // Returns the Uri of the new row from ContentResolver.insert.
        return cr.insert(STORAGE_URI, values);
    }

    public static void SaveBitmapFromView(final Activity act, final View v) {
        AndPermission.with(act).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The view must already be laid out: a zero width or height makes
                        // Bitmap.createBitmap throw IllegalArgumentException.
                        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                                v.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        v.draw(c);
                        Matrix matrix = new Matrix();
                        // Scales the capture to half size on both axes, so a 1080x1920 view is
                        // saved as 540x960.
                        matrix.postScale(.5f, .5f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        // The file name is the current time to the second plus ".JPEG", e.g.
                        // 20240101120000.JPEG, handed to the Activity/Bitmap/String overload.
                        saveBitmap(act, bitmap, sdf.format(new Date()) + ".JPEG");
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.showToast(act, "获取不到存储权限");
                    }
                }).start();
    }

    /**
     * 保存 bitmap 到本地
     *
     * @param activity
     * @param bitmap     图片
     * @param picName    保存的名字
     */
    public static void saveBitmap(final Activity activity, Bitmap bitmap, String picName) {
        String fileName = null;
        String bitmapPath = null;
        //系统相册目录
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            // Saves under DCIM/Camera on one device brand and directly under DCIM on all others.
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + picName;
        } else { // 其他手机
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + picName;
        }
        bitmapPath = fileName;
        File file = new File(fileName);
        // An existing file with the same name is removed so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        boolean saved = false;

        try {
            fos = new FileOutputStream(file);
            // Writes JPEG at quality 90; the stream is flushed and closed and saved set to true
            // only when compress reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                saved = true;
                //保存图片后插入系统相册
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), picName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A second close after the one in the try block is harmless for FileOutputStream and
            // covers the exception paths.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!saved) {
            return;
        }
        // The scan broadcast and the success toast run only when the file was written.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + bitmapPath
        )));
        ToastUtil.showToast(activity, R.string.save_success);
    }

}
