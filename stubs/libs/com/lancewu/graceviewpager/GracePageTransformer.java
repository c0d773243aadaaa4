// Stand-in for GraceViewPager (not served on Maven Central): only the members this app calls.
package com.lancewu.graceviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Recomputes the page position against the pager's padding and page margin (0 = centred page, ±1 = the
 * neighbours) before calling transformPageWithCorrectPosition.
 */
public abstract class GracePageTransformer implements ViewPager.PageTransformer {
    protected final GracePagerAdapter mAdapter;

    public GracePageTransformer(GracePagerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public final void transformPage(View page, float position) {
        if (page.getParent() instanceof ViewPager) {
            ViewPager pager = (ViewPager) page.getParent();
            int step = page.getWidth() + pager.getPageMargin();
            if (step > 0) {
                position = (page.getLeft() - pager.getScrollX() - pager.getPaddingLeft()) / (float) step;
            }
        }
        transformPageWithCorrectPosition(page, position);
    }

    public abstract void transformPageWithCorrectPosition(View page, float position);
}
