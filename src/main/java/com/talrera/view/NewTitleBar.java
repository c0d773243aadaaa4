package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar of the newer screens: same parts as TitleBar (back arrow, centre title, right actions).
 */
public class NewTitleBar extends TitleBar {

    public NewTitleBar(Context context) {
        super(context);
    }

    public NewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
