/*
 * Builds a shareable ranking card inside a dialog fragment. Once the view exists, initData
 * requests the user's invite-rank share data, fills the card's text and doll images, and draws a
 * QR code for the share link. Half a second later it renders the card root into a bitmap. That
 * bitmap, plus the share text and platform list set with it, feeds the share rows. In plug-in mode
 * the weixin rows and the sina row broadcast title, content and url to the host app; otherwise the
 * qq and sina rows save the bitmap as a PNG and upload it. Fields title, content and url are set
 * in initData and read later by the click handlers, while mHandler carries deferred QR work and
 * delayed dismissals and is cleared in onDestroy.
 */
package com.talrera.module.rankings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NewExposedDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.RankDialogShareBean;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.lib.utils.QrCodeUtils;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebShareParam;
import com.talrera.util.image.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadwearShareDialog extends NewExposedDialogFragment {

    /**
     * Views bound by ButterKnife in onCreateView. They stay null until then, so any code that
     * touches them must run after the view is created.
     */
    @BindView(R.id.rank_share_catch_week)
    TextView rankShareCatchWeek;
    @BindView(R.id.rank_one_img)
    ImageView rankOneImg;
    @BindView(R.id.rank_img_two1)
    ImageView rankImgTwo1;
    @BindView(R.id.rank_img_two2)
    ImageView rankImgTwo2;
    @BindView(R.id.rank_share_name)
    TextView rankShareName;
    @BindView(R.id.rank_time_up)
    TextView rankTimeUp;
    @BindView(R.id.rank_time_down)
    TextView rankTimeDown;
    @BindView(R.id.rank_share_rank)
    TextView rankShareRank;
    @BindView(R.id.rank_iv_qrcode)
    ImageView ivCode;
    @BindView(R.id.rank_share_root)
    RelativeLayout      rankShareRoot;
    @BindView(R.id.rank_share_catch_one)
    TextView            rankShareCatchOne;
    @BindView(R.id.headwearshare_img)
    ImageView           headwearshareImg;
    @BindView(R.id.ll_wx_haoyou)
    ConstraintLayout    llWxHaoyou;
    @BindView(R.id.ll_wx_pengyouquan)
    ConstraintLayout    llWxPengyouquan;
    @BindView(R.id.ll_sina_weibo)
    ConstraintLayout    llSinaWeibo;
    @BindView(R.id.ll_qq)
    ConstraintLayout    llQq;
    @BindView(R.id.ll_two)
    LinearLayout        llTwo;
    @BindView(R.id.rank_share_back_btn)
    ImageView           rankShareBackBtn;
    @BindView(R.id.rank_share_avatar_border)
    ImageView           rankShareAvatarBorder;
    @BindView(R.id.rank_share_avatar)
    ImageView           rankShareAvatar;
    @BindView(R.id.rank_rcyc)
    RecyclerView        rankRcyc;
    private String      inviteCode;

    /**
     * Set by shareImage; the sina row checks it for null when deciding whether an image share is
     * ready.
     */
    WebShareParam mWebShareParam;

    /**
     * Share keys set by shareImage. initData reads this list to choose which rows show, and
     * showViewSpace hides llTwo when it holds four entries.
     */
    List<String> platforms;
    /**
     * initData overwrites this with the launcher drawable in both branches, so a value passed to
     * setIcon before the view is created does not survive.
     */
    private int    icon;
    /**
     * Set by each click handler to the key of the chosen target: weixin, weixin_friend, qq or
     * sina.
     */
    public  String platform;
    /**
     * 是否分享图片 默认为true
     */
    private boolean isSharePruImage = true;
    /**
     * Snapshot of rankShareRoot drawn by shareImage. Once it is non-null it is reused as is, and
     * getShareBmp returns it.
     */
    private Bitmap  bmp;

    /**
     * Creates the dialog with an empty argument bundle.
     */
    public static HeadwearShareDialog newInstance() {
        Bundle bundle = new Bundle();
        HeadwearShareDialog frg = new HeadwearShareDialog();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the DialogStyle theme. setStyle only takes effect
        // before the dialog is created, which is why it runs in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here rather than in onCreateView, so the bound views already exist when it
        // wires listeners and starts the request.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_headwear_share, container, false);
        // Binds the annotated fields to views in the inflated layout; every later view access
        // depends on this.
        ButterKnife.bind(this, view);

        return view;
    }

    public void setIcon(int iconId) {
        this.icon = iconId;
    }

    /**
     * 分享图片
     */
    private void shareImage() {
        // The snapshot is drawn only once. Later calls keep the first bitmap and only rebuild the
        // share list and parameters.
        if (bmp == null) {
            if (rankShareRoot != null) {
                int measuredWidth = rankShareRoot.getMeasuredWidth();
                int measuredHeight = rankShareRoot.getMeasuredHeight();
                // Caps the bitmap width at 750 px and scales the height to keep the aspect ratio.
                // A 1080x1600 root gives width 750 and height 1600*750/1080 = 1111 after integer
                // division. The root must already be measured for these sizes to be meaningful.
                int width = Math.min(measuredWidth, 750);

                int height = measuredHeight * width / measuredWidth;

                bmp = Bitmap.createBitmap(width,
                        height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bmp);

                // The canvas is scaled by the same factor so the full-size view fits the smaller
                // bitmap: 750/1080 ≈ 0.694. For a root at most 750 px wide the ratio stays 1.
                float mHeightRatio = 1;

                if (width != measuredWidth) {
                    mHeightRatio = width / (float) measuredWidth;
                }

                canvas.scale(mHeightRatio, mHeightRatio);
                // Draws the view hierarchy into the bitmap, capturing only the images that have
                // loaded by this point.
                rankShareRoot.draw(canvas);
            }
        }
        // Offers all four share keys; storing this list in the field affects later reads by
        // initData and showViewSpace.
        List<String> platforms = new ArrayList<>();
        platforms.add("weixin_friend");
        platforms.add("weixin");
        platforms.add("qq");
        platforms.add("sina");

        WebShareParam mWebShareParam = new WebShareParam();
        mWebShareParam.setIsPic("weixin_friend,weixin,qq,sina");
        // Fills the vip_share_text template with an invite reward read through SPUtils, under a
        // key built from the current user id. An empty string is used when nothing is stored.
        mWebShareParam.setText(App.mContext.getString(R.string.vip_share_text, (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.user_id, "")));
        this.platforms = platforms;
        this.mWebShareParam = mWebShareParam;

        // Shows the snapshot in headwearshareImg. If the root was null and no earlier bitmap
        // exists, this sets a null image.
        headwearshareImg.setImageBitmap(bmp);
    }

    /**
     * The request is started first so it runs while listeners and share strings are set up. Its
     * reply later writes into the bound views.
     */
    protected void initData() {
        getQRcodeInfo();
        setCanceledOnTouchOutside(true);
        rankShareBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() goes through the dialog's cancel path, so a cancel listener fires
                // before the dialog is dismissed.
                getDialog().cancel();
            }
        });
        // The WeChat rows hand the share to the host app in plug-in mode, as ShareDialog's do.
        View.OnClickListener weChat = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both rows. llWxHaoyou maps to key weixin and the
                // from_wawaji_share_haoyou action; the other row maps to weixin_friend and the
                // from_wawaji_share_pengyouquan action.
                boolean friend = v == llWxHaoyou;
                platform = friend ? "weixin" : "weixin_friend";
                if (AppConfig.isPlugin) {
                    Intent intent = new Intent();
                    intent.setAction(friend ? "from_wawaji_share_haoyou" : "from_wawaji_share_pengyouquan");
                    // title, content and url are read at click time, so the broadcast carries the
                    // values initData assigns after this listener is built.
                    intent.putExtra("from_wawaji_share_title", title);
                    intent.putExtra("from_wawaji_share_content", content);
                    intent.putExtra("from_wawaji_share_url", url);
                    getActivity().sendBroadcast(intent);
                }
                // The dialog closes in both modes; outside plug-in mode this row only records the
                // key.
                dismiss();
            }
        };
        llWxHaoyou.setOnClickListener(weChat);
        llWxPengyouquan.setOnClickListener(weChat);

        // The share title and link depend on the running mode and AppConfig.environment, with the
        // invite code appended to every url.
        if (AppConfig.isPlugin) {
            title = "对面抓娃娃";
            switch (AppConfig.environment) {
                case OPERATION:// 运营地址
                    url = "http://plugin.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
                case TEST:// 测试地址
                    url = "http://plugin-test.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
                case DEVELOP:// 开发地址
                    url = "http://plugin-dev.example/share/index?invite_code=" + inviteCode + "&id=2";
                    break;
            }
            icon = R.drawable.app_launcher;
        } else {
            title = App.mContext.getString(com.qq.mid.R.string.app_name);
            switch (AppConfig.environment) {
                case OPERATION:// 运营地址
                    // In the operation environment, the id query value is chosen by matching the
                    // app name against fixed titles; any other name keeps 1.
                    int id = 1; //默认
                    if (!TextUtils.equals(title, "叮叮抓娃娃")) {
                        if (TextUtils.equals(title, "多多夹娃娃")) {
                            id = 3;// 多多夹娃娃
                        } else if (TextUtils.equals(title, "快手夹娃娃")) {
                            id = 4;// 快手夹娃娃
                        } else if (TextUtils.equals(title, "小鸡抓娃娃")) {
                            id = 5;// 小鸡抓娃娃
                        }
                    }
                    url = "https://app.example/share/index?invite_code=" + inviteCode + "&id=" + id;
                    break;
                case TEST:// 测试地址
                    // Test and develop links always use id 1, whatever the app name.
                    url = "http://app-test.example/share/index?invite_code=" + inviteCode + "&id=1";
                    break;
                case DEVELOP:// 开发地址
                    url = "http://app-dev.example/share/index?invite_code=" + inviteCode + "&id=1";
                    break;
            }
            icon = R.drawable.app_launcher;
        }

        // Fixed share text, sent as content in the plug-in broadcasts.
        content = "又夹到一个娃娃了，来来来膜拜我一下，要不要一起玩啊";

        // When a platform list exists, all four rows are hidden first and then each listed key
        // makes its row visible again.
        if (platforms != null) {
            llWxHaoyou.setVisibility(View.GONE);
            llWxPengyouquan.setVisibility(View.GONE);
            llSinaWeibo.setVisibility(View.GONE);
            llQq.setVisibility(View.GONE);
        }
        if (platforms != null) {

            for (String shareType : platforms) {
                // A list with a single entry returns early: the rows stay hidden and showViewSpace
                // is skipped. Only weixin_friend also simulates a click on its row, which runs the
                // shared listener and dismisses the dialog. With several keys, the loop ends in
                // showViewSpace.
                if (shareType.equals("weixin")) {
                    // 微信平台只有一个要 跳转
                    if (platforms.size() == 1) {
                        platform = "weixin";
                        return;
                    }
                    llWxHaoyou.setVisibility(View.VISIBLE);
                } else if (shareType.equals("qq")) {
                    // qq平台只有一个 要 跳转
                    if (platforms.size() == 1) {
                        platform = "qq";
                        return;
                    }
                    llQq.setVisibility(View.VISIBLE);
                } else if (shareType.equals("weixin_friend")) {
                    // 显示微信朋友圈，微信朋友圈只有一个要 跳转
                    if (platforms.size() == 1) {
                        platform = "weixin_friend";
                        llWxPengyouquan.performClick();
                        return;
                    }
                    llWxPengyouquan.setVisibility(View.VISIBLE);
                } else if (shareType.equals("sina")) {
                    // 显示新浪微博
                    if (platforms.size() == 1) {
                        platform = "sina";
                        return;
                    }
                    llSinaWeibo.setVisibility(View.VISIBLE);
                }
            }
            // 处理显示空间的问题
            showViewSpace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops runnables still queued on mHandler, such as QR drawing and the delayed dismissals,
        // so they do not run after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Share fields filled by initData and sent in the plug-in broadcasts.
     */
    private String url;
    private String title;
    private String content;

    /**
     * Requests the current user's rank share data by session id. Retrofit delivers the callbacks
     * on the Android main thread, so they can touch views directly.
     */
    private void getQRcodeInfo() {
        DollService mHaloService = App.retrofit.create(DollService.class);
        mHaloService.getInvitedRankShare(App.myAccount.data.sid, "android").enqueue(new Callback<RankDialogShareBean>() {
            @Override
            public void onResponse(Call<RankDialogShareBean> call, Response<RankDialogShareBean> response) {

                // A null body also covers a non-2xx HTTP reply, which Retrofit reports through
                // onResponse rather than onFailure.
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.string_request_failed));
                    return;
                }

                // Only code 200 in the body fills the card; any other code shows the server's
                // message as a toast.
                if (response.body().code == 200) {

                    RankDialogShareBean.RankDialogShareData data = response.body().data;

                    // Stops here when the bound views are not present, so nothing below touches a
                    // null view.
                    if (rankShareRoot == null) {
                        return;
                    }

                    // The server's avatar only decides which branch runs. The image loaded is the
                    // locally stored account avatar, with a fallback drawable when the server
                    // sends none.
                    if (!TextUtils.isEmpty(data.userInfo.avatar) && data.userInfo.avatar != null) {
                        ImageUtil.loadRoundImg(rankShareAvatar, App.myAccount.data.avatar);
                    } else {
                        ImageUtil.loadRoundImg(rankShareAvatar, R.drawable.ic_kefu_avatar);
                    }

                    ImageUtil.loadImg(rankShareAvatarBorder, data.userInfo.headWearImage);
                    rankShareCatchWeek.setText(data.catchDolls + "");
                    rankShareCatchOne.setText(data.firstCatchDolls + "");
                    rankShareName.setText(data.userInfo.nickName);
                    rankTimeUp.setText(handleTime(data.startTime));
                    rankTimeDown.setText(handleTime(data.endTime));
                    // Shows the rank as a Chinese ordinal. Rank 12 becomes the string "12";
                    // toChinese builds 一十二, then shortens the leading 一十 to give 第十二名.
                    rankShareRank.setText("第" + toChinese(data.catchDollRank + "") + "名");
                    List<RankDialogShareBean.RankDialogShareData.catchDollImgRank> catchDollImgRank = data.catchDollImgRank;

                    // One image uses the large single view and two use the pair. Any other count,
                    // zero included, goes to a three-column staggered grid.
                    if (catchDollImgRank.size() == 1) {
                        rankImgTwo1.setVisibility(View.GONE);
                        rankImgTwo2.setVisibility(View.GONE);
                        rankRcyc.setVisibility(View.GONE);
                        ImageUtil.loadOverShapeImg(rankOneImg, catchDollImgRank.get(0).dollImg);
                    } else if (catchDollImgRank.size() == 2) {
                        rankOneImg.setVisibility(View.GONE);
                        rankRcyc.setVisibility(View.GONE);
                        ImageUtil.loadOverShapeImg(rankImgTwo1, catchDollImgRank.get(0).dollImg);
                        ImageUtil.loadOverShapeImg(rankImgTwo2, catchDollImgRank.get(1).dollImg);
                    } else {

                        rankImgTwo1.setVisibility(View.GONE);
                        rankImgTwo2.setVisibility(View.GONE);
                        rankOneImg.setVisibility(View.GONE);
                        HeadwearShareAdapter adapter = new HeadwearShareAdapter(R.layout.item_rank_share, catchDollImgRank);

                        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        rankRcyc.setLayoutManager(manager);
                        rankRcyc.setAdapter(adapter);
                    }

                    // Draws the QR code for the server's share url; EVcode falls back to a cached
                    // link when it is empty.
                    EVcode(ivCode, data.shareUrl);

                    // 延时生成分享图片
                    rankShareRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms after the data is filled in, giving layout and image
                            // loads time before the card is drawn into the share bitmap.
                            shareImage();
                        }
                    }, 500);
                    return;
                }

                ToastUtil.showToast(App.mContext,response.body().msg);
            }

            @Override
            public void onFailure(Call<RankDialogShareBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.string_request_failed));
            }
        });
    }

    /**
     * Handler bound to the looper of the thread that creates the fragment; it carries QR drawing
     * and the delayed dismissals.
     */
    private Handler mHandler = new Handler();

    /**
     * 生成二维码
     *
     * @param qr      二维码
     * @param qrCodes 二维码url
     */
    private void EVcode(final ImageView qr, final String qrCodes) {
        // An empty shareUrl falls back to a value read through SPUtils. If that is also empty, no
        // code is drawn.
        String qrcode = qrCodes;
        if (TextUtils.isEmpty(qrcode)) {
            qrcode = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
        }
        if (!TextUtils.isEmpty(qrcode)) {
            final String finalQrCode = qrcode;
            // Posting defers the drawing to a later loop pass. The QR bitmap is sized from the
            // view's measured width and height, so those should be set by then.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 根据是否有头像来确定使用什么二维码

                    if (!TextUtils.isEmpty(App.myAccount.data.avatar)) {
                        String imgUrl;
                        // Avatar paths starting with http, https included, are used as is; any
                        // other path is prefixed with App.LOADIMAGE_URL.
                        if (App.myAccount.data.avatar.startsWith("http")) {
                            imgUrl = App.myAccount.data.avatar;
                        } else {
                            imgUrl = App.LOADIMAGE_URL + App.myAccount.data.avatar;
                        }
                        ImageLoader.getInstance().loadImage(imgUrl, ImageUtil.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
                                // The loaded avatar is passed as the center image. The failure
                                // branch and the no-avatar branch pass null instead, and all three
                                // pass the launcher drawable resource.
                                Bitmap qrCodeBitmap = QrCodeUtils.getInstance().getQrCodeBitmap(finalQrCode,
                                        qr.getMeasuredWidth(), qr.getMeasuredHeight(),
                                        bm, App.mContext.getResources(), R.drawable.app_launcher);
                                qr.setImageBitmap(qrCodeBitmap);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                qr.setImageBitmap(QrCodeUtils.getInstance().getQrCodeBitmap(finalQrCode,
                                        qr.getMeasuredWidth(), qr.getMeasuredHeight(),
                                        null, App.mContext.getResources(), R.drawable.app_launcher));
                            }
                        });
                    } else {
                        Bitmap codeBitmap = QrCodeUtils.getInstance().getQrCodeBitmap(finalQrCode,
                                qr.getMeasuredWidth(),
                                qr.getMeasuredHeight(), null, App.mContext.getResources(), R.drawable.app_launcher);
                        qr.setImageBitmap(codeBitmap);
                    }
                }
            });
        }
    }

    private void shareToSinaWeiBo(String url) {

    }

    /**
     * 根据平台的数目处理布局显示
     */
    private void showViewSpace() {
        // Only a four-item list hides llTwo; any other count leaves it as it is.
        if (platforms.size() == 4) {
            llTwo.setVisibility(View.GONE);
        }
    }

    /**
     * 压缩图片
     *
     * @param bitmap
     * @return
     */
    public Bitmap createBitmapThumbnail(Bitmap bitmap) {
        // Scales any bitmap to exactly 99x99, stretching when the aspect ratio differs. A 200x100
        // bitmap gets factors 0.495 and 0.99, and the filter flag smooths the result.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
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
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbm;

    }

    /**
     * 上传照片的图片到七牛
     *
     * @param imagePath
     */
    private void uploadPhoto(String imagePath, final int position) {
        // A null path does nothing, and a missing file shows a toast. On success the returned file
        // key is joined to App.LOADIMAGE_URL and, for WEIBO only, passed to shareToSinaWeiBo.
        // Failures are only logged.
        if (imagePath != null) {
            File mFile = new File(imagePath);
            if (!mFile.exists()) {
                ToastUtil.showToast(getActivity(), "图片不存在，上传失败");
                return;
            }
            Type uploadType = new Type("PhotoServlet", "jpg", "imeach");
            TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, uploadType).upload(null, mFile.getAbsolutePath(), new IUploadCallback() {
                @Override
                public void onUploadFail(int code) {
                    LogUtil.e("----onUploadFail----");
                }

                @Override
                public void onComplete(String fileUrl) {
                    String url = App.LOADIMAGE_URL + fileUrl;
                    if (position == WEIBO) {
                        shareToSinaWeiBo(url);
                    }
                    LogUtil.e("----onComplete----" + fileUrl);
                }
            });

        }

    }

    /**
     * Target codes passed as the position argument to uploadPhoto; WEIBO is also the value in the
     * event posted from the sina row.
     */
    public static final int WECHAT       = 100;
    public static final int CIRCLE       = 200;
    public static final int QZONE        = 300;
    public static final int WEIBO        = 400;
    public static final int QQ           = 500;
    public static final String RANK      = "rank";

    @OnClick({R.id.ll_qq, R.id.ll_sina_weibo})
    public void onViewClicked(View view) {

        // The qq row records its key and, while isSharePruImage is true, saves the snapshot as a
        // PNG through FileUtil and uploads it with code QQ.
        switch (view.getId()) {
            case R.id.ll_qq:
                platform = "qq";
                if (isSharePruImage) {
                    uploadPhoto(FileUtil.saveBitmap(getActivity(), bmp, Bitmap.CompressFormat.PNG), QQ);
                }
                break;
            case R.id.ll_sina_weibo:
                platform = "sina";
                // In plug-in mode the sina row sends the same broadcast action used by the
                // llWxHaoyou row, carrying title, content and url.
                if (AppConfig.isPlugin) {
                    // 分享接口到宿主
                    Intent intent = new Intent();
                    intent.setAction("from_wawaji_share_haoyou");
                    intent.putExtra("from_wawaji_share_title", title);
                    intent.putExtra("from_wawaji_share_content", content);
                    intent.putExtra("from_wawaji_share_url", url);
                    getActivity().sendBroadcast(intent);
                } else {
                    if (bmp != null || mWebShareParam != null) {       // 分享图片
                        // Posts event 1013 carrying WEIBO before the upload starts. This branch
                        // runs when either the snapshot or the share parameters exist.
                        EventBus.getDefault().post(MsgEvent.obtainInt(1013, WEIBO));
                        if (isSharePruImage) {
                            uploadPhoto(FileUtil.saveBitmap(getActivity(), bmp, Bitmap.CompressFormat.PNG), WEIBO);
                        }
                    }
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 2500);
                break;
        }
        // Keeps the dialog open for 2.5 s after the tap before dismissing it. The runnable goes on
        // mHandler, so onDestroy can drop it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2500);

        if (view.getId() == R.id.iv_close && mWebShareParam != null && mWebShareParam.isCloseWeb()) {
            EventBus.getDefault().post(2006);
        }
    }

    /**
     * @param x 缩放比例宽
     * @param y 缩放比例高
     */
    public Bitmap zoomImage(Bitmap bgimage, double x, double y) {

        // 获取这个图片的宽和高

        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale((float) x / width, (float) y / height);
        // x and y act as target sizes in pixels, because the factors are x/width and y/height.
        // zoomImage(b, 300, 200) on a 600x400 bitmap halves each side.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Null until shareImage has drawn the snapshot.
     */
    public Bitmap getShareBmp() {
        return bmp;
    }

    /**
     * Replaces every dot with a dash, so a.b.c becomes a-b-c; the regex escape is needed because a
     * bare dot matches any character.
     */
    private static String handleTime(String time) {
        time = time.replaceAll("\\.", "-");
        return time;
    }

    /**
     * Turns a decimal digit string into Chinese numerals digit by digit. "305" gives 三百零五, "10"
     * gives 十, "100" 一百 and "1005" 一千零五: zeros in a row are read as one, trailing ones not
     * at all. Only digits are accepted, and at most 12 of them, since s2 holds 11 place names.
     */
    private String toChinese(String string) {
        // Trace for "305": i=0 gives 三 plus s2[1] 百, i=1 is zero and adds 零, and i=2 is the last
        // digit and adds 五. The result is 三百零五.
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] s2 = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        String result = "";
        int n = string.length();
        for (int i = 0; i < n; i++) {
            int num = string.charAt(i) - '0';
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else {
                result += s1[num];
            }
            // Logs each partial result to standard output.
            System.out.println("  " + result);
        }
        // Collapses runs of 零, drops a 零 at the end, and shortens a leading 一十 to 十. "100" builds
        // 一百零零, then 一百零, then 一百.
        result = result.replaceAll("零+", "零").replaceAll("(.)零$", "$1").replaceAll("^一十", "十");
        System.out.println("----------------");
        System.out.println(result);
        return result;
    }


    /**
     * Splits spacing so every item in a row gives up the same total width. With 3 columns and
     * spacing 30 plus edges, the columns get left/right offsets of 30/10, 20/20 and 10/30, which
     * is 40 each.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int     spanCount;
        private int     spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column comes from the adapter position, which matches the visual column only
            // while items fill columns in order.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // With edges, only the first row gets a top gap and every item gets a bottom gap.
                // Without edges, each row but the first gets a top gap.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, 3 columns and spacing 30 give offsets of 0/20, 10/10 and 20/0, so
                // the outer sides stay flush and each item gives up 20.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Gives every item mSpace on its left, right and bottom. Only the item at adapter position 0
     * gets a top gap, not the whole first row.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int mSpace;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //设置左边的间距
            outRect.left = mSpace;
            //设置右边的间距
            outRect.right = mSpace;
            outRect.bottom = mSpace;
            //设置顶部的间距
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }
        }

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }
    }
}
