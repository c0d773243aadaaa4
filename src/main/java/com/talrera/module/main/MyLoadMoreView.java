/*
 * Gives BaseQuickAdapter's load-more footer its layout and the ids of the three state views it
 * switches between: loading, failed and ended. Each of these ids must exist in
 * view_main_load_more.
 */
package com.talrera.module.main;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ecigarette.lentil.R;

/**
 * Load-more footer of the claw home box lists (R.layout.view_main_load_more).
 */
public class MyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_main_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.main_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.main_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.main_load_more_end;
    }
}
