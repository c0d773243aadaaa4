/*
 * Pull-to-refresh fragment base. Once the view exists, it finds a SmartRefreshLayout and registers
 * itself as the listener. Once the activity is created, it runs a first refresh unless one has
 * already finished. Subclasses load data in onRefresh and call endRefresh to stop the header and
 * mark the fragment initialised.
 */
package com.talrera.module.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.ecigarette.lentil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class RefreshFragment extends CompatFragment implements OnRefreshListener {
    protected SmartRefreshLayout mRefresh;
    protected Handler mHandler = new Handler();
    protected boolean mInit;//是否已经初始化
    protected boolean viewsExist;//View是否存在

    protected Runnable showRefreshDelay = new Runnable() {
        @Override
        public void run() {
            beginRefresh();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewsExist = true;
        ensureSwipe(view);
    }

    private View errorView;

    private void ensureSwipe(View content) {

        if (content == null) {
            return;
        }
        // The root itself may be the refresh layout; otherwise a child with id swipe is required,
        // and without one an exception is thrown.
        if (content instanceof SmartRefreshLayout) {
            mRefresh = (SmartRefreshLayout) content;

        } else {
            mRefresh = (SmartRefreshLayout) content.findViewById(R.id.swipe);

            if (mRefresh == null) {
                throw new RuntimeException("content must have a RefreshLayout with id of R.id.refresh_view");
            }
        }

        mRefresh.setOnRefreshListener(this);
    }


    protected abstract void request();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        firstRefresh();
    }


    @Override
    public void onDestroyView() {
        viewsExist = false;
        // Drops a pending delayed beginRefresh so it cannot run against a destroyed view.
        mHandler.removeCallbacks(showRefreshDelay);
        super.onDestroyView();
    }


    protected View getErrorView() {
        return errorView;
    }


    protected void firstRefresh() {
        if (!mInit) {
            // Loading starts at once through onRefresh, while the refresh header is shown 200 ms
            // later via autoRefresh.
            mHandler.postDelayed(showRefreshDelay, 200);
            onRefresh(mRefresh);
        }
    }

    protected void endRefresh() {
        if (mRefresh != null) {
            mRefresh.finishRefresh();
        }
        // Set even when mRefresh is null, so any later firstRefresh call does nothing.
        mInit = true;
    }

    protected void endLoadMore() {
        // This and the helpers below assume onViewCreated has already set mRefresh.
        mRefresh.finishLoadMore();
    }

    protected void beginRefresh() {
        mRefresh.autoRefresh();
    }

    protected void setEnableRefresh(boolean enable) {
        mRefresh.setEnabled(enable);
    }

    // 显示内容替换错误信息
    protected void showContent() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    protected void showErrorPage() {
    }

    protected int getContentId() {
        return 0;
    }

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            beginRefresh();
            onRefresh(mRefresh);
            errorView.setVisibility(View.GONE);
        }
    };
}
