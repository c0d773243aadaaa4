/*
 * Shows one replenishment order. start passes a merchant id and an order id, initData sets up the
 * title, the status bar and the goods list, and getDetail fetches the order with the account
 * token. A code 200 reply goes to showInfo, which fills the goods rows, order number, time and
 * three amounts, and makes the copy button put the order number on the clipboard. Other replies
 * and failures only show a toast, leaving the screen with its layout values.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.BhDetailInfoBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BhDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_odd_num)
    TextView tvOddNum;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.rl_odd_num)
    RelativeLayout rlOddNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.rl_all_money)
    RelativeLayout rlAllMoney;
    @BindView(R.id.tv_postage_money)
    TextView tvPostageMoney;
    @BindView(R.id.rl_postage)
    RelativeLayout rlPostage;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.rl_payment)
    RelativeLayout rlPayment;

    /**
     * Read from the "fg_id" extra, the key that start stores it under.
     */
    private String order_id;          //订单id

    private String login_id;          //商家id

    private BhDetailAdapter adapter;

    /**
     * Starts empty; showInfo replaces the adapter's data, so rows appear only after a code 200
     * reply.
     */
    private List<BhDetailInfoBean.Data.Goods> list = new ArrayList<>();

    /**
     * The order id travels under the key "fg_id", and initData must read it with the same key.
     */
    public static void start(Context context, String login_id, String order_id) {
        Intent intent = new Intent(context, BhDetailActivity.class);
        intent.putExtra("login_id", login_id);
        intent.putExtra("fg_id", order_id);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.ac_bh_detail;
    }


    @Override
    protected void initData() {


        login_id = getIntent().getStringExtra("login_id");

        order_id = getIntent().getStringExtra("fg_id");


        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);

        titlebar.setTitle("补货详情");

        recycleView.setLayoutManager(new LinearLayoutManager(this));

        // Binds item_bh_detail rows to list; no rows are drawn until getDetail gets a reply.
        adapter = new BhDetailAdapter(R.layout.item_bh_detail, list);

        recycleView.setAdapter(adapter);


        // Runs last, so the adapter is already set when a reply arrives.
        getDetail();

    }


    /**
     * 信息
     *
     * @param bean
     */
    private void showInfo(BhDetailInfoBean bean) {

        // Only a null bean is caught here; getData() itself is not checked.
        if (bean == null) {
            return;
        }

        adapter.setNewData(bean.getData().getGoods());

        tvOddNum.setText(bean.getData().getOrder_id());

        tvTime.setText(bean.getData().getOrder_time());

        // The ¥ prefix is added to each amount, and the rest of the text is the amount in the form
        // the bean returns it.
        tvAllMoney.setText("¥" + bean.getData().getOrder_price());

        tvPostageMoney.setText("¥" + bean.getData().getFreight());

        tvPayment.setText("¥" + bean.getData().getPay_price());

        // The listener is set only once data exists, so the copy button does nothing before the
        // first successful reply.
        tvCopy.setOnClickListener(v -> {
            APPUtils.copyToClipboard(App.mContext, bean.getData().getOrder_id());
            ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.copy_success));
        });

    }


    /**
     * 网络请求
     */
    private void getDetail() {
        // Every path through the callback dismisses this progress indicator first.
        showLoadingProgress();
        // App.myAccount.data must be non-null before this screen opens, because its token is read
        // here.
        App.retrofit.create(NewModel.class).getBhDetail(App.myAccount.data.token, login_id, order_id)
                .enqueue(new retrofit2.Callback<BhDetailInfoBean>() {
                    @Override
                    public void onResponse(Call<BhDetailInfoBean> call, Response<BhDetailInfoBean> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        if (response != null && response.body() != null) {
                            // Code 200 fills the screen; any other code shows the server's msg as
                            // a toast.
                            if (response.body().getCode() == 200) {
                                showInfo(response.body());
                            } else {
                                if (response != null && response.body() != null) {
                                    ToastUtil.showToast(BhDetailActivity.this, response.body().getMsg());
                                }
                            }

                        } else {
                            // A reply with no body, such as one with a non-2xx HTTP status, gets
                            // the generic failure text.
                            ToastUtil.showToast(BhDetailActivity.this, getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<BhDetailInfoBean> call, Throwable t) {
                        // Network errors and errors while handling the response end here, with the
                        // same generic text.
                        dismissLoadingProgress();
                        ToastUtil.showToast(BhDetailActivity.this, getResources().getString(R.string.string_request_failed));
                    }
                });
    }


}
