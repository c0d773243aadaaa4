/*
 * Hosts a single OrderFragment in the frame container and colours the status bar white on Lollipop
 * and later, where Window.setStatusBarColor exists; start launches the activity from any Context.
 */
package com.talrera.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;

public class OrderActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {
        OrderFragment orderFragment = OrderFragment.newInstance();
        // replace removes any fragment already in the frame, so the frame shows only one order
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, orderFragment).commit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context,OrderActivity.class);
        context.startActivity(intent);
    }
}
