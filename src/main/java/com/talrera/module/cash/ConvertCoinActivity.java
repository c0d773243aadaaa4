/*
 * Lets the user turn cash balance into coins, either by picking one preset from a horizontal list
 * or by typing an amount. initData builds the list adapter, loads the presets and the current
 * cash, and wires up the amount field. A row click, focus on the field and the commit button all
 * act on one shared selection. That selection is held both as an index in the adapter's checked
 * set and as the item's own flag, and the code changes the two together. On commit the checked
 * item's cash value, or else the typed number, is sent, and the reply updates the shared account
 * and the balance label.
 */
package com.talrera.module.cash;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.bean.Cash;
import com.talrera.module.cash.bean.ConvertItem;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.List;

/**
 * 兑换金币，可以手动输入或者选择金币数兑换
 */
public class ConvertCoinActivity extends BaseActivity {

    @BindView(R.id.rv_gold)
    RecyclerView rvGold;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    private RecyclerAdapter<ConvertItem> mAdp;

    /**
     * Shows a live preview of coins for the typed amount at ten coins per unit, e.g. typing 12
     * shows 120; an empty field clears the tip.
     */
    private TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                tvTips.setText("");
            } else {
                long amount = Long.parseLong(s.toString());
                long coin = amount * 10;
                // A typed 0 (or 00) gives zero coins, so the tip is cleared instead of showing a
                // zero result.
                if(coin == 0) tvTips.setText("");
                else tvTips.setText(String.format("可得%d乐币", amount * 10));
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.act_exchange_coin;
    }

    @Override
    protected void initData() {
        // Each row mirrors its item: the activated state follows isChecked, and a click goes to
        // onClickItem, which changes the selection and calls notifyDataSetChanged so this binding
        // runs again for every row.
        mAdp = new RecyclerAdapter<ConvertItem>(this, R.layout.list_convert_coin) {

            @Override
            protected void convert(BaseViewHolder holder, final ConvertItem item) {
                APPUtils.setPercentSize(holder.itemView, 0, 28.5f);
                holder.getView(R.id.bn_item).setActivated(item.isChecked());
                holder.getView(R.id.tv_amount).setActivated(item.isChecked());
                // Icon tier by amount: 1000 or more gets ccoin3, 500 to 999 gets ccoin2, and below
                // 500 gets ccoin1; e.g. an item of 800 picks ccoin2.
                holder.setImageResource(R.id.iv_icon, (item.getAmount() >= 1000 ? R.drawable.ccoin3
                    : (item.getAmount() >= 500 ? R.drawable.ccoin2 : R.drawable.ccoin1)));
                holder.setText(R.id.tv_amount, item.getAmount() + "乐币");
                holder.setText(R.id.tv_consume, Html.fromHtml(String
                    .format(getString(R.string.coin_consume), "" + item.getRmb())));
                holder.setOnClickListener(R.id.bn_item, (v) -> { onClickItem(item); });
            }
        };
        rvGold.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int dividerWidth = APPUtils.getWidth(this, 3.62f);
        rvGold.addItemDecoration(new LinearDivider(dividerWidth));
        rvGold.setAdapter(mAdp);

        // Presets are requested only when account data exists. The first preset's flag is set
        // before the adapter takes the list, so it draws checked. Its index is then marked in the
        // adapter, so commit uses it without a click.
        if(App.myAccount.data != null) {
            getApi().reqConvertList(App.myAccount.data.sid)
                .enqueue(new Tcallback<BaseEntity<List<ConvertItem>>>() {
                    @Override
                    public void onCallback(BaseEntity<List<ConvertItem>> response, int code) {
                        if(code > 0) {
                            if(!response.data.isEmpty()) response.data.get(0).setChecked(true);
                            mAdp.onLoadSuccess(response.data, false);
                            if(!response.data.isEmpty()) mAdp.setChecked(0, true);
                        }
                    }
                });
        }

        // Any focus change on the field, gained or lost, drops the current preset, so that commit
        // falls back to the typed amount.
        this.etAmount.setOnFocusChangeListener((view, b) -> {
            clearCheckedItem();
        });

        this.etAmount.addTextChangedListener(this.tw);

        // Fetches the current cash, stores it in the shared account so other screens see it, and
        // shows it in the balance label.
        App.economicRetrofit.create(DollService.class).reqCash(App.myAccount.data.sid)
            .enqueue(new Tcallback<BaseEntity<Cash>>() {
                @Override
                public void onCallback(BaseEntity<Cash> response, int code) {
                    if(code > 0) {
                        App.myAccount.data.cash = response.data.getRmb();
                        ConvertCoinActivity.this.tvAmount.setText("" + App.myAccount.data.cash);
                    }
                }
            });
    }

    /**
     * Unchecks the first index in the adapter's checked set together with its item's flag, then
     * redraws the whole list even when nothing was checked.
     */
    private void clearCheckedItem() {
        if(!mAdp.getChecked().isEmpty()) {
            Integer integer = mAdp.getChecked().iterator().next();
            mAdp.setChecked(integer, false);
            mAdp.getItem(integer).setChecked(false);
        }

        mAdp.notifyDataSetChanged();
    }

    /**
     * A click on an already checked row does nothing. Otherwise, if the field had focus, clearing
     * it fires the focus listener and so clearCheckedItem, and the keyboard is hidden. Any
     * remaining selection is still cleared here before the clicked item is marked in both the
     * adapter set and its own flag.
     */
    final void onClickItem(final ConvertItem item) {
        if(item.isChecked()) return;

        etAmount.clearFocus();
        APPUtils.hideInputMethod(this, etAmount);

        if(!mAdp.getChecked().isEmpty()) {
            Integer integer = mAdp.getChecked().iterator().next();
            mAdp.setChecked(integer, false);
            mAdp.getItem(integer).setChecked(false);
        }
        mAdp.setChecked(mAdp.getItemIndex(item), true);
        item.setChecked(true);
        mAdp.notifyDataSetChanged();
    }

    /**
     * Picks the amount to send. With no preset checked, the typed text is used and must be
     * non-empty and above zero. Otherwise the checked preset's getRmb value is used; e.g. a
     * checked item with rmb 10 sends 10.
     */
    @OnClick(R.id.bn_commit)
    public void onViewClicked() {

        long amount = 0;
        if(mAdp.getChecked().isEmpty()) {
            String text = etAmount.getText().toString();
            if(TextUtils.isEmpty(text)) {
                ToastUtil.showToast(this, "请输入要兑换的乐币数量");
                return;
            }
            amount = Long.parseLong(text);
            if(amount <= 0) {
                ToastUtil.showToast(this, "请输入大于0的金额");
                return;
            }
        } else {
            Integer integer = mAdp.getChecked().iterator().next();
            amount = mAdp.getItem(integer).getRmb();
        }

        // The loading indicator shown here is dismissed first thing in the callback, whatever the
        // result code.
        showLoadingProgress();

        App.economicRetrofit.create(DollService.class)
            .reqConvertCoin(App.myAccount.data.sid, amount).enqueue(new Tcallback<BaseEntity<Cash>>() {

            @Override
            public void onCallback(BaseEntity<Cash> response, int code) {
                dismissLoadingProgress();

                if(code > 0) {
                    ToastUtil.showToast(ConvertCoinActivity.this, "兑换成功");
                    // Success may come back without data; only when data is present are the coin
                    // count (stored as text), the cash and the balance label updated.
                    if(response.data != null) {
                        App.myAccount.data.amount = "" + response.data.getAcount();
                        App.myAccount.data.cash = response.data.getRmb();
                        ConvertCoinActivity.this.tvAmount.setText("" + response.data.getRmb());
                    }
                }
            }
        }.acceptNullData(true));
    }
}
