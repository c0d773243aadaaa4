/*
 * Shows a two-tab history screen: a ViewPager of lazily created fragments with a MagicIndicator
 * title bar above it. initData sets the status bar colours, makes the back icon finish the
 * activity, installs the pager adapter and page listener, then builds the indicator. The titles
 * array sets the tab count for both the pager adapter and the navigator adapter, so a new tab
 * needs a new title and a matching branch in getItem. Selecting a page calls
 * recordPageOpenedCount, which branches on curRankingsType.
 */
package com.talrera.module.rankings;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.CommonPagerIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HistoryRankingsActivity extends BaseActivity {


    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    private MyAdapter myAdapter;

    /**
     * Rankings type values; rankingsType below maps pager positions to them, so position 0 means
     * LAST_WEEK_RANKING.
     */
    public static final int LAST_WEEK_RANKING = 0;
    public static final int LAST_RANKING = 1;

    /**
     * Indexed by pager position; getItem reads only index 0 of it.
     */
    private int[] rankingsType = {LAST_WEEK_RANKING, LAST_RANKING};
    /**
     * Private and never reassigned in this class, so it stays LAST_WEEK_RANKING (0).
     */
    private int curRankingsType = LAST_WEEK_RANKING;

    /**
     * Launches the screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryRankingsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        // The white status-bar colour comes from the AgentWeb library's resource class, not the
        // app's own R.
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is set on the pager before initIndicator binds the indicator to the pager.
        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(mPageLisen);
        initIndicator();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_history_rankings;
    }


    private class MyAdapter extends FragmentPagerAdapter {

        /**
         * Caches one fragment per tab position. It is sized from the outer titles field, which is
         * already initialised when initData creates the adapter, so it has two slots.
         */
        Fragment[] data = new Fragment[titles.length];

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is returned as is, so repeat requests for a position return the
            // same instance.
            if(data[position] != null) {
                return data[position];
            }
            // Position 0 builds HistoryRankingsFragment with curRankingsType and rankingsType[0],
            // both 0. Position 1 builds HistoryRankingsTwoFragment. getCount limits positions to 0
            // and 1, so the null return for any other position is never reached.
            if(position == 0) {
                data[position] = HistoryRankingsFragment.newInstance(curRankingsType, rankingsType[position]);
            } else if (position == 1) {
                data[position] = HistoryRankingsTwoFragment.newInstance();
            }
            return data[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * Order here is page order: index 0 is the last-period tab and index 1 the past-champions tab.
     * The length sets both adapters' counts.
     */
    String[] titles = {"上期排行","往期霸主"};

    /**
     * 初始化顶部导航
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width of the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // getDimensionPixelSize already returns pixels, so the size is applied in
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                int textSize = getResources().getDimensionPixelSize(R.dimen.s16);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.c_FF5F5F));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c_686868));
                // Tapping a title moves the pager to that title's index; the lambda captures the
                // final index.
                simplePagerTitleView.setOnClickListener((View v) -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setIndicatorDrawable(ContextCompat.getDrawable(context, R.drawable.shape_doll_rank_scroll_bar));
                indicator.setMode(2);
                // The bar drawable is sized in dp and converted with App.dip2px, so it is 2.5dp
                // high and 22dp wide on every density.
                indicator.setDrawableHeight(App.dip2px(2.5f));
                indicator.setDrawableWidth(App.dip2px(22f));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding lets the indicator follow the pager's scroll and selection.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Only onPageSelected acts; the scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener mPageLisen = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            recordPageOpenedCount();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The branch depends on curRankingsType, not on the page that was selected.
     */
    public void recordPageOpenedCount() {
        switch (curRankingsType) {
            case LAST_WEEK_RANKING:

                break;
            case LAST_RANKING:

                break;
        }
    }
}
