/*
 * Lets the user enter a company name, attach a business licence image and an employee proof image,
 * and submit them for company verification. initData prefills the form from the user record cached
 * by CompanyIdentifyMainActivity, and status 1 loads the stored images and locks the form.
 * Choosing an image from the gallery or camera shows it at once and uploads it through
 * uploadPhoto; the reply stores the returned URL in company_license or company_staff. The delete
 * buttons clear the matching URL and image. Submitting asks for confirmation, then sends the
 * verify number, company name and both URLs, and opens HomeActivity on code 200.
 */
package com.talrera.module.company_identify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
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
import com.talrera.module.main.HomeActivity;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.BottomSelectDialog;
import com.talrera.view.dialog.EasyDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SubmitIdentifyActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    NewTitleBar mTitleBar;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.textView7)
    TextView mTextView7;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.textView9)
    TextView mTextView9;
    @BindView(R.id.id_template)
    TextView mIdTemplate;
    @BindView(R.id.rl_company_license)
    FrameLayout mRlCompanyLicense;
    @BindView(R.id.iv_add_company_license)
    ImageView mIvAddCompanyLicense;
    @BindView(R.id.tv_delete_company_license)
    ImageView mTvDeleteCompanyLicense;
    @BindView(R.id.rl_company_staff)
    FrameLayout mRlCompanyStaff;
    @BindView(R.id.iv_add_company_staff)
    ImageView mIvAddCompanyStaff;
    @BindView(R.id.tv_delete_company_staff)
    ImageView mTvDeleteCompanyStaff;
    @BindView(R.id.tv_identify)
    TextView mTvIdentify;
    @BindView(R.id.tv_identify_company)
    EditText mTvIdentifyCompany;
    /**
     * Value passed in through start; CompanyIdentifyMainActivity passes an empty string when the
     * status is 1.
     */
    private String mVerifyNum;
    /**
     * Server URLs of the uploaded images, set by a successful upload and reset to empty by the
     * delete buttons. These are the values the submit request sends.
     */
    private String company_license;
    private String company_staff;
    private UserInfoData.Userinfo mUserinfo;
    private UserInfoData userInfoData;
    /**
     * Statuses 1 and 2 block picking new images, and status 1 also locks the form through
     * showCheckingView.
     */
    private int mCompany_auth_status;
    /**
     * Created in initData with a DCIM folder on external storage, and shared by intoCamera and
     * intoGallery.
     */
    PhotoFactory mPhotoFactory;

    public static void start(Context con, String verifyNum) {
        Intent it = new Intent(con, SubmitIdentifyActivity.class);
        it.putExtra("verifyNum", verifyNum);
        con.startActivity(it);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_identify;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("企业认证");
        mVerifyNum = getIntent().getStringExtra("verifyNum");
        mPhotoFactory = new PhotoFactory(getApplicationContext(), Environment.getExternalStorageDirectory() + "/DCIM", "abc");

        // Reads the JSON that CompanyIdentifyMainActivity stored under the same key after a
        // successful fetch, so this screen relies on that fetch having finished at least once.
        userInfoData = JSON.parseObject(ACache.get(this).getAsString("save_my_user_info_data"), UserInfoData.class);
        mUserinfo = userInfoData.getUserinfo();
        mTvIdentifyCompany.setText(mUserinfo.getCompany_name());
        mCompany_auth_status = mUserinfo.getCompany_auth_status();


        // These locals only load images for display; the company_license and company_staff fields
        // are set only by an upload or a delete.
        String company_license = mUserinfo.getCompany_license();

        // With a licence URL present and status 1, the licence image is shown and its delete
        // button is hidden.
        if (!TextUtils.isEmpty(company_license) && mCompany_auth_status == 1) {
            ImageUtil.loadImg(mIvAddCompanyLicense, company_license);
            mTvDeleteCompanyLicense.setVisibility(View.GONE);
        }

        String company_license1 = mUserinfo.getCompany_license();
        String company_staff = mUserinfo.getCompany_staff();


        // Both URLs must be non-empty and the status must be 1 for the staff image to load; in
        // that case the licence image is loaded a second time.
        if (!TextUtils.isEmpty(company_staff) & !TextUtils.isEmpty(company_license1) & mCompany_auth_status == 1) {
            ImageUtil.loadImg(mIvAddCompanyStaff, company_staff);
            ImageUtil.loadImg(mIvAddCompanyLicense, company_license1);
        }

        // Status 1 switches the screen to read-only mode.
        if (mCompany_auth_status == 1) {
            showCheckingView();
        }

    }

    /**
     * Hides the delete and template controls and sets the button to the in-review label. It
     * disables the submit button and the company name field so nothing can be changed or sent
     * again.
     */
    private void showCheckingView() {
        mTvDeleteCompanyLicense.setVisibility(View.GONE);
        mTvDeleteCompanyStaff.setVisibility(View.GONE);
        mTvIdentify.setText("审核中");
        mTvIdentify.setEnabled(false);
        mIdTemplate.setVisibility(View.GONE);
        mTvIdentifyCompany.setEnabled(false);
    }


    /**
     * A null bitmap does nothing. The bitmap is written to a file and checked, then written again
     * and compressed. The compressed file is sent as a multipart form with the token, the type
     * string and an empty xy field, and type also decides which URL field the reply fills.
     */
    private void uploadPhoto(final Bitmap bitmap, final String type) {
        if (bitmap != null) {
            if (!ImageUtil.saveBitmapFile(bitmap).exists()) {
                ToastUtil.showToast(SubmitIdentifyActivity.this, getString(R.string.string_upload_image_path_failed));
                return;
            }
            showLoadingProgress();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            File file = ImageUtil.compressImage(SubmitIdentifyActivity.this, ImageUtil.saveBitmapFile(bitmap).getPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("token",App.myAccount.data.token );
            builder.addFormDataPart("type",type);
            builder.addFormDataPart("xy","");
            builder.addFormDataPart("examfile", file.getName(), requestBody);
            List<MultipartBody.Part> parts = builder.build().parts();
            // Every branch of both callbacks closes the loading dialog.
            App.retrofit.create(NewModel.class).updateImage(parts).enqueue(new retrofit2.Callback<UpdateImageBean>() {
                @Override
                public void onResponse(Call<UpdateImageBean> call, final Response<UpdateImageBean> response) {
                    LogUtil.i(response.toString());
                    if (response != null && response.body() != null) {
                        if (response.body().getCode() == 200) {
                            dismissLoadingProgress();
                            // Only the two type strings used by intoCamera and intoGallery are
                            // matched; any other type would upload the file but store no URL.
                            if (type.equals("company_license")) {
                                company_license = response.body().getImgurl();
                            } else if (type.equals("company_staff")) {
                                company_staff = response.body().getImgurl();
                            }
                        } else {
                            dismissLoadingProgress();
                            if (response != null && response.body() != null) {
                                ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                            }
                        }
                    } else {
                        dismissLoadingProgress();
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                    }
                }

                @Override
                public void onFailure(Call<UpdateImageBean> call, Throwable t) {
                    dismissLoadingProgress();
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));

                }
            });
        }
    }

    private void intoCamera(final ImageView imageView) {
        // The result arrives asynchronously, and the preview is set before the upload's reply. A
        // preview can therefore be showing while its upload fails and its URL field stays unset.
        mPhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData resultData) {
                Bitmap bitmap = resultData.GetBitmap();
                imageView.setImageBitmap(bitmap);
                // Comparing against the bound view objects by identity picks the upload type, and
                // the delete button appears as soon as the upload starts.
                if (imageView == mIvAddCompanyLicense) {
                    uploadPhoto(bitmap, "company_license");
                    mTvDeleteCompanyLicense.setVisibility(View.VISIBLE);
                }
                if (imageView == mIvAddCompanyStaff) {
                    uploadPhoto(bitmap, "company_staff");
                    mTvDeleteCompanyStaff.setVisibility(View.VISIBLE);
                }
            }

            // Errors and cancellation leave the image view and URL fields unchanged.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void intoGallery(final ImageView imageView) {
        // Handles the result the same way as intoCamera: it shows the preview, uploads by matching
        // view, then shows that slot's delete button.
        mPhotoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onSuccess(ResultData resultData) {
                Bitmap bitmap = resultData.GetBitmap();
                imageView.setImageBitmap(bitmap);
                if (imageView == mIvAddCompanyLicense) {
                    uploadPhoto(bitmap, "company_license");
                    mTvDeleteCompanyLicense.setVisibility(View.VISIBLE);
                }
                if (imageView == mIvAddCompanyStaff) {
                    uploadPhoto(bitmap, "company_staff");
                    mTvDeleteCompanyStaff.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Position 0 opens the gallery and position 1 the camera in both dialog callbacks, so the
     * order of this list matters.
     */
    List<String> listName = Arrays.asList("选择图库", "拍照");

    /**
     * One handler serves the six bound click targets and dispatches on the view id.
     */
    @OnClick({R.id.id_template, R.id.rl_company_license, R.id.rl_company_staff, R.id.tv_delete_company_license, R.id.tv_delete_company_staff, R.id.tv_identify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_template:
                startActivity(new Intent(SubmitIdentifyActivity.this, TemplateAcitivty.class));
                break;
            // Taps are ignored in status 1 or 2; otherwise a bottom dialog offers the gallery or
            // the camera for the licence slot.
            case R.id.rl_company_license:
                //营业执照
                if (mCompany_auth_status == 1 || mCompany_auth_status == 2) {
                    return;
                }
                DialogUtils.showBottomSelectDialog(SubmitIdentifyActivity.this, listName, new BottomSelectDialog.DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            //选择图库
                            intoGallery(mIvAddCompanyLicense);
                        } else if (position == 1) {
                            //拍照
                            intoCamera(mIvAddCompanyLicense);
                        }
                    }
                });

                break;

            // Same rule as the licence slot, applied to the employee proof image.
            case R.id.rl_company_staff:
                //员工证明
                if (mCompany_auth_status == 1 || mCompany_auth_status == 2) {
                    return;
                }
                DialogUtils.showBottomSelectDialog(SubmitIdentifyActivity.this, listName, new BottomSelectDialog.DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            //选择图库
                            intoGallery(mIvAddCompanyStaff);
                        } else if (position == 1) {
                            //拍照
                            intoCamera(mIvAddCompanyStaff);
                        }
                    }
                });

                break;
            // Clears both the stored URL and the preview, so the next submit check finds no
            // drawable for this slot.
            case R.id.tv_delete_company_license:
                //删除营业执照图片
                company_license = "";
                mTvDeleteCompanyLicense.setVisibility(View.GONE);
                mIvAddCompanyLicense.setImageDrawable(null);
                break;
            case R.id.tv_delete_company_staff:
                company_staff = "";
                mTvDeleteCompanyStaff.setVisibility(View.GONE);
                mIvAddCompanyStaff.setImageDrawable(null);
                break;
            // Submission needs both previews to hold bitmaps. For example, after the staff image
            // is deleted bd2 is null, so the toast asking for both images appears and nothing is
            // sent.
            case R.id.tv_identify:

                BitmapDrawable bd = (BitmapDrawable) mIvAddCompanyLicense.getDrawable();
                BitmapDrawable bd2 = (BitmapDrawable) mIvAddCompanyStaff.getDrawable();
                if (bd == null || bd2 == null) {
                    ToastUtil.showToast(getApplicationContext(), "必须上传营业执照和员工证明");
                    return;
                }

                Bitmap bitmap = bd.getBitmap();
                Bitmap bitmap2 = bd2.getBitmap();
                if (bitmap == null || bitmap2 == null) {
                    return;
                }

                // The company name is placed inside HTML markup for the dialog body. The confirm
                // button reports which == 1, and any other value only closes the dialog.
                DialogUtils.showTwoBtnSimpleDialog(SubmitIdentifyActivity.this, "认证确认", "您将认证企业：<br /> " +
                        "<font color='#FA545C'><big>" + mTvIdentifyCompany.getText().toString() + "</big></font>", "取消", "确认", new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog d, int which) {
                        d.dismissDialog();
                        if (which == 1) {
                            App.retrofit.create(NewModel.class)
                                    .setusercompany(mVerifyNum, mTvIdentifyCompany.getText().toString(),
                                            company_license, company_staff)
                                    .enqueue(new NetCallback<BaseEntity<String>>(new BaseCallBack<BaseEntity<String>>() {
                                        @Override
                                        public void onResult(BaseEntity<String> result, int code) {
                                            // A null result shows no toast. Code 200 opens
                                            // HomeActivity and shows a success toast, and any
                                            // other code shows the server's message.
                                            LogUtil.d("result:" + (result != null ? result.msg : null) + "  code" + code);
                                            if (result != null) {
                                                if (result.code == 200) {
                                                    HomeActivity.start(SubmitIdentifyActivity.this, 3);
                                                    ToastUtil.showToast(getApplicationContext(), "提交成功");
                                                } else {
                                                    ToastUtil.showToast(getApplicationContext(), result.msg);
                                                }
                                            }
                                        }
                                    }));
                        }
                    }
                }).showDialog();
                break;
        }
    }
}
