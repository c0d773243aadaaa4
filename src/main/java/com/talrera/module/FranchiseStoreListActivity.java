/*
 * Shows stores in tabs: a fixed first tab, then one tab per agent level from App.getconfig whose
 * level_type and isshow are both 1. mTitleDataList feeds both the MagicIndicator title strip and
 * the FragmentPagerAdapter, so tab i and page i share one entry. Each page is a FranchAMFragment
 * built from that entry's user_level. ViewPagerHelper.bind keeps the strip and the pager in step,
 * and the title bar action opens BhStatisticsActivity.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Getconfig;
import com.talrera.view.TitleBar;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FranchiseStoreListActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FranchiseStoreListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Filled once in initData before either adapter is set. Its order is the tab order, and index
     * 0 is the hand-made entry.
     */
    private ArrayList<Getconfig.AgentLevel> mTitleDataList=new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.agent_management_activity;
    }

    @Override
    protected void initData() {
        // This first entry never has its user_level assigned here, so page 0 receives whatever
        // default value that field holds.
        Getconfig.AgentLevel agentLevel=new Getconfig.AgentLevel();
        agentLevel.short_name="全部";
        agentLevel.level_type=0;
        mTitleDataList.add(agentLevel);
        // App.getconfig must already be loaded when this screen opens. For example, an entry with
        // level_type 1 and isshow 1 is kept, while one with isshow 0 is skipped.
        for (Getconfig.AgentLevel b : App.getconfig.agent_level)
            if (b.level_type == 1&&b.isshow==1)
                mTitleDataList.add(b);
        titlebar.setTitle("加盟店列表");
        titlebar.addAction(new TitleBar.TextAction("销售统计") {
            @Override
            public void performAction(View view) {

                BhStatisticsActivity.start(FranchiseStoreListActivity.this);
            }
        });

        // This local variable shadows the bound field, but both refer to the view with the same
        // id.
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width equally instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null check is kept even though the list is created with the field.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Titles fade from gray to black as their page becomes current, following the
                // pager's scroll.
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index).short_name);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, and the bind below then moves the
                        // indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is only as wide as the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FA545C"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for that position,
        // and it keeps the fragments it creates.
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // For example, a user_level of 3 gives the fragment the string "3".
                return new FranchAMFragment(mTitleDataList.get(position).user_level + "");
            }

            @Override
            public int getCount() {
                return mTitleDataList.size();
            }
        };
        viewPager.setAdapter(mFragmentPagerAdapter);
        // Binding is done last, after both the navigator and the pager adapter are in place.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


}
