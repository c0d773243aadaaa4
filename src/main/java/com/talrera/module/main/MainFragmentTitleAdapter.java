/*
 * Supplies the tab titles and underline indicator for the fragment's category navigator. It reads
 * the page count and titles from the fragment's waPagerAdapter, so tabs and pages stay in step.
 * Tapping a title moves the fragment's ViewPager to that index.
 */
package com.talrera.module.main;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.module.app.App;
import com.talrera.view.HalfIndicator;
import com.talrera.view.HomePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

class MainFragmentTitleAdapter extends CommonNavigatorAdapter {
    final MainFragment fragment;

    MainFragmentTitleAdapter(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // dollTypeItemInfos must hold at least this many entries, because getTitleView indexes
        // into it with every position up to getCount() - 1.
        return fragment.waPagerAdapter.getCount();
    }

    @Override

    public IPagerTitleView getTitleView(Context context, final int index) {
        DollTypeItemInfo sitem = fragment.dollTypeItemInfos.get(index);
        sitem.getGropIcon();
        HomePagerTitleView titleView = new HomePagerTitleView(context);
        TextView textView = titleView.getTextView();
        textView.setText(fragment.waPagerAdapter.getPageTitle(index));
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.s25);
        if (index == 0) {
            context.getResources().getDimensionPixelSize(R.dimen.s11);
        }
        // Every tab gets s25 of end padding except the last, which gets s11. The check uses
        // dollTypeItemInfos.size(), so it finds the last tab only when that list and the pager
        // have the same length.
        int endPadding = dimensionPixelSize;

        if (index == fragment.dollTypeItemInfos.size() - 1) {
            endPadding = context.getResources().getDimensionPixelSize(R.dimen.s11);
        }


        titleView.setPadding(0, 0, endPadding, 0);
        // The size is passed in raw pixels because getDimensionPixelSize has already converted the
        // dimension.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources()
                .getDimensionPixelSize(R.dimen.s17));
        titleView.setSelectedColor(ContextCompat.getColor(fragment.getContext(), R.color.c_000000));
        titleView.setNormalColor(ContextCompat.getColor(fragment.getContext(), R.color.c_666666));
        titleView.setManScale(0.88235295f);
        // index is captured per title, so each tap selects its own page.
        textView.setOnClickListener(v -> fragment.vp.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        HalfIndicator indicator = new HalfIndicator(context);
        indicator.setColors(fragment.getResources().getColor(R.color.c_FFE66B));
        indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
        indicator.setXOffset(0f);
        indicator.setYOffset(App.dip2px(0f));
        indicator.setLineWidth(fragment.getResources().getDimension(R.dimen.s14));
        indicator.setRoundRadius(App.dip2px(2f));
        // This later call sets the final line height to 3dp, replacing the 2.5dp value set above.
        indicator.setLineHeight(App.dip2px(3f));
        return indicator;
    }
}
