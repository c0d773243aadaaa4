/*
 * Lets the user choose a new login password for a phone number whose code was obtained earlier.
 * start passes the phone and code as extras, and initData reads them back and wires the commit
 * button. reSetPassword validates the two inputs locally, then sends the phone, the code and an
 * MD5 of the password through NewModel.findPassword. A body code of 200 shows a success toast and
 * closes the screen; any other outcome shows the server message or a generic failure string.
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

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.tv_tip_1)
    TextView tvTip1;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private String password1;
    private String password2;
    private String phone;
    private String verifyNum;

    /**
     * The extra keys "phone" and "verifyNum" must match the ones read back in initData.
     */
    public static void start(Context context, String phone, String code) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("verifyNum", code);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_reset_password;
    }

    @Override
    protected void initData() {
        titlebar.setBackgroundColor(getResources().getColor(R.color.c_F6F6F6));
        sm.setStatusBarTintColor(getResources().getColor(R.color.c_F6F6F6));
        // If the activity was opened without these extras, both values are null and are passed on
        // to the request as they are.
        phone = getIntent().getStringExtra("phone");
        verifyNum = getIntent().getStringExtra("verifyNum");

        tvCommit.setOnClickListener(v -> {
            reSetPassword();
        });
    }

    /**
     * The checks run in order, and only the first failure shows a toast. Inputs are trimmed first,
     * so whitespace-only counts as empty. For example, "abc12" and "abc123" stop at the length
     * check before equality is tested.
     */
    private void reSetPassword() {
        password1 = etPassword.getText().toString().trim();
        password2 = etPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            ToastUtil.showToast(this, "请输入登录密码");
            return;
        }
        // Only a minimum of six characters per field is checked here.
        if (password1.length() < 6 || password2.length() < 6) {
            ToastUtil.showToast(this, "登录密码长度6-16位");
            return;
        }

        // TextUtils.equals compares the contents, so two separate String objects with the same
        // text pass.
        if (!TextUtils.equals(password1, password2)) {
            ToastUtil.showToast(this, "登录密码不一致哦");
            return;
        }

        // Both callbacks below dismiss this progress indicator, so it is cleared on every outcome.
        showLoadingProgress();
        // The password is hashed with Md5.encode before sending, while the phone and code go
        // exactly as received from the intent.
        App.retrofit.create(NewModel.class).findPassword(
                phone, verifyNum, Md5.encode(password1))
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        // With Retrofit, body() is null for a non-2xx HTTP response or an empty
                        // body, so those cases fall to the generic failure toast.
                        if (response != null && response.body() != null) {
                            // Success is decided by the code field inside the body, not by the
                            // HTTP status.
                            if (response.body().getCode() == 200) { //成功
                                ToastUtil.showToast(ResetPasswordActivity.this, "设置成功");
                                finish();
                            } else if (response != null && response.body() != null) {    //失败
                                ToastUtil.showToast(ResetPasswordActivity.this, response.body().getMsg());
                            }
                        } else {    //失败
                            ToastUtil.showToast(ResetPasswordActivity.this,
                                    getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(ResetPasswordActivity.this,
                                getResources().getString(R.string.string_request_failed));
                    }
                });
    }
}
