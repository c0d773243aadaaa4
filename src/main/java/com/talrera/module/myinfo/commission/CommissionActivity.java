/*
 * Shows the commission account's cash amount and cash record list, fetched from the server with
 * the stored account token. The list adapter is built in initData over an empty list, and each
 * successful fetch replaces its data through showData. A fetch runs on every onResume and every
 * pull-to-refresh, so the screen reloads whenever it returns to the foreground. One click handler
 * either finishes the screen or opens another one.
 */
package com.talrera.module.myinfo.commission;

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
import com.talrera.bean.CommissionInfoBean;
import com.talrera.module.CommissionDetailsActivity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.CashRecordActivity;
import com.talrera.module.cash.CashViewActivity;
import com.talrera.module.electronic.TurnElectronicActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 佣金账户
 * */
public class CommissionActivity extends BaseActivity {
  
  
  @BindView(R.id.view_top_bg)
  ImageView viewTopBg;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_detail)
  TextView tvDetail;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(R.id.tv_amount)
  TextView tvAmount;
  @BindView(R.id.tv_record_tip)
  TextView tvRecordTip;
  @BindView(R.id.recycleView)
  RecyclerView recycleView;
  @BindView(R.id.tv_more_record)
  TextView tvMoreRecord;
  @BindView(R.id.tv_change_dzb)
  TextView tvChangeDzb;
  @BindView(R.id.tv_withdraw)
  TextView tvWithdraw;
  @BindView(R.id.swipe_ly)
  SwipeRefreshLayout mSwipeLy;
  
  /**
   * Created in initData; showData uses it, so no response can be shown before initData has run.
   */
  private CommissionRecordAdapter adapter;
  private List<CommissionInfoBean.DataBean.CashListBean> withdrawLists = new ArrayList<>();
  
  @Override
  protected int getContentView() {
    return R.layout.ac_commission;
  }
  
  @Override
  protected void initData() {
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new CommissionRecordAdapter(R.layout.item_cash_record, withdrawLists);
    recycleView.setAdapter(adapter);
    // The refresh spinner starts at 100 px and ends at 300 px from the top, with no scale
    // animation.
    mSwipeLy.setProgressViewOffset(false, 100, 300);
    
    mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getCashAmount();
      }
    });
  }
  
  
  private void showData(CommissionInfoBean data) {
    if (data == null || data.getData() == null) {
      return;
    }
    // A null or empty amount keeps whatever the text view already shows, such as the value from
    // the previous load.
    if (!TextUtils.isEmpty(data.getData().getCash_amount())) {
      tvAmount.setText(data.getData().getCash_amount());
    }
    
    // A null cash_list is accepted; the adapter then shows an empty list.
    adapter.setNewData(data.getData().getCash_list());
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    getCashAmount();
  }
  
  private void getCashAmount() {
    // During pull-to-refresh the swipe spinner is already visible, so the loading dialog appears
    // only for loads started by onResume.
    if (!mSwipeLy.isRefreshing()) {
      showLoadingProgress();
    }
    // App.myAccount must already hold a token. The call is queued asynchronously, and its
    // callbacks update views directly because Retrofit delivers them on the Android main thread.
    App.retrofit.create(NewModel.class).getCashAmount(App.myAccount.data.token).enqueue(new Callback<CommissionInfoBean>() {
      @Override
      public void onResponse(Call<CommissionInfoBean> call, Response<CommissionInfoBean> response) {
        if (mSwipeLy.isRefreshing()) {
          mSwipeLy.setRefreshing(false);
        }
        dismissLoadingProgress();
        LogUtil.i(response.toString());
        if (response != null && response.body() != null) {
          // Success is judged by the code field in the body, not by the HTTP status: code 200
          // shows the data, and any other code shows the server's msg as a toast.
          if (response.body().getCode() == 200) {
            showData(response.body());
          } else {
            if (response != null && response.body() != null) {
              ToastUtil.showToast(CommissionActivity.this, response.body().getMsg());
            }
          }
          
        } else {
          // When there is no body, as with a non-2xx HTTP response, a generic request-failed
          // message is shown.
          ToastUtil.showToast(CommissionActivity.this, getResources().getString(R.string.string_request_failed));
        }
        
      }
      
      @Override
      public void onFailure(Call<CommissionInfoBean> call, Throwable t) {
        if (mSwipeLy.isRefreshing()) {
          mSwipeLy.setRefreshing(false);
        }
        dismissLoadingProgress();
        Log.d("mylog", String.valueOf(t.getMessage()));
        ToastUtil.showToast(CommissionActivity.this, getResources().getString(R.string.string_request_failed));
      }
    });
  }
  
  @OnClick({R.id.iv_back, R.id.tv_withdraw, R.id.tv_change_dzb, R.id.tv_more_record, R.id.tv_detail})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back: {
        finish();
        break;
      }
      case R.id.tv_withdraw:
        CashViewActivity.start(this);
        break;
      case R.id.tv_change_dzb:
        TurnElectronicActivity.start(this);
        break;
      case R.id.tv_more_record:
        CashRecordActivity.start(this);
        break;
      case R.id.tv_detail:
        CommissionDetailsActivity.start(this);
        break;
    }
  }
  
}
