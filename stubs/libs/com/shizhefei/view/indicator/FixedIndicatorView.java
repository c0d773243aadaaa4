// Stand-in for shizhefei ViewPagerIndicator (not served on Maven Central): only the members this app calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs in a row (equal widths when split, else their own widths); the scroll bar slides between tabs with the
 * pager and the transition listener gets each tab's select percent.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private boolean split = true;
    private int selected = 0;
    private int preSelect = -1;
    private int scrollPosition = 0;
    private float scrollOffset = 0;
    private final List<View> itemViews = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public FixedIndicatorView(Context context) {
        super(context);
        init();
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    void setSplit(boolean split) {
        this.split = split;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unRegistDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registDataSetObserver(observer);
        }
        buildTabs();
    }

    private void buildTabs() {
        List<View> old = new ArrayList<>(itemViews);
        removeAllViews();
        itemViews.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View item = adapter.getView(i, convert, this);
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            LayoutParams lp = split ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = selected;
                    setCurrentItem(position, true);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            addView(item, lp);
            itemViews.add(item);
        }
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        scrollPosition = selected;
        scrollOffset = 0;
        updateTabs();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // The anim flag is ignored in this stub: the selection and the bar jump straight to the
        // new tab, whereas the library animates the bar's slide to the tab when anim is true.
        if (item < 0 || item >= itemViews.size()) {
            return;
        }
        if (item != selected) {
            preSelect = selected;
            selected = item;
        }
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
    }

    @Override
    public int getCurrentItem() {
        return selected;
    }

    @Override
    public int getPreSelectItem() {
        return preSelect;
    }

    @Override
    public View getItemView(int item) {
        return item >= 0 && item < itemViews.size() ? itemViews.get(item) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (onTransitionListener != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                float percent = 0;
                if (i == position) {
                    percent = 1 - positionOffset;
                } else if (i == position + 1) {
                    percent = positionOffset;
                }
                onTransitionListener.onTransition(itemViews.get(i), i, percent);
            }
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < itemViews.size(); i++) {
            View v = itemViews.get(i);
            v.setSelected(i == selected);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(v, i, i == selected ? 1 : 0);
            }
        }
        invalidate();
    }

    /** Left edge and width of the bar's tab slot for the current scroll state, or null without tabs. */
    float[] currentTabSpan() {
        View current = getItemView(scrollPosition);
        if (current == null) {
            return null;
        }
        View next = getItemView(scrollPosition + 1);
        float left = current.getLeft();
        float width = current.getWidth();
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - current.getLeft()) * scrollOffset;
            width += (next.getWidth() - current.getWidth()) * scrollOffset;
        }
        return new float[]{left, width};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float[] span = currentTabSpan();
        if (scrollBar == null || span == null) {
            return;
        }
        int tabHeight = getHeight();
        int barWidth = scrollBar.getWidth((int) span[1]);
        int barHeight = scrollBar.getHeight(tabHeight);
        View slide = scrollBar.getSlideView();
        slide.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        slide.layout(0, 0, barWidth, barHeight);
        float top;
        switch (scrollBar.getGravity()) {
            case TOP:
                top = 0;
                break;
            case CENTENT:
                top = (tabHeight - barHeight) / 2f;
                break;
            default:
                top = tabHeight - barHeight;
        }
        int save = canvas.save();
        canvas.translate(span[0] + (span[1] - barWidth) / 2f, top);
        slide.draw(canvas);
        canvas.restoreToCount(save);
    }
}
