package com.talrera.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The home category indicator: a short line of fixed width (lineWidth) centred under the title's
 * text, not under the whole title view (whose end padding would push it off centre). While paging,
 * the line first stretches toward the next title and then shrinks into it.
 */
public class HalfIndicator extends LinePagerIndicator {

    public HalfIndicator(Context context) {
        super(context);
        setMode(MODE_EXACTLY);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        List<PositionData> list = getPositionDataList();
        if (list == null || list.isEmpty()) return;
        List<Integer> colors = getColors();
        if (colors != null && colors.size() > 0) {
            int currentColor = colors.get(Math.abs(position) % colors.size());
            int nextColor = colors.get(Math.abs(position + 1) % colors.size());
            getPaint().setColor(ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor));
        }
        PositionData current = FragmentContainerHelper.getImitativePositionData(list, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(list, position + 1);
        float half = getLineWidth() / 2f;
        float cur = (current.mContentLeft + current.mContentRight) / 2f;
        float nxt = (next.mContentLeft + next.mContentRight) / 2f;
        float left;
        float right;
        if (positionOffset < 0.5f) {
            // right edge runs ahead to the next title during the first half
            left = cur - half;
            right = cur + half + (nxt - cur) * positionOffset * 2f;
        } else {
            // left edge catches up during the second half
            left = cur - half + (nxt - cur) * (positionOffset - 0.5f) * 2f;
            right = nxt + half;
        }
        getLineRect().left = left + getXOffset();
        getLineRect().right = right + getXOffset();
        getLineRect().top = getHeight() - getLineHeight() - getYOffset();
        getLineRect().bottom = getHeight() - getYOffset();
        invalidate();
    }
}
