/*
 * Shows a tab strip over a ViewPager whose pages are child fragments from the fragments list, with
 * tab titles from names. initData stretches the root to full screen height, styles the indicator
 * bar and the tab text colours, and links IndicatorViewPager to a MyAdapter built on the child
 * fragment manager. Selecting a page posts an UpdateDollDesc event carrying its position. An
 * Integer event of 1007, received on the main thread, sends the pager back to the first page. The
 * fragment stays registered with EventBus from onCreate to onDestroy, and the views bound in
 * onCreateView are released in onDestroyView.
 */
package com.talrera.module.dolls;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.dolls.dollscatchrecord.DollsCatchRecordFragment;
import com.talrera.module.dolls.dollsdetails.DollsDetailsFragment;
import com.talrera.util.ALDisplayMetricsManager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DollsTabFragment extends BaseFragment {

    @BindView(R.id.rl_root)
    ConstraintLayout rlRoot;
    @BindView(R.id.siv_tab_indicator)
    FixedIndicatorView sivTabIndicator;
    @BindView(R.id.vp_dolls)
    ViewPager vpDolls;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    Unbinder unbinder;

    /**
     * Backing list for the pager; MyAdapter reads its size and items directly, so the pages follow
     * whatever this list holds when the adapter is queried.
     */
    private List<BaseFragment> fragments;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Tab titles indexed by page position; getViewForTab needs at least one entry per fragment, or
     * it throws ArrayIndexOutOfBoundsException.
     */
    private String[] names = {"商品详情"};
    private LayoutInflater inflater;
    private DollsDetailsFragment detailsFragment;
    private DollsCatchRecordFragment recordFragment;
    @SuppressWarnings("FieldCanBeLocal")
    private int unSelectTextColor, selectTextColor;

    /**
     * Read back from the "box" and "roomId" arguments that newInstance stores.
     */
    private String dollId, roomId;

    /**
     * Puts the ids in the argument Bundle so that initData can read them, including after the
     * system recreates the fragment.
     */
    public static DollsTabFragment newInstance(String box, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("box", box);
        bundle.putString("roomId", roomId);
        DollsTabFragment fragment = new DollsTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_dolls_tab;
    }

    @Override
    protected void initData() {
        // Sets the root height to the full screen height in pixels, whatever height the layout
        // declares.
        ViewGroup.LayoutParams params = rlRoot.getLayoutParams();
        params.height = ALDisplayMetricsManager.getScreenHeight(App.mContext);
        rlRoot.setLayoutParams(params);

        fragments = new ArrayList<>();

        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        dollId = bundle.getString("box");
        roomId = bundle.getString("roomId");

        if (!TextUtils.isEmpty(dollId) && !TextUtils.isEmpty(roomId)) {

        }

        // Draws a slider from a drawable shape under the selected tab, pinned to the bottom edge.
        DrawableBar bar = new DrawableBar(getActivity(), R.drawable.shape_doll_rank_scroll_bar);
        bar.setGravity(ScrollBar.Gravity.BOTTOM);

        sivTabIndicator.setScrollBar(bar);

        unSelectTextColor = ContextCompat.getColor(getContext(), R.color.c_303030);
        selectTextColor = ContextCompat.getColor(getContext(), R.color.c_FFE66B);
        // Tab text fades between the two colours as the pager scrolls, and the listener finds each
        // tab's TextView through tv_title.
        sivTabIndicator.setOnTransitionListener(new MyOnTransitionTextListener().setColor(Color.parseColor("#FF5C52"),
                Color.parseColor("#303030")));
        // Keeps one page on each side of the current one alive instead of destroying it.
        vpDolls.setOffscreenPageLimit(1);
        vpDolls.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection broadcasts the new page position to other EventBus subscribers.
                EventTypes.UpdateDollDesc event = new EventTypes.UpdateDollDesc();
                event.position = position;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Links the indicator and the pager so that tapping a tab and swiping a page stay in step.
        indicatorViewPager = new IndicatorViewPager(sivTabIndicator, vpDolls);

        inflater = LayoutInflater.from(App.mContext);
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class inflates the view, so rlRoot and the other bound
        // fields are valid only from here until onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rl_close)
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment no longer holds the destroyed view
        // hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive Integer events; EventBus finds that method
        // by its name.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the method name. Only code 1007 acts, and
     * only while another page is showing; the jump to page 0 has no animation. The Integer is
     * unboxed for the comparison, so a null event would throw.
     */
    public void onEventMainThread(Integer code) {
        if (code == 1007
                && indicatorViewPager.getCurrentItem() != 0)
            indicatorViewPager.setCurrentItem(0, false);
    }

    /**
     * Serves both the tab views and the page fragments from the outer fragment's fragments and
     * names.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(App.mContext);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Inflates a tab view only when the indicator has none to reuse; a reused view just
            // gets its title reset.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_guide_ad_desc, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(names[position]);
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it rebuilds the pages instead of keeping them.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Tells the text transition which TextView inside a tab item to recolour.
     */
    public static class MyOnTransitionTextListener extends OnTransitionTextListener {
        @Override
        public TextView getTextView(View tabItemView, int position) {
            return tabItemView.findViewById(R.id.tv_title);
        }
    }
}
