/*
 * Serves a caller-supplied list of fragments as pages, and the page count is the list's size.
 * setList swaps in a new list.
 */
package com.talrera.util.verticalviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VerticalPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mList = new ArrayList<>();

    public VerticalPagerAdapter(FragmentManager fm, List<Fragment> mList) {
        super(fm);
        // Keeps the caller's list reference, so later changes to that list change the pages; the
        // adapter needs notifyDataSetChanged to pick them up.
        this.mList = mList;
    }

    private int size;
    public void setSize(int size) {
        this.size = size;
    }

    public void setList(List<Fragment> mList) {
        this.mList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be within 0 to size-1 of the current list, or get throws.
        return mList.get(position);
    }

    //这个方法决定有多少个界面
    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * Public route to the inherited page width for the given position.
     */
    public float getPageSize(int position){
        return getPageWidth(position);
    }
}
