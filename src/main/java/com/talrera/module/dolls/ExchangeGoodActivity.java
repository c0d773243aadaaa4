/*
 * Lets the user pick one exchange plan for a caught doll passed in the intent, then submit it.
 * initData shows the doll's image, name and days to expiry. reqPlan then loads the plans, stores
 * the setting id and preselects the first plan. Tapping a row makes it the single selected item.
 * The commit button sends that plan, with the doll's order id and the stored setting id, as a
 * one-element JSON list. On success the activity sets RESULT_OK, posts event 1014 and finishes.
 * Pressing back asks for confirmation instead of closing.
 */
package com.talrera.module.dolls;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ConvertGoods;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExchangeGoodActivity extends BaseActivity {

    @BindView(R.id.iv_doll)
    ImageView ivDoll;
    @BindView(R.id.tv_doll)
    TextView tvDoll;
    @BindView(R.id.tv_expire)
    TextView tvExpire;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.bn_commit)
    TextView bnCommit;
    /**
     * Comes from the serializable "doll" extra; initData and both requests read it without a null
     * check, so the extra is required.
     */
    private UserDollsEntity.Dolls mDoll;
    private RecyclerAdapter<ExchangePlan.Bean> mAdp;
    /**
     * Set from the plan response and sent with every exchange request; it stays 0 until reqPlan
     * succeeds.
     */
    private int mSettingId;
    /**
     * Comes from the "onlyOne" extra, false by default; together with a plan that has no doll id,
     * it opens MyDollActivity after a successful exchange.
     */
    private boolean onlyOne;

    /**
     * Fallback icons for plans without an icon URL, picked by image index and clamped to the last
     * entry.
     */
    private int[] dres = {R.drawable.ww_dingdan_lb, R.drawable.ww_dingdan_jf, R.drawable.ww_dingdan_by,
            R.drawable.ww_dingdan_cw, R.drawable.ww_dingdan_jc, R.drawable.ww_dingdan_vip};

    @Override
    protected int getContentView() {
        return R.layout.act_exchange_goods;
    }

    @Override
    protected void initData() {
        mDoll = (UserDollsEntity.Dolls) getIntent().getSerializableExtra("doll");
        onlyOne = getIntent().getBooleanExtra("onlyOne", false);

        mAdp = new RecyclerAdapter<ExchangePlan.Bean>(this, R.layout.list_replace_plan) {
            @Override
            protected void convert(BaseViewHolder holder, ExchangePlan.Bean bean) {
                // A row uses the single centred line when either the doll name or the extra text
                // is empty. It uses the two-line name and description layout only when both are
                // present.
                final boolean isOne = TextUtils.isEmpty(bean.getExcDollName()) || TextUtils.isEmpty(bean.getExtraComStr());

                holder.setVisible(R.id.tv_name, !isOne);
                holder.setVisible(R.id.tv_desc, !isOne);
                holder.setVisible(R.id.tv_center, isOne);

                // When both are present, the description gets a leading plus: name A with extra B
                // shows A above +B. When only one is present, that text goes to the centre line.
                if (!TextUtils.isEmpty(bean.getExtraComStr())) {
                    if (isOne) {
                        holder.setText(R.id.tv_center, bean.getExtraComStr());
                    } else {
                        holder.setText(R.id.tv_desc, "+" + bean.getExtraComStr());
                    }
                }
                if (!TextUtils.isEmpty(bean.getExcDollName())) {
                    if (isOne) {
                        holder.setText(R.id.tv_center, bean.getExcDollName());
                    } else {
                        holder.setText(R.id.tv_name, bean.getExcDollName());
                    }
                }

                holder.setActivated(R.id.v_check, bean.isSelected());

                // An index beyond the array is clamped; for example, index 9 with six drawables
                // shows dres[5].
                if (TextUtils.isEmpty(bean.getExcDollIcon()) && bean.getImgShowIndex() >= 0) {
                    holder.setImageResource(R.id.iv_doll, dres[Math.min(dres.length - 1, bean.getImgShowIndex())]);
                } else {
                    holder.setImageUrl(R.id.iv_doll, bean.getExcDollIcon());
                }

                final RecyclerAdapter adp = this;
                // Clicking an unselected row moves the selection to it and redraws the whole list
                // so the old row's check mark clears. Clicking the selected row does nothing.
                holder.setOnItemClickListener(v -> {
                    if (!bean.isSelected()) {
                        adp.setSelectItem(bean);
                        adp.notifyDataSetChanged();
                    }
                });
            }
        };
        ImageUtil.loadInto(this, mDoll.dollImage, ivDoll);
        tvDoll.setText(mDoll.dollName);

        // Counts the days until expiry from the catch time; 0 shows an expires-tomorrow message,
        // and any other value N shows "N days" left.
        int days = TransitionTime.getDaysEnd(mDoll.catchTime);
        tvExpire.setText(days == 0 ? "明天过期" : days + "天后过期");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdp);

        // Plans load after the adapter is attached, so the results land in the visible list.
        reqPlan();
    }

    @OnClick(R.id.bn_commit)
    public void onViewClicked() {
        final ExchangePlan.Bean bean = mAdp.getSelectItem();
        // Nothing is sent and no progress is shown while no plan is selected.
        if (bean == null) return;
        showLoadingProgress();
        List<ConvertGoods> convertGoods = new ArrayList<>();

        ConvertGoods goods = new ConvertGoods();
        goods.setDoll_id(bean.getExcDollId());
        goods.setOrder_id(mDoll.orderId);
        goods.setPlan_id(bean.getPlanId());
        goods.setSetting_id(mSettingId);
        // A plan without a doll id counts as a coin exchange for the onlyOne redirect below.
        final boolean isCoin = TextUtils.isEmpty(bean.getExcDollId());
        convertGoods.add(goods);
        getApi().exchangeGoods(App.myAccount.data.sid, "", JSON.toJSONString(convertGoods))
                .enqueue(new Tcallback<BaseEntity<DollsExchangeInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<DollsExchangeInfo> response, int code) {
                        dismissProgress();
                        // Only positive codes count as success; otherwise only the progress is
                        // dismissed, and the screen stays open.
                        if (code > 0) {
                            ToastUtil.showToast(ExchangeGoodActivity.this, response.msg);
                            // The result is set before finish so that the starting activity
                            // receives RESULT_OK.
                            ExchangeGoodActivity.this.setResult(RESULT_OK);
                            EventBus.getDefault().post(MsgEvent.obtain(1014));

                            if (onlyOne && isCoin) {
                                MyDollActivity.start(ExchangeGoodActivity.this);
                                EventBus.getDefault().post(MsgEvent.obtain(1022));
                            }
                            finish();
                        }
                    }
                }.acceptNullData(true));
    }

    @Override
    public void onBackPressed() {
        MessageDialog.newInstance()
                .setTitle("取消换货")
                .setMsg("您还未完成换货申请，确认取消？")
                .setButton("取消换货", "继续换货")
                .setOnCancelListener(v -> ExchangeGoodActivity.this.finish())
                .show(getSupportFragmentManager(), null);
    }

    private void reqPlan() {
        showLoadingProgress();
        getApi().reqExchangePlan(App.myAccount.data.user_id, mDoll.dollId, mDoll.orderId)
                .enqueue(new Tcallback<BaseEntity<ExchangePlan>>() {
                    @Override
                    public void onCallback(BaseEntity<ExchangePlan> response, int code) {
                        // On failure the list stays empty, and the progress is still dismissed.
                        if (code > 0) {
                            mSettingId = response.data.getSettingId();
                            mAdp.onLoadSuccess(response.data.getPlans(), false);
                            // Preselects the first plan so that commit works without a tap.
                            mAdp.setSelectItem(0);
                            mAdp.notifyDataSetChanged();
                        }
                        dismissProgress();
                    }
                });
    }
}
