/*
 * Drives the load-more footer row: it finds the progress view and the retry view inside the footer
 * layout and asks an OnLoadMoreListener for the next page. A request goes out when the footer
 * attaches to the window or is bound while auto loading is on. It also goes out when the retry
 * view is tapped, if auto loading is then on. After one request it sends no more until
 * onLoadFinish reports the result, and a failure swaps progress for retry.
 */
package com.talrera.module.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ecigarette.lentil.R;

public class LoadingView implements View.OnClickListener {
    private boolean autoLoadMore     = true;
    /**
     * Set when a request goes out and cleared only by onLoadFinish, so repeated attaches or binds
     * while a page is in flight reach the listener once.
     */
    private boolean isRequestSent    = false;
    private boolean manuallyLoadOnce;
    private OnLoadMoreListener mListener;
    private View               loadView;
    private View               retryView;
    private View               viewGroup;
    
    public LoadingView() {
    }
    
    public LoadingView(ViewGroup v, OnLoadMoreListener listener) {
        setContent(v, listener);
    }
    
    public void setContent(ViewGroup v, OnLoadMoreListener listener) {
        viewGroup = v;
        loadView = v.findViewById(R.id.bn_load);
        retryView = v.findViewById(R.id.bn_retry);
        retryView.setOnClickListener(this);
        setOnLoadMoreListener(listener);
        // The footer attaches and detaches as it scrolls in and out; each attach with auto loading
        // on hides retry and requests, subject to the isRequestSent guard.
        viewGroup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (autoLoadMore) {
                    retryView.setVisibility(View.GONE);
                    loadMore();
                }
            }
            
            @Override
            public void onViewDetachedFromWindow(View v) {
                loadView.clearAnimation();
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bn_retry) {
            // With manuallyLoadOnce set, a tap on the retry view turns auto loading back on, so
            // later attaches load by themselves.
            if (manuallyLoadOnce) {
                autoLoadMore = true;
            }
        }
        onLoadMore();
    }
    
    /**
     * Called on every bind of the footer and on retry taps; with auto loading off it only hides
     * both the retry and the progress views.
     */
    public void onLoadMore() {
        retryView.setVisibility(View.GONE);
        if (autoLoadMore) {
            showProgress(true);
            loadMore();
            return;
        }
        showProgress(false);
    }
    
    private void showProgress(boolean isProgress) {
        if (isProgress) {
            loadView.setVisibility(View.VISIBLE);
            return;
        }
        loadView.setVisibility(View.GONE);
    }
    
    private void loadMore() {
        if (mListener != null && !isRequestSent) {
            mListener.onLoadMoreRequested();
            isRequestSent = true;
        }
    }
    
    /**
     * Success leaves the views as they are and only clears the guard; failure swaps progress for
     * retry.
     */
    public void onLoadFinish(boolean success) {
        isRequestSent = false;
        if (!success) {
            showProgress(false);
            retryView.setVisibility(View.VISIBLE);
        }
    }
    
    public OnLoadMoreListener getmListener() {
        return mListener;
    }
    
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }
    
    public View getView() {
        return viewGroup;
    }
    
    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }
    
    public void setAutoLoadMore(boolean autoLoadMore, boolean manuallyLoadOnce) {
        this.autoLoadMore = autoLoadMore;
        this.manuallyLoadOnce = manuallyLoadOnce;
    }
}
