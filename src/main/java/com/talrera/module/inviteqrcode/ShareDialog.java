/*
 * Builds a share dialog anchored to the bottom of the screen that records which channel the user
 * picked in the public platform field. initData reads what the constructors stored, builds the
 * share title and URL from the plugin flag and build environment, and wires the channel clicks. In
 * plugin mode most clicks hand title, content and URL to a broadcast receiver. When a platform
 * list is given, only the listed channels stay visible, and a single-entry list of certain kinds
 * fires that channel at once. The rest of the class is bitmap helpers that scale, upload or
 * compress images toward about 32 KB.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseDialog;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.SmsUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebShareParam;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 分享对话框
 */
public class ShareDialog extends BaseDialog {


    /**
     * When from equals this value, initData shows the invite tip and reads mWebShareParam for an
     * rmb value to format into the title.
     */
    public static final String INVITE = "invite";

    public static final String INVITELOCAL = "invite_local";

    public static final String WAWA = "wawa";
    public static final String WAWA_DETAILS = "wawa_details";
    public static final String OTHERS = "others";
    public static final String WORDCUP = "wordcup";

    /**
     * 32 × 1024 = 32768 bytes, the JPEG byte count bmpToByteArray tries to get under.
     */
    public static final int IMAGE_SIZE = 1024 * 32;
    /**
     * Nothing in this class changes it, so the qq branch always saves and uploads bmp.
     */
    private boolean isSharePruImage = true; // 是否分享截图

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_shareTitle)
    TextView tvShareTitle;
    @BindView(R.id.ll_wx_haoyou)
    LinearLayout llWxHaoyou;
    @BindView(R.id.ll_wx_pengyouquan)
    LinearLayout llWxPengyouquan;
    @BindView(R.id.ll_sina_weibo)
    LinearLayout llSinaWeibo;

    @BindView(R.id.ll_qq_zone)
    LinearLayout llQqZone;

    @BindView(R.id.ll_qq)
    LinearLayout llQq;

    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    @BindView(R.id.ll_face_to_face)
    LinearLayout llFaceToFace;

    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.v_space_1)
    View vSpace1;
    @BindView(R.id.v_space_2)
    View vSpace2;
    @BindView(R.id.v_space_3)
    View vSpace3;


    /**
     * 本地位图
     */
    private Bitmap bmp;

    private Context context;
    /**
     * url, title and content are filled in by initData and sent as broadcast extras by the
     * plugin-mode click handlers.
     */
    private String url;
    private String title;
    private String content;


    /**
     * setIcon stores a value here, but both branches of initData overwrite it with the launcher
     * drawable.
     */
    private int icon;
    /**
     * Only the second constructor sets this; with the others it stays null and the invite block is
     * skipped.
     */
    private String from;

    // 所属渠道
    public String platform;

    /**
     * Only the third constructor supplies this layout; cutScreen reads its drawing cache.
     */
    PercentRelativeLayout prlShare;
    private String inviteCode; // 邀请码


    /**
     * Share type codes passed to uploadPhoto; in onComplete only WEIBO leads to a further call.
     */
    public static final int WECHAT = 100;
    public static final int CIRCLE = 200;
    public static final int QZONE = 300;
    public static final int WEIBO = 400;
    public static final int QQ = 500;
    /**
     * Null keeps every channel of the layout visible; a non-null list limits the dialog to the
     * names it contains.
     */
    List<String> platforms;
    WebShareParam mWebShareParam;

    /**
     * 对话框显示的时候不截屏，用bitmap
     *
     * @param context 上下文环境
     * @param bmp     位图
     */
    public ShareDialog(Context context, Bitmap bmp) {
        // Uses the ShareDialog style and passes no platform list, so every channel stays visible.
        super(context, R.style.ShareDialog);
        this.context = context;
        this.bmp = bmp;
        setGravity(Gravity.BOTTOM);
    }

    public ShareDialog(Context context, Bitmap bmp, List<String> platforms, WebShareParam mWebShareParam, String from) {
        // The only constructor that passes a platform list, web share parameters and a from tag.
        super(context, R.style.ShareDialog);
        this.context = context;
        this.bmp = bmp;
        this.platforms = platforms;
        this.mWebShareParam = mWebShareParam;
        this.from = from;
        setGravity(Gravity.BOTTOM);
    }

    public ShareDialog(@NonNull Context context, PercentRelativeLayout prlShare, String inviteCode) {
        // Uses the MyDialog style and keeps a layout to capture plus the invite code that goes
        // into the share URL.
        super(context, R.style.MyDialog);
        this.context = context;
        this.prlShare = prlShare;
        this.inviteCode = inviteCode;
        setGravity(Gravity.BOTTOM);
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(true);
        // The tip text is HTML in a string resource, so Html.fromHtml renders its markup.
        if (TextUtils.equals(from, INVITE)) {
            tvInvite.setVisibility(View.VISIBLE);
            tvInvite.setText(Html.fromHtml(context.getString(R.string.dialog_share_tip1)));
            if (!TextUtils.isEmpty(mWebShareParam.getRmb())) {
                tvShareTitle.setText(Html.fromHtml(context.getString(R.string.dialog_share_tip2, mWebShareParam.getRmb())));
            }

        }

        // Runs after the invite block, so non-empty text from mWebShareParam replaces the rmb
        // title set there.
        if (mWebShareParam != null && !TextUtils.isEmpty(mWebShareParam.getText())) {
            tvShareTitle.setText(Html.fromHtml(mWebShareParam.getText()));
        }


        // In plugin mode the title is fixed and the URL carries id=2. If the environment matches
        // none of the three cases, url keeps its earlier value.
        if (AppConfig.isPlugin) { // 如果是插件app
            title = "对面抓娃娃";
            switch (AppConfig.environment) {
                case DEVELOP:
                    url = "http://plugin-dev.share.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
                case TEST:
                    url = "http://plugin-test.share.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
                case OPERATION:
                    url = "http://plugin.share.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;

            }
            icon = R.drawable.app_launcher;

        } else {

            // Outside plugin mode the title comes from the app_name resource. In OPERATION it also
            // picks the URL id: the four listed names give 1, 3, 4 or 5, and any other name falls
            // back to 1.
            title = App.mContext.getString(R.string.app_name);

            switch (AppConfig.environment) {
                case DEVELOP:
                    url = "http://app-dev.share.example/share/index?invite_code=" + inviteCode + "&id=1";
                    break;
                case TEST:
                    url = "http://app-test.share.example/share/index?invite_code=" + inviteCode + "&id=1";
                    break;
                case OPERATION: {
                    int id;
                    if (TextUtils.equals(title, "叮叮抓娃娃")) {
                        id = 1;
                    } else if (TextUtils.equals(title, "多多夹娃娃")) {
                        id = 3;
                    } else if (TextUtils.equals(title, "快手夹娃娃")) {
                        id = 4;
                    } else if (TextUtils.equals(title, "小鸡抓娃娃")) {
                        id = 5;
                    } else {
                        id = 1;
                    }
                    url = "https://app.share.example/share/index?invite_code=" + inviteCode + "&id=" + id;
                    break;
                }
            }
            icon = R.drawable.app_launcher;
        }
        // One fixed message text is used for every channel.
        content = "又夹到一个娃娃了，来来来膜拜我一下，要不要一起玩啊";

        // These three listeners are set directly rather than through @OnClick. Outside plugin mode
        // they only record the platform and close the dialog.
        llWxPengyouquan.setOnClickListener(view -> {
            platform = "weixin_friend";

            if (AppConfig.isPlugin) {
                Intent intent = new Intent();
                intent.setAction("from_wawaji_share_pengyouquan");
                intent.putExtra("from_wawaji_share_title", title);
                intent.putExtra("from_wawaji_share_content", content);
                intent.putExtra("from_wawaji_share_url", url);
                context.sendBroadcast(intent);
            }

            dismiss();

        });
        llWxHaoyou.setOnClickListener(view -> {
            platform = "weixin";

            if (AppConfig.isPlugin) {
                Intent intent = new Intent();
                intent.setAction("from_wawaji_share_haoyou");
                intent.putExtra("from_wawaji_share_title", title);
                intent.putExtra("from_wawaji_share_content", content);
                intent.putExtra("from_wawaji_share_url", url);
                context.sendBroadcast(intent);
            }

            dismiss();
        });

        // Sends the same broadcast action string as the weixin listener, differing only in the
        // platform value recorded.
        llQqZone.setOnClickListener(view -> {

            platform = "qzone";

            if (AppConfig.isPlugin) {
                Intent intent = new Intent();
                intent.setAction("from_wawaji_share_haoyou");
                intent.putExtra("from_wawaji_share_title", title);
                intent.putExtra("from_wawaji_share_content", content);
                intent.putExtra("from_wawaji_share_url", url);
                context.sendBroadcast(intent);
            }
            dismiss();
        });

        // Hides all seven channel views first, so the loop below only needs to re-show the listed
        // ones.
        if (platforms != null) {
            findViewById(R.id.ll_wx_haoyou).setVisibility(View.GONE);
            findViewById(R.id.ll_wx_pengyouquan).setVisibility(View.GONE);
            findViewById(R.id.ll_face_to_face).setVisibility(View.GONE);
            findViewById(R.id.ll_qq_zone).setVisibility(View.GONE);
            findViewById(R.id.ll_sms).setVisibility(View.GONE);
            findViewById(R.id.ll_sina_weibo).setVisibility(View.GONE);
            findViewById(R.id.ll_qq).setVisibility(View.GONE);
        }

        if (platforms != null) {
            // Names that are not recognised are ignored. A list with exactly one entry of weixin,
            // weixin_friend, qzone, sms or face clicks that channel at once and returns before
            // showViewSpace; a lone qq or sina is only shown. Example: ["sms"] runs the sms branch
            // of onViewClicked, which opens contact selection.
            for (String name : platforms) {
                if (name.equals("weixin")) {
                    if (platforms.size() == 1) {
                        platform = "weixin";
                        findViewById(R.id.ll_wx_haoyou).performClick();
                        // Posting the dismiss puts it on the view's message queue, so it runs
                        // after initData has returned.
                        llFaceToFace.post(() -> dismiss());
                        return;
                    }
                    findViewById(R.id.ll_wx_haoyou).setVisibility(View.VISIBLE);
                } else if (name.equals("qq")) {
                    llQq.setVisibility(View.VISIBLE);
                } else if (name.equals("weixin_friend")) {
                    if (platforms.size() == 1) {
                        platform = "weixin_friend";
                        findViewById(R.id.ll_wx_pengyouquan).performClick();

                        llFaceToFace.post(() -> dismiss());
                        return;
                    }
                    findViewById(R.id.ll_wx_pengyouquan).setVisibility(View.VISIBLE);

                } else if (name.equals("sina")) {
                    findViewById(R.id.ll_sina_weibo).setVisibility(View.VISIBLE);

                } else if (name.equals("qzone")) {

                    if (platforms.size() == 1) {
                        platform = "qzone";
                        findViewById(R.id.ll_qq_zone).performClick();
                        llFaceToFace.post(() -> dismiss());
                        return;
                    }
                    findViewById(R.id.ll_qq_zone).setVisibility(View.VISIBLE);
                } else if (name.equals("sms")) {
                    if (platforms.size() == 1) {
                        platform = "sms";
                        llSms.performClick();
                        llFaceToFace.post(() -> dismiss());
                        return;
                    }
                    findViewById(R.id.ll_sms).setVisibility(View.VISIBLE);
                } else if (name.equals("face")) {
                    if (platforms.size() == 1) {
                        platform = "face";
                        llFaceToFace.performClick();
                        llFaceToFace.post(() -> dismiss());
                        return;
                    }
                    findViewById(R.id.ll_face_to_face).setVisibility(View.VISIBLE);
                }
            }
            // Reached only when no single-entry shortcut returned.
            showViewSpace();
        }
    }

    /**
     * Chooses spacers from the list size, not from how many views became visible, so unknown names
     * still count. Size 4 hides the llTwo row, 5 shows three spacers, 6 shows two, 7 or more shows
     * one, and smaller sizes show none.
     */
    private void showViewSpace() {
        vSpace1.setVisibility(View.GONE);
        vSpace2.setVisibility(View.GONE);
        vSpace3.setVisibility(View.GONE);
        if (platforms.size() == 4) {
            llTwo.setVisibility(View.GONE);
        } else if (platforms.size() == 5) {
            vSpace1.setVisibility(View.VISIBLE);
            vSpace2.setVisibility(View.VISIBLE);
            vSpace3.setVisibility(View.VISIBLE);
        } else if (platforms.size() == 6) {
            vSpace1.setVisibility(View.VISIBLE);
            vSpace2.setVisibility(View.VISIBLE);
        } else if (platforms.size() >= 7) {
            vSpace1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 截屏
     */
    private void cutScreen() {
        // The drawing cache must be enabled and built before getDrawingCache can return a bitmap
        // of the layout.
        prlShare.setDrawingCacheEnabled(true);
        prlShare.buildDrawingCache();
        // A Handler needs a Looper on the current thread; one is prepared here if the thread has
        // none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = prlShare.getDrawingCache();
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");

                String filename = timeStampFormat.format(new Date());
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                // The cache is released inside the posted runnable, after the bitmap has been
                // read.
                prlShare.destroyDrawingCache();
            }
        });
        // Looper.loop runs this thread's message queue, which executes the posted runnable, and
        // does not return until the looper quits.
        Looper.loop();
    }

    /**
     * 缩放Bitmap图片
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        // Scales both sides to exactly 99 pixels whatever the aspect ratio. Example: 198×396 gives
        // scale factors 0.5 and 0.25.
        int newWidth = 99;
        int newHeight = 99;

        // 缩放图像
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        return newBitMap;
    }


    /**
     * 上传图片
     */
    private void uploadPhoto(String path, final int shareType) {
        // A null path returns silently, while a path to a missing file shows a toast.
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.showToast(context, "图片不存在，上传失败");
            return;
        }

        Type type = new Type("PhotoServlet", "jpg", "imeach");
        // On success the returned key is prefixed with LOADIMAGE_URL to form a full picture URL;
        // failure is only logged.
        TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, type).upload(null, file.getAbsolutePath(), new IUploadCallback() {
            @Override
            public void onUploadFail(int status) {
                LogUtil.e("----onUploadFail----");
            }

            @Override
            public void onComplete(String url) {
                String picUrl = App.LOADIMAGE_URL + url;
                if (shareType == WEIBO) {
                    shareToSinaWeiBo(picUrl);
                }

                LogUtil.e("----onComplete----" + url);
            }
        });
    }

    private void shareToSinaWeiBo(String string) {
    }

    @OnClick({R.id.ll_face_to_face, R.id.ll_qq, R.id.ll_sina_weibo, R.id.ll_sms, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_face_to_face:
                // 当面1扫1
                platform = "face";
                FaceToFaceActivity.start(getContext());
                break;
            case R.id.ll_qq:
                platform = "qq";

                if (isSharePruImage) {
                    // Casts context to Activity, so the qq and sms branches need the dialog to
                    // have been created with an Activity context.
                    String f = FileUtil.saveBitmap((Activity) context, bmp, Bitmap.CompressFormat.PNG);
                    uploadPhoto(f, QQ);
                }
                break;

            case R.id.ll_sina_weibo: {
                platform = "sina";

                if (AppConfig.isPlugin) {
                    Intent intent = new Intent();
                    intent.setAction("from_wawaji_share_haoyou");
                    intent.putExtra("from_wawaji_share_title", title);
                    intent.putExtra("from_wawaji_share_content", content);
                    intent.putExtra("from_wawaji_share_url", url);
                    context.sendBroadcast(intent);
                }

                dismiss();
            }
            break;

            case R.id.ll_sms:
                platform = "sms";

                SmsUtils.newInstance().selectContacts((Activity) context);
                break;
        }
        dismiss();

        if (view.getId() == R.id.iv_close) {
            // Only the close button posts the integer event 2006 on the default EventBus, and only
            // when mWebShareParam asks for the web page to close.
            if (mWebShareParam != null && mWebShareParam.isCloseWeb()) {
                EventBus.getDefault().post(2006);//通知web关闭
            }
        }
    }

    /**
     * 发送短信
     */
    private void sendSMS(String number) {
        // smsto: with no number opens a compose screen with no recipient; the parameter ends up as
        // the message body.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", number);
        getContext().startActivity(intent);//启动短信
    }

    /**
     * 图片超过32K，压缩处理
     */
    public Bitmap handleImageCompress(Bitmap bitmap) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        int size = out.toByteArray().length / 1024;

        if (size > 32) {

            double sqrtVal = size / 32d;

            double scale = Math.sqrt(sqrtVal);//开平方


            double w = bitmap.getWidth() / scale;
            double h = bitmap.getHeight() / scale;

            bitmap = zoomImage(bitmap, w, h);
        }

        return bitmap;
    }

    /**
     * 图片按比例大小压缩方法
     *
     * @return 按比例压缩后的图片
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {

        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();

        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();

        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,

                (int) height, matrix, true);

        return bitmap;

    }

    /*
     * 将位图转换为字节数组并且执行压缩处理
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        int options = 100;
        byte[] result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length > IMAGE_SIZE && options != 10) {  //循环判断如果压缩后图片是否大于32Kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存到baos中
            options -= 10;//图片质量每次减少10
        }
        bmp.recycle();
        result = baos.toByteArray();
        if (baos != null) {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取分享位图
     */
    public Bitmap getShareBmp() {
        // Returns the bitmap from the constructor, which is null for the third constructor.
        return bmp;
    }

    @Override
    protected int getContentView() {
        // The layout that the @BindView fields and the @OnClick ids refer to.
        return R.layout.dialog_share;
    }
}
