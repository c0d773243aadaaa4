/*
 * Sets both a login password and a pay password, then moves on to HomeActivity. confimPassword
 * reads and checks the four inputs and stores them in fields, which setPassword later reads.
 * setPassword sends the session token from App.myAccount with MD5 hashes of both passwords via
 * NewModel.setPassword. On a body code of 200 it sets is_first_login to "N", caches the account as
 * JSON under "save_my_account_data", opens HomeActivity and finishes. Other results show a toast.
 */
package com.talrera.module.newlogin;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingPasswordActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.tv_tip_1)
    TextView tvTip1;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.tv_tip_2)
    TextView tvTip2;
    @BindView(R.id.et_pay_password)
    EditText etPayPassword;
    @BindView(R.id.et_pay_password_confirm)
    EditText etPayPasswordConfirm;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    private String password1;
    private String payPassword1;
    private String password2;
    private String payPassword2;

    @Override
    protected int getContentView() {
        return R.layout.ac_setting_password;
    }

    @Override
    protected void initData() {
        titlebar.setBackgroundColor(getResources().getColor(R.color.c_F6F6F6));
        sm.setStatusBarTintColor(getResources().getColor(R.color.c_F6F6F6));

        // Each tap runs the full check again on the current text, so corrected input is reread.
        tvCommit.setOnClickListener(v -> {
            confimPassword();
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns. For example,
     * login "abcdef"/"abcdef" with pay "abcdef"/"abcdef" passes every check except the last one,
     * which rejects matching login and pay passwords.
     */
    private void confimPassword() {
        password1 = etPassword.getText().toString().trim();
        password2 = etPasswordConfirm.getText().toString().trim();
        payPassword1 = etPayPassword.getText().toString().trim();
        payPassword2 = etPayPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            ToastUtil.showToast(this, "请输入登录密码");
            return;
        }
        // The empty pay check comes before the login length check, so a short login password with
        // an empty pay password reports the pay message first.
        if (TextUtils.isEmpty(payPassword1) || TextUtils.isEmpty(payPassword2)) {
            ToastUtil.showToast(this, "请输入支付密码");
            return;
        }

        if (password1.length() < 6 || password2.length() < 6) {
            ToastUtil.showToast(this, "登录密码长度6-16位");
            return;
        }

        if (!TextUtils.equals(password1, password2)) {
            ToastUtil.showToast(this, "登录密码不一致哦");
            return;
        }

        // Only a minimum of six characters is enforced for the pay password.
        if (payPassword1.length() < 6 || payPassword2.length() < 6) {
            ToastUtil.showToast(this, "支付密码为6位");
            return;
        }

        if (!TextUtils.equals(payPassword1, payPassword2)) {
            ToastUtil.showToast(this, "支付密码不一致哦");
            return;
        }

        // The trimmed plain texts are compared before hashing, so identical login and pay
        // passwords are refused.
        if (TextUtils.equals(password1, payPassword1)) {
            ToastUtil.showToast(this, "登陆密码和支付密码不能一样");
            return;
        }

        // This line is reached only when every check passes, and it relies on password1 and
        // payPassword1 having just been set above.
        setPassword();
    }

    private void setPassword() {
        showLoadingProgress();
        // The token comes from the shared App.myAccount, so the account data must already be
        // loaded when this screen is used.
        App.retrofit.create(NewModel.class).setPassword(App.myAccount.data.token,
                Md5.encode(password1), Md5.encode(payPassword1))
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) { //成功
                                // The in-memory flag is updated before serializing, so the cached
                                // JSON also carries "N" on the next load.
                                App.myAccount.data.is_first_login = "N";
                                ACache.get(SettingPasswordActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                                // HomeActivity is started before finish, so this screen does not
                                // stay on the back stack behind it.
                                startActivity(new Intent(SettingPasswordActivity.this, HomeActivity.class));
                                finish();
                            } else if (response != null && response.body() != null) {
                                ToastUtil.showToast(SettingPasswordActivity.this, response.body().getMsg());
                            }
                        } else {    //失败
                            ToastUtil.showToast(SettingPasswordActivity.this,
                                    getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(SettingPasswordActivity.this,
                                getResources().getString(R.string.string_request_failed));
                    }
                });
    }
}
