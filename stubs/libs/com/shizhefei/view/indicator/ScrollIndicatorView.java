// Stand-in for shizhefei ViewPagerIndicator (not served on Maven Central): only the members this app calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/** A horizontally scrolling row of tabs (each as wide as its view) that keeps the selected tab centred. */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final FixedIndicatorView fixedIndicatorView;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        fixedIndicatorView = new FixedIndicatorView(context);
        fixedIndicatorView.setSplit(false);
        addView(fixedIndicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void centerOnCurrent() {
        float[] span = fixedIndicatorView.currentTabSpan();
        if (span != null) {
            scrollTo((int) (span[0] + span[1] / 2 - getWidth() / 2f), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        centerOnCurrent();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        fixedIndicatorView.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return fixedIndicatorView.getIndicatorAdapter();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        fixedIndicatorView.setOnItemSelectListener(listener);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        fixedIndicatorView.setCurrentItem(item, anim);
        centerOnCurrent();
    }

    @Override
    public int getCurrentItem() {
        return fixedIndicatorView.getCurrentItem();
    }

    @Override
    public int getPreSelectItem() {
        return fixedIndicatorView.getPreSelectItem();
    }

    @Override
    public View getItemView(int item) {
        return fixedIndicatorView.getItemView(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fixedIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
        centerOnCurrent();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fixedIndicatorView.onPageScrollStateChanged(state);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        fixedIndicatorView.setScrollBar(scrollBar);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        fixedIndicatorView.setOnTransitionListener(listener);
    }
}
