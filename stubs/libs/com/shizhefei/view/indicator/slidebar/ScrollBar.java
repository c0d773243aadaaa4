// Stand-in for shizhefei ViewPagerIndicator (not served on Maven Central): only the members this app calls.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/** The bar drawn under (or over) the selected tab. */
public interface ScrollBar {
    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    View getSlideView();

    Gravity getGravity();

    enum Gravity {
        TOP, CENTENT, BOTTOM
    }
}
