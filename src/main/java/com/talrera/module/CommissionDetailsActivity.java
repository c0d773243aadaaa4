/*
 * Shows the user's commission details as one card per month. initData reads cached user info to
 * decide whether the title bar offers a link to GoodsStatisticActivity, then requests the bonus
 * details. On a 200 reply the outer list gets one card per month, and each card's convert regroups
 * that month's entries into pairs for a nested list that shows two per row. The outer layout
 * manager is set after the request is queued; the adapter is attached only when the reply arrives.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BonusTransfordetail;
import com.talrera.bean.Bonusdetail;
import com.talrera.bean.UserInfoData;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.goods_statistic.GoodsStatisticActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 佣金明细
 */

public class CommissionDetailsActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CommissionDetailsActivity.class));
    }

    @BindView(R.id.titleBar3)
    TitleBar titleBar3;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void initData() {
        titleBar3.setTitle("佣金明细");
        // The cached user info JSON must be present under this key, since the parsed result is
        // dereferenced directly.
        String save_my_user_info_data = ACache.get(this).getAsString("save_my_user_info_data");
        UserInfoData userInfoData = JSON.parseObject(save_my_user_info_data, UserInfoData.class);
        // Putting the constant first means a null flag simply hides the action.
        if ("Y".equals(userInfoData.getUserinfo().getIs_show_recestat())) {
            titleBar3.addAction(new TitleBar.TextAction("收货统计") {
                @Override
                public void performAction(View view) {
                    startActivity(new Intent(CommissionDetailsActivity.this, GoodsStatisticActivity.class));
                }
            });
        }

        App.retrofit.create(NewModel.class).bonusdetail().enqueue(new Callback<Bonusdetail>() {
            @Override
            public void onResponse(Call<Bonusdetail> call, Response<Bonusdetail> response) {
                // Any other code, or an empty body, leaves the list empty with no message.
                if (response != null && response.body() != null && response.body().code == 200) {
                    rv.setAdapter(new BaseQuickAdapter<Bonusdetail.Data, BaseViewHolder>(R.layout.commission_details_item, response.body().data) {
                        @Override
                        protected void convert(BaseViewHolder helper, Bonusdetail.Data item) {

                            // The first card gets one background drawable and every later card
                            // gets the other.
                            helper.setBackgroundRes(R.id.cl, helper.getAdapterPosition() == 0 ? R.drawable.icon_yjmx_bg_hong : R.drawable.icon_yjmxbg_hui)
                                    .setText(R.id.month, item.bonus_time);
                            List<Bonusdetail.Data.BonusDet> bonus_det = item.bonus_det;
                            // Pad to an even count so entries can be shown two per row
                            if (bonus_det.size() % 2 != 0) {
                                // The placeholder is added to the month's own list, so the count
                                // stays even and a later rebind of the same card adds nothing
                                // more.
                                bonus_det.add(new Bonusdetail.Data.BonusDet());
                            }
                            BonusTransfordetail.BonusDet bonusTransfordetail = null;
                            List<BonusTransfordetail.BonusDet> bonusTransfordetails = new ArrayList<>();
                            // Even indexes start a pair and odd ones complete and store it. With
                            // entries A, B and C, padding gives four, and the rows become A with B
                            // and C with the empty placeholder.
                            for (int i = 0; i < bonus_det.size(); i++) {
                                String bonus_det_name = bonus_det.get(i).bonus_det_name;
                                double bonus_det_amount = bonus_det.get(i).bonus_det_amount;

                                if (i % 2 == 0) {
                                    bonusTransfordetail = new BonusTransfordetail.BonusDet();
                                    bonusTransfordetail.bonus_det_name = bonus_det_name;
                                    bonusTransfordetail.bonus_det_amount = bonus_det_amount;
                                } else {
                                    bonusTransfordetail.bonus_det_name2 = bonus_det_name;
                                    bonusTransfordetail.bonus_det_amount2 = bonus_det_amount;
                                    bonusTransfordetails.add(bonusTransfordetail);
                                }

                            }
                            RecyclerView recylerview = helper.getView(R.id.recylerview);
                            BaseQuickAdapter<BonusTransfordetail.BonusDet, BaseViewHolder> adapter = new BaseQuickAdapter<BonusTransfordetail.BonusDet, BaseViewHolder>(R.layout.commission_details_children_item, bonusTransfordetails) {
                                @Override
                                protected void convert(BaseViewHolder helper, BonusTransfordetail.BonusDet item) {
                                    // The amount is shown as the text of the double, so 12.5
                                    // appears as 12.5.
                                    helper.setText(R.id.show_Flagshipstorerebate, item.bonus_det_amount + "")
                                            .setText(R.id.Flagshipstorerebate, item.bonus_det_name);
                                    // The placeholder has no name, so its second column is left as
                                    // the layout sets it.
                                    if (!TextUtils.isEmpty(item.bonus_det_name2)) {
                                        helper.setText(R.id.show_Flagshipstoredividends, item.bonus_det_amount2 + "")
                                                .setText(R.id.Flagshipstoredividends, item.bonus_det_name2);
                                    }
                                }
                            };
                            recylerview.setAdapter(adapter);

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Bonusdetail> call, Throwable t) {
                // Only a transport failure shows this toast.
                Toast.makeText(CommissionDetailsActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });


        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    @Override
    protected int getContentView() {
        return R.layout.commission_details_activity;
    }
}
