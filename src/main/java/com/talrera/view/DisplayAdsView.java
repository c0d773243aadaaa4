/*
 * Shows FloatingModel images as a looping ViewPager banner, with one dot per real item and a close
 * button that slides the whole view sideways. load inflates and binds the layout once; refresh
 * replaces the data later. Both pad the list with a copy of the last item in front and the first
 * item at the end, rebuild one page view per padded entry, redraw the dots and start a Handler
 * loop that advances one page every 3 s. The page listener jumps silently off the two padding
 * pages to make the loop seamless. setContext must be called before a banner is tapped, since
 * clicks pass that Activity to APPUtils.dealUrl.
 */
package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.main.FloatingModel;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayAdsView extends FrameLayout {

    /**
     * Padded item list; for 2 or more items it holds two more entries than oldBannerSize.
     */
    private List<FloatingModel> bannerList = new ArrayList<>();

    /**
     * One prebuilt page view per bannerList entry, indexed by pager position.
     */
    private List<View> views = new ArrayList<>();

    private final int UPTATE_VIEWPAGER = 0;

    private GuidePageAdapter adapter;

    @BindView(R.id.ll_guide_group)
    LinearLayout llGuideGroup;

    @BindView(R.id.banner_viewPager)
    ViewPager viewPager;


    public DisplayAdsView(Context context) {
        this(context, null);
    }

    public DisplayAdsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * True while the view is slid sideways; a banner tap then slides it back instead of opening
     * the item's url.
     */
    private boolean isOverHide;

    public DisplayAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Activity context;

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * First-time setup; calling it again would inflate the layout into this view a second time.
     */
    public void load(List<FloatingModel> data) {

        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }

        if (bannerList != null) {
            bannerList.clear();
            bannerList.addAll(data);
        }

        // Inflation must come before bind, because the bound ids live in ac_ads_baner.
        inflate(getContext(), R.layout.ac_ads_baner, this);
        ButterKnife.bind(this);

        HeadViewPagerListener listener = new HeadViewPagerListener(llGuideGroup);

        // Real item count, taken before padding; it sets the number of dots and the dot index
        // range.
        oldBannerSize = bannerList.size();

        // Example: [A,B,C] becomes [C,A,B,C] and then, since index 1 is now A, [C,A,B,C,A].
        if (bannerList.size() >= 2) {
            bannerList.add(0, bannerList.get(bannerList.size() - 1));
            bannerList.add(bannerList.get(1));
        }

        for (int i = 0; i < bannerList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.ac_main_item_iv_ads, null);
            views.add(view);
        }

        initDots();
        // post runs the runnable only after load returns, by which point the adapter below is set.
        startTimer();
        adapter = new GuidePageAdapter();
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * 停止自动轮播
     */

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Reuses the views bound by load; if load has not run, initDots returns early and no adapter
     * exists to notify.
     */
    public void refresh(List<FloatingModel> models) {

        if (models == null || models.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        if (bannerList == null) {
            return;
        }

        bannerList.clear();
        bannerList.addAll(models);
        views.clear();

        oldBannerSize = bannerList.size();

        // Drops the pending tick so startTimer below leaves one advancing loop instead of two.
        mHandler.removeCallbacks(runnable);

        if (bannerList.size() >= 2) {
            bannerList.add(0, bannerList.get(bannerList.size() - 1));
            bannerList.add(bannerList.get(1));
        }

        for (int i = 0; i < bannerList.size(); i++) {
            View view = LayoutInflater.from(App.mContext).inflate(R.layout.ac_main_item_iv_ads, null);
            views.add(view);
        }

        initDots();
        startTimer();

        if (adapter != null) adapter.notifyDataSetChanged();


    }

    /**
     * A single item gets no padding and no auto-advance.
     */
    private void startTimer() {
        if (bannerList == null || bannerList.size() < 2) return;
        mHandler.post(runnable);
    }


    /**
     * Moves the pager to the index carried in arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPTATE_VIEWPAGER:
                    int position = msg.arg1;
                    viewPager.setCurrentItem(position);
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager == null) {
                return;
            }

            Message message = Message.obtain();
            message.what = UPTATE_VIEWPAGER;
            // The next page; from a padding page the listener then redirects to the matching real
            // page.
            message.arg1 = viewPager.getCurrentItem() + 1;
            mHandler.sendMessage(message);
            // Reposts itself, so the loop repeats every 3000 ms until stop or refresh removes it.
            mHandler.postDelayed(this, 3000);
        }
    };

    private int oldBannerSize;

    /**
     * Rebuilds one dot per real item, with dot 0 given the drawable onPageSelected uses for the
     * current page.
     */
    private void initDots() {

        if (viewPager == null) return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;

        // Returns before removeAllViews, so with no recorded items the old dots stay in place.
        if (oldBannerSize <= 0) return;

        int size = oldBannerSize;
        llGuideGroup.removeAllViews();

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(llGuideGroup.getContext());
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.ww_shouye_yuandian_hong);
            } else {
                imageView.setBackgroundResource(R.drawable.ww_shouye_yuandian_hui);
            }
            llGuideGroup.addView(imageView);
        }

        // INVISIBLE rather than GONE, so the dot row keeps its space when there is a single item.
        if (size <= 1) {
            llGuideGroup.setVisibility(INVISIBLE);
        } else {
            llGuideGroup.setVisibility(VISIBLE);
        }
    }

    private class HeadViewPagerListener implements ViewPager.OnPageChangeListener {
        LinearLayout llGuideGroup;

        public HeadViewPagerListener(LinearLayout llGuideGroup) {
            this.llGuideGroup = llGuideGroup;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (bannerList == null || bannerList.size() < 2) return;

            // Position 0 is the copy of the last item; with [C,A,B,C,A] it jumps to index 3, the
            // real C, without animation.
            if (position == 0) {
                int index = bannerList.size() - 2;
                viewPager.setCurrentItem(index, false);

            } else if (position == bannerList.size() - 1) {
                viewPager.setCurrentItem(1, false);
            } else {

                // Real pages sit at 1..oldBannerSize, so position 2 lights dot 1. The jumps above
                // land on real pages and come back through this branch.
                for (int i = 0; i < oldBannerSize; i++) {
                    if (i == position - 1) {
                        llGuideGroup.getChildAt(i).setBackgroundResource(R.drawable.ww_shouye_yuandian_hong);
                    } else {
                        llGuideGroup.getChildAt(i).setBackgroundResource(R.drawable.ww_shouye_yuandian_hui);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the prebuilt view for this position instead of inflating a new one.
            View view = views.get(position);

            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            ImageUtil.loadImg(iv, bannerList.get(position).pic);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the view is slid sideways, a tap only slides it back.
                    if (isOverHide) {
                        handleGetCoinAnimation();
                    } else {
                        if (position < bannerList.size()) {
                            String url = bannerList.get(position).url;
                            APPUtils.dealUrl(context, url);
                        }
                    }
                }
            });

            // A view may have only one parent, so addView would throw for a view that is still
            // attached; removeAllViews clears every child of that parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page, so the views refresh
         * creates are the ones shown.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @OnClick({R.id.close})
    public void onViewClick(View view) {
        handleGetCoinAnimation();
    }

    /**
     * Slides by half the width plus 5 dp (a 400 px wide view at density 2 moves 210 px), out or
     * back depending on isOverHide.
     */
    private void handleGetCoinAnimation() {
        int dis = getWidth() / 2 + ALDisplayMetricsManager.dip2px(App.mContext, 5.0f);

        ViewPropertyAnimator animate = animate();

        if (!isOverHide) {
            // translationXBy is relative, so an out slide followed by a back slide returns the
            // view to its start.
            animate.translationXBy(dis).setDuration(200).start();
        } else {
            animate.translationXBy(-dis).setDuration(200).start();
        }
        isOverHide = !isOverHide;
    }
}
