/*
 * Binds each picture path in the list to a full-width image row. The path is appended to
 * App.LOADIMAGE_URL and loaded through Universal Image Loader; once loading completes, the row is
 * resized to the screen width with a height that keeps the image's measured aspect ratio.
 */
package com.talrera.module.dolls.dollsdetails;

import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class DollsDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DollsDetailsAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Empty or null entries bind nothing, so a recycled row keeps whatever image and size it
        // had before.
        if (!TextUtils.isEmpty(item)) {

            ImageView ivDollDetail = helper.getView(R.id.iv_doll_detail);
            ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + item, ivDollDetail, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // UNSPECIFIED specs let the ImageView report the size it wants for its loaded
                    // content instead of the bounds it currently has.
                    int vw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int vh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    ivDollDetail.measure(vw, vh);
                    int h = ivDollDetail.getMeasuredHeight();
                    int w = ivDollDetail.getMeasuredWidth();

                    // A zero width or height skips the resize and also keeps the division below
                    // from dividing by zero.
                    if (w > 0 && h > 0) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivDollDetail.getLayoutParams();
                        params.width = App.screen_width;
                        // Height scales with width: a 400x300 measured image on a 1080-pixel-wide
                        // screen becomes 1080x810 after integer division.
                        params.height = App.screen_width * h / w;
                        ivDollDetail.setLayoutParams(params);
                    }
                }
            });
        }
    }
}
