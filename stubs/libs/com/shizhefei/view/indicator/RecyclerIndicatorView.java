// Stand-in for shizhefei ViewPagerIndicator (not served on Maven Central): only the members this app calls.
// (The real class is RecyclerView based; this app only uses it through the Indicator API, so it shares ScrollIndicatorView's behaviour.)
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerIndicatorView extends ScrollIndicatorView {
    public RecyclerIndicatorView(Context context) {
        super(context);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
