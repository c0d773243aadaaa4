/*
 * Hosts the agent management tabs: a "全部" tab followed by each configured agent level with
 * level_type 2 and isshow 1. These appear as a MagicIndicator title strip over a ViewPager of
 * AMFragment pages. mTitleDataList feeds both the titles and the pages, so tab i and page i always
 * share the same entry. Title taps and pager swipes stay in step through ViewPagerHelper. A
 * create-agent action is added to the title bar only when ModulesUtil allows it.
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
import com.talrera.util.modules.ModulesUtil;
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

/**
 * 代理商管理列表
 */

public class AgentManagementActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Filled once in initData; its order is the tab order.
     */
    private ArrayList<Getconfig.AgentLevel> mTitleDataList = new ArrayList<Getconfig.AgentLevel>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, AgentManagementActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.agent_management_activity;
    }


    @Override
    protected void initData() {

        // Added before the configured levels, so this entry is always at index 0.
        Getconfig.AgentLevel quanbu= new Getconfig.AgentLevel();
        quanbu.short_name = "全部";
        quanbu.level_type = 0;
        mTitleDataList.add(quanbu);

        // Reads the level list from App.getconfig, so the config must be loaded before this screen
        // opens.
        for (Getconfig.AgentLevel item : App.getconfig.agent_level) {
            if (item.level_type==2&&item.isshow==1){
                mTitleDataList.add(item);
            }
        }

        titlebar.setTitle("代理商管理");

        // Whether to offer the add action is decided once, when the screen starts.
        if (ModulesUtil.showCreateAgent()) {
            titlebar.addAction(new TitleBar.ImageAction(R.drawable.icon_tianjia) {

                @Override
                public void performAction(View view) {
                    CreateAgentActivity.start(AgentManagementActivity.this);
                }
            });
        }


        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode lays the titles out to share the navigator width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 when there is no config, which leaves the title strip empty.
                return App.getconfig==null?0:mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index).short_name);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Changing the pager page also moves the indicator, through the binding
                        // set up below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Makes the underline as wide as the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FA545C"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public Fragment getItem(int pos) {
                // Each page gets the entry's user_level as a string, not its level_type.
                // FragmentPagerAdapter calls this only for a position that has no fragment yet.
                return new AMFragment(mTitleDataList.get(pos).user_level + "");
            }

            @Override
            public int getCount() {
                return mTitleDataList.size();
            }
        });

        // Forwards pager scrolling and selection to the indicator, so the underline follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

}
