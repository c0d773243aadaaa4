/*
 * Hosts the coin purchase screen: initData tints the status bar with the top background and places
 * a new BuyCoinFragment in the frame container. It also restores the shared account from saved
 * state, and shows the benefits dialog for posted ReceiveBenefitsIq events.
 */
package com.talrera.module.coin.buycoin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ecigarette.lentil.R;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.util.DialogUtils;

import de.greenrobot.event.EventBus;

/**
 * @note 充值列表
 */
public class BuyActivity extends BaseActivity {

    private MessageDialog messageDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintDrawable(getResources().getDrawable(R.drawable.buy_top_bg));

            BuyCoinFragment fragment = BuyCoinFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BuyActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // The integer 2001 is posted on the default EventBus before the default back handling
        // closes the screen.
        EventBus.getDefault().post(2001);
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // Reads the account saved under the key "Account" back into the global App.myAccount;
            // a failed read or cast is only logged.
            App.myAccount = (Account) savedInstanceState.getSerializable("Account");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 领取福利
    public void onEventMainThread(ReceiveBenefitsIq receiveBenefitsIq) {
        // Null events are ignored.
        if (receiveBenefitsIq != null) {

            DialogUtils.showGetBenifitsDialog(BuyActivity.this, receiveBenefitsIq);
        }
    }
}
