/*
 * Hosts the invited-friends list screen. The activity inflates its layout, places a new
 * InvitedFragment in the frame container, which does all the loading and paging, and then tints
 * the status bar white.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;

public class InvitedActivity extends BaseActivity {

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, InvitedActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invited;
    }


    @Override
    protected void initData() {
        InvitedFragment qrCodeFragment = InvitedFragment.newInstace();
        // replace() removes any fragment already in R.id.frame, so the container holds one
        // InvitedFragment at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame , qrCodeFragment).commit();
        sm.setStatusBarTintColor(Color.WHITE);
        setStatusBarWordColor(false);
    }
}
