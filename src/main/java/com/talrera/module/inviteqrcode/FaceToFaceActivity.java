/*
 * Shows a face-to-face invitation QR code built from a stored invite string and, where available,
 * the user's avatar bitmap. initData reads the string from shared preferences, falls back to a
 * second key, and draws nothing if both are empty. Drawing is posted to the ImageView so its
 * measured size is known. The avatar is fetched with Universal Image Loader, and each outcome
 * (loaded, failed, cancelled or no avatar) ends by setting a QR bitmap that also uses the launcher
 * drawable.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ecigarette.lentil.R;
import com.talrera.lib.utils.QrCodeUtils;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FaceToFaceActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.qr)
    ImageView qr;

    /**
     * Uses a plain intent with no extras, because the QR data comes from preferences and
     * App.myAccount.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,FaceToFaceActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.face_toface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in the current content view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleBar.setTitle("面对面邀请");
        // The "ivt_qrcd" value is read first, and "inviteqrcode_noid" is consulted only when that
        // value is empty.
        String qrCode = (String) SPUtils.get(App.mContext, "ivt_qrcd", "");
        if (TextUtils.isEmpty(qrCode)) {
            qrCode = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
        }
        if (!TextUtils.isEmpty(qrCode)){
            // A final copy is needed because the Runnable and the listener both capture it.
            String finalQrCode = qrCode;
            // Posting defers the work until after layout, so getMeasuredWidth and
            // getMeasuredHeight return the view's laid-out size instead of 0.
            qr.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(App.myAccount.data.avatar)) {
                        // Paths that do not start with "http" are prefixed with App.LOADIMAGE_URL;
                        // for example "/a/b.png" becomes LOADIMAGE_URL + "/a/b.png", while
                        // "http..." is used unchanged.
                        String avatarUrl = App.myAccount.data.avatar.startsWith("http")
                                ? App.myAccount.data.avatar
                                : App.LOADIMAGE_URL + App.myAccount.data.avatar;
                        ImageLoader.getInstance().loadImage(avatarUrl, ImageUtil.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // On success this QR is drawn with the loaded avatar bitmap.
                                Bitmap qrCodeBitmap = QrCodeUtils.getInstance().getQrCodeBitmap(finalQrCode, qr.getMeasuredWidth(), qr.getMeasuredHeight(),
                                        loadedImage, App.mContext.getResources(), R.drawable.app_launcher);
                                qr.setImageBitmap(qrCodeBitmap);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // On failure the QR is drawn with a null avatar bitmap, so the
                                // user still gets a scannable code.
                                qr.setImageBitmap(QrCodeUtils.getInstance().getQrCodeBitmap(finalQrCode, qr.getMeasuredWidth(), qr.getMeasuredHeight(),
                                        null, App.mContext.getResources(), R.drawable.app_launcher));
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                // Cancellation is handled exactly like failure, so a QR is still
                                // shown.
                                onLoadingFailed(imageUri, view, null);
                            }
                        });
                    } else {
                        // With no avatar set, the QR is drawn straight away with a null bitmap and
                        // no image request.
                        Bitmap qrCodeBitmap = QrCodeUtils.getInstance().getQrCodeBitmap(finalQrCode, qr.getMeasuredWidth(), qr.getMeasuredHeight(),
                                null, App.mContext.getResources(), R.drawable.app_launcher);
                        qr.setImageBitmap(qrCodeBitmap);
                    }
                }
            });
        }

    }
}
