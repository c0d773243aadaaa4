/*
 * Shows the details of one store identified by a login id passed in the launching Intent. initData
 * reads that id, asks the server for that user's details through Retrofit, and on a code of 200
 * fills the header, the two totals and a RecyclerView of records. Tapping a row opens
 * BhDetailActivity with the response's login_id and that row's fg_id. The @BindView fields are
 * filled by FranchiseStoreDetailsActivity_ViewBinding, which looks each id up in the layout
 * returned by getContentView.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.Userview;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FranchiseStoreDetailsActivity extends BaseActivity {

    /**
     * Stores the id under the "login_id" extra, which is the same key initData reads back; if one
     * key changes without the other, the request is sent with a null id.
     */
    public static void start(Context context, String login_id) {
        Intent intent = new Intent(context, FranchiseStoreDetailsActivity.class);
        intent.putExtra("login_id", login_id);
        context.startActivity(intent);
    }

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.uid)
    TextView uid;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.Currentperformance)
    TextView Currentperformance;
    @BindView(R.id.show_Currentperformance)
    TextView showCurrentperformance;
    @BindView(R.id.rdv)
    TextView rdv;
    @BindView(R.id.show_rdv)
    TextView showRdv;
    @BindView(R.id.cv_1)
    CardView cv1;
    @BindView(R.id.hcp)
    TextView hcp;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.cv_2)
    CardView cv2;
    @BindView(R.id.Replenishment)
    TextView Replenishment;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getContentView() {
        return R.layout.franchise_store_details_activity;
    }

    @Override
    protected void initData() {
        titlebar.setTitle("加盟店详情");

        // The list is vertical and not reversed, so the first record in fg_list appears at the
        // top.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The call is asynchronous. Retrofit on Android delivers the callback on the main thread,
        // which is why the views can be set directly inside it.
        App.retrofit.create(NewModel.class)
                .userview(getIntent().getStringExtra("login_id"))
                .enqueue(new Callback<Userview>() {
                    @Override
                    public void onResponse(Call<Userview> call, Response<Userview> response) {
                        // Views are updated only when a body is present and its code is 200. Any
                        // other outcome leaves the layout's default content in place and shows
                        // nothing to the user.
                        if (response != null && response.body() != null && response.body().code == 200) {
                            Userview.Data data = response.body().data;
                            ImageUtil.loadRoundImg(head, data.user_pic);
                            name.setText(data.user_name);
                            uid.setText(data.mobile_number);
                            // Concatenating with "" turns the value into text, so setText always
                            // receives a CharSequence whatever the field's type.
                            showCurrentperformance.setText("" + data.month_performance);
                            showRdv.setText("" + data.thquan_quantity);
                            total.setText("共" + data.total_bh_quantity + "件商品，总计:");
                            money.setText("¥" + data.total_bh_amount);
                            // The count in this heading is the size of the same list that the
                            // adapter below shows as rows, so the two always agree.
                            Replenishment.setText("三个月内补货（" + data.fg_list.size() + "）");
                            vip.setText(data.user_level_val);
                            // A new adapter is built for each successful response, and each row
                            // uses the franchise_store_details_item layout bound to one FgList.
                            rv.setAdapter(new BaseQuickAdapter<Userview.Data.FgList, BaseViewHolder>(R.layout.franchise_store_details_item, data.fg_list) {
                                @Override
                                protected void convert(BaseViewHolder helper, Userview.Data.FgList item) {
                                    // For example, fg_id "A1" with 3 goods priced 12.5 shows the
                                    // number label followed by A1, the count 3 inside the total
                                    // text, and "¥12.5".
                                    helper.setText(R.id.Singlenumber, "单号：" + item.fg_id)
                                            .setText(R.id.time, item.fg_time)
                                            .setText(R.id.total, "共" + item.fg_goods_quantity + "件商品，总计：")
                                            .setText(R.id.money, "¥" + item.fg_goods_total_price);
                                    // Rows are recycled, so the listener is replaced on every
                                    // bind. Each listener captures the item of that bind, so a
                                    // click opens the record currently shown in the row.
                                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The login id passed on comes from the response data,
                                            // not from the Intent extra.
                                            BhDetailActivity.start(FranchiseStoreDetailsActivity.this, data.login_id, item.fg_id);
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Userview> call, Throwable t) {

                    }
                });
    }
}
