/*
 * Draws a countdown dial: a white disc, a yellow pie wedge sized to remaining time over max, and
 * centred text such as "10s". Callers set max and left, then call start(). start() animates a
 * float linearly from left to 0 over left seconds. Only when the whole-second value changes does
 * it rebuild the text layout and redraw, so the wedge shrinks in one-second steps. mCounting is
 * true from start() until the animation ends, and cancel() and detaching stop it.
 */
package com.talrera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talrera.voicebroadcast.R;

public class CircleClock extends View {

    private Paint mPaint = new Paint();

    private Paint mPaintOuterRing = new Paint();

    private TextPaint mTaint;

    private DynamicLayout mLayout;

    private AbsoluteSizeSpan mUnitSpan;

    private int max;

    private int left;

    private ValueAnimator mAny;

    private float mAniProgross;

    private int mLeftSecs = 0;

    private RectF mRect = new RectF();

    private boolean mCounting = false;

    public CircleClock(Context context) {
        this(context, null, 0);
    }

    public CircleClock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleClock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mTaint = new TextPaint();
        mTaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#FFE66B"));
        mPaint.setAntiAlias(true);

        mPaintOuterRing.setAntiAlias(true);
        mPaintOuterRing.setColor(Color.parseColor("#ffffff"));
        mPaintOuterRing.setStyle(Paint.Style.FILL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleClock);
        // Styleable entries are read by index: text size (default 13 px), text colour, and
        // unit-suffix size (default 10 px).
        mTaint.setTextSize(array.getDimension(0, 13));
        mTaint.setColor(array.getColor(1, Color.parseColor("#FFE66B")));
        mUnitSpan = new AbsoluteSizeSpan(array.getDimensionPixelSize(2, 10));
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres a square in the view. With w=300 and h=200, diff is 50 and the square is
        // (50,0)-(250,200).
        final int diff = Math.abs(w - h) / 2;
        if (w >= h) {
            mRect.set(diff, 0, w - diff, h);
        } else {
            mRect.set(0, diff, w, h - diff);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            max = 50;
            left = 20;
            mAniProgross = 20;
            mLeftSecs = 10;
        }
        // With progress 20 and max 50, the sweep is 144°.
        final float degree = mAniProgross * 360 / max;
        RectF rectF = new RectF(mRect);
        // The inset uses the ring paint's stroke width, which is never set here and so stays at
        // Paint's default.
        rectF.left += mPaintOuterRing.getStrokeWidth();
        rectF.top += mPaintOuterRing.getStrokeWidth();
        rectF.right -= mPaintOuterRing.getStrokeWidth();
        rectF.bottom -= mPaintOuterRing.getStrokeWidth();
        canvas.drawArc(rectF, 360, 360, true, mPaintOuterRing);
        // 270° is twelve o'clock. Starting at 270-degree and sweeping degree clockwise ends the
        // wedge at the top, so it retreats toward twelve as time runs down.
        canvas.drawArc(rectF, 270 - degree, degree, true, mPaint);
        if (mLayout == null) updateString();
        if (mAniProgross == 0) return;
        int save = canvas.save();
        // Shifts the full-width, centre-aligned layout down so the text sits in the vertical
        // middle.
        canvas.translate(0, (getHeight() - mLayout.getHeight()) / 2);
        mLayout.draw(canvas);
        canvas.restoreToCount(save);
    }

    public void start() {
        if (mAny != null) mAny.cancel();
        if (left <= 0) {
            mAniProgross = 0;
            invalidate();
            return;
        }
        mAniProgross = left;
        mAny = ValueAnimator.ofFloat(left, 0f);
        mAny.setInterpolator(new LinearInterpolator());
        // One second of animation per unit, so left=10 runs for 10 s.
        mAny.setDuration(left * 1000L);
        mAny.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAniProgross = (Float) animation.getAnimatedValue();
                // Truncation maps 9.7 to 9. The text shows lef+1, so "10s" stays until the value
                // drops below 9.
                int lef = (int) mAniProgross;
                if (lef != mLeftSecs) {
                    mLeftSecs = lef;
                    //秒数变化时重建文字布局
                    updateString();
                    invalidate();
                }
            }
        });
        mAny.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so cancel() clears mCounting
                // too.
                mCounting = false;
            }
        });
        // Resetting to 0 makes the first update, which carries left, differ and build the text.
        mLeftSecs = 0;
        mAny.start();
        mCounting = true;
    }

    public void cancel() {
        if (mAny != null) mAny.cancel();
    }

    //更新字符布局
    private void updateString() {
        // Layout width comes from the view, so nothing is built before the view has been measured.
        if (getWidth()==0) return;
        // mLeftSecs 9 gives "10s", capped at max. The span shrinks only the trailing "s".
        String text = Math.min(mLeftSecs + 1, max) + "s";
        SpannableString s = new SpannableString(text);
        s.setSpan(mUnitSpan, s.length() - 1, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLayout = new DynamicLayout(s, mTaint, getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1, 0, false);

    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setLeftSecs(int left) {
        // Only stored; it takes effect at the next start().
        this.left = left;
    }

    public boolean isCounting() {
        return mCounting;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAny != null)
            mAny.cancel();
        super.onDetachedFromWindow();
    }
}
