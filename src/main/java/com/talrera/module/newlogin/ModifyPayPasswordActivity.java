/*
 * Final step of setting a payment password after a phone code check. start carries the phone
 * number and the verification code as extras, and initData reads them and wires the commit button.
 * A tap runs confimPassword, which validates both entries before setPassword sends them. The
 * request carries the account token, the phone, the code and an MD5 digest of the password. A 200
 * reply closes the screen; other replies show the server message or a generic failure text.
 */
package com.talrera.module.newlogin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPayPasswordActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.tv_tip_1)
    TextView tvTip1;
    @BindView(R.id.et_password)
    EditText etPayPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPayPasswordConfirm;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Filled by confimPassword from the trimmed inputs; setPassword reads payPassword1, so it must
     * run only after validation has set it.
     */
    private String payPassword1;
    private String payPassword2;
    private String phone;
    private String verifyNum;


    /**
     * The extra keys "phone" and "verifyNum" must match the ones initData reads.
     */
    public static void start(Context context, String phone, String verifyNum) {
        Intent intent = new Intent(context, ModifyPayPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("verifyNum", verifyNum);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.ac_modify_pay_password;
    }

    @Override
    protected void initData() {
        titlebar.setBackgroundColor(getResources().getColor(R.color.c_F6F6F6));
        sm.setStatusBarTintColor(getResources().getColor(R.color.c_F6F6F6));
        phone=getIntent().getStringExtra("phone");
        verifyNum=getIntent().getStringExtra("verifyNum");
        // Each tap reads both fields afresh, so an earlier rejected attempt leaves nothing behind.
        tvCommit.setOnClickListener(v -> confimPassword());
    }

    // 判断密码的合法性；
    private void confimPassword() {
        payPassword1 = etPayPassword.getText().toString().trim();
        payPassword2 = etPayPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(payPassword1) || TextUtils.isEmpty(payPassword2)) {
            ToastUtil.showToast(this, "请输入支付密码");
            return;
        }
        // Only a lower bound is checked: "12345" is rejected here, while a seven-character entry
        // passes this test.
        if (payPassword1.length() < 6 || payPassword2.length() < 6) {
            ToastUtil.showToast(this, "支付密码为6位");
            return;
        }
        // Checked last, so a mismatch is reported only once both entries are non-empty and long
        // enough.
        if (!TextUtils.equals(payPassword1, payPassword2)) {
            ToastUtil.showToast(this, "支付密码不一致哦");
            return;
        }
        setPassword();
    }

    private void setPassword() {
        // Both callbacks below dismiss this indicator, so it stays up until the request ends,
        // whether it succeeds or fails.
        showLoadingProgress();
        App.retrofit.create(NewModel.class)
                .modifyPayPassword(App.myAccount.data.token,
                        phone, verifyNum, Md5.encode(payPassword1))
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        // A null body, as Retrofit gives for a non-2xx HTTP reply, falls through
                        // to the generic request-failed text instead of a server message.
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                ToastUtil.showToast(ModifyPayPasswordActivity.this, "修改成功");
                                finish();
                            } else if (response != null && response.body() != null) {
                                ToastUtil.showToast(ModifyPayPasswordActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(ModifyPayPasswordActivity.this, getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(ModifyPayPasswordActivity.this, getResources().getString(R.string.string_request_failed));
                    }
                });
    }
}
