package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The pull-to-refresh header slot of the caught-doll list. Nothing calls it; it is a plain container.
 */
public class GifHeader extends FrameLayout {

    public GifHeader(Context context) {
        super(context);
    }

    public GifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
