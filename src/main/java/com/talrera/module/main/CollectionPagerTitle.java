/*
 * A TextView set up in code as a tab label. The constructor fixes size, colour, centring and
 * padding, and the indicator then calls setTextAlpha and setTextBackground as the selection
 * changes. When selected, the label gets a rounded yellow pill and fake-bold text; when
 * deselected, both are removed.
 */
package com.talrera.module.main;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ecigarette.lentil.R;

/**
 * Content of one doll-type tab on the claw home (placed in a MagicIndicator CommonPagerTitleView):
 * a label that fades and gets a rounded yellow background when selected.
 */
public class CollectionPagerTitle extends TextView {

    public CollectionPagerTitle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(ContextCompat.getColor(context, R.color.c_3A3A3A));
        // The 12dp side padding and 4dp vertical padding keep the text clear of the edges of the
        // 14dp-radius pill.
        int h = dp(12);
        int v = dp(4);
        setPadding(h, v, h, v);
    }

    public void setContent(CharSequence content) {
        setText(content);
    }

    public void setTextAlpha(float alpha) {
        setAlpha(alpha);
    }

    public void setTextBackground(boolean selected) {
        if (selected) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ContextCompat.getColor(getContext(), R.color.c_FFE109));
            bg.setCornerRadius(dp(14));
            setBackground(bg);
        } else {
            setBackground(null);
        }
        // Fake bold changes only the paint, so invalidate forces a redraw that uses it.
        getPaint().setFakeBoldText(selected);
        invalidate();
    }

    /**
     * Converts dp to pixels for this screen's density and truncates; for example, 12dp at density
     * 2.0 gives 24px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
