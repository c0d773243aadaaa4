/*
 * A tab title for a pager indicator: a single-line TextView centred in a frame. As paging runs,
 * onEnter and onLeave blend the text colour between the normal and selected colours and scale it
 * between mMinScale and 1. onSelected and onDeselected set the final colour and weight. The
 * content bounds report only the text, not the whole frame.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A home category title: its text blends from the normal to the selected colour and grows from
 * minScale to full size as its page comes in; the selected title is bold.
 */
public class HomePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private final TextView mTextView;
    private int mSelectedColor;
    private int mNormalColor;
    /**
     * Defaults to 0.75. setManScale changes it.
     */
    private float mMinScale = 0.75f;

    public HomePagerTitleView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setMaxLines(1);
        // The text wraps its width inside the frame, so content bounds can be narrower than the
        // title.
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setSelectedColor(int selectedColor) {
        // This value is not applied until the title is selected or entered.
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Applied right away, so an untouched title shows the normal colour.
        mTextView.setTextColor(normalColor);
    }

    /** Scale of a title that is not selected (1 = full size). */
    public void setManScale(float minScale) {
        mMinScale = minScale;
        // Applies the scale immediately, so titles start at the small size before any paging.
        mTextView.setScaleX(minScale);
        mTextView.setScaleY(minScale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTextView.setTextColor(mSelectedColor);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTextView.setTextColor(mNormalColor);
        mTextView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        mTextView.setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
        // Shrinks from 1 toward mMinScale. With a leavePercent of 0.4 and a minimum of 0.75, the
        // scale is 0.9.
        float scale = 1f + (mMinScale - 1f) * leavePercent;
        mTextView.setScaleX(scale);
        mTextView.setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        mTextView.setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
        // Grows from mMinScale to 1. With an enterPercent of 0.4, the scale is 0.85.
        float scale = mMinScale + (1f - mMinScale) * enterPercent;
        mTextView.setScaleX(scale);
        mTextView.setScaleY(scale);
    }

    @Override
    public int getContentLeft() {
        // The text's layout position inside the frame is added to the frame's position in its
        // parent. The scale transform does not change getLeft or getRight.
        return getLeft() + mTextView.getLeft();
    }

    @Override
    public int getContentTop() {
        return getTop() + mTextView.getTop();
    }

    @Override
    public int getContentRight() {
        return getLeft() + mTextView.getRight();
    }

    @Override
    public int getContentBottom() {
        return getTop() + mTextView.getBottom();
    }
}
