/*
 * Callbacks for pager setup finishing, a page being released and a page being selected, each page
 * event carrying its position.
 */
package com.talrera.util;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
