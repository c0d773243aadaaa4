/*
 * Draws a 240-degree gauge arc that is open at the bottom, with a progress arc over it whose
 * sweep, gradient and end-dot color depend on a percentage. setProgress clamps the value, then
 * rebuilds the listener, the handler and the animator in that order, and starts a 0-to-1
 * animation. Each frame scales the target into mAngel, picks an end-dot color and bitmap, and
 * invalidates. onDraw paints into a fresh offscreen bitmap: first the background arc, then the
 * progress arc composited onto it, and then it copies the result to the view. mAngel, aimPercent,
 * the paints and the pos/tan arrays carry state between these steps.
 */
package com.talrera.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ecigarette.lentil.R;

/**
 * 自定义百分比半圆view
 */

public class SemicircleProgressBar extends View {
    /**
     * pinkColor and grayColor load the same white resource, and pinkRedColor, redColor and
     * deepRedColor load one shared resource, so several gradient stops below resolve to the same
     * color.
     */
    private int pinkColor, yellowColor, pinkRedColor, redColor, deepRedColor;//画笔颜色(粉.黄.粉红.红.深红)
    private int width, height;
    private float[] pos, tan;//路径末端的坐标和切线
    /**
     * paintPercent uses spaceAngle - floatAngel = -7.5, so subtracting it lengthens the progress
     * sweep by 7.5 degrees per step.
     */
    private double spaceAngle = 22.5;//角度间隔(每种颜色之间的分割角度)
    /**
     * Extends the arc 30 degrees below the horizontal on each side, giving a start of 150 degrees
     * and a sweep of 240 degrees.
     */
    private double floatAngel = 30;//浮动的角度(默认一边30)
    /**
     * Holds a percent value from 0 up to aimPercent during the animation, not degrees;
     * paintPercent converts it to degrees.
     */
    private double mAngel;//当前动画进度
    private double aimPercent = 0;//百分比
    /**
     * With zero duration the animator goes straight to its end value.
     */
    private int defaultDuration = 0;//动画过度的时间
    private ValueAnimator mValueAnimator;//动画
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;//动画的监听
    private Animator.AnimatorListener mAnimatorListener;//动画的状态监听
    private Handler mAnimatorHandler;//动画的handler
    private Paint textPaint, shaderPaint, bitmapPaint, paint;//绘制写,着色,bitmap的paint
    private Canvas mCanvas;//绘图的canvas
    private float outerArcWidth, insideArcWidth, spaceWidth, scrollCircleRadius, percentTextSize;//外侧画笔的宽,内侧画笔的宽,两界的间距,跑出的弧形的间距,百分比大小
    private Matrix mMatrix;//bitmap的平移矩阵
    private RectF insideArea;//画圆形需要的扫描区域
    private float insideArcRadius;
    private int radius;//外圆的半径
    /**
     * Counts draws, and is used only in log output.
     */
    private int count = 0;
    private Bitmap mBitmapBack, mBitmapBackDeepRed, mBitmapBackRed, mBitmapBackPink, mBitmapBackYellow, mBitmap;//扫描的背景图及各颜色段对应的图
    private int grayColor;//背景色

    public SemicircleProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        shaderPaint = new Paint();
        textPaint = new Paint();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);
        outerArcWidth = context.getResources().getDimensionPixelOffset(R.dimen.s2);
        insideArcWidth = context.getResources().getDimensionPixelOffset(R.dimen.s6);
        spaceWidth = context.getResources().getDimensionPixelOffset(R.dimen.s12);
        scrollCircleRadius = context.getResources().getDimensionPixelOffset(R.dimen.s4);
        percentTextSize = context.getResources().getDimensionPixelOffset(R.dimen.s8);
        pinkColor = context.getResources().getColor(com.just.agentweb.R.color.white);
        yellowColor = context.getResources().getColor(R.color.timeCome2);
        pinkRedColor = context.getResources().getColor(R.color.timeCome1);
        redColor = context.getResources().getColor(R.color.timeCome1);
        deepRedColor = context.getResources().getColor(R.color.timeCome1);
        grayColor = context.getResources().getColor(com.just.agentweb.R.color.white);
        pos = new float[2];
        tan = new float[2];
        mBitmapBackDeepRed = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_dot);
        mBitmapBackRed = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_dot);
        mBitmapBackPink = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_dot);
        mBitmapBackYellow = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_dot);
        mMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("PercentVIew", "开始绘制" + count);
        long start = System.currentTimeMillis();
        count++;
        width = getWidth();
        height = getHeight();
        // A new bitmap is allocated on every draw, so the view needs a nonzero width and height by
        // then. Drawing into an offscreen bitmap lets SRC_ATOP limit the progress arc to the
        // pixels the background arc has already covered.
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // The arc center is (width/2, radius), which is 20 px below the vertical middle. For
        // example, a height of 200 gives a radius of 120.
        radius = height / 2 + 20;
        insideArcRadius = radius - scrollCircleRadius - spaceWidth;
        Log.e("aaa", "最外园半径" + radius + "\n高度为" + height);
        paintPercentBack(mCanvas);
        paintPercent(mAngel, aimPercent, mCanvas);
        canvas.drawBitmap(mBitmap, 0, 0, null);

        Log.i("PercentVIew", "绘制结束" + (System.currentTimeMillis() - start));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 绘制背景
     *
     * @param canvas （当前的画布）
     */
    private void paintPercentBack(Canvas canvas) {
        paint.setColor(grayColor);
        paint.setStrokeWidth(outerArcWidth);//外园的弧形
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        // Only this color and width reach drawArc below. The round cap set above applies to both
        // ends of the arc.
        paint.setColor(pinkColor);
        paint.setStrokeWidth(insideArcWidth);//内园的扇形
        paint.setStyle(Paint.Style.STROKE);
        // Android angles start at 3 o'clock and run clockwise, so the arc runs from 150 degrees
        // through the top to 30 degrees, leaving a 120-degree gap at the bottom.
        canvas.drawArc(new RectF(width / 2 - insideArcRadius, radius - insideArcRadius, width / 2 + insideArcRadius,
                radius + insideArcRadius), (float) (180 - floatAngel), (float) (180 + 2 * floatAngel), false, paint);
    }

    /**
     * 绘制内部的进度弧形
     *
     * @param angel        当前进度(百分比)
     * @param canvas       当前的画布
     * @param aimPercent   目标百分比
     */
    private void paintPercent(double angel, double aimPercent, Canvas canvas) {
        // Maps a percent onto 225 degrees. For example, 40 gives 90 degrees and 100 gives 225.
        double targetAngel = ((0.01 * angel) * (180 + 45));
        shaderPaint.setColor(yellowColor);
        shaderPaint.setStrokeCap(Paint.Cap.ROUND);
        shaderPaint.setAntiAlias(true);
        // SRC_ATOP draws only where the bitmap already has pixels, so the progress arc stays
        // inside the background arc.
        shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // The gradient is chosen from the final target aimPercent, not from mAngel, so it stays
        // the same for the whole animation.
        if (aimPercent >= 0 && aimPercent <= 20) {
            // 0~20 不设置渐变
            shaderPaint.setShader(null);
        } else if (aimPercent > 20 && aimPercent <= 60) {
            int[] gradient = {yellowColor, pinkRedColor};
            // SweepGradient stops are fractions of a full turn clockwise from 3 o'clock. Here 0.5
            // is 180 degrees (9 o'clock) and 0.7 is 252 degrees; the arc is yellow before the
            // first stop, blends to pinkRed, and stays pinkRed after the second.
            SweepGradient sweepGradient = new SweepGradient(width / 2, radius, gradient, new float[]{0.5f, 0.7f});
            shaderPaint.setShader(sweepGradient);
        } else if (aimPercent > 60 && aimPercent <= 90) {
            int[] gradient = {redColor, yellowColor, yellowColor, pinkRedColor, redColor};
            SweepGradient sweepGradient = new SweepGradient(width / 2, radius, gradient, new float[]{0.25f, 0.35f, 0.5f, 0.7f, 0.8f});
            shaderPaint.setShader(sweepGradient);
        } else if (aimPercent > 90) {
            int[] gradient = {deepRedColor, yellowColor, yellowColor, pinkRedColor, redColor, deepRedColor};
            SweepGradient sweepGradient = new SweepGradient(width / 2, radius, gradient, new float[]{0.2f, 0.4f, 0.5f, 0.7f, 0.9f, 1.0f});
            shaderPaint.setShader(sweepGradient);
        }
        // Above 20 percent the sweep gains 7.5 degrees, and above 90 it gains 15. For example, a
        // target of 100 ends at 225 + 15 = 240, which exactly covers the background arc. A target
        // of 50 starts its animation at 0 + 7.5.
        if (aimPercent <= 10) {
            drawInsideArc((float) (180 - floatAngel), (float) targetAngel, canvas, mBitmapBack, yellowColor);
        } else if (aimPercent > 10 && aimPercent <= 20) {
            drawInsideArc((float) (180 - floatAngel), (float) targetAngel, canvas, mBitmapBack, yellowColor);
        } else if (aimPercent > 20 && aimPercent <= 60) {
            drawInsideArc((float) (180 - floatAngel), (float) (targetAngel - (spaceAngle - floatAngel)), canvas, mBitmapBack, pinkRedColor);
        } else if (aimPercent > 60 && aimPercent <= 90) {
            drawInsideArc((float) (180 - floatAngel), (float) (targetAngel - (spaceAngle - floatAngel)), canvas, mBitmapBack, redColor);
        } else {
            drawInsideArc((float) (180 - floatAngel), (float) (targetAngel - 2 * (spaceAngle - floatAngel)), canvas, mBitmapBack, deepRedColor);
        }
    }

    /**
     * 绘制内部的圆弧
     *
     * @param startAngle 开始的值
     * @param endAngle   扫过的角度
     * @param canvas     当前的画布
     */
    private void drawInsideArc(float startAngle, float endAngle, Canvas canvas, Bitmap bitmap, int color) {
        shaderPaint.setStrokeWidth(insideArcWidth);
        shaderPaint.setStyle(Paint.Style.STROKE);
        insideArea = new RectF(width / 2 - insideArcRadius, radius - insideArcRadius, width / 2 + insideArcRadius,
                radius + insideArcRadius);
        canvas.drawArc(insideArea, startAngle, endAngle, false, shaderPaint);
        // A zero sweep can occur for targets of 20 or less at the start of the animation; in that
        // case the end-point lookup and the dot are skipped.
        if (endAngle != 0) {
            Path path = new Path();
            path.addArc(insideArea, startAngle, endAngle);
            PathMeasure pathMeasure = new PathMeasure(path, false);
            // Measuring at the full path length writes the arc's end coordinates into pos and its
            // direction into tan. These fields are overwritten on every call.
            pathMeasure.getPosTan(1.0f * pathMeasure.getLength(), pos, tan);
            mMatrix.reset();
            // Centers the bitmap's bounds on the end point, so bitmap must be non-null here.
            // mBitmapBack is assigned only by the update listener.
            mMatrix.postTranslate(pos[0] - bitmap.getWidth() / 2, pos[1] - bitmap.getHeight() / 2);
            canvas.drawPath(path, shaderPaint);
            //画园
            bitmapPaint.setColor(color);
            // Draws the end dot at the arc's end point in the color passed in for the current
            // band.
            canvas.drawCircle(pos[0], pos[1], 0.0f, bitmapPaint);
        }
    }

    /**
     * 设置百分比并执行动画
     *
     * @param percent 目标百分比
     */
    public void setProgress(double percent) {
        // Clamps the input: below 1 becomes 1, and above 99 becomes 100. For example, 0 gives 1
        // and 99.5 gives 100.
        if (percent < 1) {
            percent = 1;
        } else if (percent > 99) {
            percent = 100;
        }
        aimPercent = percent;
        // The order matters. initAnimator attaches the listeners that initListener creates, and
        // the end listener posts to the handler that initHandler creates. Each call replaces all
        // three objects.
        initListener();
        initHandler();
        initAnimator();
        mValueAnimator.start();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scales the 0..1 fraction by the target. For example, with a target of 80 and a
                // fraction of 0.5, mAngel is 40, which falls in the pinkRed band.
                mAngel = (float) animation.getAnimatedValue() * aimPercent;
                // These bands use the same 20/60/90 thresholds as paintPercent, but they are
                // applied to the current value so the dot color changes as the arc grows.
                if (mAngel >= 0 && mAngel <= 20) {
                    bitmapPaint.setColor(yellowColor);
                    mBitmapBack = mBitmapBackYellow;
                } else if (mAngel > 20 && mAngel <= 60) {
                    bitmapPaint.setColor(pinkRedColor);
                    mBitmapBack = mBitmapBackPink;
                } else if (mAngel > 60 && mAngel <= 90) {
                    bitmapPaint.setColor(redColor);
                    mBitmapBack = mBitmapBackRed;
                } else {
                    bitmapPaint.setColor(deepRedColor);
                    mBitmapBack = mBitmapBackDeepRed;
                }
                invalidate();
            }
        };
        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posts message 0 with the finished animator, so the listeners are removed in
                // handleMessage rather than inside the animator's own callback.
                mAnimatorHandler.obtainMessage(0, animation).sendToTarget();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so setProgress must run on
        // a thread that has one, such as the main thread.
        mAnimatorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 detaches every listener from the finished animator; message 1 redraws
                // the view.
                switch (msg.what) {
                    case 0:
                        ((ValueAnimator) msg.obj).removeAllUpdateListeners();
                        ((ValueAnimator) msg.obj).removeAllListeners();
                        break;
                    case 1:
                        invalidate();
                        break;
                }
            }
        };
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        // Animates a fraction from 0 to 1, which the update listener scales by aimPercent. A new
        // animator is built on every setProgress call.
        mValueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(defaultDuration);
        mValueAnimator.addUpdateListener(mUpdateListener);
        mValueAnimator.addListener(mAnimatorListener);
    }
}
