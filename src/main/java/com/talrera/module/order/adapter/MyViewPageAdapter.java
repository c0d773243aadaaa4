/*
 * Supplies one OrderChildFragment per title to a ViewPager. Each fragment is created only when
 * first requested and then cached, so later requests for the same page return the same instance.
 */
package com.talrera.module.order.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talrera.module.order.OrderChildFragment;

public class MyViewPageAdapter extends FragmentPagerAdapter{

    /**
     * Maps a page position to the status passed to its child, e.g. position 1 gives status 4 and
     * position 4 gives 3; titles must have no more than these five entries.
     */
    int[] statusId = {0, 4, 1, 2, 3};


    private String[] titles;// 标题内容集合
    private OrderChildFragment[] data;
    private final int mOriginal;

    public MyViewPageAdapter(FragmentManager supportFragmentManager, String[] titles, int original) {
        super(supportFragmentManager);
        this.titles = titles;
        data = new OrderChildFragment[titles.length];
        this.mOriginal = original;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles[position];// 页卡标题
    }

    @Override
    public OrderChildFragment getItem(int position) { // 展示内容
        if (data[position] == null){
            data[position] = OrderChildFragment.newInstance(statusId[position], mOriginal);
        }
        return data[position];
    }

    @Override
    public int getCount() {
        return titles.length;// 页卡数
    }
}
