/*
 * Supplies the layout and view ids that the adapter library's load-more footer switches between
 * for the loading, retry and end states of a coupon list.
 */
package com.talrera.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ecigarette.lentil.R;

public class CouponLoadmoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.load_more_coupon;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.bn_load;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.bn_retry;
    }

    @Override
    protected int getLoadEndViewId() {
        return com.talrera.libs.R.id.load_more_load_end_view;
    }
}
