/*
 * Lets the user type a redemption code and submits it through NewModel.exchangecoupon. A progress
 * indicator covers the request, and each callback dismisses it first. A body code of 200 closes
 * the screen. Any other outcome shows a toast and leaves the screen open, so the user can retry.
 */
package com.talrera.module.coupon;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeActivity extends BaseActivity {
  @BindView(R.id.titleBar)
  NewTitleBar mTitleBar;
  @BindView(R.id.et_exchange)
  EditText mEtExchange;

  @Override
  protected int getContentView() {
    return R.layout.activity_exchange;
  }

  @Override
  protected void initData() {
    mTitleBar.setTitle("兑换");
  }

  @OnClick(R.id.tv_exchange)
  public void onClick() {
    String cdk = mEtExchange.getText().toString();
    // An empty field stops here without a network call; text made only of spaces is not empty and
    // is sent as typed.
    if (TextUtils.isEmpty(cdk)) {
      Toast.makeText(getApplicationContext(), "未填兑换码", Toast.LENGTH_SHORT).show();
      return;
    }
    // Shown before enqueueing, so the indicator is already up if a callback arrives quickly.
    showProgress();
    App.retrofit.create(NewModel.class)
        .exchangecoupon(4, cdk)
        .enqueue(new Callback<BaseEntity>() {
          @Override
          public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
            dismissProgress();
            if (response != null && response.body() != null) {
              // Only code 200 ends the screen; other codes show the server's message and leave the
              // entered code in place.
              if (response.body().getCode() == 200) {
                Toast.makeText(getApplicationContext(), "兑换成功", Toast.LENGTH_SHORT).show();
                finish();
              } else {
                if (response != null && response.body() != null) {
                  ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                }
              }
            } else {
              ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
            }
          }

          @Override
          public void onFailure(Call<BaseEntity> call, Throwable t) {
            dismissProgress();
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
          }
        });
  }
}
