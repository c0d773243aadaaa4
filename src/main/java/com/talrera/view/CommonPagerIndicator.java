/*
 * Draws a Drawable as the page indicator and moves it with the pager. onPositionDataProvide
 * supplies each title's bounds. onPageScrolled computes the left and right edges for the current
 * and next title according to mMode, blends them by the scroll offset into mLeft and mRight, and
 * invalidates. onDraw then places the drawable between those edges at the bottom of the view.
 * Nothing is drawn until a drawable is set.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A pager indicator that draws a Drawable (e.g. a rounded bar) under the current title and slides it
 * with the pager. Modes as LinePagerIndicator: 0 as wide as the title, 1 as wide as its text,
 * 2 of width drawableWidth, centred.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * Starts at 0, which is MODE_MATCH_EDGE.
     */
    private int mMode;
    private Drawable mIndicatorDrawable;
    private int mDrawableHeight;
    private int mDrawableWidth;
    private float mYOffset;
    private float mXOffset;
    private final Interpolator mInterpolator = new LinearInterpolator();
    private List<PositionData> mPositionDataList;
    private float mLeft;
    private float mRight;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicatorDrawable == null) return;
        // The height comes from the explicit height if positive, otherwise the drawable's
        // intrinsic height, otherwise the full view height.
        int height = mDrawableHeight > 0 ? mDrawableHeight : mIndicatorDrawable.getIntrinsicHeight();
        if (height <= 0) height = getHeight();
        // The bar's bottom sits mYOffset above the view bottom. With a view 40 high, an offset of
        // 4 and a height of 6, the bounds run from 30 to 36.
        int bottom = (int) (getHeight() - mYOffset);
        mIndicatorDrawable.setBounds((int) mLeft, bottom - height, (int) mRight, bottom);
        mIndicatorDrawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until positions are provided, the previous edges stay as they are.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) return;
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_MATCH_EDGE) {
            // The offset insets both edges, so a positive value narrows the bar on each side.
            leftX = current.mLeft + mXOffset;
            nextLeftX = next.mLeft + mXOffset;
            rightX = current.mRight - mXOffset;
            nextRightX = next.mRight - mXOffset;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft + mXOffset;
            nextLeftX = next.mContentLeft + mXOffset;
            rightX = current.mContentRight - mXOffset;
            nextRightX = next.mContentRight - mXOffset;
        } else {
            // In exact mode the bar is centred and mXOffset is not applied. A title at left 100
            // and width 80 with a width of 20 gives edges of 130 and 150.
            leftX = current.mLeft + (current.width() - mDrawableWidth) / 2f;
            nextLeftX = next.mLeft + (next.width() - mDrawableWidth) / 2f;
            rightX = current.mLeft + (current.width() + mDrawableWidth) / 2f;
            nextRightX = next.mLeft + (next.width() + mDrawableWidth) / 2f;
        }
        // A linear interpolator returns the offset unchanged.
        float f = mInterpolator.getInterpolation(positionOffset);
        // Each edge moves linearly toward the next title. For a left edge of 130, a next left edge
        // of 230 and an offset of 0.25, the result is 155.
        mLeft = leftX + (nextLeftX - leftX) * f;
        mRight = rightX + (nextRightX - rightX) * f;
        invalidate();
    }

    /**
     * Position is tracked only through onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setIndicatorDrawable(Drawable drawable) {
        mIndicatorDrawable = drawable;
        invalidate();
    }

    public void setMode(int mode) {
        // Any value other than 0, 1 or 2 is rejected.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setDrawableHeight(int drawableHeight) {
        mDrawableHeight = drawableHeight;
    }

    public void setDrawableWidth(int drawableWidth) {
        mDrawableWidth = drawableWidth;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }
}
