/*
 * Checks a four-digit SMS code typed into four single-character boxes, then acts on it according
 * to from_type. initData reads the phone, the type and an optional title, and requests a code at
 * once. getCode starts a 120-second countdown on tvTimer, which ticks each second only after the
 * server confirms the send. Each box's watcher moves focus forward or back and calls checkVerify.
 * Once all four boxes are filled, checkVerify joins them and then logs in, opens a reset or
 * payment-password screen, updates or records a phone change, or opens merchant identification.
 * getCode, openTimer and onDestroy share the timer and task.
 */
package com.talrera.module.newlogin;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserInfoData;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.company_identify.SubmitIdentifyActivity;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.QuickLogin;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.BabushkaText;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneVerifyActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;

    @BindView(R.id.ll_verify_layout)
    LinearLayout llVerifyLayout;

    @BindView(R.id.tv_send_phone)
    TextView tvSendPhone;
    @BindView(R.id.tv_tip_1)
    TextView tvTip1;
    @BindView(R.id.tv_verify_1)
    EditText tvVerify1;
    @BindView(R.id.tv_verify_2)
    EditText tvVerify2;
    @BindView(R.id.tv_verify_3)
    EditText tvVerify3;
    @BindView(R.id.tv_verify_4)
    EditText tvVerify4;

    @BindView(R.id.tv_timer)
    BabushkaText tvTimer;

    /**
     * Also sent to the server as the code request type, so one number picks both the SMS kind and
     * the action in checkVerify. Types other than 1, 3, 4, 6, 7 and 10 still fetch a code, but
     * nothing happens when it is complete.
     */
    private int from_type = 1;// 1 是登录；3忘记密码；4设置支付密码
    private String phone;

    /**
     * openTimer replaces it after a finished or failed countdown has cancelled and nulled it,
     * since a cancelled Timer cannot schedule again.
     */
    Timer timer = new Timer(); /* 新建一个时钟 */
    /**
     * openTimer shows 120 first; the first tick runs at delay 0 and decrements before display, so
     * it shows 119.
     */
    int time = 120;
    /**
     * A new task is made on every openTimer call, because a TimerTask can be scheduled only once.
     */
    TimerTask task = null; /* 具体要到时调用某个方法 */

    public static void start(Context context, String phone, int from_type) {
        Intent intent = new Intent(context, PhoneVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("from_type", from_type);
        context.startActivity(intent);
    }

    public static void start(Context context, String titleTv, String phone, int from_type) {
        Intent intent = new Intent(context, PhoneVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("from_type", from_type);
        intent.putExtra("title", titleTv);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_phone_verify;
    }

    @Override
    protected void initData() {
        titlebar.setBackgroundColor(getResources().getColor(R.color.c_F6F6F6));
        sm.setStatusBarTintColor(getResources().getColor(R.color.c_F6F6F6));
        phone = getIntent().getStringExtra("phone");
        from_type = getIntent().getIntExtra("from_type", 1);
        String titleTv = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleTv)) {
            titlebar.setTitle(titleTv);
        }

        tvSendPhone.setText("验证码已发送到" + APPUtils.dealPhoneNumber(phone));
        init();
        getCode();
    }

    private void init() {
        tvVerify1.requestFocus();
        tvTimer.setOnClickListener(v -> {
            // Drops rapid repeat taps so one press does not send two code requests; while the
            // countdown runs, openTimer keeps the view disabled.
            if (APPUtils.isFastClick())
                return;
            getCode();
        });
        // Clearing the last box moves focus back to the third; filling it keeps focus, since
        // checkVerify then acts on the full code.
        tvVerify4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change in any box re-runs checkVerify, so editing a box while all four are
                // full acts again on the new code.
                checkVerify();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    tvVerify3.requestFocus();
                }
            }
        });

        tvVerify1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkVerify();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The middle boxes also move focus back when emptied, which gives a forward and
                // backward chain 1-2-3-4.
                if (s.length() > 0) {
                    tvVerify2.requestFocus();
                }
            }
        });

        tvVerify2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkVerify();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tvVerify3.requestFocus();
                } else {
                    tvVerify1.requestFocus();
                }
            }
        });

        tvVerify3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkVerify();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tvVerify4.requestFocus();
                } else {
                    tvVerify2.requestFocus();
                }
            }
        });
    }

    /**
     * Each box is trimmed, so a box holding only a space counts as empty. Boxes "5", "0", "2" and
     * "9" join to "5029".
     */
    private void checkVerify() {
        String verify1 = tvVerify1.getText().toString().trim();
        String verify2 = tvVerify2.getText().toString().trim();
        String verify3 = tvVerify3.getText().toString().trim();
        String verify4 = tvVerify4.getText().toString().trim();
        if (TextUtils.isEmpty(verify1) || TextUtils.isEmpty(verify2) || TextUtils.isEmpty(verify3)
                || TextUtils.isEmpty(verify4)) {
            return;
        } else {
            final String verifyNum = verify1 + verify2 + verify3 + verify4;
            if (from_type == 1) {
                // Unlike types 3 and 4, this branch does not call finish; login handles the reply.
                login(verifyNum);
            } else if (from_type == 3) {
                ResetPasswordActivity.start(this, phone, verifyNum);
                finish();
            } else if (from_type == 4) {
                ModifyPayPasswordActivity.start(this, phone, verifyNum);
                finish();
            } else if (from_type == 6) {//修改手机号码
                // This is the code that the type 7 branch stored, or "" if none was stored. It is
                // sent together with the new phone and that phone's code.
                String bind_phone_frist_code = (String) SPUtils.get(this, "bind_phone_frist_code", "");

                updatePhoneNum(bind_phone_frist_code, phone, verifyNum);
            } else if (from_type == 7) {
                //找回手机号码
                SPUtils.put(this, "bind_phone_frist_code", verifyNum);
                // The code just entered is kept in shared preferences so that a later type 6 check
                // can send it; this screen stays open.
                InputNewPhoneActivity.start(this);
            } else if (from_type == 10) {//商家入驻
                SubmitIdentifyActivity.start(this,verifyNum);
            }
        }
    }

    /**
     * verify is the stored earlier code, phone is the new number and verifyNum is that number's
     * code. On 200, the cached user info gets the new mobile number and is posted, event 2028 is
     * posted, the stored code is cleared and the screen closes. A null entity only hides the
     * progress indicator.
     */
    private void updatePhoneNum(String verify, String phone, String verifyNum) {
        showLoadingProgress();
        App.retrofit.create(NewModel.class)
                .requestUpdateSetuserMobile(App.myAccount.data.token, verify, phone, verifyNum)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity>() {
                    @Override
                    public void onResult(BaseEntity entity, int id) {
                        dismissLoadingProgress();
                        if (entity != null) {
                            if (entity.code == 200) {
                                String myUserInfoString = ACache.get(PhoneVerifyActivity.this).getAsString("save_my_user_info_data");
                                LogUtil.i("--myUserInfoString-->" + myUserInfoString);
                                UserInfoData myUserInfoData = JSON.parseObject(myUserInfoString, UserInfoData.class);
                                if (myUserInfoData != null) {
                                    myUserInfoData.getUserinfo().setMobile_number(phone);
                                    EventBus.getDefault().post(myUserInfoData);
                                }
                                // onEventMainThread finishes on 2028, so any instance of this
                                // screen that receives this event closes too.
                                EventBus.getDefault().post(MsgEvent.obtain(2028, phone));
                                ToastUtil.showToast(PhoneVerifyActivity.this, "修改手机号成功");
                                SPUtils.put(PhoneVerifyActivity.this, "bind_phone_frist_code", "");
                                finish();
                            } else {
                                ToastUtil.showToast(PhoneVerifyActivity.this, entity.msg);
                            }
                        }
                    }
                }));

    }

    /**
     * openTimer runs first, so tvTimer is disabled and shows 120 at once; the task is scheduled
     * only after a 200 reply. On code 422 the message is shown and the screen closes. Other codes,
     * or no result, set time to 0 and run the task once by hand. That tick drops time to -1, shows
     * the retry text, cancels the timer and restores 120, so the user can ask again at once.
     */
    private void getCode() {
        openTimer();
        App.retrofit.create(NewModel.class).getVerifyCode(phone, from_type + "").enqueue(new NetCallback<>(
                new BaseCallBack<BaseEntity<String>>() {
                    @Override
                    public void onResult(BaseEntity<String> result, int id) {
                        if (result != null) {
                            if (result.code == 200) {
                                ToastUtil.showToast(PhoneVerifyActivity.this, "验证码已发送");
                                System.out.println("---getVerifyCode----" + result.toString() + "---" + result.msg);
                                // Both are null once onDestroy has run, so a reply that arrives
                                // after the screen has closed schedules nothing.
                                if (timer != null && task != null) {
                                    timer.schedule(task, 0, 1000);
                                }
                            } else if (result.code == 422) {
                                ToastUtil.showToast(PhoneVerifyActivity.this, result.msg);
                                finish();
                            } else {
                                time = 0;
                                if (task != null) {
                                    task.run();
                                }
                                ToastUtil.showToast(PhoneVerifyActivity.this, result.msg);
                            }
                        } else {
                            time = 0;
                            if (task != null) {
                                task.run();
                            }
                            ToastUtil.showToast(App.mContext, getResources().getString(R.string.string_request_failed));
                        }
                    }
                }
        ));
    }

    /**
     * Keeps an existing timer or builds a new one, and always builds a fresh task. Each tick is
     * posted with runOnUiThread because it changes views.
     */
    private void openTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        showTvTimerTip(time);
                        // Reached when the count hits 0, or -1 after getCode's manual run. The
                        // timer is nulled here, so the next getCode relies on openTimer to build a
                        // new one.
                        if (time < 1) {
                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                                timer = null;
                            }
                            time = 120;
                            tvTimer.setEnabled(true);
                            tvTimer.setText("重新获取");
                        }
                    }
                });
            }
        };

        tvTimer.setEnabled(false);//开始倒数计时 不可点击；
        showTvTimerTip(time);
    }

    /**
     * The parameter shadows the field. For 45, it rebuilds the text as "45" in one colour followed
     * by the fixed suffix; zero or less re-enables the view with the retry text.
     */
    private void showTvTimerTip(int time) {
        if (time > 0) {
            tvTimer.reset();
            tvTimer.addPiece(new BabushkaText.Piece.Builder(time + "")
                    .textColor(getResources().getColor(R.color.c_037AFF)).build());
            tvTimer.addPiece(new BabushkaText.Piece.Builder("后重新获取")
                    .textColor(getResources().getColor(R.color.c_000000)).build());
            tvTimer.display();
        } else {
            tvTimer.setEnabled(true);
            tvTimer.setText("重新获取");
        }
    }

    /**
     * On 200 with data, the account becomes App.myAccount and is cached as JSON, then QuickLogin
     * moves on before App.cleanBeforeKick runs. Codes 1400 and 1401 store the account without a
     * message; a missing body or a failure shows a login-failed toast.
     */
    private void login(String num) {
        showLoadingProgress();
        App.retrofit.create(NewModel.class)
                .login(phone, "2", "", num, "", "")
                .enqueue(new Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, Response<Account> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200 && response.body().data != null) {
                                App.myAccount = response.body();
                                ACache.get(PhoneVerifyActivity.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));
                                QuickLogin.newInstance().goNext(PhoneVerifyActivity.this);
                                App.cleanBeforeKick();
                            } else if (response.body().code == 1400 || response.body().code == 1401) {
                                App.myAccount = response.body();
                            } else if (response != null && response.body() != null) {
                                ToastUtil.showToast(PhoneVerifyActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(PhoneVerifyActivity.this, "登录失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Account> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(PhoneVerifyActivity.this, "登录失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Both are cancelled so that no tick posts UI work after the activity is gone; getCode's
        // callback checks for these nulls.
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

    @Override
    public void onEventMainThread(MsgEvent event) {
        // 2028 is the event that updatePhoneNum posts after a successful phone change.
        if (event.what == 2028) {
            finish();
        }
    }
}
