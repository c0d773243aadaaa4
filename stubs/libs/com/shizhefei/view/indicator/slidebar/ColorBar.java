// Stand-in for shizhefei ViewPagerIndicator (not served on Maven Central): only the members this app calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/** A solid colour bar; height/width 0 means the tab's own height/width. */
public class ColorBar implements ScrollBar {
    protected View view;
    protected int color;
    protected int height;
    protected int width;
    protected Gravity gravity = Gravity.BOTTOM;

    public ColorBar(Context context, int color, int height) {
        this.view = new View(context);
        this.color = color;
        this.height = height;
        view.setBackgroundColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height == 0 ? tabHeight : height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width == 0 ? tabWidth : width;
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
