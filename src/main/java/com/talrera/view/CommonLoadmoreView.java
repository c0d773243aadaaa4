/*
 * Gives the adapter library's load-more footer its layout and the ids of its loading, retry and
 * end views; the end-view id comes from another module's resources.
 */
package com.talrera.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ecigarette.lentil.R;

public final class CommonLoadmoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.load_more;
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
