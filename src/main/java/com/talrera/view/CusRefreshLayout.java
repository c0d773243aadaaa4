/*
 * Refresh layout whose no-argument finishRefresh holds the refresh header open until at least 1400
 * ms have passed since it opened.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CusRefreshLayout extends SmartRefreshLayout {

    private final int dd = 1400;

    public CusRefreshLayout(Context context) {
        super(context);
    }

    public CusRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {

        // Remaining part of the minimum: opened 500 ms ago gives 900; opened 2000 ms ago gives a
        // negative value that max raises to 0.
        int time = Math.max(0, dd - (int) (System.currentTimeMillis() - mLastOpenTime));

        // If elapsed time comes out negative, the delay would exceed 1400, so min caps it there.
        return finishRefresh(Math.min(time, dd));
    }
}
