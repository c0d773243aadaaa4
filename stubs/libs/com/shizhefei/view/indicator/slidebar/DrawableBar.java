// Stand-in for shizhefei ViewPagerIndicator (not served on Maven Central): only the members this app calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A bar drawn with a drawable at its intrinsic size (the tab's size where it has none). */
public class DrawableBar implements ScrollBar {
    protected View view;
    protected Drawable drawable;
    protected Gravity gravity = Gravity.BOTTOM;

    public DrawableBar(Context context, int drawableId) {
        this.view = new View(context);
        this.drawable = context.getResources().getDrawable(drawableId);
        view.setBackground(drawable);
    }

    public DrawableBar setGravity(Gravity gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public int getHeight(int tabHeight) {
        int h = drawable.getIntrinsicHeight();
        return h <= 0 ? tabHeight : h;
    }

    @Override
    public int getWidth(int tabWidth) {
        int w = drawable.getIntrinsicWidth();
        return w <= 0 ? tabWidth : w;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
