package com.talrera.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.bean.Modules;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.MyDollFragment;
import com.talrera.module.inviteqrcode.IInviteQRCodeMVP;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.util.modules.ModulesUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: a bottom tab bar over a container whose fragment is swapped by tab (show/hide, so
 * each tab keeps its state). The tabs are the modules the server gives the account (ModulesUtil:
 * 首页 / 代理 / 订单 / 我的). An account whose modules give no tab gets the claw-machine tabs: 0
 * MainFragment (tag "main"), 1 MyDollFragment, 2 WebViewFragment (points mall).
 * <p>
 * Extras: "pos" (tab to show) and "from_welcome_activity", which is passed on to every tab
 * fragment's arguments together with "Username", "nick" and "avatar".
 */
public class HomeActivity extends BaseActivity {

    private static final String[] CLAW_TITLES = {"首页", "我的娃娃", "积分商城"};
    private static final Class[] CLAW_FRAGMENTS = {MainFragment.class, MyDollFragment.class, WebViewFragment.class};

    /**
     * Floating adverts; livepage is shown in the live room.
     */
    public static FloatingModel floatingModel;

    /**
     * "home" while the first tab is shown (MainFragment compares it by identity).
     */
    public String position = "";

    /**
     * Invitation activity switch, loaded for the claw tabs (MainFragment opens its url).
     */
    public InvitationSwitch invitationSwitch;

    private LinearLayout mTabBar;
    private String[] mTitles;
    private Class[] mFragmentClasses;
    private Fragment[] mFragments;
    private TextView[] mTabViews;
    private boolean mClawTabs;
    private int mCurrentTab = -1;

    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("pos", tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        mTabBar = (LinearLayout) findViewById(R.id.ll_home_tabs);

        List<Modules> modules = null;
        if (App.myAccount != null && App.myAccount.data != null) {
            modules = App.myAccount.data.modules;
        }
        // Always rebuilt, so a previous account's tabs and switches never stay behind.
        ModulesUtil.setModulesList(modules != null ? modules : new ArrayList<Modules>());
        mTitles = ModulesUtil.getTitleArray();
        mFragmentClasses = ModulesUtil.getFragmentArray();
        if (mTitles.length == 0) {
            mClawTabs = true;
            mTitles = CLAW_TITLES;
            mFragmentClasses = CLAW_FRAGMENTS;
        }

        // Fragments restored after a recreation are found again by their tags.
        FragmentManager fm = getSupportFragmentManager();
        mFragments = new Fragment[mTitles.length];
        mTabViews = new TextView[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            mFragments[i] = fm.findFragmentByTag(tagOf(i));
            mTabViews[i] = createTabView(i);
            mTabBar.addView(mTabViews[i]);
        }

        setTab(getIntent().getIntExtra("pos", 0));

        if (mClawTabs) {
            requestInvitationSwitch();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("pos")) {
            setTab(intent.getIntExtra("pos", 0));
        }
    }

    /**
     * Shows tab index (out-of-range values show the first tab). The fragment is created the first
     * time its tab is shown.
     */
    public void setTab(int index) {
        if (mFragments == null || mFragments.length == 0) {
            return;
        }
        if (index < 0 || index >= mFragments.length) {
            index = 0;
        }
        position = index == 0 ? "home" : "tab" + index;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null && mFragments[i].isAdded()) {
                ft.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
        }
        if (mFragments[index].isAdded()) {
            ft.show(mFragments[index]);
        } else {
            ft.add(R.id.fl_home_content, mFragments[index], tagOf(index));
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = index;
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == index);
        }
    }

    private String tagOf(int index) {
        return mFragmentClasses[index] == MainFragment.class ? "main" : "home_tab_" + index;
    }

    private Fragment createFragment(int index) {
        Intent intent = getIntent();
        Bundle args = new Bundle();
        args.putBoolean("from_welcome_activity", intent.getBooleanExtra("from_welcome_activity", false));
        args.putString("Username", intent.getStringExtra("Username"));
        args.putString("nick", intent.getStringExtra("nick"));
        args.putString("avatar", intent.getStringExtra("avatar"));
        return Fragment.instantiate(this, mFragmentClasses[index].getName(), args);
    }

    private TextView createTabView(final int index) {
        TextView tab = new TextView(this);
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setGravity(Gravity.CENTER);
        tab.setText(mTitles[index]);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int[][] states = {{android.R.attr.state_selected}, {}};
        int[] colors = {ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.c_909090)};
        tab.setTextColor(new ColorStateList(states, colors));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(index);
            }
        });
        return tab;
    }

    private void requestInvitationSwitch() {
        if (App.myAccount == null || App.myAccount.data == null) {
            return;
        }
        App.retrofit.create(IInviteQRCodeMVP.Model.class)
                .invitation_switch(App.myAccount.data.sid, "android", App.curVersion)
                .enqueue(new Callback<InvitationSwitch>() {
                    @Override
                    public void onResponse(Call<InvitationSwitch> call, Response<InvitationSwitch> response) {
                        if (response.body() != null && response.body().data != null) {
                            invitationSwitch = response.body();
                        }
                    }

                    @Override
                    public void onFailure(Call<InvitationSwitch> call, Throwable t) {
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sign-in reminders are (re)scheduled whenever the claw home goes to the background.
        Fragment main = getSupportFragmentManager().findFragmentByTag("main");
        if (main instanceof MainFragment && main.isAdded() && App.myAccount != null && App.myAccount.data != null) {
            ((MainFragment) main).showNotification();
        }
    }
}
