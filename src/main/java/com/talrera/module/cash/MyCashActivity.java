/*
 * Shows the user's cash balance with a list of fixed withdrawal amounts. A row can be withdrawn to
 * a linked Alipay account, or the balance converted to coins. initData starts the balance and
 * Alipay-status requests and loads the list. The balance lives in the shared
 * App.myAccount.data.cash, which this screen, the conversion screen and the network callbacks all
 * write. Each row's withdraw button depends on that cash, so mLastCash records the value the rows
 * were drawn with, and a change triggers a redraw.
 */
package com.talrera.module.cash;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.bean.AlipayAccount;
import com.talrera.module.cash.bean.Cash;
import com.talrera.module.cash.bean.CashItem;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;

import java.util.List;

/**
 * 我的现金，可提现为支付宝红包或兑换乐币
 */
public class MyCashActivity extends BaseActivity {

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.rv_gold)
    RecyclerView rvGold;

    private RecyclerAdapter<CashItem> mAdp;
    /**
     * Linked Alipay account, set from the status request or from the bind screen's result; while
     * null, a withdraw tap opens the bind screen instead.
     */
    private AlipayAccount mAliAccount;
    private boolean mAlipayRequested;
    /**
     * Null until the withdraw list has loaded, so cash changes before that do not redraw an empty
     * list; afterwards it holds the cash the rows were last drawn with.
     */
    private Double mLastCash = null;

    @Override
    protected int getContentView() {
        return R.layout.act_my_cash;
    }

    @Override
    protected void initData() {
        reqBalance();
        reqAlipayStatus();

        rvGold.setLayoutManager(new LinearLayoutManager(this));
        mAdp = new RecyclerAdapter<CashItem>(this, R.layout.list_cash) {

            @Override
            protected void convert(BaseViewHolder holder, final CashItem item) {
                // The divider is hidden on the last row only.
                holder.setVisible(R.id.divider, getItemIndex(item) < getItemCount() - 1);
                holder.setText(R.id.tv_price, "" + item.getRmb());
                holder.setText(R.id.tv_wxamount, String.format("支付宝红包%d元", item.getRmb()));
                holder.setOnClickListener(R.id.bn_withdraw, (v) -> { tryWithdraw(item); });
                // Enabled only when the shared cash covers this amount, e.g. cash 30 disables a 50
                // row; this is why a change in cash must redraw the list.
                holder.setEnabled(R.id.bn_withdraw, App.myAccount.data.cash >= item.getRmb());
            }
        };
        rvGold.setAdapter(mAdp);

        getApi().reqWithdrawList(App.myAccount.data.sid)
            .enqueue(new Tcallback<BaseEntity<List<CashItem>>>() {
                @Override
                public void onCallback(BaseEntity<List<CashItem>> response, int code) {
                    if(code > 0) {
                        MyCashActivity.this.mLastCash = App.myAccount.data.cash;
                        mAdp.onLoadSuccess(response.data, false);
                    }
                }
            });
    }

    private void reqAlipayStatus() {
        getApi().reqAlipayStatus(App.myAccount.data.sid).enqueue(new Tcallback<BaseEntity<AlipayAccount>>() {
            @Override
            public void onCallback(BaseEntity<AlipayAccount> response, int code) {
                dismissLoadingProgress();
                if(code > 0) {
                    mAliAccount = response.data;
                    App.myAccount.data.alipayAccount = mAliAccount;
                }
                // mAlipayRequested is set from the response's own code, separately from whether
                // the account data was stored above.
                if(response != null && response.code > 0) mAlipayRequested = true;
            }
        });
    }

    /**
     * The conversion screen may have changed the shared cash, so on return the label is refreshed.
     * Once the list has loaded, a changed value redraws the rows to recheck their enabled state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        tvAmount.setText("" + App.myAccount.data.cash);
        if(mLastCash != null && App.myAccount.data.cash != mLastCash) {
            mLastCash = App.myAccount.data.cash;
            mAdp.notifyDataSetChanged();
        }
    }

    /**
     * Without a linked account the bind screen is opened for a result; with one, a confirm dialog
     * shows the amount, and confirming calls withdraw.
     */
    final void tryWithdraw(final CashItem item) {
        if(mAliAccount == null) {
            startActivityForResult(new Intent(this, BindAlipayActivity.class), 2001);
        } else {
            MessageDialog.newInstance(R.layout.dialog_confirm_widthdraw)
                .setMsg(item.getRmb() + "元支付宝红包?")
                .setOnClickListener((v) -> withdraw(item))
                .showAllowingLoss(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2001 matches the bind screen launched from tryWithdraw, whose result
        // carries the account in the "ali" extra.
        if(resultCode == RESULT_OK && requestCode == 2001) {
            mAliAccount = data.getParcelableExtra("ali");
            App.myAccount.data.alipayAccount = mAliAccount;
        }
    }

    /**
     * Sends the row amount with the linked account's details. A reply with data gives the new cash
     * directly, and a reply without data falls back to reqBalance. Either way a success toast
     * shows and the cash detail screen opens.
     */
    private void withdraw(CashItem item) {
        showLoadingProgress();
        App.economicRetrofit.create(DollService.class).reqWithdraw(App.myAccount.data.sid,
            item.getRmb(), mAliAccount.getAlipay(), mAliAccount.getName())
            .enqueue(new Tcallback<BaseEntity<Cash>>() {

                @Override
                public void onCallback(BaseEntity<Cash> response, int code) {
                    dismissLoadingProgress();
                    if(code > 0) {
                        if(response.data != null) {
                            App.myAccount.data.cash = response.data.getRmb();
                            MyCashActivity.this.tvAmount.setText("" + response.data.getRmb());
                            if(mLastCash != null) {
                                mLastCash = App.myAccount.data.cash;
                                mAdp.notifyDataSetChanged();
                            }
                        } else {
                            reqBalance();
                        }

                        ToastUtil.showToast(MyCashActivity.this, "兑换成功");
                        startActivity(new Intent(MyCashActivity.this, CashDetailActivity.class));
                    }
                }
            }.acceptNullData(true));
    }

    /**
     * Stores the fetched cash in the shared account and the label. It redraws the rows when the
     * value differs from mLastCash, leaving mLastCash itself unchanged.
     */
    private void reqBalance() {
        App.economicRetrofit.create(DollService.class).reqCash(App.myAccount.data.sid)
            .enqueue(new Tcallback<BaseEntity<Cash>>() {
                @Override
                public void onCallback(BaseEntity<Cash> response, int code) {
                    if(code > 0) {
                        App.myAccount.data.cash = response.data.getRmb();
                        MyCashActivity.this.tvAmount.setText("" + App.myAccount.data.cash);

                        if(mLastCash != null && App.myAccount.data.cash != mLastCash) {
                            mAdp.notifyDataSetChanged();
                        }
                    }
                }
            });
    }

    /**
     * Both buttons share this handler and are told apart by view id: one opens the cash detail
     * list, the other the coin conversion screen.
     */
    @OnClick({R.id.bn_detail, R.id.bn_exchange})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.bn_detail:
                startActivity(new Intent(this, CashDetailActivity.class));
                break;

            case R.id.bn_exchange:
                startActivity(new Intent(this, ConvertCoinActivity.class));
                break;
        }
    }
}
