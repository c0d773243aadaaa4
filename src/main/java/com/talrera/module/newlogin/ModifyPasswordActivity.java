/*
 * Lets the user change the login password. confimPassword reads and trims the old password and the
 * new one typed twice, validates them in order, and only then calls setPassword. setPassword sends
 * the token from App.myAccount with MD5 hashes of the old and new passwords through
 * NewModel.modifyPassword. Code 200 shows a success toast and closes the screen, while any other
 * code shows the server's message. A missing body or a network failure shows the request-failed
 * string resource.
 */
package com.talrera.module.newlogin;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import retrofit2.Response;

public class ModifyPasswordActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.ll_layout_1)
    LinearLayout llLayout1;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.ll_layout_2)
    LinearLayout llLayout2;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ll_layout_3)
    LinearLayout llLayout3;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Filled by confimPassword and read by setPassword, so setPassword must run only after a
     * validation pass has stored them.
     */
    private String oldPassword;
    private String password1, password2;

    @Override
    protected int getContentView() {
        return R.layout.ac_modify_password;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);

        titlebar.setTitle("密码修改");
        tvCommit.setOnClickListener(v -> confimPassword());
    }

    /***
     * 设置密码确认一下
     */
    private void confimPassword() {
        oldPassword = etOldPassword.getText().toString().trim();
        password1 = etPassword.getText().toString().trim();
        password2 = etPasswordConfirm.getText().toString().trim();
        // Checks stop at the first failure, each with its own toast. The order is empty old
        // password, old password under 6 characters, either new field empty, either new field
        // under 6, then a mismatch.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToast(this, "请输入原密码");
            return;
        }
        if (oldPassword.length() < 6 || oldPassword.length() < 6) {
            ToastUtil.showToast(this, "原密码长度6-16位");
            return;
        }
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            ToastUtil.showToast(this, "请输入新密码");
            return;
        }
        if (password1.length() < 6 || password2.length() < 6) {
            ToastUtil.showToast(this, "登录密码长度6-16位");
            return;
        }
        // Compared after trimming, so "abcdef" and " abcdef " count as equal.
        if (!TextUtils.equals(password1, password2)) {
            ToastUtil.showToast(this, "登录密码不一致哦");
            return;
        }
        setPassword();
    }

    private void setPassword() {
        showLoadingProgress();
        NewModel login_model = App.retrofit.create(NewModel.class);
        // Reads the token through App.myAccount.data, so an account with data must be loaded, as
        // password login does, before submitting.
        final Call<BaseEntity> mRequestCall = login_model.modifyPassword(App.myAccount.data.token, Md5.encode(oldPassword), Md5.encode(password1));
        mRequestCall.enqueue(new retrofit2.Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response != null && response.body() != null) {
                    // Only code 200 closes the screen. On any other outcome, the entered passwords
                    // stay in the fields for another try.
                    if (response.body().getCode() == 200) {
                        ToastUtil.showToast(ModifyPasswordActivity.this, "修改成功");
                        finish();
                    } else {
                        if (response != null && response.body() != null) {
                            ToastUtil.showToast(ModifyPasswordActivity.this, response.body().getMsg());
                        }
                    }
                } else {
                    // Reached when Retrofit yields no parsed body, such as on a non-2xx HTTP
                    // status.
                    ToastUtil.showToast(ModifyPasswordActivity.this, ModifyPasswordActivity.this.getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtil.showToast(ModifyPasswordActivity.this, ModifyPasswordActivity.this.getResources().getString(R.string.string_request_failed));
            }
        });
    }
}
