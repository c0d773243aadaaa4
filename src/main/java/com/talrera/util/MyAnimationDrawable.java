/*
 * Loads a drawable resource and, if it is an animation list, shows its frames one at a time on the
 * ImageView, each for its own duration, by posting the next step on the view. A resource of any
 * other drawable type is set as is and both callbacks fire at once.
 */
package com.talrera.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

/**
 * Plays an animation-list drawable frame by frame on an ImageView, with start and end callbacks.
 */
public class MyAnimationDrawable {

    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 final Runnable onStart, final Runnable onComplete) {
        Drawable d = ContextCompat.getDrawable(imageView.getContext(), resourceId);
        if (!(d instanceof AnimationDrawable)) {
            imageView.setImageDrawable(d);
            if (onStart != null) onStart.run();
            if (onComplete != null) onComplete.run();
            return;
        }
        AnimationDrawable anim = (AnimationDrawable) d;
        animateFrames(anim, imageView, onStart, onComplete, 0);
    }

    private static void animateFrames(final AnimationDrawable anim, final ImageView imageView,
                                      final Runnable onStart, final Runnable onComplete, final int frame) {
        // Past the last frame the sequence ends with onComplete; a list with no frames calls
        // onComplete without ever calling onStart.
        if (frame >= anim.getNumberOfFrames()) {
            if (onComplete != null) onComplete.run();
            return;
        }
        if (frame == 0 && onStart != null) onStart.run();
        imageView.setImageDrawable(anim.getFrame(frame));
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // stop when the view has been detached or given another image
                if (imageView.getDrawable() == anim.getFrame(frame)) {
                    // The next frame is shown only if the view still holds this frame; when the
                    // chain stops this way onComplete is never called.
                    animateFrames(anim, imageView, onStart, onComplete, frame + 1);
                }
            }
        }, anim.getDuration(frame));
    }
}
