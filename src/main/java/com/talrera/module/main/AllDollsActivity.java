/*
 * Shows doll categories as tabs, each backed by a MainWawaFragment page that is created lazily,
 * and reloads the category list on pull-to-refresh. initData wires the indicator, pager and
 * refresh listener, then asks the presenter for categories. The presenter answers through
 * showWaWaType, which copies the list into dollTypeItemInfos, resizes the fragment array, rebuilds
 * the adapter, force-refreshes the visible page and caches the list on a background thread. While
 * the static isRefresh flag is set, further refresh calls send no request. Switching tabs asks the
 * newly selected page to refresh with false, whereas a category reload passes true.
 */
package com.talrera.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class AllDollsActivity extends BaseActivity<IAllDollsMVP.Model, AllDollsPresenter>
        implements IAllDollsMVP.View, View.OnClickListener, IndicatorViewPager.OnIndicatorPageChangeListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.sdv)
    RecyclerIndicatorView indicator;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Backing list for tab titles and page count; setData replaces its contents in place because
     * the adapter reads this same list directly.
     */
    private List<DollTypeItemInfo> dollTypeItemInfos = new ArrayList<>();
    /**
     * One slot per category, filled on first use by getFragmentForPage; reallocated only when the
     * category count changes, so a same-size reload keeps the existing fragment instances.
     */
    private MainWawaFragment[] fragments;
    private IndicatorViewPager indicatorViewPager;
    private MyWaWaPagerAdapter waPagerAdapter;
    /**
     * Static, so every instance of this activity shares it; set before a type request is sent and
     * cleared once showWaWaType handles a response while the views are still bound.
     */
    public static boolean isRefresh;

    public static void start(Context context) {
        Intent intent = new Intent(context, AllDollsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_all_dolls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        titleBar.setTitle("所有娃娃");
        titleBar.setLeftClickListener(this);
        // initUI must run before refresh so the adapter and indicatorViewPager exist by the time a
        // response reaches setData.
        initUI();
        refresh();
    }


    /**
     * ui相关的
     */
    private void initUI() {
        waPagerAdapter = new MyWaWaPagerAdapter(getSupportFragmentManager());

        // Slide bar under the selected tab, drawn in colour c_FFE66B with thickness 5.
        indicator.setScrollBar(new ColorBar(App.mContext, ResourcesCompat.getColor(getResources(), R.color.c_FFE66B, null), 5));

        // Tab text changes between these two colours during swipes; both sizes are 12, so only the
        // colour changes.
        indicator.setOnTransitionListener(new MyOnTransitionTextListener()
                .setColor(Color.parseColor("#303030"), Color.parseColor("#666666"))
                .setSize(12, 12));

        // Keeps two pages on each side of the current one alive, so neighbouring fragments survive
        // short swipes.
        vp.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, vp);
        indicatorViewPager.setAdapter(waPagerAdapter);
        indicatorViewPager.setOnIndicatorPageChangeListener(this);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    @Override
    public void onIndicatorPageChange(int preItem, final int currentItem) {
        // Posted to run after this callback returns, once the pager has switched to currentItem.
        vp.post(new Runnable() {
            @Override
            public void run() {
                ((MainWawaFragment) waPagerAdapter.getFragmentForPage(currentItem)).refresh(false);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        try {
            // Drops the call while a request is pending, for example a pull-to-refresh during the
            // initial load.
            if (!isRefresh) {
                isRefresh = true;
                // The result arrives asynchronously in showWaWaType.
                mPresenter.getWaWaType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showWaWaData(BaseEntity<MainBaseDolls> data, int type) {
    }

    @Override
    public void showWaWaType(BaseEntity<DollTypeInfo> data, int type) {
        // Returns before touching any state, isRefresh included, when the views are no longer
        // bound.
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.finishRefresh();
        if (data != null) {
            if (data.code == 200) {
                if (data.data != null) {
                    // This local shadows the field; the cache thread serialises this server list,
                    // not the field that setData fills.
                    final List<DollTypeItemInfo> dollTypeItemInfos = data.data.getDollTypes();
                    setData(dollTypeItemInfos);

                    if (isRefresh) {
                        // Queued so the pages rebuilt by notifyDataSetChanged exist before the
                        // current one is asked for a forced refresh(true).
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((MainWawaFragment) waPagerAdapter.getFragmentForPage(vp.getCurrentItem())).refresh(true);
                            }
                        });
                    }

                    //缓存
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the category list as a JSON string under the key
                            // main_wawa_type, off the UI thread.
                            ACache.get(App.mContext).put("main_wawa_type", JSON.toJSONString(dollTypeItemInfos));

                        }
                    }).start();
                }
            } else {
                // On a non-200 code the server message is shown and the current tabs stay as they
                // are.
                ToastUtil.showToast(App.mContext, data.msg);
            }
            isRefresh = false;
        } else {
            isRefresh = false;
        }
    }

    /**
     * Example: with 4 tabs and 5 incoming categories, a new array of 5 empty slots replaces the
     * old one and every page fragment is created again; with 4 incoming, the existing fragments,
     * built with the earlier categories, are kept.
     */
    private void setData(List<DollTypeItemInfo> dollTypeInfos) {
        dollTypeItemInfos.clear();
        dollTypeItemInfos.addAll(dollTypeInfos);
        if (fragments == null || fragments.length != dollTypeItemInfos.size()) {
            fragments = new MainWawaFragment[dollTypeItemInfos.size()];
        }
        // Makes the indicator and pager re-read getCount and the tab views.
        indicatorViewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Feeds both the tab strip and the pager from dollTypeItemInfos and fragments, which setData
     * keeps at the same length.
     */
    private class MyWaWaPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyWaWaPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return dollTypeItemInfos.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(App.mContext).inflate(R.layout.tab_top_main, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            // The modulo keeps the index inside the list; position is already below getCount, so
            // position 2 of 5 reads item 2.
            textView.setText(dollTypeItemInfos.get(position % dollTypeItemInfos.size()).getGroupName());

            // 10dp of horizontal padding, converted to pixels for the current screen density.
            int pading = ALDisplayMetricsManager.dip2px(App.mContext, 10);
            convertView.setPadding(pading, 0, pading, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Needs fragments to have been sized by setData before the pager asks; each page is
            // created once, with its index and category.
            if (fragments[position] == null) {
                fragments[position] = MainWawaFragment.newInstance(position, dollTypeItemInfos.get(position));
            }
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-fetch every page on notifyDataSetChanged,
            // so a new category list takes effect.
            return PagerAdapter.POSITION_NONE;
        }
    }


    /**
     * Tells the transition listener where the tab text lives, matching the R.id.text view inflated
     * in getViewForTab.
     */
    public static class MyOnTransitionTextListener extends OnTransitionTextListener {
        @Override
        public TextView getTextView(View tabItemView, int position) {
            return (TextView) tabItemView.findViewById(R.id.text);
        }
    }
}
