/*
 * Drives a phone number plus SMS-code screen that either logs in or binds a phone to the current
 * account, depending on the "bind" intent extra. The code button validates the number, starts a
 * 60-second countdown on a Timer and requests the code; the login button validates the number and
 * the code, then calls either reqBindPhone or login. The countdown state (timer, task and time) is
 * shared by getCode, its failure callback and onDestroy, which cancels it. A successful login
 * stores the account in App.myAccount and ACache and opens HomeActivity.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.BaseEntity;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.BanDialog;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.LoginModel;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.SystemUtil;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginActivityPerson extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    /**
     * These third-party fields stay empty strings here and are passed unchanged into the login
     * request.
     */
    private String third_part_uid = "", third_part_nickname = "", third_part_gender = "", third_part_unionid = "", third_part_head = "";
    private String content;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.title)
    TextView title;
    /**
     * Created with the activity; getCode recreates it when a finished countdown has set it to
     * null.
     */
    Timer timer = new Timer();

    private boolean bindPhone;
    private boolean person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_phone_login;
    }


    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.white));
        setStatusBarWordColor(false);
        Intent intent = getIntent();
        // "bind" defaults to false, which means login mode; "person" is read with a default of
        // true.
        bindPhone = intent.getBooleanExtra("bind", false);
        person = intent.getBooleanExtra("person", true);
        if (bindPhone) {
            title.setText("绑定手机");
        }
        mTvLogin.setText(getString(bindPhone ? R.string.sure : R.string.want_to_log));
    }


    @OnClick({R.id.tv_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Requesting a code needs only a valid phone number.
                if (VerifyPhone()) {
                    showLoadingProgress();
                    getCode();
                }
                break;
            case R.id.tv_login:
                if (VerifyPhone() && isNullCode()) {

                    // Rapid repeat taps on login are ignored after validation, so no second
                    // request is sent.
                    if (APPUtils.isFastClick()) {
                        return;
                    }
                    final String phone = mEtPhone.getText().toString();
                    final String code = mEtCode.getText().toString();

                    if (bindPhone) {
                        showLoadingProgress();
                        // Binding uses the current session sid; a positive callback code updates
                        // the locally cached phone before finishing through goLast.
                        getApi().reqBindPhone(App.myAccount.data.sid, phone, code).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                            @Override
                            public void onCallback(BaseEntity<JSONObject> item, int code) {
                                dismissLoadingProgress();
                                if (code > 0) {
                                    App.myAccount.data.phone = phone;
                                    goLast();
                                }
                            }
                        }.acceptNullData(true));
                    } else {
                        showLoadingProgress();
                        login();
                    }
                }
                break;
        }
    }

    /**
     * Both exits finish this screen and then post a MsgEvent, 2004 here and 2024 in goLast, for
     * other screens to react to.
     */
    private void goHome() {
        finish();
        EventBus.getDefault().post(MsgEvent.obtain(2004));
    }

    private void goLast() {
        finish();
        EventBus.getDefault().post(MsgEvent.obtain(2024));
    }


    /**
     * Returns true only when the code field is non-empty, and shows a toast otherwise.
     */
    private boolean isNullCode() {
        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtils.showShortToast(this, "请输入短信验证码");
            return false;
        }
        return true;
    }

    /**
     * Checks the trimmed number in two steps: it must not be empty, and it must pass
     * FormatUtils.verifyPhoneNumber. Each failure shows its own toast.
     */
    private boolean VerifyPhone() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShortToast(this, "请输入手机号码");
            return false;
        }

        if (!FormatUtils.verifyPhoneNumber(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShortToast(this, "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    private void login() {
        // The saved message_red_dot preference, empty by default, is sent along with the login.
        final String message_red_dot = (String) SPUtils.get(this, "message_red_dot", "");

        // Sends the trimmed phone and SMS code, the device IMEI, model and Wi-Fi MAC, the app name
        // and version, and the login type "phone".
        App.retrofit.create(LoginModel.class).login(mEtPhone.getText().toString().trim(), SystemUtil.getIMEI(this),
                SystemUtil.getSystemModel(), message_red_dot, "", App.downLoadUrl, third_part_unionid, "phone", third_part_nickname,
                mEtCode.getText().toString().trim(), third_part_head, getString(R.string.my_app_name), App.curVersion, SystemUtil.getLocalMacAddressFromWifiInfo(this),
                "", "", "", "", null, null).enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response != null && response.body() != null) {
                    // Code 200 with data means success. 1400 or 1401 stores the account and shows
                    // the ban dialog. 5002 means a wrong SMS code. Any other code shows the server
                    // message. A missing body shows "登录失败".
                    if (response.body().getCode() == 200 && response.body().data != null) {
                        App.myAccount = response.body();
                        // A blank nick falls back to the phone number so the account always has a
                        // display name.
                        if (TextUtils.isEmpty(App.myAccount.data.nick)) {
                            App.myAccount.data.setNick(App.myAccount.data.phone);
                        }
                        startActivity(new Intent(PhoneLoginActivityPerson.this, HomeActivity.class));
                        // The account is serialized to JSON under "save_my_account_data" so it can
                        // be restored later.
                        ACache.get(PhoneLoginActivityPerson.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                        LogService.uploadLog(PhoneLoginActivityPerson.this);
                        App.cleanBeforeKick();
                    } else if (response.body().code == 1400 || response.body().code == 1401) {
                        //被封
                        App.myAccount = response.body();
                        // showAllowingLoss lets the dialog appear even if the activity state has
                        // already been saved.
                        BanDialog.newInstance().showAllowingLoss(getSupportFragmentManager(), null);
                    } else if (response.body().getCode() == 5002) {
                        ToastUtils.showShortToast(PhoneLoginActivityPerson.this, "请输入正确的短信验证码");
                    } else {
                        ToastUtils.showShortToast(PhoneLoginActivityPerson.this, response.body().getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(PhoneLoginActivityPerson.this, "登录失败");
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtils.showShortToast(PhoneLoginActivityPerson.this, "无法连接，请检查网络");
            }
        });
    }


    /**
     * Seconds left on the countdown; reset to 60 whenever it drops below 1.
     */
    int time = 60;
    TimerTask task = null;

    private void getCode() {
        if (timer == null) {
            timer = new Timer();
        }
        // TimerTask runs on the Timer's background thread, so each tick is posted to the UI
        // thread. The first tick comes after 1 s and then every 1 s, showing 59S, 58S and so on.
        // When time drops below 1, the timer is cancelled and nulled, time returns to 60 and the
        // button reads "再次获取" again.
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {     // UI thread
                    @Override
                    public void run() {
                        //更改控件text 或是其他ui线程内工作。
                        time--;
                        mTvCode.setText(time + "S");
                        if (time < 1) {
                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                                timer = null;
                            }
                            time = 60;
                            mTvCode.setClickable(true);
                            mTvCode.setText("再次获取");
                        }
                    }
                });
            }
        };
        timer.schedule(task, 1000, 1000);
        // The button is disabled while counting and first shows "60S".
        mTvCode.setClickable(false);
        mTvCode.setText(time + "S");

        String type = bindPhone ? "bindphone" : "login";

        // Requires App.myAccount to be non-null for its sid; the type is "bindphone" or "login",
        // following the screen mode.
        App.retrofit.create(LoginModel.class).code(App.myAccount.data.sid, mEtPhone.getText().toString().trim(), type).enqueue(new
                Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> item, int code) {
                        dismissLoadingProgress();
                        if (code > 0) {
                            ToastUtil.showToast(PhoneLoginActivityPerson.this, "验证码已发送");
                        } else {
                            // On failure, setting time to 0 and running the task once ends the
                            // countdown early: the tick lowers time to -1, which is below 1, so
                            // the timer stops and the button is re-enabled.
                            time = 0;
                            if (task != null) {
                                task.run();
                            }
                        }
                    }
                }.acceptNullData(true));
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and task so no tick posts UI work after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.onDestroy();
    }
}
