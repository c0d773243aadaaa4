/*
 * A share sheet pinned to the bottom of the screen, for sharing invites and pictures. Each
 * constructor stores one set of inputs: an invite code with a layout to capture, or a bitmap with
 * an optional list of allowed channels and web-share parameters. initData builds the share title,
 * link and text, then decides which channel rows are shown. Tapping a channel row records its key
 * in platform. The Weibo row instead either broadcasts the share text in plugin mode or saves and
 * uploads the bitmap, and the face-to-face row opens its own screen; helpers shrink bitmaps toward
 * IMAGE_SIZE.
 */
package com.talrera.module.inviteqrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseDialog;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebShareParam;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShareDialogForInviteNew extends BaseDialog {

    /**
     * Channel type codes; WEIBO is the one passed to uploadPhoto and posted in the 1013 event, and
     * an upload triggers a follow-up share only when its type is WEIBO.
     */
    public static final int WECHAT = 100;
    /**
     * Byte ceiling (32 × 1024) that bmpToByteArray tries to compress under; handleImageCompress
     * uses the same 32 KB figure as a literal.
     */
    public static final int IMAGE_SIZE = 32768;
    public static final int CIRCLE = 200;
    public static final int QZONE = 300;
    public static final int WEIBO = 400;
    public static final int QQ = 500;

    public static final String INVITE = "invite";
    public static final String INVITELOCAL = "invite_local";
    public static final String WORDCUP = "wordcup";
    public static final String OTHERS = "others";
    public static final String WAWA = "wawa";
    public static final String WAWA_DETAILS = "wawa_details";


    /**
     * Key of the channel last picked ("weixin", "weixin_friend", "qq", "qzone", "sina" or "face"),
     * set by row clicks or by a single-entry platforms list, and null until then.
     */
    public String platform;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.ll_wx_pengyouquan)
    LinearLayout llWxPengyouquan;
    @BindView(R.id.ll_wx_haoyou)
    LinearLayout llWxHaoyou;
    @BindView(R.id.ll_qq_zone)
    LinearLayout llQqZone;
    @BindView(R.id.ll_sina_weibo)
    LinearLayout llSinaWeibo;
    @BindView(R.id.ll_face_to_face)
    LinearLayout llFaceToFace;

    private String title;
    private String url;
    private int icon;
    private String content;

    private Context context;
    private Bitmap bmp;
    private String inviteCode;
    /**
     * Never changed in this class, so the Weibo branch goes on to save and upload once its null
     * check passes.
     */
    private boolean isSharePruImage = true;
    private String from;

    private CouponEntity.DataBean rewardInfo;

    /**
     * Layout read by cutScreen; only the invite-code constructor sets it.
     */
    PercentRelativeLayout prlShare;

    /**
     * Optional list of allowed channel keys; null shows every row, otherwise initData hides the
     * five channel rows and shows again only the listed ones.
     */
    List<String> platforms;

    WebShareParam mWebShareParam;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;

    /**
     * Invite-code form: bmp and mWebShareParam stay null, so outside plugin mode the Weibo row
     * does nothing beyond setting platform.
     */
    public ShareDialogForInviteNew(@NonNull Context context, PercentRelativeLayout prlShare, String inviteCode) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.prlShare = prlShare;
        this.inviteCode = inviteCode;
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Bitmap form without a channel list, so every row stays visible and a Weibo click saves and
     * uploads bmp.
     */
    public ShareDialogForInviteNew(Context context, Bitmap bmp) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.bmp = bmp;
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Full form: platforms restricts the rows and may pick a channel in initData, and param alone
     * passes the Weibo null check even when bmp is null.
     */
    public ShareDialogForInviteNew(Context context, Bitmap bmp, List<String> platforms, WebShareParam param, String from) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.bmp = bmp;
        this.platforms = platforms;
        mWebShareParam = param;
        this.from = from;
        setGravity(Gravity.BOTTOM);
    }

    public CouponEntity.DataBean getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(CouponEntity.DataBean rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    /**
     * Any icon set here before initData runs is replaced there by the launcher icon.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_share_for_invite_new;
    }

    @Override
    protected void initData() {
        // Keeps key input focus off this window; with the next line, taps outside the sheet do not
        // cancel it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setCanceledOnTouchOutside(false);

        title = App.mContext.getString(R.string.app_name);

        // The link depends on the build environment; any other value leaves url null, and the
        // plugin Weibo broadcast then sends it as it is.
        switch (AppConfig.environment) {
            case DEVELOP:
                url = "http://dev.invite.example/share/index?invite_code=" + inviteCode + "&id=1";
                break;
            case TEST:
                url = "http://test.invite.example/share/index?invite_code=" + inviteCode + "&id=1";
                break;
            case OPERATION:
                // the share page id depends on the app variant
                int position = 1;
                // The app name is compared exactly against four fixed names; an unmatched name
                // keeps id 1, and a match with the second name, for example, yields id=3.
                if (TextUtils.equals(title, "叮叮抓娃娃")) {
                    position = 1;
                } else if (TextUtils.equals(title, "多多夹娃娃")) {
                    position = 3;
                } else if (TextUtils.equals(title, "乐萌抓娃娃")) {
                    position = 4;
                } else if (TextUtils.equals(title, "小鸡抓娃娃")) {
                    position = 5;
                }

                url = "https://invite.example/share/index?invite_code=" + inviteCode + "&id=" + position;
                break;
            default:
                break;
        }

        // Fixed share icon and text for every construction form.
        icon = R.drawable.app_launcher;
        content = "又夹到一个娃娃了，来来来膜拜我一下，要不要一起玩啊";

        // These four listeners only record the channel key in platform; clickVX, clickQQ and the
        // performClick calls below reuse them, so the views must already be bound when initData
        // runs.
        llWxPengyouquan.setOnClickListener(v -> {
            platform = "weixin_friend";
        });
        llWxHaoyou.setOnClickListener(v -> {
            platform = "weixin";
        });
        llQq.setOnClickListener(v -> {
            platform = "qq";
        });
        llQqZone.setOnClickListener(v -> {
            platform = "qzone";
        });
        // Hide the five channel rows (face-to-face stays) so the loop can show only the listed
        // ones; an empty list leaves all five hidden.
        if (platforms != null) {
            findViewById(R.id.ll_wx_haoyou).setVisibility(View.GONE);
            findViewById(R.id.ll_wx_pengyouquan).setVisibility(View.GONE);
            findViewById(R.id.ll_qq_zone).setVisibility(View.GONE);
            findViewById(R.id.ll_sina_weibo).setVisibility(View.GONE);
            findViewById(R.id.ll_qq).setVisibility(View.GONE);
        }
        if (platforms != null) {
            // Unknown keys are skipped. With exactly one entry the channel is chosen without user
            // input: weixin_friend and qzone run their row listeners, face starts the face-to-face
            // screen through the bound click handler, qq and sina only set platform, and each of
            // these returns before making its row visible. A lone weixin entry sets platform and
            // still shows its row.
            for (String p : platforms) {
                if (p.equals("weixin")) {
                    if (platforms.size() == 1) {
                        platform = "weixin";
                    }
                    findViewById(R.id.ll_wx_haoyou).setVisibility(View.VISIBLE);
                } else if (p.equals("qq")) {
                    if (platforms.size() == 1) {
                        platform = "qq";
                        return;
                    }
                    llQq.setVisibility(View.VISIBLE);
                } else if (p.equals("weixin_friend")) {
                    if (platforms.size() == 1) {
                        platform = "weixin_friend";
                        findViewById(R.id.ll_wx_pengyouquan).performClick();
                        return;
                    }
                    findViewById(R.id.ll_wx_pengyouquan).setVisibility(View.VISIBLE);
                } else if (p.equals("sina")) {
                    if (platforms.size() == 1) {
                        platform = "sina";
                        return;
                    }
                    findViewById(R.id.ll_sina_weibo).setVisibility(View.VISIBLE);
                } else if (p.equals("qzone")) {
                    if (platforms.size() == 1) {
                        platform = "qzone";
                        findViewById(R.id.ll_qq_zone).performClick();
                        return;
                    }
                    findViewById(R.id.ll_qq_zone).setVisibility(View.VISIBLE);
                } else if (p.equals("face")) {
                    if (platforms.size() == 1) {
                        platform = "face";
                        llFaceToFace.performClick();
                        return;
                    }
                }
            }
        }
    }

    private void cutScreen() {

        // The drawing cache has to be built before the posted task reads it through
        // getDrawingCache.
        prlShare.setDrawingCacheEnabled(true);

        prlShare.buildDrawingCache();
        // new Handler() needs a looper on the calling thread, so one is prepared when this runs on
        // a thread that has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // 重要步骤！
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = prlShare.getDrawingCache();
                // 获取系统当前时间
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = df.format(new Date());

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                prlShare.destroyDrawingCache();
            }
        });

        // Runs the posted task on this thread's looper; loop() does not return until that looper
        // quits.
        Looper.loop();//重要步骤
    }

    /**
     * Stretches to exactly 99×99 with separate x and y factors, so the aspect ratio is lost: a
     * 198×396 input scales by 0.5 and 0.25.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 99;
        int newHeight = 99;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);

        return newBitMap;
    }

    /**
     * 上传图片到七牛
     *
     * @param imagePath 图片path
     * @param type      分享平台type
     */
    private void uploadPhoto(String imagePath, final int type) {
        // A null path is ignored without any message, while a path to a missing file shows a
        // toast.
        if (imagePath != null) {
            final File uploadFile = new File(imagePath);
            if (!uploadFile.exists()) {
                ToastUtil.showToast(context, "图片不存在，上传失败");
                return;
            }
            Type uploadType = new Type("PhotoServlet", "jpg", "imeach");
            TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, uploadType) //创建上传类型
                    .upload(null, uploadFile.getAbsolutePath(), new IUploadCallback() { //上传
                        @Override
                        public void onUploadFail(int failCount) { //失败
                            LogUtil.e("----onUploadFail----");
                        }

                        @Override
                        public void onComplete(final String fileName) { //上传成功
                            // The image URL is the configured prefix plus the returned file name;
                            // only WEIBO uploads are passed on.
                            String url = App.LOADIMAGE_URL + fileName;
                            if (type == WEIBO) {
                                shareToSinaWeiBo(url);
                            }
                            LogUtil.e("----onComplete----" + fileName);
                        }
                    });
        }
    }

    private void shareToSinaWeiBo(String imagePath) {

    }

    @OnClick({R.id.ll_sina_weibo, R.id.ll_face_to_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sina_weibo: //微博
                platform = "sina";
                // In plugin mode the share goes out by broadcast carrying title, content and url,
                // and no image is saved or uploaded.
                if (AppConfig.isPlugin) {
                    Intent intent = new Intent();
                    intent.setAction("from_wawaji_share_haoyou");
                    intent.putExtra("from_wawaji_share_title", title);
                    intent.putExtra("from_wawaji_share_content", content);
                    intent.putExtra("from_wawaji_share_url", url);
                    context.sendBroadcast(intent);
                    return;
                }
                // Event 1013 carries the WEIBO code to EventBus subscribers before the upload
                // starts. Saving casts context to Activity, so this path needs the dialog to be
                // created with an Activity.
                if (bmp != null || mWebShareParam != null) {
                    EventBus.getDefault().post(MsgEvent.obtainInt(1013, WEIBO));
                    if (isSharePruImage) {
                        String imagePath = FileUtil.saveBitmap((Activity) context, bmp, Bitmap.CompressFormat.PNG);
                        uploadPhoto(imagePath, WEIBO); //上传图片到七牛
                    }
                }
                break;
            case R.id.ll_face_to_face: //面对面
                platform = "face";
                // Opens the face-to-face screen with the dialog's own context and leaves the
                // dialog open.
                FaceToFaceActivity.start(getContext());

                break;
            default:
                break;
        }
    }

    private void sendSMS(String content) {
        // smsto: with no number opens the SMS composer with content filled in and leaves the
        // recipient to the user.
        Uri smsSendTo = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsSendTo);
        sendIntent.putExtra("sms_body", content);
        getContext().startActivity(sendIntent);
    }

    /**
     * 质量压缩法
     */
    public Bitmap handleImageCompress(Bitmap bitmap) {
        // Size is measured at quality 100 in whole KB (integer division). Above 32 KB both sides
        // shrink by sqrt(length/32), so the pixel count drops by that factor: a 128 KB 1000×800
        // image gives scale 4 and becomes 500×400. The result is not measured again, and at 32 KB
        // or less the same bitmap object is returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int length = bos.toByteArray().length / 1024;
        if (length > 32) {
            double scale = length / 32.0;
            //不压缩质量，只是压缩大小，保证大小在要求范围内即可
            Bitmap b = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(scale), bitmap.getHeight() / Math.sqrt(scale));
            return b;
        } else {
            return bitmap;
        }
    }

    /**
     * 图片等比例缩放
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Width and height get separate factors, so proportions are kept only when the caller
        // passes matching targets, as handleImageCompress does.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    /**
     * 将bitma转为byte[],压缩至大小32k
     */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        // Encodes again as JPEG at falling quality until the bytes fit IMAGE_SIZE. The first pass
        // repeats quality 100, then 90, 80 and so on, and the loop stops once quality reaches 10.
        // The lowest quality tried is therefore 20, and a large image can still come back above
        // 32768 bytes.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // 先以最高质量压缩，质量范围0~100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);

        int quality = 100;
        while (bao.toByteArray().length > IMAGE_SIZE && quality != 10) {
            bao.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bao);
            quality -= 10;
        }

        // The input bitmap is recycled, so callers must not draw or reuse it after this call.
        bitmap.recycle();
        byte[] bytes = bao.toByteArray();

        try {
            bao.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    public Bitmap getShareBmp() {
        return bmp;
    }

    public void clickVX() {
        // Runs the listener set in initData, so it only records "weixin" and needs initData to
        // have run first.
        llWxHaoyou.callOnClick();
    }

    public void clickQQ() {
        // Same as clickVX for the QQ row: it only records "qq" and depends on initData having set
        // the listener.
        llQq.callOnClick();
    }
}
