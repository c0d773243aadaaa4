package com.talrera.module.myinfo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height follows the child at index getCurrentItem() rather than filling whatever
 * height the parent offers.
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first so the measured width is set; only the height is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View view = getChildAt(getCurrentItem());
        if (view != null) {
            // The child is measured with the pager's own specs, so under AT_MOST its height
            // already respects the bound.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = measureHeight(heightMeasureSpec, view);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @param view        the base view with already measured height
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY always wins over content. Otherwise the child's height is used, capped by
        // specSize under AT_MOST, and 0 when there is no child. Example: AT_MOST 800 with a child
        // of 1200 gives 800.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // set the height from the base view if available
            if (view != null) {
                result = view.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public void measeureView(View view){
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.getMeasuredWidth();// 视图的宽度
        view.getMeasuredHeight();// 视图的高度
    }
}
