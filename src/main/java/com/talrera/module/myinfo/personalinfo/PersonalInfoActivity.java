/*
 * Shows the signed-in user's profile from a UserInfoData passed in the starting Intent and sends
 * each row tap to the screen that edits it. An avatar change runs in three steps through
 * onActivityResult. First an image is picked under code 10001, then CropImage crops it under
 * SECLECT_PHOTO_REQUEST_CODE. Last the cropped file is uploaded and the updated UserInfoData is
 * posted on EventBus. The nick row round-trips through MyNickActivity under NICK_CODE, and
 * EventBus handlers refresh the phone and real-name lines when other screens report changes.
 */
package com.talrera.module.myinfo.personalinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.UpdateImageBean;
import com.talrera.bean.UserInfoData;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.VerifiedActivity;
import com.talrera.module.company_identify.CompanyIdentifyMainActivity;
import com.talrera.module.dolls.dollsorder.OrderAddrManagementActivity;
import com.talrera.module.newlogin.FindPasswordActivity;
import com.talrera.module.newlogin.ModifyPasswordActivity;
import com.talrera.module.newlogin.PhoneVerifyActivity;
import com.talrera.net.NewModel;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.CropImage;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.rl_ID_card)
    RelativeLayout rlIDCard;
    @BindView(R.id.titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.rl_daili)
    RelativeLayout rlDaili;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.avatar_arrow)
    ImageView avatarArrow;
    @BindView(R.id.nick_arrow)
    ImageView nickArrow;
    @BindView(R.id.daili_arrow)
    ImageView dailiArrow;
    @BindView(R.id.phone_arrow)
    ImageView phoneArrow;
    @BindView(R.id.password_arrow)
    ImageView passwordArrow;
    @BindView(R.id.ID_card_arrow)
    ImageView IDCardArrow;
    @BindView(R.id.tv_card_text)
    TextView tvCardText;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_daili_num)
    TextView tv_daili_num;

    /**
     * Shows the company authentication status string exactly as the user info holds it.
     */
    @BindView(R.id.tv_company_auth_status_val) TextView mTvCompanyAuthStatusVal;

    /**
     * Set from the starting Intent; showData reads it and a successful avatar upload mutates and
     * reposts it, so it must be non-null by the time an upload succeeds.
     */
    private UserInfoData userInfoData;

    /**
     * Request code for MyNickActivity; 0x27 is 39, distinct from 0x47 (71) and 10001, so each
     * branch in onActivityResult matches only its own request.
     */
    private static final int NICK_CODE = 0x27;// 修改昵称code
    private String fileId = "";
    public static final int SECLECT_PHOTO_REQUEST_CODE = 0x47;// 裁剪头像

    /**
     * The bean is read back with getSerializableExtra in initData, so it travels as a Serializable
     * extra.
     */
    public static void start(Context context, UserInfoData userInfoData) {
        Intent starter = new Intent(context, PersonalInfoActivity.class);
        starter.putExtra("userInfoData", userInfoData);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_personal_info_new;
    }

    @Override
    protected void initData() {

        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);

        titleBar.setCenterTextBold(true);
        titleBar.setTitle(getString(R.string.personal_info));
        userInfoData = (UserInfoData) getIntent().getSerializableExtra("userInfoData");
        showData();
    }

    private void showData() {
        // Without a bean the layout defaults stay; otherwise every line below relies on
        // getUserinfo() being non-null.
        if (userInfoData == null) return;
        if (TextUtils.isEmpty(userInfoData.getUserinfo().getUser_pic())) {
            ivAvatar.setImageResource(R.drawable.app_launcher);
        } else {
            // Absolute URLs (http or https) load as given; a relative path is joined to
            // AppConfig.BASE_URL, so "/img/a.png" becomes BASE_URL + "/img/a.png" with no slash
            // added or removed.
            if (userInfoData.getUserinfo().getUser_pic().startsWith("http")) {
                ImageUtil.loadImg(ivAvatar, userInfoData.getUserinfo().getUser_pic());
            } else {
                ImageUtil.loadImg(ivAvatar, AppConfig.BASE_URL + userInfoData.getUserinfo().getUser_pic());
            }
        }
        // Falls back to the mobile number when no nick is set; this label text is what the nick
        // row later passes to MyNickActivity.
        if (TextUtils.isEmpty(userInfoData.getUserinfo().getNick_name())) {
            tvNick.setText(userInfoData.getUserinfo().getMobile_number());
        } else {
            tvNick.setText(userInfoData.getUserinfo().getNick_name());
        }

        tv_daili_num.setText(userInfoData.getUserinfo().getLogin_id());
        tvLevelName.setText(userInfoData.getUserinfo().getUser_level_val());
        // 手机号
        tvPhone.setText(userInfoData.getUserinfo().getMobile_number());
        // Only the exact value "Y" counts as verified; the name is followed by two spaces and the
        // status label.
        if (TextUtils.equals("Y", userInfoData.getUserinfo().getIs_auth())) {
            tvCardText.setText(userInfoData.getUserinfo().getUser_name() + "  已实名");
        } else {
            tvCardText.setText(userInfoData.getUserinfo().getUser_name() + "  未实名");
        }

        String company_auth_status_val = userInfoData.getUserinfo().getCompany_auth_status_val();
        mTvCompanyAuthStatusVal.setText(company_auth_status_val);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePhonetatus();
    }

    @OnClick({R.id.rl_ID_card, R.id.rl_address, R.id.rl_avatar, R.id.rl_nick, R.id.rl_phone,
            R.id.rl_password, R.id.rl_pay_password, R.id.rl_company_auth_status_val})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_ID_card: // VerifiedActivity
                VerifiedActivity.start(this, false);
                break;
            case R.id.rl_pay_password: // 支付密码
                FindPasswordActivity.start(this, 4);
                break;
            case R.id.rl_address: // 订单地址管理
                OrderAddrManagementActivity.start(this, 3002);
                break;
            case R.id.rl_avatar:
                // Camera and storage read permissions must both be granted before the picker
                // opens; its result returns to onActivityResult with code 10001.
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                App.checkVoiceLiveDir();
                                ImageUtil.selectPicture(PersonalInfoActivity.this, 10001);
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ToastUtil.showToast(PersonalInfoActivity.this, "需要开启相机权限");
                    }
                }).start();

                break;
            case R.id.rl_nick:
                Intent intent1 = new Intent(this, MyNickActivity.class);
                // Passes the shown label, which may be the phone number fallback, as the current
                // nick; MyNickActivity returns it unchanged if the user saves without edits.
                intent1.putExtra("nick", tvNick.getText().toString());
                startActivityForResult(intent1, NICK_CODE);
                break;
            case R.id.rl_phone: // 修改手机  PhoneVerifyActivity
                // An empty phone label makes this row do nothing.
                if (tvPhone.getText().length() == 0) return;
                PhoneVerifyActivity.start(this, tvPhone.getText().toString(), 7);
                break;
            case R.id.rl_password: // 注册修改密码
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.rl_company_auth_status_val: // 加入企业
            	CompanyIdentifyMainActivity.start(this);
		        break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks below are independent; one result matches at most one of them because
        // the request codes differ.
        super.onActivityResult(requestCode, resultCode, data);
        // 头像选择
        if (requestCode == 10001 && resultCode == RESULT_OK
                && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // Prefers the resolved file path and falls back to the Uri's own path;
                // getFilePathByUri runs twice when it returns a value.
                String filePath = FileUtil.getFilePathByUri(uri) != null ? FileUtil
                        .getFilePathByUri(uri) : uri.getPath();
                Intent intent = new Intent(PersonalInfoActivity.this, CropImage.class);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // Crop is 1:1 and its output size is the avatar view's current pixel width and
                // height.
                intent.putExtra("outputX", ivAvatar.getWidth());
                intent.putExtra("outputY", ivAvatar.getHeight());

                intent.putExtra("return-data", false);
                // Each crop targets a new file under App.ICON_PATH named by the current
                // millisecond timestamp with a .png extension.
                File picFile = new File(App.ICON_PATH + "/" + System.currentTimeMillis() + ".png");
                intent.putExtra("image-path", filePath);
                intent.putExtra("save_path", picFile.getPath());
                intent.putExtra("scale", true);
                startActivityForResult(intent, SECLECT_PHOTO_REQUEST_CODE);
            }
        }
        // 裁剪传递回来的结果
        if (requestCode == SECLECT_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            // The cropped file's path is read from the result Intent's action field.
            String filePath = data.getAction();
            uploadPhoto(filePath);
        }

        if (requestCode == NICK_CODE && resultCode == RESULT_OK) {
            // Only the label changes here; userInfoData keeps its old nick.
            String nick = data.getStringExtra("nick");
            tvNick.setText(nick);
        }
    }

    /**
     * 上传照片
     */
    private void uploadPhoto(String picPath) {
        // A null path is ignored silently; a path whose file is missing shows a toast and sends
        // nothing.
        if (null != picPath) {
            File file = new File(picPath);
            if (!file.exists()) {
                ToastUtil.showToast(this, getString(R.string.string_upload_image_path_failed));
                return;
            }

            showLoadingProgress();

            // The form carries the token, the fixed type "user_pic", an empty xy field and the
            // image as part "examfile" under its file name; only the built parts list is handed to
            // updateImage.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file1 = new File(picPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            builder.addFormDataPart("token", App.myAccount.data.token);
            builder.addFormDataPart("type", "user_pic");
            builder.addFormDataPart("xy", "");
            builder.addFormDataPart("examfile", file1.getName(), requestBody);

            List<MultipartBody.Part> parts = builder.build().parts();

            App.retrofit.create(NewModel.class)
                    .updateImage(parts)
                    .enqueue(new Callback<UpdateImageBean>() {
                        @Override
                        public void onResponse(Call<UpdateImageBean> call, Response<UpdateImageBean> response) {
                            dismissLoadingProgress();
                            LogUtil.i(response.toString());
                            if (response != null && response.body() != null) {
                                // Code 200 means success: the returned URL is shown, stored on
                                // userInfoData and posted, so this screen's
                                // onEventMainThread(UserInfoData) and other subscribers get the
                                // updated bean.
                                if (response.body().getCode() == 200) {
                                    ImageUtil.loadImg(ivAvatar, response.body().getImgurl());
                                    userInfoData.getUserinfo().setUser_pic(response.body().getImgurl());
                                    EventBus.getDefault().post(userInfoData);
                                } else {
                                    if (response != null && response.body() != null)
                                        ToastUtil.showToast(PersonalInfoActivity.this, response.body().getMsg());
                                }
                            } else {
                                // A response without a body, as Retrofit gives for a non-2xx HTTP
                                // status, shows the generic failure toast.
                                ToastUtil.showToast(PersonalInfoActivity.this, getResources().getString(R.string.string_request_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateImageBean> call, Throwable t) {
                            // Network or conversion failures close the progress dialog and show
                            // the same generic message.
                            dismissLoadingProgress();
                            ToastUtil.showToast(PersonalInfoActivity.this, getResources().getString(R.string.string_request_failed));
                        }
                    });
        }
    }

    @Override
    public void onEventMainThread(MsgEvent msg) {
        // 修改手机成功
        if (msg.what == 2028) {
            // obj is cast to String, so an event with this code must carry the new phone number as
            // a String.
            String phone =(String) msg.obj;
            tvPhone.setText(phone);
        }
    }

    public void onEventMainThread(UserInfoData userInfoData) {
        // Refreshes only the real-name line, using the same text format as showData.
        if (TextUtils.equals("Y", userInfoData.getUserinfo().getIs_auth())) {
            tvCardText.setText(userInfoData.getUserinfo().getUser_name() + "  已实名");
        } else {
            tvCardText.setText(userInfoData.getUserinfo().getUser_name() + "  未实名");
        }
    }

    private void updatePhonetatus() {
    }

}
