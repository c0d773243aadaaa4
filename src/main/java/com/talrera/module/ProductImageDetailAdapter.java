/*
 * Shows each detail image URL in a SubsamplingScaleImageView. Glide downloads the image to a file.
 * When the file is ready, getImageScale decodes it to compare its size with the screen. The view
 * then gets the image with that scale, a (0, 0) point and ORIENTATION_0 as its starting state.
 * Empty URLs leave the item's view untouched.
 */
package com.talrera.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ecigarette.lentil.R;

import java.io.File;
import java.util.List;

public class ProductImageDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ProductImageDetailAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Log.d("mylog", "url" + item);
        if (!TextUtils.isEmpty(item)) {//不是空
            SubsamplingScaleImageView ivDollDetail = (SubsamplingScaleImageView) helper.getView(R.id.iv_image_detail);
            Glide.with(mContext)
                    .load(item)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            // The scale is measured on the downloaded file, so it uses the image's
                            // real pixel size.
                            float imageScale = getImageScale(mContext, resource.getAbsolutePath());
                            ivDollDetail.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(imageScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        }
                    });
        }
    }

    /**
     * @return 图片缩放比例：按 屏幕宽/图片宽 计算，图片宽等于屏幕宽且高不超过屏幕高（或宽小于屏幕宽且高等于屏幕高）时为1，路径为空或解码失败时为2
     */
    public static float getImageScale(Context mContext, String str_image_path) {
        // An empty path and a failed decode, including one that runs out of memory, both give 2.
        if (TextUtils.isEmpty(str_image_path))
            return 2;
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(str_image_path);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        if(null == bmp){
            return 2;
        }

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // mContext must be an Activity, because the window manager is read through a cast.
        WindowManager windowManager = (WindowManager) ((Activity) mContext).getWindowManager();
        int displayWidth = windowManager.getDefaultDisplay().getWidth();
        int displayHeight = windowManager.getDefaultDisplay().getHeight();
        float val = 1.0f;

        // Each of the four branches gives displayWidth / width, so the image fills the screen
        // width. On a 1080x1920 screen, a 540x800 image gives 2.0 and a 2160x4000 image gives 0.5.
        // A width of exactly 1080 with a height of 1920 or less matches no branch and keeps 1.0.
        if (width > displayWidth && height > displayHeight) {
            val = displayWidth * 1.0f / width;
        } else if (width < displayWidth && height < displayHeight) {
            val = displayWidth * 1.0f / width;
        } else if (width <= displayWidth && height > displayHeight) {
            val = displayWidth * 1.0f / width;
        } else if (width > displayWidth && height <= displayHeight) {
            val = displayWidth * 1.0f / width;
        }

        // The bitmap was decoded only to read its size, so it is recycled before returning.
        bmp.recycle();
        return val;
    }
}
