package com.talrera.module.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.bean.OrderList;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.order.adapter.MyViewPageAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Order list with one OrderChildFragment per status tab and a search box for the order number.
 * The views are bound by OrderGrabFragment_ViewBinding.
 */
public class OrderGrabFragment extends BaseFragment {

    MagicIndicator indyStatus;
    ViewPager orderPager;
    EditText mEtSerarch;
    ImageView mIvClearContent;

    /**
     * Tab titles, in the order of MyViewPageAdapter.statusId {0, 4, 1, 2, 3}.
     */
    private final String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成"};
    /**
     * Title views by position, so a tab can show that its list has orders.
     */
    private final ColorTransitionPagerTitleView[] titleViews = new ColorTransitionPagerTitleView[titles.length];
    private MyViewPageAdapter mPageAdapter;

    /**
     * OrderChildFragment.ORDERGRAB or ORDEREXCHANGE, passed to every tab.
     */
    protected int getOriginal() {
        return OrderChildFragment.ORDERGRAB;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        mPageAdapter = new MyViewPageAdapter(getChildFragmentManager(), titles, getOriginal());
        // Every child calls its listener on each successful load without a null check, so each
        // page gets one before the pager shows it.
        for (int i = 0; i < titles.length; i++) {
            bindRedDot(childAt(i), i);
        }
        orderPager.setAdapter(mPageAdapter);
        orderPager.setOffscreenPageLimit(titles.length);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderPager.setCurrentItem(index);
                    }
                });
                titleViews[index] = titleView;
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FA545C"));
                return indicator;
            }
        });
        indyStatus.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indyStatus, orderPager);

        mEtSerarch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(mEtSerarch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mEtSerarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvClearContent.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mIvClearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSerarch.setText("");
                search(null);
            }
        });
    }

    /**
     * The page fragment at a position: the one the fragment manager kept, else the adapter's.
     */
    private OrderChildFragment childAt(int position) {
        Fragment kept = getChildFragmentManager().findFragmentByTag("android:switcher:" + orderPager.getId() + ":" + position);
        return kept instanceof OrderChildFragment ? (OrderChildFragment) kept : mPageAdapter.getItem(position);
    }

    private void bindRedDot(OrderChildFragment child, final int position) {
        child.setRedDotNumLinstener(new OrderChildFragment.redDotNumLinstener() {
            @Override
            public void onRedDotNum(OrderList orderList) {
                showRedDot(position, orderList);
            }
        });
    }

    /**
     * Gives the order number to every tab and reloads the tabs that are already showing; the
     * others use it on their first load. An empty code lists all orders again.
     */
    private void search(String code) {
        String searchCode = TextUtils.isEmpty(code) ? null : code;
        for (int i = 0; i < titles.length; i++) {
            OrderChildFragment child = childAt(i);
            child.setSearchCode(searchCode);
            if (child.isAdded() && child.getView() != null) {
                child.refreshOnTypeChanged();
            }
        }
    }

    /**
     * Marks a status tab (not "全部" or "已完成") with a dot while its list has orders.
     */
    private void showRedDot(int position, OrderList orderList) {
        if (position == 0 || position == titles.length - 1) return;
        ColorTransitionPagerTitleView titleView = titleViews[position];
        if (titleView == null) return;
        boolean hasOrders = orderList != null && orderList.getData() != null && !orderList.getData().isEmpty();
        titleView.setText(hasOrders ? titles[position] + "●" : titles[position]);
    }
}
