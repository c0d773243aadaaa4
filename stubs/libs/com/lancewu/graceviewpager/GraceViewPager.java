// Stand-in for GraceViewPager (not served on Maven Central): only the members this app calls.
package com.lancewu.graceviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A ViewPager for padded "gallery" layouts: neighbours stay visible and transformers get padding-corrected positions. */
public class GraceViewPager extends ViewPager {
    public GraceViewPager(Context context) {
        this(context, null);
    }

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setClipChildren(false);
    }

    public void setGraceAdapter(GracePagerAdapter adapter) {
        setAdapter(adapter);
    }

    public void setGracePageTransformer(boolean reverseDrawingOrder, GracePageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer);
    }
}
