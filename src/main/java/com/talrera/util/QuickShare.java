/*
 * Builds a share card View from a randomly chosen layout, fills in the current user's invite code,
 * nickname and avatar, and draws a QR code into it. creatShareView lays the detached view out at
 * screen size so that it has measured dimensions. It reads the invite code and the QR text from
 * SPUtils under keys chosen by type. It then finishes QR drawing on the UI thread, possibly after
 * an async avatar load. GenerateQrCodeListener.complete reports when that step is done or skipped.
 * showDialog later renders the view into a bitmap for ShareDialog.
 */
package com.talrera.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.lib.utils.QrCodeUtils;
import com.talrera.module.app.App;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Random;

public class QuickShare {
    private static QuickShare quickShare = new QuickShare();

    public static QuickShare newInstance() {
        return quickShare;
    }

    /**
     * 生成分享二维码图片
     */
    public View creatShareView(Activity activity, String type, int[] layouts, GenerateQrCodeListener listener) {
        // An empty array would make nextInt(0) throw, so null is returned first.
        if (layouts.length == 0) return null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view;
        boolean isHasDefaultAvatar = true; // 只有邀请类的分享才显示邀请码
        if (TextUtils.equals(type, "invite") || TextUtils.equals(type, "wawa_details")
                || TextUtils.equals(type, "wawa") || TextUtils.equals(type, "invite_local")) {
            // Both branches pick a layout the same way. Only the flag differs, and it later allows
            // the invite code text to be shown.
            view = inflater.inflate(layouts[new Random().nextInt(layouts.length)], null, false);
            isHasDefaultAvatar = false;
        } else {
            view = inflater.inflate(layouts[new Random().nextInt(layouts.length)], null, false);
        }

        try {
            // Measuring and laying out at exact screen dimensions gives the detached view real
            // sizes. Without this, the QR ImageView's measured size would be zero, and
            // showDialog's size math needs a non-zero view width.
            view.measure(View.MeasureSpec.makeMeasureSpec(APPUtils.getWidth(App.mContext),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(APPUtils.getHeight(App.mContext), View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userId = App.myAccount != null && App.myAccount.data != null ? App.myAccount.data.user_id : "";
        // The invite code is stored under a key that includes the user id.
        String inviteCode = (String) SPUtils.get(App.mContext, "ivt_cd_" + userId, "");
        String qrCode = null;
        // The QR text depends on type. "invite" and "others" prefer ivt_qrcd and fall back to
        // inviteqrcode_noid. "invite_local" reads a per-user key. Any other type, including null,
        // reads inviteqrcode_noid.
        if (TextUtils.equals(type, "invite") || TextUtils.equals(type, "others")) {
            qrCode = (String) SPUtils.get(App.mContext, "ivt_qrcd", "");
            if (TextUtils.isEmpty(qrCode)) qrCode = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
        } else if (TextUtils.equals(type, "invite_local")) {
            qrCode = (String) SPUtils.get(App.mContext, "invite_qrCode_local_" + App.myAccount.data.user_id, "");
        } else {
            qrCode = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
        }
        try {
            // Failures while filling the card, such as a missing account, are only printed, so the
            // QR step below still runs.
            if (App.myAccount.data != null) {
                TextView tvQrCode = (TextView) view.findViewById(R.id.tv_qrcode);
                ImageView shareAvatarView = (ImageView) view.findViewById(R.id.share_avatar);
                if (!TextUtils.isEmpty(inviteCode) && !isHasDefaultAvatar && tvQrCode != null) {
                    tvQrCode.setText(App.mContext.getString(R.string.invite_code, inviteCode));
                }
                TextView tvNick = (TextView) view.findViewById(R.id.tv_nick);
                // The four invite-style types show the nickname with an "@" prefix, and the others
                // show it plain.
                if (tvNick != null && (TextUtils.equals(type, "invite") || TextUtils.equals(type, "wawa_details")
                        || TextUtils.equals(type, "wawa") || TextUtils.equals(type, "invite_local"))) {
                    if (!TextUtils.isEmpty(App.myAccount.data.nick))
                        tvNick.setText("@" + App.myAccount.data.nick);
                } else if (tvNick != null && !TextUtils.isEmpty(App.myAccount.data.nick)) {
                    tvNick.setText(App.myAccount.data.nick);
                }
                // 先设置在二维码获取回调后加载网络图片
                if (shareAvatarView != null) {
                    ImageUtil.loadImg(shareAvatarView, App.myAccount.data.avatar);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogService.writeLog(App.mContext, "分享的二维码地址：" + qrCode);
        // 生成二维码图片
        if (!TextUtils.isEmpty(qrCode)) {
            final String finalQrCode = qrCode;
            final View shareView = view;
            // Posted to the UI thread because image views are changed inside it; if the caller is
            // already on the UI thread, runOnUiThread runs it at once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    final ImageView ivCode = (ImageView) shareView.findViewById(R.id.iv_qrcode);
                    // 先设置在二维码获取回调后加载网络图片
                    final ImageView shareAvatarView = (ImageView) shareView.findViewById(R.id.share_avatar);
                    if (!TextUtils.isEmpty(App.myAccount.data.avatar)) { // 有头像
                        String avatar = App.myAccount.data.avatar;
                        // Relative avatar paths get App.LOADIMAGE_URL in front, while http and
                        // https URLs are used as they are.
                        if (!avatar.startsWith("http")) {
                            avatar = App.LOADIMAGE_URL + App.myAccount.data.avatar;
                        }
                        ImageLoader.getInstance().loadImage(avatar, ImageUtil.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The QR is sized from the ImageView's measured size set by the
                                // layout pass above, and the downloaded avatar is handed to
                                // QrCodeUtils with the launcher drawable.
                                final Bitmap bitmap = QrCodeUtils.getInstance()
                                        .getQrCodeBitmap(finalQrCode, ivCode.getMeasuredWidth()
                                                , ivCode.getMeasuredHeight(), loadedImage, App.mContext.getResources(), R.drawable.app_launcher);
                                ivCode.setImageBitmap(bitmap);
                                shareAvatarView.setImageBitmap(loadedImage);
                                LogService.writeLog(App.mContext, "分享的二维码生成完毕");
                                if (listener != null) listener.complete();
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // A failed avatar load still draws a QR code without the avatar
                                // and still calls complete, so the listener is not left waiting.
                                showNoAvatartQrCode(finalQrCode, ivCode);
                                LogService.writeLog(App.mContext, "分享的二维码生成失败");
                                if (listener != null) listener.complete();
                            }
                        });
                    } else { // 无头像
                        showNoAvatartQrCode(finalQrCode, ivCode);
                        if (listener != null) listener.complete();
                    }
                }
            });

        } else if (listener != null) listener.complete();
        return view;
    }

    /**
     * 显示 分享 弹窗
     *
     * @param picList      分享类型: wechat wechatmoments sina
     */
    public ShareDialog showDialog(Activity activity, List<String> picList, View view, WebShareParam webShare, String type) {

        //把布局转换成bitmap
         int width = view.getWidth();
        int height = view.getHeight();
        // Width is capped at 750 and height is scaled to keep the aspect ratio. For example, a
        // 1080 by 1920 view gives 750 by 1333, because 1920 * 750 / 1080 is 1333 after integer
        // division.
        int retWidth  = Math.min(width, 750);
        int retHeight = height * retWidth / width;

        // RGB_565 stores no alpha channel and uses half the memory per pixel of ARGB_8888.
        Bitmap b = Bitmap.createBitmap( retWidth, retHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);

        float ratio = 1f;

        if (retWidth != width)
            ratio  = (float)retWidth / width;

        // Scaling the canvas by the same ratio makes the full-size view draw into the smaller
        // bitmap. The ratio stays 1 when the view is 750 wide or less.
        c.scale(ratio, ratio);

        view.draw(c);

        // The rendered bitmap, share targets and web parameters go to ShareDialog, which is shown
        // before it is returned.
        ShareDialog shareDialog = new ShareDialog(activity, b, picList, webShare, type);
        shareDialog.show();
        return shareDialog;
    }

    /**
     * 生成二维码图片
     *
     * @param qrCodeName
     * @param ivCode
     */
    public void showNoAvatartQrCode(String qrCodeName, ImageView ivCode) {
        // A null avatar bitmap makes this the plain variant of the same QrCodeUtils call used
        // after a successful avatar load.
        final Bitmap bitmap = QrCodeUtils.getInstance()
                .getQrCodeBitmap(qrCodeName, ivCode.getMeasuredWidth()
                        , ivCode.getMeasuredHeight(), null, App.mContext.getResources(), R.drawable.app_launcher);

        ivCode.setImageBitmap(bitmap);
    }

    /**
     * creatShareView calls this after the QR step succeeds, after an avatar load fails, or when no
     * QR text exists.
     */
    public interface GenerateQrCodeListener {
        public void complete();
    }
}
