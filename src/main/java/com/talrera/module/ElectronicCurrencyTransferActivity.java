/*
 * Takes a recipient phone number and an amount, asks for the pay password in a dialog, and sends
 * the transfer with the MD5 of that password. The commit click checks that both fields are
 * non-empty. The dialog's callback then calls transfer, which calls the electrans endpoint and
 * shows a loading indicator until the reply. A reply with code 200 shows success, posts
 * RefreshUserInfoData on EventBus and closes the screen. Any other outcome shows a message and
 * leaves the screen open.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Inputthink;
import com.talrera.net.NewModel;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 豆豆转让: sends an amount of 豆豆 to another user by phone number (Userinfo/electrans),
 * confirmed with the pay password like ThquanTransferActivity.
 */
public class ElectronicCurrencyTransferActivity extends BaseActivity {

    /**
     * These view fields are filled in initData and stay null until it runs.
     */
    TitleBar mTitlebar;
    TextView mTvBalance;
    EditText mInputPhone;
    EditText mInputAmount;
    TextView mTvCommit;

    /**
     * @param amount the current 豆豆 balance, shown on the screen
     */
    public static void start(Context context, String amount) {
        Intent intent = new Intent(context, ElectronicCurrencyTransferActivity.class);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_electronic_transfer;
    }

    @Override
    protected void initData() {
        mTitlebar = (TitleBar) findViewById(R.id.titlebar);
        mTvBalance = (TextView) findViewById(R.id.Electroniccurrencybalance);
        mInputPhone = (EditText) findViewById(R.id.input_phonenumber);
        mInputAmount = (EditText) findViewById(R.id.input_rmb);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);

        mTitlebar.setTitle("豆豆转让");
        // The balance comes only from the start extra, as given, and is not refreshed from the
        // server on this screen.
        mTvBalance.setText("豆豆余额" + getIntent().getStringExtra("amount"));
        mInputPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The amount field accepts decimals; the text is never parsed here and is sent exactly as
        // typed, e.g. "12.5".
        mInputAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed values are captured as finals, so the dialog callback sends exactly what
                // was checked, even if the fields are edited while the dialog is open.
                final String phone = mInputPhone.getText().toString().trim();
                final String amount = mInputAmount.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(ElectronicCurrencyTransferActivity.this, "请输入对方手机号");
                    return;
                }
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showToast(ElectronicCurrencyTransferActivity.this, "请输入转让数量");
                    return;
                }
                // Example: an amount of 50 gives "转让50豆豆" on the first line and "给" followed by
                // the phone on the second.
                String confirm = "转让" + amount + "豆豆" + "\n" + "给" + phone;
                DialogUtils.showInputPwdDialog(ElectronicCurrencyTransferActivity.this, "转让确认", confirm, new DialogUtils.IDialogSelectObjData() {
                    @Override
                    public void onSelected(EasyDialog dialog, int which, Object obj) {
                        // The dialog hands back the typed password as an Object, and only its MD5
                        // hex is sent; a null value goes out as an empty string through
                        // Md5.encode.
                        transfer(phone, Md5.encode((String) obj), amount);
                    }
                });
            }
        });
    }

    private void transfer(String phone, String payPwd, String amount) {
        // The indicator is dismissed first thing in both the response and the failure callback, so
        // every request that shows it also hides it.
        showLoadingProgress();
        App.retrofit.create(NewModel.class).electrans(phone, payPwd, amount).enqueue(new Callback<Inputthink>() {
            @Override
            public void onResponse(Call<Inputthink> call, Response<Inputthink> response) {
                dismissLoadingProgress();
                // Success needs a body whose code is 200. A business error shows the server's msg,
                // and a missing body, as Retrofit gives for a non-2xx HTTP status, shows the
                // generic request-failed text.
                if (response == null || response.body() == null || response.body().code != 200) {
                    String msg = (response != null && response.body() != null)
                            ? response.body().msg
                            : getResources().getString(R.string.string_request_failed);
                    ToastUtil.showToast(ElectronicCurrencyTransferActivity.this, msg);
                    return;
                }
                ToastUtil.showToast(ElectronicCurrencyTransferActivity.this, "转让成功");
                // Posted only on success, just before the screen finishes and returns to its
                // caller.
                EventBus.getDefault().post(new EventTypes.RefreshUserInfoData());
                finish();
            }

            @Override
            public void onFailure(Call<Inputthink> call, Throwable t) {
                dismissLoadingProgress();
                // Network or conversion failures show the same generic text as a missing body.
                ToastUtil.showToast(ElectronicCurrencyTransferActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }
}
