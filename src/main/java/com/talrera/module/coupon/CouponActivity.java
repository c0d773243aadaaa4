/*
 * Hosts a four-tab coupon list in which a scroll indicator and a view pager share one adapter. The
 * adapter lazily creates one CouponFragment per tab and caches it by position. Whenever a tab is
 * selected, and again on every resume, the current tab's fragment is asked to refresh with its
 * position index, so coming back from another screen reloads the visible list. A text button in
 * the layout opens the exchange screen.
 */
package com.talrera.module.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.coupon.fragment.CouponFragment;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.LogUtil;
import com.talrera.view.NewTitleBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */

public class CouponActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener {
    public static final int DOFRAGMENT      = 2001;
    public static final int DONOTFRAGMENT   = 2002;
    public static final int INVALIDFRAGMENT = 2003;
    /**
     * 全部
     */
    public static final int All             = 2004;

    @BindView(R.id.titleBar)
    NewTitleBar mTitleBar;
    @BindView(R.id.sdv_coupon)
    ScrollIndicatorView mIndicator;
    @BindView(R.id.vp_coupon)
    ViewPager mVp;

    private CouponPagerAdapter                  couponPagerAdapter;
    /**
     * Tab titles in display order. Their count fixes both the pager's page count and the size of
     * the fragment cache.
     */
    private List<String>                        titles       = new ArrayList<>();
    private CouponEntity   data;
    /**
     * Cache indexed by tab position; getFragmentForPage fills a slot on first request and reuses
     * it after that.
     */
    private Fragment[]     fragments;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Remembers the last selected tab, so onResume refreshes that same tab rather than the first
     * one.
     */
    private int            mCurrentItem = 0;
    private PopupWindow    popupWindow;

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.white));
        setStatusBarWordColor(false);
        mTitleBar.setTitle(R.string.coupon);
        mTitleBar.setActionTextColor(ContextCompat.getColor(this, R.color.c_444444));

        titles.add("全部");
        titles.add(getResources().getString(R.string.tab_do));
        titles.add(getResources().getString(R.string.tab_doed));
        titles.add(getResources().getString(R.string.tab_Invalid));

        // Sized after all four titles are added, which gives slots 0 to 3.
        fragments = new Fragment[titles.size()];
        couponPagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());

        // The bar is built with a height of 3 and then resized to 3dp below, so the dp value is
        // the one in effect.
        ColorBar scrollBar = new ColorBar(this, ContextCompat.getColor(this, R.color.c_FA545C), 3);
        scrollBar.setWidth(getResources().getDimensionPixelSize(R.dimen.s31));
        scrollBar.setHeight(App.dip2px(3));
        mIndicator.setScrollBar(scrollBar);

        // Selected tabs use the first color and a size of 14.98; unselected tabs use the second
        // color and a size of 14.
        OnTransitionTextListener onTransitionTextListener = new OnTransitionTextListener()
                .setColor(ContextCompat.getColor(this, R.color.c_000000), ContextCompat.getColor(this, R.color.c_666666))
                .setSize(14.98f, 14f);
        mIndicator.setOnTransitionListener(onTransitionTextListener);
        // Keeps up to two pages on each side of the current one attached to the pager.
        mVp.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(mIndicator, mVp);
        indicatorViewPager.setAdapter(couponPagerAdapter);
        indicatorViewPager.setOnIndicatorPageChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, and not only on tab change, reloads the visible tab whenever the user
        // comes back, for example on returning from the exchange screen.
        requestCoupon();
    }

    private void requestCoupon() {
        showTab();
    }


    private void showTab() {
        // Passes the same index as both the previous and the current item, so the refresh logic
        // runs without changing tabs.
        onIndicatorPageChange(mCurrentItem, mCurrentItem);
    }


    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        mCurrentItem = currentItem;
        LogUtil.d("onIndicatorPageChange:" + mCurrentItem);
        // getFragmentForPage creates the fragment if it is absent, so this does not depend on the
        // pager having shown the page yet. For example, after a swipe to tab 2, index 2 is stored
        // and the fragment in slot 2 receives refresh(2).
        CouponFragment fragment = (CouponFragment) couponPagerAdapter.getFragmentForPage(mCurrentItem);
        fragment.refresh(mCurrentItem);
    }

    @OnClick(R.id.tv_coupon_exchange)
    public void onClick() {
        startActivity(new Intent(this,ExchangeActivity.class));
    }

    private class CouponPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is passed in and inflates tab_top only
            // otherwise. The root of that layout is treated as a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.mContext).inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            // Adds 10dp of horizontal padding on each side of every tab label.
            int space = ALDisplayMetricsManager.dip2px(App.mContext, 10);
            textView.setPadding(space, 0, space, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The first request for a position builds CouponFragment.newInstance(position); later
            // requests return the cached instance.
            if (fragments[position] == null) {
                fragments[position] = CouponFragment.newInstance(position);
            }
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as changed makes a data-set change rebuild all pages instead of
            // keeping the old ones.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon;
    }
}
