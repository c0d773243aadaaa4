/*
 * Wraps one RecyclerView row and looks up its child views by id only once, caching each found view
 * in a SparseArray. Every setter goes through getView and returns this, so calls can be chained,
 * as in holder.setText(...).setVisible(...). Image setters hand the URL to ImageUtil instead of
 * loading it here.
 */
package com.talrera.module.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrera.util.image.ImageUtil;

/**
 * View holder of RecyclerAdapter: caches the row's views by id and offers small setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id. It lives as long as the holder, so one cached view serves every item that
     * is later bound to this row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A SparseArray read of a missing key gives null.
        View view = mViews.get(viewId);
        // If findViewById found nothing, null is cached, which reads as a miss, so a missing id is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // An unchecked cast: asking for the wrong view type throws ClassCastException in the
        // caller at the point of assignment, not here.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // The load is handed to ImageUtil and the holder is returned at once.
        ImageUtil.loadImg(view, url);
        return this;
    }

    public BaseViewHolder setCircleImage(int viewId, String url) {
        ImageView view = getView(viewId);
        // Same as setImageUrl, except that ImageUtil's round loader is used.
        ImageUtil.loadRoundImg(view, url);
        return this;
    }

    /** visible or GONE */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** visible or INVISIBLE (keeps its space) */
    public BaseViewHolder setVisibleNotGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setActivated(int viewId, boolean activated) {
        getView(viewId).setActivated(activated);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the listener on the whole row rather than on one child view.
     */
    public BaseViewHolder setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
