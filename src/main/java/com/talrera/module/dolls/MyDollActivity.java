/*
 * Hosts a CaughtDollFragment, created with argument 1, in the frame container and, on API 21 and
 * above, colours the status bar white. The static start method launches it from a Context.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;

public class MyDollActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_my_doll;
    }

    @Override
    protected void initData() {
        CaughtDollFragment dollFragment = CaughtDollFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, dollFragment).commit();
        setStatusBarWordColor(false);
        // Window.setStatusBarColor exists only from API 21, so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(com.just.agentweb.R.color.white));
        }

    }

    /**
     * ExchangeGoodActivity calls this after a successful coin exchange when onlyOne is set.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDollActivity.class));
    }
}
