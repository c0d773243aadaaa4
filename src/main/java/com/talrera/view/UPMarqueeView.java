package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A vertical marquee: each child view scrolls up in turn.
 */
public class UPMarqueeView extends ViewFlipper {

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Nothing to turn to before the first child is added. */
    @Override
    public void showNext() {
        if (getChildCount() > 0) super.showNext();
    }

    /** Shows the newest child and keeps the marquee turning once there is more than one. */
    public void flushView() {
        setDisplayedChild(getChildCount() - 1);
        if (getChildCount() > 1 && !isFlipping()) startFlipping();
    }
}
