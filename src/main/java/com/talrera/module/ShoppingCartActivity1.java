/*
 * Builds a two-tab cart screen: a ViewPager shows one ShoppingCartFragment per title, and a
 * MagicIndicator tab strip follows and drives the pager. initData sets the adapter and page
 * listener before initIndicator ties the strip to the pager. The adapter keeps fragments in an
 * array by position, so a page change can call refreshOnTypeChanged on the instance being shown.
 * start opens the screen from any context.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ShoppingCartActivity1 extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The title count sets the tab count in both the adapter and the navigator, so each title
     * needs a matching statusId entry.
     */
    private String[] titles = {"电子烟", "周边"};
    MyPageAdapter pageAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_shopping_cart1;
    }

    @Override
    protected void initData() {
        mTitlebar.setTitle("购物车");

        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.addOnPageChangeListener(mPageLisen);

        initIndicator();
    }

    /**
     * Only page selection acts; the scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener mPageLisen = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {

            // Reloads the fragment of the newly selected tab; getItem creates it if it is not
            // cached yet.
            pageAdapter.getItem(i).refreshOnTypeChanged();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        // Adjust mode spreads the titles evenly across the strip instead of letting it scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // ARGB values: opaque grey when unselected, opaque black when selected; the title
                // blends between them while the pager scrolls.
                simplePagerTitleView.setNormalColor(0xff888888);
                simplePagerTitleView.setSelectedColor(0xff000000);
                simplePagerTitleView.setText(titles[i]);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switching pages this way also fires onPageSelected, which refreshes that
                        // tab.
                        mViewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // Line offset of 10 dp, converted to pixels by App.dip2px.
                indicator.setYOffset(App.dip2px(10));
                indicator.setColors(Color.parseColor("#FA545C"));
                return indicator;
            }
        });

        mIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events so the strip tracks swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }


    class MyPageAdapter extends FragmentPagerAdapter {

        private String[] titles;
        /**
         * Argument for each position's fragment: position 0 gets 1 and position 1 gets 2.
         */
        int[] statusId = new int[]{1,2};
        /**
         * Cache indexed like titles; it starts empty and is filled lazily or from instantiateItem.
         */
        private ShoppingCartFragment[] data;

        public MyPageAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
            data = new ShoppingCartFragment[titles.length];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public ShoppingCartFragment getItem(int position) {
            if (data[position] == null) {
                data[position] = ShoppingCartFragment.newInstance(statusId[position]);
            }
            return data[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager can hand back a fragment the FragmentManager already holds, for example
            // after state restore, without calling getItem; storing it keeps getItem returning the
            // fragment on screen.
            ShoppingCartFragment fragment = (ShoppingCartFragment) super.instantiateItem(container, position);
            data[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShoppingCartActivity1.class));
    }
}
