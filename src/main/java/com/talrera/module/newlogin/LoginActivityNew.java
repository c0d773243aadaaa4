/*
 * Login screen offering two modes that share one phone field. Verification-code login hands the
 * number to PhoneVerifyActivity with from_type 1. Password login posts the phone and an MD5 hash
 * of the password through NewModel.login. LOGIN_TYPE holds the current mode, and tv_login_change
 * flips it while showing or hiding the password field and forgot-password link. Every submit path
 * first requires the agreement view cbXieyi to be activated. On a successful password login, the
 * account goes into App.myAccount and is cached as JSON under "save_my_account_data" before
 * QuickLogin.goNext runs.
 */
package com.talrera.module.newlogin;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.lib.utils.Md5;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.QuickLogin;
import com.talrera.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新的登录界面 开始位置
 */
public class LoginActivityNew extends BaseActivity {

    /**
     * Compared only against the two constants below, and changed only by the tv_login_change case.
     */
    private int LOGIN_TYPE = LOGIN_VERIFY_TYPE;//是验证码登录还是密码登录
    private final static int LOGIN_VERIFY_TYPE = 0;//验证码登录
    private final static int LOGIN_PASSWORD_TYPE = 1;//密码登录
    /**
     * Mirrored into cbXieyi's activated state. isAgreeXieyiMethod reads the view, not this field,
     * so the two must change together as in the cb_xieyi case.
     */
    private boolean isAgreeXieyi = true;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.ll_acount_layout)
    LinearLayout llAcountLayout;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.cb_xieyi)
    View cbXieyi;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.ll_xieyi_layout)
    LinearLayout llXieyiLayout;
    @BindView(R.id.tv_login_change)
    TextView tvLoginChange;

    @Override
    protected int getContentView() {
        return R.layout.ac_login_new;
    }

    @Override
    protected void initData() {
        cbXieyi.setActivated(isAgreeXieyi);
        // Storage permission is requested each time this screen initialises. Granting it runs
        // App.checkVoiceLiveDir, while denying it only shows a toast and does not block login
        // here.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        App.checkVoiceLiveDir();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ToastUtil.showToast(LoginActivityNew.this, "需要读写权限");
                    }
                })
                .start();
    }

    @OnClick({R.id.tv_login_change, R.id.tv_login, R.id.tv_xieyi, R.id.cb_xieyi, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_xieyi:
                isAgreeXieyi = !isAgreeXieyi;
                cbXieyi.setActivated(isAgreeXieyi);
                break;
            case R.id.tv_forget_password:
                FindPasswordActivity.start(this, 3);
                break;
            case R.id.tv_login://登录按钮
                // Taps that APPUtils.isFastClick reports as too quick are dropped before any
                // validation.
                if (APPUtils.isFastClick()) {
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "请输入手机号码");
                    return;
                }
                if (LOGIN_TYPE == LOGIN_VERIFY_TYPE) {
                    //验证码登录
                    if (isAgreeXieyiMethod()) {
                        PhoneVerifyActivity.start(this, phone, 1);
                    }
                } else {
                    //密码登录
                    String password = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToast(this, "请输入密码");
                        return;
                    }
                    // Length is counted after trimming, so "  12345 " counts as 5 characters and
                    // is rejected.
                    if (password.length()<6) {
                        ToastUtil.showToast(this, "登录密码长度6-16位");
                        return;
                    }
                    if (isAgreeXieyiMethod()) {
                        login(phone,password);
                    }
                }
                break;
            case R.id.tv_login_change:
                // Each tap flips the mode and swaps the button and link labels. Text already typed
                // in the password field stays there while the field is hidden.
                if (LOGIN_TYPE == LOGIN_VERIFY_TYPE) {
                    LOGIN_TYPE = LOGIN_PASSWORD_TYPE;
                    etPassword.setVisibility(View.VISIBLE);
                    tvForgetPassword.setVisibility(View.VISIBLE);
                    tvLogin.setText("登录");
                    tvLoginChange.setText("返回验证码登录");
                } else {
                    LOGIN_TYPE = LOGIN_VERIFY_TYPE;
                    etPassword.setVisibility(View.GONE);
                    tvForgetPassword.setVisibility(View.GONE);
                    tvLogin.setText("验证码登录");
                    tvLoginChange.setText("使用密码登录");
                }
                break;
            case R.id.tv_xieyi:
                WebViewActivity.toWebView(this, App.getconfig.explain.agreement);
                break;
        }
    }

    /**
     * Returns true only when cbXieyi is activated. Otherwise it shows a toast and returns false,
     * so the caller starts nothing.
     */
    private boolean isAgreeXieyiMethod() {
        if (!cbXieyi.isActivated()) {
            ToastUtils.showShortToast(this, "请先阅读并同意会员注册协议");
            return false;
        }
        return true;
    }

    /***
     * 密码登录
     */
    private void login(String mPhone,String mPassword) {
        // Both callbacks dismiss the progress dialog first, so it closes whatever the outcome.
        showLoadingProgress();
        NewModel login_model = App.retrofit.create(NewModel.class);
        // Only the password is hashed with Md5.encode. The trimmed phone is sent as it is, and the
        // remaining arguments are fixed strings.
        final Call<Account> mRequestCall = login_model.login(mPhone, "1", Md5.encode(mPassword), "", "", "");
        mRequestCall.enqueue(new retrofit2.Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response != null && response.body() != null) {
                    // Success needs both code 200 and non-null data. A 200 without data falls
                    // through to the branch that toasts the server message.
                    if (response.body().getCode() == 200 && response.body().data != null) {
                        App.myAccount = response.body();
                        // The account is set in memory and persisted before QuickLogin.goNext is
                        // called with this activity, and App.cleanBeforeKick runs last.
                        ACache.get(LoginActivityNew.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                        QuickLogin.newInstance().goNext(LoginActivityNew.this);
                        App.cleanBeforeKick();
                    } else if (response.body().code == 1400
                            || response.body().code == 1401) {
                        // For codes 1400 and 1401, the response is stored in App.myAccount, but
                        // nothing is cached or shown and the screen stays put.
                        App.myAccount = response.body();
                    } else {
                        if (response != null && response.body() != null) {
                            ToastUtil.showToast(LoginActivityNew.this, response.body().getMsg());
                        }
                    }
                } else {
                    // Reached when Retrofit returns no parsed body, for example on a non-2xx HTTP
                    // status.
                    ToastUtil.showToast(LoginActivityNew.this, "登录失败");
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtil.showToast(LoginActivityNew.this, "登录失败");
            }
        });

    }
}
