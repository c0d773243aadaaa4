/*
 * Runs a real-name verification screen. It loads the user's profile, fills the name and ID-number
 * fields, and shows or hides a panel of front and back ID photos depending on the card-check
 * status. Photos come from the gallery or the camera through PhotoFactory and get a text watermark
 * before they are drawn into the two image views. The bottom button first saves the ID number
 * while the user is unauthenticated, then uploads the front photo and, after it succeeds, the back
 * one. mUserInfoData and mIs_card_check are set only when the profile response arrives, and the
 * save button reads both.
 */
package com.talrera.module.cash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.result.ResultData;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.UpdateImageBean;
import com.talrera.bean.UserInfoData;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.BottomSelectDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifiedActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;

    @BindView(R.id.edi_name)
    EditText ediName;
    @BindView(R.id.edi_card_no)
    EditText ediCardNo;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_bottom_save)
    TextView tv_bottom_save;

    @BindView(R.id.iv_card_positive)
    ImageView mIvCardPositive;

    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    @BindView(R.id.framelayout2)
    FrameLayout mFramelayout2;
    @BindView(R.id.iv_card_other_side)
    ImageView mIvCardOtherSide;
    @BindView(R.id.cl_card_examine)
    ConstraintLayout mClCardExamine;

    /**
     * Profile from the last successful getUserInfo call, null until then. saveAuthenticateInfo
     * sets its is_auth to "Y" when the screen stays open, so the next save click skips the ID
     * request and goes straight to the photo upload.
     */
    private UserInfoData mUserInfoData;
    /**
     * Card-check status copied from the profile. updateView reacts to "1", "2" and "3", and "2"
     * blocks both photo picking and uploading.
     */
    private String mIs_card_check;
    /**
     * Options for the bottom dialog: index 0 opens the gallery and index 1 the camera, matching
     * the pos checks in onClick.
     */
    List<String> listName = Arrays.asList("选择图库", "拍照");
    /**
     * Created in initData, before either photo frame can be tapped.
     */
    PhotoFactory mPhotoFactory;
    /**
     * Rendered into a bitmap by ImageUtil.fromText and overlaid on each photo picked or captured
     * here.
     */
    private static String WATERMARKSTR = "仅用于企业纳税";
    /**
     * Taken from the launch intent. When true, the photo panel is shown before the profile has
     * loaded.
     */
    private boolean isShowExamine;

    @Override
    protected int getContentView() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("实名认证");
        // Without the extra this is false, so the panel stays hidden until updateView finds a
        // status that shows it.
        isShowExamine = getIntent().getBooleanExtra("isShowExamine", false);
        if (isShowExamine) {
            ShowExamine();
        } else {
            mClCardExamine.setVisibility(View.GONE);
        }
        // Built before the profile request, so the picker is ready as soon as the screen is
        // visible.
        mPhotoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", "abc");
        getUserInfo();
    }

    /**
     * Fetches the profile with the account token. On code 200 it shows the profile through
     * updateView and stores its JSON in ACache under save_my_user_info_data, the same key
     * saveAuthenticateInfo reads later. Any other code shows the server message. A missing body or
     * a network failure shows the generic request-failed text.
     */
    private void getUserInfo() {
        showLoadingProgress();
        App.retrofit.create(NewModel.class).getUserInfo(App.myAccount.data.token)
                .enqueue(new Callback<UserInfoData>() {
                    @Override
                    public void onResponse(Call<UserInfoData> call, final Response<UserInfoData> response) {
                        // Dismissed before any branch, so every outcome below leaves the indicator
                        // hidden.
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        if (null != response && null != response.body()) {
                            if (response.body().getCode() == 200) {
                                // 获取用户信息成功
                                final UserInfoData userInfoData = response.body();
                                updateView(userInfoData);
                                // The cache write runs on a separate thread, after updateView has
                                // already filled the screen, so the UI does not wait for storage.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // 存储用户信息
                                        ACache.get(VerifiedActivity.this).put("save_my_user_info_data",
                                                JSON.toJSONString(userInfoData));
                                    }
                                }.start();
                            } else {
                                // 获取用户信息失败
                                if (null != response && null != response.body()) {
                                    ToastUtil.showToast(VerifiedActivity.this, response.body().getMsg());
                                }
                            }
                        } else {
                            ToastUtil.showToast(VerifiedActivity.this, getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfoData> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(VerifiedActivity.this,
                                getResources().getString(R.string.string_request_failed));
                    }
                });


    }

    /**
     * Stores the profile and applies its state. The name field is locked first and is unlocked
     * again only in the unauthenticated branch. With is_auth "Y", the ID number is shown read-only
     * next to a green notice. Otherwise both fields are editable, a red warning is shown and the
     * save button is made visible.
     */
    private void updateView(UserInfoData mUserInfoData) {
        this.mUserInfoData = mUserInfoData;
        ediName.setText(mUserInfoData.getUserinfo().getUser_name());
        ediName.setFocusable(false);
        // 认证了，就不能更改了
        if (TextUtils.equals("Y", mUserInfoData.getUserinfo().getIs_auth())) {
            ediCardNo.setText(mUserInfoData.getUserinfo().getCard_no());
            ediCardNo.setFocusable(false);
            tvText.setTextColor(ContextCompat.getColor(this, R.color.c_48E083));
            tvText.setText("*已实名，不可更改");
        } else {
            ediName.setFocusable(true);
            ediCardNo.setFocusable(true);
            tvText.setTextColor(ContextCompat.getColor(this, R.color.c_FA545C));
            tvText.setText("*请注意身份证号填写后不可更改");
            tv_bottom_save.setVisibility(View.VISIBLE);
        }

        mIs_card_check = mUserInfoData.getUserinfo().getIs_card_check();

        // Status "2" shows the panel but hides the save button. "1" shows the panel and loads the
        // stored photo URLs into both views. "3" shows a rejection toast and an empty panel for a
        // new upload. Any other value leaves the panel as initData set it.
        switch (mIs_card_check) {
            case "2":
                //认证成功
                mClCardExamine.setVisibility(View.VISIBLE);
                tv_bottom_save.setVisibility(View.GONE);
                break;
            case "1":
                //将图片显示出来
                ShowExamine();
                String card_pic_front = mUserInfoData.getUserinfo().getCard_pic_front();
                String card_pic_back = mUserInfoData.getUserinfo().getCard_pic_back();
                //加载图片
                ImageUtil.loadImg(mIvCardPositive, card_pic_front);
                ImageUtil.loadImg(mIvCardOtherSide, card_pic_back);
                break;
            case "3":
                //提示被驳回
                ToastUtil.showToast(getApplicationContext(), "审核被驳回,请重新上传正反面身份证");
                ShowExamine();
                break;


        }
    }

    /**
     * Shows the photo panel and relabels the bottom button. Because onClick checks this panel's
     * visibility, the button now also submits photos.
     */
    private void ShowExamine() {
        mClCardExamine.setVisibility(View.VISIBLE);
        tv_bottom_save.setText("提交");
    }

    /**
     * Bound to seven views, but only the two photo frames and the save button take any action.
     */
    @OnClick({R.id.titleBar, R.id.edi_name, R.id.edi_card_no, R.id.tv_text,
            R.id.tv_bottom_save, R.id.framelayout, R.id.framelayout2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.framelayout: {
                // Once the check is "2", picking is refused with a toast, so the approved photos
                // stay as displayed.
                if ("2".equals(mIs_card_check)) {
                    ToastUtil.showToast(getApplicationContext(), "证件已认证成功");
                    return;
                }
                // The chosen option selects the source. The result is drawn into the front image
                // view, which the save button later reads.
                DialogUtils.showBottomSelectDialog(this, listName, new BottomSelectDialog.DialogCallBack() {
                    @Override
                    public void onClick(int pos) {
                        if (pos == 0) {
                            intoGallery(mIvCardPositive);
                        } else if (pos == 1) {
                            intoCamera(mIvCardPositive);
                        }
                    }
                });
                break;
            }
            case R.id.framelayout2:
                if ("2".equals(mIs_card_check)) {
                    ToastUtil.showToast(getApplicationContext(), "证件已认证成功");
                    return;
                }
                // Same flow as the front frame, but it targets the back image view.
                DialogUtils.showBottomSelectDialog(this, listName, new BottomSelectDialog.DialogCallBack() {
                    @Override
                    public void onClick(int pos) {
                        if (pos == 0) {
                            intoGallery(mIvCardOtherSide);
                        } else if (pos == 1) {
                            intoCamera(mIvCardOtherSide);
                        }
                    }
                });
                break;
            case R.id.tv_bottom_save:
                // 保存身份证信息
                if (mUserInfoData.getUserinfo().getIs_auth().equals("N")) {
                    if (ediCardNo.getText().length() == 0) {
                        ToastUtil.showToast(VerifiedActivity.this, "身份证号不能为空");
                        return;
                    }
                    if (!APPUtils.checkIdentityCode(ediCardNo.getText().toString())) {
                        ToastUtil.showToast(VerifiedActivity.this, "身份证号输入错误");
                        return;
                    }
                    // 实名认证，不可更改
                    if (TextUtils.equals("Y", mUserInfoData.getUserinfo().getIs_auth())) {
                        ToastUtil.showToast(VerifiedActivity.this, "已实名，不可更改");
                        return;
                    }
                    // This request is asynchronous, and the photo upload below can start in the
                    // same click. On success this request calls finish() unless photos are pending.
                    saveAuthenticateInfo();
                }


                // Step two needs the panel visible and a status other than "2". Both views must
                // hold a drawable: an empty view returns null and shows a toast, and a drawable
                // without a bitmap returns silently. Only the front is sent from here.
                if (!mIs_card_check.equals("2") && mClCardExamine.getVisibility() == View.VISIBLE) {
                    BitmapDrawable positiveDrawable = (BitmapDrawable) mIvCardPositive.getDrawable();
                    BitmapDrawable otherSideDrawable = (BitmapDrawable) mIvCardOtherSide.getDrawable();
                    if (null == positiveDrawable || null == otherSideDrawable) {
                        ToastUtil.showToast(getApplicationContext(), "必须上传正反面身份证");
                        return;
                    }
                    Bitmap positiveBitmap = positiveDrawable.getBitmap();
                    Bitmap otherSideImap = otherSideDrawable.getBitmap();
                    if (null == positiveBitmap || null == otherSideImap) {
                        return;
                    }
                    // 上传身份证正面图片，成功后再上传反面
                    uploadPhoto(positiveBitmap, "card_pic_front");
                }
            // The save case reaches this point with no break of its own and stops here. The
            // text-field cases do nothing.
            case R.id.edi_name:
                break;
            case R.id.edi_card_no:
                break;
            case R.id.tv_text:
                break;
        }
    }

    //调用相机
    private void intoCamera(final ImageView imageView) {
        // Opens the camera with an output extra. On success, the captured bitmap is watermarked
        // and replaces the target view's image. Cancel and error do nothing, so any earlier photo
        // stays in place.
        mPhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData result) {
                Bitmap bitmap = result.GetBitmap();
                Bitmap fromText = ImageUtil.fromText(WATERMARKSTR);
                Bitmap waterMaskBitmap = ImageUtil.WaterMask(VerifiedActivity.this, bitmap, fromText);
                imageView.setImageBitmap(waterMaskBitmap);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String message) {

            }
        });

    }

    //调用相册
    private void intoGallery(final ImageView imageView) {
        // Gallery version of the camera flow. A picked image is watermarked before display, so the
        // upload sends the watermarked bitmap.
        mPhotoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData result) {
                Bitmap bitmap = result.GetBitmap();
                Bitmap fromText = ImageUtil.fromText(WATERMARKSTR);
                Bitmap waterMaskBitmap = ImageUtil.WaterMask(VerifiedActivity.this, bitmap, fromText);
                imageView.setImageBitmap(waterMaskBitmap);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String message) {

            }
        });
    }


    /**
     * 保存身份证信息
     */
    private void saveAuthenticateInfo() {
        // On code 200 the cached user info is marked is_auth "Y" and posted on EventBus, so
        // listeners receive the updated object without a refetch. If nothing is cached, nothing is
        // posted, but the screen still finishes unless the photo panel awaits upload. A null
        // entity only dismisses the progress
        // indicator.
        showLoadingProgress();
        // Sends the typed ID number with the account token. The finish decision below reads the
        // panel and status when the response arrives, not when the button was clicked.
        App.retrofit.create(NewModel.class).setUserCardNo(App.myAccount.data.token, ediCardNo.getText().toString())
                .enqueue(new NetCallback<BaseEntity>(new BaseCallBack<BaseEntity>() {
                    @Override
                    public void onResult(BaseEntity baseEntity, int code) {
                        dismissLoadingProgress();
                        if (null != baseEntity) {
                            if (baseEntity.getCode() == 200) {
                                ToastUtil.showToast(VerifiedActivity.this, "保存成功");
                                // 更新缓存的用户信息并通知
                                String userinfo = ACache.get(VerifiedActivity.this).getAsString("save_my_user_info_data");
                                UserInfoData userInfo = JSON.parseObject(userinfo, UserInfoData.class);
                                if (null != userInfo) {
                                    userInfo.getUserinfo().setIs_auth("Y");
                                    EventBus.getDefault().post(userInfo);
                                }
                                // With the panel visible and a status other than "2", the screen
                                // stays open for the upload. mUserInfoData is then marked "Y", so
                                // the ID request is not sent again.
                                if (mClCardExamine.getVisibility() != View.VISIBLE || "2".equals(mIs_card_check)) {
                                    finish();
                                } else {
                                    mUserInfoData.getUserinfo().setIs_auth("Y");
                                }
                            } else {
                                ToastUtil.showToast(VerifiedActivity.this, baseEntity.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * Launch helper. isShowExamine decides whether the photo panel is visible before the profile
     * arrives.
     */
    public static void start(Context context, Boolean isShowExamine) {
        Intent intent = new Intent(context, VerifiedActivity.class);
        intent.putExtra("isShowExamine", isShowExamine);
        context.startActivity(intent);
    }

    /**
     * Passes every result to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */

    private void uploadPhoto(Bitmap bitmap, final String type) {
        // Uploads one bitmap as multipart form data with the token, the given type and an empty xy
        // field. A null bitmap does nothing, and no progress indicator is shown.
        if (null != bitmap) {
            // This first save only confirms that a file can be written. The file actually sent
            // comes from a second save, compressed by ImageUtil.compressImage.
            final File bitmapFile = ImageUtil.saveBitmapFile(bitmap);
            if (!bitmapFile.exists()) {
                ToastUtil.showToast(VerifiedActivity.this, getString(R.string.string_upload_image_path_failed));
                return;
            }
            showLoadingProgress();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = ImageUtil.compressImage(VerifiedActivity.this, ImageUtil.saveBitmapFile(bitmap).getPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // 参数分别为请求key 文件名称 RequestBody
            builder.addFormDataPart("token", App.myAccount.data.token);
            builder.addFormDataPart("type", type);
            builder.addFormDataPart("xy", "");
            builder.addFormDataPart("examfile", file.getName(), requestBody);

            // The built body is split into its parts, which updateImage takes as a list.
            List<MultipartBody.Part> parts = builder.build().parts();
            App.retrofit.create(NewModel.class).updateImage(parts).enqueue(new Callback<UpdateImageBean>() {
                @Override
                public void onResponse(Call<UpdateImageBean> call, Response<UpdateImageBean> response) {
                    LogUtil.i(response.toString());
                    if (null != response && null != response.body()) {
                        if (response.body().getCode() == 200) {
                            // Any type other than card_pic_back counts as the front. After the
                            // front succeeds, the back bitmap is read from its view and uploaded
                            // while the progress indicator stays up. Only the back's success
                            // dismisses it and shows the toast: front 200, then uploadPhoto(back,
                            // "card_pic_back"), then 200 and "submitted".
                            if (!type.equals("card_pic_back")) {
                                BitmapDrawable otherSideDrawable = (BitmapDrawable) mIvCardOtherSide.getDrawable();
                                Bitmap bitmap = otherSideDrawable.getBitmap();
                                uploadPhoto(bitmap, "card_pic_back");
                            } else {

                                dismissLoadingProgress();
                                // 上传成功返回
                                ToastUtil.showToast(getApplicationContext(), "提交成功");
                            }

                        } else {
                            // A non-200 code on either photo ends the chain, so a failed front
                            // means the back is never sent.
                            dismissLoadingProgress();
                            if (null != response && null != response.body()) {
                                ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                            }
                        }
                    } else {
                        dismissLoadingProgress();
                        ToastUtil.showToast(getApplicationContext(),
                                getResources().getString(R.string.string_request_failed));
                    }
                }

                @Override
                public void onFailure(Call<UpdateImageBean> call, Throwable t) {
                    dismissLoadingProgress();
                    ToastUtil.showToast(getApplicationContext(),
                            getResources().getString(R.string.string_request_failed));
                }
            });
        }
    }
}
