/*
 * Shows dolls whose pickup window has passed. initData reads a UserDollsEntity from the launching
 * intent and fills the order number, catch time and expiry time from the first doll. It then lists
 * every doll in a horizontal strip. The back button and the customer-service icon are the screen's
 * actions. Of the MVP view callbacks, only hideLoadView has a body, which closes the loading
 * dialog.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description : 用于提货有效期过去的娃娃
 */

public class ExpiredDollsActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements IDollsOrderMVP.View {
  /**
   * Result extra key, set to false when leaving a screen that was opened from a notice.
   */
  public static final String IS_FINISH = "isFinish";
  private String order_id;
  private RecyclerAdapter<UserDollsEntity.Dolls> mDollAdp;
  private UserDollsEntity mDollEntity;
  @BindView(R.id.rv_doll)
  RecyclerView rvDoll;
  @BindView(R.id.tv_order_no)
  TextView tvOrderNo;
  @BindView(R.id.tv_catch_time)
  TextView tvCatchTime;
  @BindView(R.id.tv_expire_time)
  TextView tvExpireTime;
  @BindView(R.id.iv_back)
  View bnBack;
  private int type;//通知页面或者app内页面进入

  @Override
  protected int getContentView() {
    return R.layout.act_expired_doll;
  }

  /**
   * Minute-precision pattern in the default locale and time zone, used for both the catch and
   * expiry times.
   */
  private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
  public static final String TYPE = "type";
  /**
   * Values compared against the TYPE extra. A missing extra reads as 0, which matches neither.
   */
  public static final int NOTICE_ACTIVITY = 0x01;
  public static final int USERDOLLS_ACTIVITY = 0x02;

  @Override
  protected void initData() {
    Intent intent = getIntent();
    Serializable data = intent.getSerializableExtra("dolls");
    // Without a dolls extra the screen closes before any view or listener is set up. A
    // Serializable of another type would fail the cast.
    if (data != null) {
      mDollEntity = (UserDollsEntity) data;
    } else {
      ToastUtil.showToast(this, "dolls对象为空");
      finish();
      return;
    }
    updateView();
    order_id = intent.getStringExtra("order_id");
    type = intent.getIntExtra(TYPE, 0);
    bnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When opened from a notice, the screen returns RESULT_OK with IS_FINISH set to false
        // before closing.
        if (type == NOTICE_ACTIVITY) {
          Intent intent = new Intent();
          intent.putExtra(IS_FINISH, false);
          setResult(RESULT_OK, intent);
          finish();
        }
        finish();
      }
    });
    setupDollList();

  }

  private void setupDollList() {
    // The adapter shows the entity's whole list, with image and name per row, while the header
    // above uses only the first element.
    mDollAdp = new RecyclerAdapter<UserDollsEntity.Dolls>(this, R.layout.item_order_doll, mDollEntity.list) {

      @Override
      protected void convert(BaseViewHolder holder, UserDollsEntity.Dolls item) {
        holder.setImageUrl(R.id.iv_icon, item.dollImage);
        holder.setText(R.id.tv_doll_name, item.dollName);
      }
    };
    // The strip's height is fixed before the adapter and horizontal layout manager are attached.
    rvDoll.getLayoutParams().height = APPUtils.getWidth(this, 21);
    rvDoll.setAdapter(mDollAdp);
    rvDoll.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
  }

  private void updateView() {
    // get(0) requires the list to hold at least one doll and throws on an empty one. catchTime is
    // in seconds, so it is multiplied by 1000 to get milliseconds.
    UserDollsEntity.Dolls dolls = mDollEntity.list.get(0);
    if (dolls != null) {
      tvOrderNo.setText(dolls.orderId);
      tvCatchTime.setText(format.format(new Date(dolls.catchTime * 1000l)));
      // Expiry is catch time plus 15 days: 15*24*3600 = 1,296,000 stays within int, and the long
      // 1000l turns it into 1,296,000,000 ms without overflow.
      tvExpireTime.setText(format.format(new Date(dolls.catchTime * 1000l + 15 * 24 * 3600 * 1000l)));
    }
  }

  @OnClick({R.id.iv_kefu})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_kefu:
        // Opens the customer-service record screen for the logged-in user, so App.myAccount must
        // already be loaded.
        DollsRecordActivity.startDollsSelectorActivity(ExpiredDollsActivity.this, App.myAccount.data.user_id, 0);
        break;
    }
  }

  @Override
  public void handleSetAddress(OrderEntity orderEntity) {

  }

  @Override
  public void hideLoadView() {
    dismissLoadingProgress();
  }

  @Override
  public void showAddrInfo(List<UserDollsEntity.Dolls> list) {

  }
}
