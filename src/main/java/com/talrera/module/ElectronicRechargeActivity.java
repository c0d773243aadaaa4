/*
 * Takes a whole-number recharge amount and creates a recharge order through the elecreCharge
 * endpoint, using the current account token. On success it replaces itself with
 * RechargeQRCodeActivity, passing the order's rech_no and the amount. Empty, non-numeric and
 * non-positive input is rejected locally before any request is sent.
 */
package com.talrera.module;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.bean.ElecreCharge;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;

/**
 * 豆豆充值: creates a recharge order for the typed amount (Userinfo/elecrecharge) and opens
 * RechargeQRCodeActivity with its rech_no, which shows the codes and polls until it is paid.
 */
public class ElectronicRechargeActivity extends BaseActivity {

    TitleBar mTitlebar;
    EditText mEtAmount;
    TextView mTvCommit;

    @Override
    protected int getContentView() {
        return R.layout.activity_electronic_recharge;
    }

    @Override
    protected void initData() {
        mTitlebar = (TitleBar) findViewById(R.id.titlebar);
        mEtAmount = (EditText) findViewById(R.id.et_amount);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);

        mTitlebar.setTitle("豆豆充值");
        // Digits only, so no sign or decimal point can be typed; the parse in recharge still
        // guards text that Long cannot hold.
        mEtAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
    }

    private void recharge() {
        final String amount = mEtAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast(this, "请输入充值数量");
            return;
        }
        long num;
        try {
            // Any text Long cannot parse, e.g. more than 19 digits, becomes 0 and is rejected by
            // the check below with the same message as a typed 0.
            num = Long.parseLong(amount);
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0) {
            ToastUtil.showToast(this, "充值数量须大于0");
            return;
        }

        showLoadingProgress();
        // The trimmed text is sent rather than num, so leading zeros such as "007" reach the
        // server unchanged.
        App.retrofit.create(NewModel.class).elecreCharge(App.myAccount.data.token, amount)
                .enqueue(new NetCallback<>(new BaseCallBack<ElecreCharge>() {
                    @Override
                    public void onResult(ElecreCharge elecreCharge, int code) {
                        dismissLoadingProgress();
                        // A null result is treated as a failed request; a result with a code other
                        // than 200, or with no data, shows the server's message instead.
                        if (elecreCharge == null) {
                            ToastUtil.showToast(ElectronicRechargeActivity.this, getResources().getString(R.string.string_request_failed));
                            return;
                        }
                        if (elecreCharge.getCode() != 200 || elecreCharge.getData() == null) {
                            ToastUtil.showToast(ElectronicRechargeActivity.this, elecreCharge.getMsg());
                            return;
                        }
                        Intent intent = new Intent(ElectronicRechargeActivity.this, RechargeQRCodeActivity.class);
                        intent.putExtra("rech_no", elecreCharge.getData().getRech_no());
                        // rechargeNum is passed as the typed string; finish removes this screen,
                        // so going back from the QR screen skips the form.
                        intent.putExtra("rechargeNum", amount);
                        startActivity(intent);
                        finish();
                    }
                }));
    }
}
