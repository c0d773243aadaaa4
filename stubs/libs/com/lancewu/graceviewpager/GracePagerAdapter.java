// Stand-in for GraceViewPager (not served on Maven Central): only the members this app calls.
package com.lancewu.graceviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One page view per item; bindItemView is told whether the page is the current (primary) one. */
public abstract class GracePagerAdapter<T> extends PagerAdapter {
    private final List<T> mData;
    private int mPrimaryPosition = 0;

    public GracePagerAdapter(List<T> data) {
        mData = data;
    }

    protected abstract View instantiateItemView(ViewGroup parent, T item, int position);

    protected abstract void bindItemView(View itemView, T item, int position, boolean isActivePage);

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T item = mData.get(position);
        View view = instantiateItemView(container, item, position);
        bindItemView(view, item, position, position == mPrimaryPosition);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mPrimaryPosition = position;
    }
}
