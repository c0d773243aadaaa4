/*
 * Draws one configurable shape from styled attributes: a plain or rounded rectangle, an oval, a
 * horizontal line, or a rectangle rounded only on its top or bottom corners. The three-argument
 * constructor reads the radius, color, stroke width, paint style, shape and an optional
 * comma-separated gradient. onSizeChanged fits the drawing rectangle to the size, builds the path
 * for top- or bottom-rounded shapes and creates the horizontal gradient shader. onDraw only reads
 * that state, and setGradientColor can later replace the gradient and rebuild the shader from the
 * current rectangle.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talrera.voicebroadcast.R;

public class ShapeView extends View {
    private Paint mPaint = new Paint();
    private Shape mShape;
    Path pp = new Path();
    private float mRadius;
    private int mColor;
    private float mStroke;
    /**
     * The shape attribute's integer indexes this array: 0 Round, 1 Circle, 2 Line, 3 TopRound, 4
     * BotRound. Any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final Shape[] mShapeArray = {Shape.Round, Shape.Circle, Shape.Line, Shape.TopRound, Shape.BotRound};
    private RectF mRect = new RectF();
    private int[] mGradientColor;
    private float mDashGap,mDashWidth;

    public ShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        // Reads attributes by index in the ShapeView styleable: 3 is the radius (default 0), 1 is
        // the color (default opaque white) and 5 is the stroke width (default 3 px).
        mRadius = tArray.getDimension(3, 0);
        mColor = tArray.getColor(1, 0xFFFFFFFF);
        mStroke = tArray.getDimension(5, 3);
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStroke);
        int s = tArray.getInt(0, 0);
        // The style attribute must be 0, 1 or 2, selecting STROKE, FILL or FILL_AND_STROKE.
        Paint.Style[] styles = {Paint.Style.STROKE, Paint.Style.FILL, Paint.Style.FILL_AND_STROKE};
        mPaint.setStyle(styles[s]);
        s = tArray.getInt(4, 0);
        mShape = mShapeArray[s];
        String gStr = tArray.getString(2);
        if (!TextUtils.isEmpty(gStr)) {// colors 以 , 分隔

            String[] gStrArr = gStr.split(",");
            // At least two entries are needed, for example "#FF0000,#0000FF". A single color
            // leaves mGradientColor null, so the plain mColor is used.
            if (gStrArr.length > 1)//小于两个颜色无效
            {
                mGradientColor = new int[gStrArr.length];
                try {
                    for (int i = 0; i < gStrArr.length; i++) {
                        mGradientColor[i] = Color.parseColor(gStrArr[i]);
                    }
                } catch (Exception e) {
                    mGradientColor = null;
                    e.printStackTrace();
                }

            }
        }

        tArray.recycle();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This constructor reads no attributes, so mShape stays null and onDraw returns without
        // drawing.
        super(context, attrs, defStyleAttr, defStyleRes);


    }


    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {//控件宽高变化后的回调

        super.onSizeChanged(w, h, oldw, oldh);
        if (mRect == null) {
            mRect = new RectF();
        }
        // A stroked style is inset by half the stroke so the stroke stays inside the view. For
        // example, a stroke of 4 on a 100x40 view gives the rectangle (2,2,98,38).
        if (mPaint.getStyle() == Paint.Style.FILL)//填充
        {
            mRect.set(0, 0, w, h);
        } else {
            mRect.set(mStroke / 2, mStroke / 2, w - mStroke / 2, h - mStroke / 2);
        }
        if (pp != null) {
            pp.reset();
            if (mShape == Shape.TopRound) {
                // The radii array holds x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so only the first two corners are rounded here.
                pp.addRoundRect(mRect, new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CCW);
            } else if (mShape == Shape.BotRound)
            {
                pp.addRoundRect(mRect, new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius}, Path.Direction.CCW);
            }
        }


        if (mGradientColor != null) {
            float[] position = new float[mGradientColor.length];
            float len = position.length - 1;
            for (int i = 0; i < position.length; i++) {
                // Spaces the stops evenly. For example, three colors give stops at 0, 0.5 and 1.
                position[i] = i / len;
            }
            // Runs left to right along the rectangle's center line; CLAMP repeats the end colors
            // beyond the rectangle.
            LinearGradient linearGradient = new LinearGradient(mRect.left, mRect.centerY(), mRect.right, mRect.centerY(),
                    mGradientColor,
                    position,
                    Shader.TileMode.CLAMP);
            mPaint.setShader(linearGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShape == null) {
            return;
        }
        switch (mShape) {
            case Circle:
                canvas.drawOval(mRect, mPaint);
                break;
            case Round:
                // A zero radius draws a plain rectangle.
                if (mRadius==0) {
                    canvas.drawRect(mRect,mPaint);
                }else {
                    canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
                }
                break;
            case Line:
                // The line starts at x 0, not at mRect.left, and ends at mRect.right.
                canvas.drawLine(0, mRect.centerY(), mRect.right, mRect.centerY(), mPaint);
                break;

            case TopRound:
                // TopRound falls through, so both rounded variants draw the path built in
                // onSizeChanged.
                ;
            case BotRound:
                canvas.drawPath(pp, mPaint);
                break;
        }
    }

    private enum Shape {//形状
        Round, Circle, Line,

        TopRound, BotRound
    }

    /**
     * 动态设置渐变颜色
     *
     * @param gStr    ，隔开的渐变颜色
     * @param refresh 是否立刻应用此颜色
     */
    public void setGradientColor(String gStr, boolean refresh) {
        // An empty or single-color string leaves mGradientColor unchanged, so the shader is
        // rebuilt from the previous gradient if there is one.
        if (!TextUtils.isEmpty(gStr)) {// colors 以 , 分隔

            String[] gStrArr = gStr.split(",");
            if (gStrArr.length > 1)//小于两个颜色无效
            {
                mGradientColor = new int[gStrArr.length];
                try {
                    for (int i = 0; i < gStrArr.length; i++) {
                        mGradientColor[i] = Color.parseColor(gStrArr[i]);
                    }
                } catch (Exception e) {
                    mGradientColor = null;
                    e.printStackTrace();
                }

            }
        }
        // Before the first layout mRect is empty, so this shader spans zero width; onSizeChanged
        // rebuilds it from mGradientColor once the size is known.
        if (null != mGradientColor && mRect != null) {
            float[] position = new float[mGradientColor.length];
            float len = position.length - 1;
            for (int i = 0; i < position.length; i++) {
                position[i] = i / len;
            }
            LinearGradient linearGradient = new LinearGradient(mRect.left, mRect.centerY(), mRect.right, mRect.centerY(),
                    mGradientColor,
                    position,
                    Shader.TileMode.CLAMP);
            mPaint.setShader(linearGradient);
            // When refresh is false, the new shader shows only at the next redraw.
            if (refresh)
                invalidate();
        }
    }
}
