/*
 * Shows a picked image cut to its centred square and writes that square as a PNG when confirmed.
 * onCreate decodes the source through BitmapUtil.getResizeBitmap, crops it with cropSquare and
 * keeps the result in cropped. The OK button then calls save(), which writes the file and
 * finishes. Any read or write failure ends the activity with RESULT_CANCELED and a toast.
 */
package com.talrera.util.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ecigarette.lentil.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a picked image to a centred square (aspectX:aspectY = 1:1) and saves it.
 * Extras: "image-path" (source file), "save_path" (PNG to write), "outputX"/"outputY" (size, 0 = keep).
 * Result: RESULT_OK with the saved path as the result intent's action.
 */
public class CropImage extends Activity {

    /**
     * Set once in onCreate before the buttons are wired, so save() always has a bitmap.
     */
    private Bitmap cropped;
    private String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Intent in = getIntent();
        String imagePath = in.getStringExtra("image-path");
        savePath = in.getStringExtra("save_path");
        int outputX = in.getIntExtra("outputX", 0);
        int outputY = in.getIntExtra("outputY", 0);

        // The source is capped at 1280 on each side before cropping, which bounds memory for large
        // photos.
        Bitmap source = TextUtils.isEmpty(imagePath) ? null : BitmapUtil.getResizeBitmap(imagePath, 1280, 1280);
        // Without a readable source or a target path there is nothing to save, so the activity
        // cancels immediately.
        if (source == null || TextUtils.isEmpty(savePath)) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropped = cropSquare(source, outputX, outputY);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);

        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The centred square of the source, scaled to outputX x outputY when both are set. */
    static Bitmap cropSquare(Bitmap source, int outputX, int outputY) {
        // The side is the shorter dimension. For 1280x960, size is 960, x is 160 and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // Scaling is skipped when either output side is 0 or when both already equal the square's
        // side.
        if (outputX > 0 && outputY > 0 && (outputX != size || outputY != size)) {
            Bitmap scaled = Bitmap.createScaledBitmap(square, outputX, outputY, true);
            // The intermediate square is recycled only if the scaler returned a new bitmap.
            if (scaled != square) square.recycle();
            square = scaled;
        }
        return square;
    }

    private void save() {
        File file = new File(savePath);
        File dir = file.getParentFile();
        // Missing parent folders are created so that opening the stream does not fail on a new
        // path.
        if (dir != null && !dir.exists()) dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        // This is reached only when the write threw nothing.
        setResult(RESULT_OK, new Intent(file.getPath()));
        finish();
    }
}
