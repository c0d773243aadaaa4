/*
 * Lets the user move an amount from their cash balance into the elec balance. initData limits
 * input to a decimal number with two fraction digits, then loads the user info. The response is
 * stored in userInfoData, fills the two balance labels, and is written to a cache as JSON on a
 * background thread. The OK button checks the typed text against the stored cash amount, asks for
 * confirmation, and only then submits the text; a successful reply closes the screen. Until
 * userInfoData arrives, OK does nothing beyond the empty-input check.
 */
package com.talrera.module.electronic;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.ElecreCharge;
import com.talrera.bean.UserInfoData;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TurnElectronicActivity extends BaseActivity {

    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.tv_commission_amount)
    TextView tvCommissionAmount;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.edi_amount)
    EditText ediAmount;
    @BindView(R.id.tv_ele_amount)
    TextView tvEleAmount;
    @BindView(R.id.iv_clear)
    ImageView ivClear;


    /**
     * Null until getUserInfo succeeds. onClick reads the cash amount from it to get the upper
     * bound.
     */
    private UserInfoData userInfoData;

    @Override
    protected int getContentView() {
        return R.layout.activity_turn_electronic;
    }

    @Override
    protected void initData() {
        tvTitle.setText("转为豆豆");

        // Opens a number keypad with a decimal point; setPoint then limits the text further.
        ediAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setPoint(ediAmount, 2);

        getUserInfo();
    }

    private void getUserInfo() {
        showLoadingProgress();
        // The loading progress shown above is dismissed in both the response and the failure
        // callback.
        App.retrofit.create(NewModel.class).getUserInfo(App.myAccount.data.token).enqueue(new Callback<UserInfoData>() {
            @Override
            public void onResponse(Call<UserInfoData> call, Response<UserInfoData> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                // A missing body gets the generic failure toast. A body with a code other than 200
                // shows the server's own message instead.
                if (null != response && null != response.body()) {
                    if (response.body().getCode() == 200) {
                        userInfoData = response.body();

                        updateView(userInfoData);

                        // The JSON write to ACache under "save_my_user_info_data" runs off the
                        // main thread. The labels have already been updated from the same object.
                        new Thread() {
                            @Override
                            public void run() {
                                ACache.get(TurnElectronicActivity.this).put("save_my_user_info_data", JSON.toJSONString(userInfoData));
                            }
                        }.start();
                    } else {
                        if (null != response && null != response.body()) {
                            ToastUtil.showToast(TurnElectronicActivity.this, response.body().getMsg());
                        }
                    }
                } else {
                    ToastUtil.showToast(TurnElectronicActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<UserInfoData> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtil.showToast(TurnElectronicActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }

    private void updateView(UserInfoData data) {
        // Both labels come from the commission block: the cash amount and the elec amount, each
        // through its own format string.
        tvCommissionAmount.setText(getString(R.string.old_pay, data.getCommission().getCash_amount()));
        tvEleAmount.setText(getString(R.string.turn_ele_bi, data.getCommission().getElec_amount()));
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_clear, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                break;
            case R.id.iv_clear:
                // Clearing only when there is text avoids an extra pass through setPoint's
                // watcher.
                if (ediAmount.getText().length() != 0) {
                    ediAmount.setText("");
                }
                break;
            case R.id.tv_ok:
                if (TextUtils.isEmpty(ediAmount.getText().toString())) {
                    ToastUtil.showToast(TurnElectronicActivity.this, "转出金额不能为空");
                    return;
                }

                // The balance is unknown until the user info has loaded
                if (userInfoData == null) {
                    return;
                }

                // Both values are parsed as doubles. For example, with a balance of "50.00", an
                // input of "60" fails the first check, and "0" or "0.00" fails the second.
                double aDouble = Double.parseDouble(userInfoData.getCommission().getCash_amount());
                double tranferamount = Double.parseDouble(ediAmount.getText().toString());

                if (tranferamount > aDouble) {
                    ToastUtil.showToast(TurnElectronicActivity.this, "转出金额不能大于可转余额");
                    return;
                }

                if (tranferamount <= 0.0) {
                    ToastUtil.showToast(TurnElectronicActivity.this, "转出金额不能小于等于0");
                    return;
                }

                // The dialog shows the parsed value, so an input of "5.50" appears as 5.5.
                DialogUtils.showTwoBtnSimpleDialog(this, "转换确认", getString(R.string.turn_electronic_tip, String.valueOf(tranferamount)), getString(R.string.cancel), getString(R.string.tv_confirm), new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog dialog, int index) {
                        // Index 0 only dismisses the dialog. Any other index submits first and
                        // then dismisses.
                        if (index == 0) {
                            dialog.dismissDialog();
                        } else {
                            summitTurnAmount();
                            dialog.dismissDialog();
                        }
                    }
                });


                break;
            default:
        }
    }

    private void summitTurnAmount() {
        // The field's raw text is sent, not the parsed double, so "5.50" goes out exactly as
        // typed.
        App.retrofit.create(NewModel.class).cashtranselec(ediAmount.getText().toString()).enqueue(new NetCallback<ElecreCharge>(new BaseCallBack<ElecreCharge>() {
            @Override
            public void onResult(ElecreCharge elecreCharge, int status) {
                // Only a reply with code 200 gives feedback and closes the screen. Any other reply
                // leaves the screen open with no message.
                if (null != elecreCharge && elecreCharge.getCode() == 200) {
                    ToastUtil.showToast(TurnElectronicActivity.this, "转豆豆成功");
                    finish();
                }
            }
        }));
    }

    /**
     * Starts the screen with no extras; the screen loads everything it needs on its own.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TurnElectronicActivity.class);
        context.startActivity(intent);
    }


    /**
     * 限制EditText中小数点后面的位数
     *
     * @param editText EditText控件
     * @param length   小数点后限制输入的位数
     */
    public void setPoint(final EditText editText, final int length) {
        // Each setText inside this watcher fires onTextChanged again. The rewritten text passes
        // every check, so the recursion ends after one extra pass.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // With length 2, "12.345" has three digits after the dot at index 2. It is cut
                    // to subSequence(0, 5) = "12.34", and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > length) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + length + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (editText.getText().toString().indexOf(".") >= 0) {
                    // If a second dot follows the first, as in "1.2.", the last character is
                    // dropped, leaving "1.2".
                    if (editText.getText().toString().indexOf(".", editText.getText().toString().indexOf(".") + 1) > 0) {
                        editText.setText(editText.getText().toString().substring(0, editText.getText().toString().length() - 1));
                        editText.setSelection(editText.getText().toString().length());
                    }
                }

                // Text made of only "." becomes "0.", with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero followed by anything other than a dot collapses to "0". Typing
                // "05" leaves "0", while "0.5" passes unchanged.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


}
