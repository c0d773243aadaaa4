/*
 * Runs a cash-withdrawal screen that moves an amount to a bank card. initData starts two
 * independent requests. The user-info reply fills the withdrawable amount, shows or hides the
 * real-name prompt and caches the record. The card-list reply preselects its first card as
 * mCardInfo. The withdraw button checks the typed amount against userInfoData, asks for a password
 * in a dialog and then posts the request for the selected card, while picking another card comes
 * back through onActivityResult under request code 1002. userInfoData and mCardInfo stay null
 * until their replies arrive, so the actions that read them check for null first.
 */
package com.talrera.module.cash;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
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
import com.talrera.bean.BankCardInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserInfoData;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.myinfo.BankCardListActivity;
import com.talrera.module.myinfo.WriteBankInfoActivity;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashViewActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.ll_real_name)
    LinearLayout llRealName;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.edi_num)
    EditText ediNum;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_can_cash)
    TextView tvCanCash;
    @BindView(R.id.tv_all_cash)
    TextView tvAllCash;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_button_cash)
    TextView tvButtonCash;
    @BindView(R.id.cons_bank)
    ConstraintLayout consBank;

    /**
     * Set only on a user-info reply with code 200; both the all-cash shortcut and the amount check
     * read the balance from it.
     */
    private UserInfoData userInfoData;

    /**
     * Null until a card-list reply with code 200 and non-null data arrives; onEventMainThread
     * treats an empty, non-null list as the cue to fetch again.
     */
    private List<BankCardInfo.Data> bankCardList;

    /**
     * The card that receives the withdrawal, either the first card from the list or the one
     * returned by the card picker; cashAmount reads its bank_rid.
     */
    private BankCardInfo.Data mCardInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_cash_view;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("提现");
        titleBar.addAction(new NewTitleBar.ImageAction(R.drawable.icon_gengduo) {
            @Override
            public void performAction(View view) {
            }
        });
        // Each request shows the loading progress and dismisses it in its own callback; the two
        // replies can arrive in either order.
        getUserInfo();
        getBankCard();
    }

    private void getBankCard() {
        showLoadingProgress();
        App.retrofit.create(NewModel.class).getBankCardList(App.myAccount.data.token,1).enqueue(new NetCallback<>(new BaseCallBack<BankCardInfo>() {
            @Override
            public void onResult(BankCardInfo result, int rspCode) {
                dismissLoadingProgress();
                // A reply counts only with non-null data and code 200. A non-null list with no
                // cards swaps the card panel for the add-card row ll_bank.
                if (result != null && result.getData() != null) {
                    if (result.getCode() == 200) {
                        bankCardList = result.getData();
                        if (bankCardList != null && !bankCardList.isEmpty()) {
                            llBank.setVisibility(View.GONE);
                            consBank.setVisibility(View.VISIBLE);
                            updateBankCardInfo(bankCardList.get(0));
                        }else {
                            llBank.setVisibility(View.VISIBLE);
                            consBank.setVisibility(View.GONE);
                        }
                    } else {
                        if (result != null) {
                            ToastUtil.showToast(CashViewActivity.this, result.getMsg());
                        }
                    }
                } else {
                    ToastUtil.showToast(CashViewActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }
        }));
    }

    private void getUserInfo() {
        showLoadingProgress();
        // A plain Retrofit Callback is used here, so transport failures reach onFailure and show
        // the generic request-failed text.
        App.retrofit.create(NewModel.class).getUserInfo(App.myAccount.data.token).enqueue(new Callback<UserInfoData>() {
            @Override
            public void onResponse(Call<UserInfoData> call, Response<UserInfoData> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(CashViewActivity.this, getResources().getString(R.string.string_request_failed));
                    return;
                }
                if (response.body().getCode() == 200) {
                    userInfoData = response.body();
                    if (userInfoData != null) {
                        updateView(userInfoData);
                        // cache the user info off the main thread
                        new Thread() {
                            @Override
                            public void run() {
                                // The record is written as a JSON string under this key, so
                                // anything reading it back must use the same key and parse JSON.
                                ACache.get(CashViewActivity.this).put("save_my_user_info_data", JSON.toJSONString(userInfoData));
                            }
                        }.start();
                    }
                } else {
                    if (response != null && response.body() != null) {
                        ToastUtil.showToast(CashViewActivity.this, response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoData> call, Throwable t) {
                ToastUtil.showToast(CashViewActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }

    /**
     * The real-name row hides only when is_auth equals "Y" exactly; "N", "y" or null all keep it
     * visible, because TextUtils.equals is case-sensitive and returns false against null.
     */
    private void updateView(UserInfoData userInfoData) {
        updateCashAmount(userInfoData.getCommission().getCash_amount());
        if (TextUtils.equals("Y", userInfoData.getUserinfo().getIs_auth())) {
            llRealName.setVisibility(View.GONE);
        } else {
            llRealName.setVisibility(View.VISIBLE);
        }
    }

    private void updateCashAmount(String amount) {
        // The amount string goes into the can_cash_amount format resource as received, with no
        // rounding.
        tvCanCash.setText(getString(R.string.can_cash_amount, amount));
    }

    private void updateBankCardInfo(BankCardInfo.Data data) {
        mCardInfo = data;
        tvBankName.setText(mCardInfo.getBank_name());
        tvName.setText(mCardInfo.getBank_account_name());
        tvBankNo.setText(FormatUtils.formatStrViewBack(mCardInfo.getBank_account_no(),4));
        // The withdrawal note comes from the app-wide config. If the config or its explain section
        // is null, tvDesc keeps its layout visibility and text.
        if (App.getconfig != null && App.getconfig.explain != null) {
            if (TextUtils.isEmpty(App.getconfig.explain.explain_withdraw)) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(App.getconfig.explain.explain_withdraw);
            }
        }
    }

    /**
     * Ids with no case, or an empty case, in the switch below produce no action when tapped.
     */
    @OnClick({
            R.id.titleBar,
            R.id.cons_bank,
            R.id.ll_bank,
            R.id.ll_real_name,
            R.id.tv_bank_name,
            R.id.tv_bank_no,
            R.id.iv_delete,
            R.id.tv_can_cash,
            R.id.tv_all_cash,
            R.id.tv_desc,
            R.id.tv_button_cash,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cons_bank: {
                Intent intent = new Intent(this, BankCardListActivity.class);
                // The same value 1002 is the request code that onActivityResult matches to read
                // the chosen card back.
                intent.putExtra("From", 1002);
                startActivityForResult(intent,1002);
            }
            break;
            case R.id.ll_bank: {
                WriteBankInfoActivity.start(this);
            }
            break;
            case R.id.ll_real_name: {
               VerifiedActivity.start(this,false);
            }
            break;
            case R.id.tv_can_cash: {
            }
            break;
            case R.id.tv_all_cash: {
                if (userInfoData != null) {
                    // Fills the input with the full cached balance after
                    // FormatUtils.getTwoDecimal, so a later withdraw compares it against that same
                    // balance.
                    double amount = Double.parseDouble(userInfoData.getCommission().getCash_amount());
                    ediNum.setText(String.valueOf(FormatUtils.getTwoDecimal(amount)));
                }
            }
            break;
            case R.id.tv_desc: {

            }
            break;
            case R.id.tv_button_cash: {
                // The checks run in this order: empty input, missing user info, amount above
                // balance, then an amount of 0 or less. With a balance of "100.00", input "150"
                // stops at the balance check, and "0" passes that check but stops at the next.
                if (ediNum.getText().length() == 0) {
                    ToastUtil.showToast(this, "提现金额不能为空");
                    return;
                }
                if (userInfoData == null) {
                    ToastUtil.showToast(this, getResources().getString(R.string.string_request_failed));
                    return;
                }
                double amount = Double.parseDouble(ediNum.getText().toString());
                if (amount > Double.parseDouble(userInfoData.getCommission().getCash_amount())) {
                    ToastUtil.showToast(this, "提现金额不能大于可提现金额");
                    return;
                }
                if (amount <= 0) {
                    ToastUtil.showToast(this, "提现金额不能小于等于0");
                    return;
                }
                // The dialog shows the parsed double, so input "50" appears as ¥50.0.
                DialogUtils.showInputPwdDialog(CashViewActivity.this, "提现", "¥" + amount, new DialogUtils.IDialogSelectObjData() {
                    @Override
                    public void onSelected(EasyDialog dialog, int which, Object tag) {
                        // The request is sent only when the dialog reports which == 1 and a card
                        // is selected. The tag is cast to String and used as the password; without
                        // a card, confirming does nothing.
                        if (which == 1 && mCardInfo != null) {
                            String password = (String) tag;
                            cashAmount(password);
                        }
                    }
                });
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker keeps the current card.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002: {
                    // The picker returns the chosen card as a Serializable extra named "cardInfo".
                    mCardInfo = (BankCardInfo.Data) data.getSerializableExtra("cardInfo");
                    updateBankCardInfo(mCardInfo);
                }
                break;
            }
        }
    }

    private void cashAmount(String password) {
        showLoadingProgress();
        // Sends the card's bank_rid, the raw input text rather than the parsed double, and the
        // password after Md5.encode.
        App.retrofit.create(NewModel.class).cashwithdrawal(App.myAccount.data.token, mCardInfo.getBank_rid(), ediNum.getText().toString(),
                Md5.encode(password)).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity>() {
            @Override
            public void onResult(BaseEntity result, int rspCode) {
                dismissLoadingProgress();
                if (result != null) {
                    // Code 200 closes the screen. Code 200001 opens a dialog whose confirm (which
                    // == 1) opens VerifiedActivity with true, whereas the real-name row passes
                    // false. Any other code shows result.msg, and a null result only dismisses the
                    // loader.
                    if (result.getCode() == 200) {
                        ToastUtil.showToast(CashViewActivity.this,  "提现成功");
                        finish();
                    }else if (result.getCode() == 200001) {
                        DialogUtils.showExceedQuotaDialog(CashViewActivity.this, "提现", "¥" + Double.parseDouble(ediNum.getText().toString()), new DialogUtils.IDialogSelect() {
                            @Override
                            public void onSelected(EasyDialog dialog, int which) {
                                if (which == 1){
                                    VerifiedActivity.start(CashViewActivity.this,true);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast(CashViewActivity.this, result.msg);
                    }
                }
            }
        }));
    }

    /**
     * Opens this screen with no extras; all of its data is loaded by initData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CashViewActivity.class));
    }

    /**
     * For event 2029, refetches cards only when an earlier fetch returned an empty list. A null
     * list (not yet loaded) or a non-empty list skips the fetch.
     */
    public void onEventMainThread(Integer what) {
        switch (what.intValue()) {
            case 2029: {
                if (bankCardList != null && bankCardList.isEmpty()){
                    getBankCard();
                }
            }
            break;
        }
    }

}
