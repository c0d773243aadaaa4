/*
 * Screen for converting the user's doll coins (dmGold) into another coin at 10 to 1. initData
 * styles the tip and fetches the current balance into dmGold. Each edit of the input caps it at
 * 99990 and previews the result. A click checks the amount against the minimum and the balance,
 * sends one conversion at a time, then stores the returned balance and clears the input. Leaving
 * by back or the title bar returns RESULT_OK.
 */
package com.talrera.module.coin.buycoin;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;

public class GoldConvertActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_gold)
    EditText etGold;
    @BindView(R.id.tv_change_tip)
    TextView tvChangeTip;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_lebi)
    TextView tvLebi;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Trimmed input text, refreshed on every edit and emptied after a successful conversion.
     */
    private String gold;
    /**
     * Starts at "0", so a click before the balance query answers fails the balance check for any
     * amount of 10 or more.
     */
    private String dmGold = "0";//公仔币
    /**
     * True while a conversion request is outstanding, so extra clicks are ignored until the
     * callback runs.
     */
    private boolean isClick;
    private boolean isSetMaxGold;

    @Override
    protected void initData() {
        titleBar.setTitle(getString(R.string.gold_convert));
        titleBar.setLeftClickListener(this);
        String tip = getString(R.string.input_golf_change);
        SpannableString spannableString = new SpannableString(tip);
        // Colours from the first "(" to the end of the tip. The tip string must contain "(",
        // because indexOf returns -1 otherwise and setSpan rejects a negative start.
        int start = tip.indexOf("(");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, tip.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvChangeTip.setText(spannableString);
        queryDMGold();
    }

    /**
     * 查询用户当前公仔币
     */
    private void queryDMGold() {
        App.economicRetrofit.create(GoldConvertModel.class).queryDMGold(App.myAccount.data.sid)
                .enqueue(new NetCallback<BaseEntity<GoldConvertInfo>>(new BaseCallBack<BaseEntity<GoldConvertInfo>>() {
                    @Override
                    public void onResult(BaseEntity<GoldConvertInfo> resp, int reqId) {
                        if (resp == null) {
                            return;
                        }
                        // A non-200 code shows the server message and leaves dmGold and the total
                        // text unchanged.
                        if (resp.code != 200) {
                            ToastUtil.showToast(GoldConvertActivity.this, resp.msg);
                            return;
                        }
                        GoldConvertInfo data = resp.data;
                        if (data != null) {
                            dmGold = data.getGold();
                            tvTotal.setText(getString(R.string.gold_total, dmGold));
                        }
                    }
                }));
    }

    @OnClick(R.id.tv_change)
    public void onViewClicked() {
        // Checks run in order. Empty input shows tip1 and "5" shows tip2. With a balance of "30",
        // input "40" shows tip3, while input "20" passes on to the request.
        if (TextUtils.isEmpty(gold)) {
            ToastUtil.showToast(GoldConvertActivity.this, getString(R.string.gold_tip1));
            return;
        }
        int goldD = Integer.parseInt(gold);
        if (goldD < 10) {
            ToastUtil.showToast(GoldConvertActivity.this, getString(R.string.gold_tip2));
            return;
        }
        // dmGold comes from the server as a string and must parse as an int here.
        int allGold = Integer.parseInt(dmGold);
        if (goldD > allGold) {
            ToastUtil.showToast(GoldConvertActivity.this, getString(R.string.gold_tip3));
            return;
        }
        if (!isClick) {
            isClick = true;
            App.economicRetrofit.create(GoldConvertModel.class).changeGold(App.myAccount.data.sid, gold)
                    .enqueue(new NetCallback<BaseEntity<GoldConvertInfo>>(new BaseCallBack<BaseEntity<GoldConvertInfo>>() {
                        @Override
                        public void onResult(BaseEntity<GoldConvertInfo> resp, int reqId) {
                            // Reset before any check, so null and error responses also re-enable
                            // clicking.
                            isClick = false;
                            if (resp == null) {
                                return;
                            }
                            if (resp.code != 200) {
                                ToastUtil.showToast(GoldConvertActivity.this, resp.msg);
                                return;
                            }
                            GoldConvertInfo data = resp.data;
                            if (data != null) {
                                // The returned amount is the new balance and replaces dmGold, so
                                // the next balance check uses it.
                                String total = data.getGold();
                                dmGold = total;
                                tvTotal.setText(getString(R.string.gold_total, total));
                                //转换成功
                                ToastUtil.showToast(GoldConvertActivity.this, getString(R.string.gold_tip4));
                                // Setting empty text fires the text-changed handler again, which
                                // clears gold and resets the preview to 0.
                                gold = "";
                                etGold.setText(gold);
                            }
                        }
                    }));
        }
    }

    @OnTextChanged(value = R.id.et_gold, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        gold = s.toString().trim();
        if (!TextUtils.isEmpty(gold)) {
            int goldD = Integer.parseInt(gold);
            if (goldD > 99990) {
                gold = String.valueOf(99990);
                etGold.setText(gold);
            }
            // Moves the cursor to the end, because setText would otherwise leave it at the start.
            etGold.setSelection(gold.length());
        }
        changeGold();
    }

    /**
     * 转换东猫币 <br></>
     * 10公仔币 = 1东猫币
     */
    private void changeGold() {
        // Empty input counts as 0. Example: "95" gives 95/10 = 9, dropping the remainder.
        String zhubi = TextUtils.isEmpty(gold) ? "0" : gold;
        int total = Integer.parseInt(zhubi);
        int res = total / 10;
        tvLebi.setText(res + "");
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is registered to this listener, and it leaves through
        // the same path as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed(){
        // RESULT_OK is set whether or not any conversion took place.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_goldconvert;
    }
}
