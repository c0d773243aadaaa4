/*
 * Shows the user's balance and record list, and offers back, record, recharge and transfer actions
 * through onViewClicked. initData sets up the list and pull-to-refresh, then makes one user-info
 * request that decides whether the recharge button is shown. Each onResume reloads the balance
 * through getCashAmount. A successful response goes to showData, which caches the bean, writes the
 * amount and replaces the adapter's rows. The transfer click reads that cached bean, so it does
 * nothing until a response carrying data has been shown.
 */
package com.talrera.module.myinfo.Electronic;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.ElectronicInfoBean;
import com.talrera.bean.UserInfoData;
import com.talrera.module.ElectronicCurrencyTransferActivity;
import com.talrera.module.ElectronicRechargeActivity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.myinfo.ElectronicCurrencyDetailsActivity;
import com.talrera.net.NewModel;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectronicActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLy;
    @BindView(R.id.view_top_bg)
    ImageView viewTopBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_record_tip)
    TextView tvRecordTip;
    @BindView(R.id.iv_arrow_more)
    ImageView ivArrowMore;
    @BindView(R.id.rl_electronic_record)
    RelativeLayout rlElectronicRecord;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    private ElectronicRecordAdapter adapter;
    /**
     * Starts empty and is handed to the adapter once; later loads pass the response's own list to
     * setNewData rather than filling this one.
     */
    private List<ElectronicInfoBean.Data.ElecList> elecLists = new ArrayList<>();
    /**
     * Last response given to showData, null until the first successful balance load; the transfer
     * click reads its amount from here.
     */
    private ElectronicInfoBean bean;

    @Override
    protected int getContentView() {
        return R.layout.ac_electronic;
    }

    @Override
    protected void initData() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ElectronicRecordAdapter(R.layout.item_electronic_record, elecLists);
        recycleView.setAdapter(adapter);

        // Spinner offsets in pixels with no scaling: it starts 100 px down and settles at 300 px
        // while refreshing.
        mSwipeLy.setProgressViewOffset(false, 100, 300);
        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads only the balance and the list; the recharge button's visibility
                // is set once, by getUserInfo.
                getCashAmount();
            }
        });
        // The balance itself is requested from onResume, so it is not fetched here.
        getUserInfo();

    }

    /**
     * Sends the stored token and decides the recharge button from the response. A non-200 code
     * shows the server's msg, and a failed call shows the generic request-failed text. The loading
     * dialog is dismissed in both callbacks.
     */
    private void getUserInfo() {
        showLoadingProgress();
        NewModel model = App.retrofit.create(NewModel.class);
        Call<UserInfoData> call = model.getUserInfo(App.myAccount.data.token);
        call.enqueue(new Callback<UserInfoData>() {
            @Override
            public void onResponse(Call<UserInfoData> call, Response<UserInfoData> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response == null || response.body() == null) {
                    //FIXME 网络错误
                } else if (response.body().getCode() == 200) {
                    String is_show_rech = response.body().getUserinfo().getIs_show_rech();

                    Log.d("mylog", "--is_show_rech-->" + is_show_rech);

                    // The comparison is null-safe: a missing flag, "N" or a lowercase "y" all hide
                    // the button with GONE, so it takes no layout space.
                    if ("Y".equals(is_show_rech)) {
                        tvRecharge.setVisibility(View.VISIBLE);
                    } else {
                        tvRecharge.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtil.showToast(ElectronicActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserInfoData> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtil.showToast(ElectronicActivity.this, getResources().getString(R.string.string_request_failed));

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means the balance is loaded again when the user comes back
        // from the recharge or transfer screens.
        getCashAmount();
    }


    /**
     * Stores the bean before the null check, so a response without data still replaces an earlier
     * bean and turns the transfer click into a no-op. An empty elec_amount leaves the old amount
     * text on screen.
     */
    private void showData(ElectronicInfoBean bean) {
        this.bean = bean;

        //余额
        if (bean == null || bean.getData() == null) {
            //FIXME 默认空界面
            return;
        }

        if (!TextUtils.isEmpty(bean.getData().getElec_amount())) {
            tvAmount.setText(APPUtils.getTwoPointNum(bean.getData().getElec_amount()));

        }


        // Replaces all rows with this response's list, so records from an earlier load are not
        // kept.
        adapter.setNewData(bean.getData().getElec_list());
    }


    /**
     * 电子钱包信息
     */
    private void getCashAmount() {
        // During a pull the swipe spinner is already showing, so the loading dialog appears only
        // for loads started from onResume.
        if (!mSwipeLy.isRefreshing()) {
            showLoadingProgress();
        }

        NewModel model = App.retrofit.create(NewModel.class);
        Call<ElectronicInfoBean> call = model.getElectronicAmount(App.myAccount.data.token);
        call.enqueue(new Callback<ElectronicInfoBean>() {
            @Override
            public void onResponse(Call<ElectronicInfoBean> call, Response<ElectronicInfoBean> response) {
                dismissLoadingProgress();
                // Both callbacks dismiss the dialog and stop the spinner, whichever of them
                // started the load, so neither indicator is left running after a result.
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                LogUtil.i(response.toString());
                if (response == null || response.body() == null) {
                    //FIXME 网络错误
                    ToastUtil.showToast(ElectronicActivity.this, getResources().getString(R.string.string_request_failed));

                } else if (response.body().getCode() == 200) {
                    // Only code 200 updates the screen; any other code shows the server's msg and
                    // keeps the previous balance and rows.
                    showData(response.body());
                } else if (response == null || response.body() == null) {
                    //FIXME 网络错误
                } else {
                    ToastUtil.showToast(ElectronicActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ElectronicInfoBean> call, Throwable t) {
                dismissLoadingProgress();
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                ToastUtil.showToast(ElectronicActivity.this, getResources().getString(R.string.string_request_failed));

            }
        });

    }

    /**
     * The record row opens the details screen with a fixed title, recharge opens with no extras,
     * and transfer passes the cached amount string.
     */
    @OnClick({R.id.iv_back, R.id.rl_electronic_record, R.id.tv_recharge,R.id.tv_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_electronic_record:
                ElectronicCurrencyDetailsActivity.start(this, "豆豆明细");
                break;

            case R.id.tv_recharge:
                startActivity(new Intent(this, ElectronicRechargeActivity.class));
                break;
            case R.id.tv_transfer:
                // Without a loaded balance there is no amount to hand over, so the tap is ignored.
                if (bean != null && bean.getData() != null) {
                    ElectronicCurrencyTransferActivity.start(this,bean.getData().getElec_amount());
                }
                break;

        }
    }
}
