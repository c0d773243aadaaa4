/*
 * Draws a pill-shaped outline, covers parts of its top edge with white rectangles, and places two
 * star images inside, with all positions set as fractions of the view's width. The constructor
 * reads the fractions and prepares the paints and the star bitmap, and onSizeChanged turns them
 * into rectangles. onDraw draws the outline first and then the white rectangles over it, so this
 * order is what opens the gaps in the border; the stars are drawn last.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talrera.util.DensityUtil;
import com.talrera.voicebroadcast.R;

/**
 * 自定义形状
 */
public class SpecRectView extends View {
    private Paint p1, p2, p3, starPaint;
    private RectF r1, r2, r3, startRect1, startRect2, centerRect;
    private float gapRight, gapCenter;//设置的右缺口部分 (宽度为控件的百分比)
    private float raduis;
    private float gapWidth;
    private float starLeft, starRight;
    private BitmapDrawable drawable;

    public SpecRectView(Context context) {
        this(context, null);
    }

    public SpecRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.SpecRectView);
        // Each attribute is a fraction of the view width: index 1 is the right gap offset (default
        // 0.1), 2 and 3 are the star offsets (default 0.2) and 0 is the center gap width (default
        // 0.5).
        gapRight = tArray.getFloat(1,0.1f);
        starLeft = tArray.getFloat(2,0.2f);
        starRight = tArray.getFloat(3,0.2f);
        gapCenter = tArray.getFloat(0,0.5f);
        tArray.recycle();
        p1 = new Paint();
        p1.setStyle(Paint.Style.STROKE);
        p1.setColor(ContextCompat.getColor(getContext(),com.ecigarette.lentil.R.color.c_FFE66B));
        p1.setStrokeWidth(DensityUtil.dip2px(context,1));
        p1.setAntiAlias(true);
        p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setColor(ContextCompat.getColor(getContext(),com.ecigarette.lentil.R.color.c_FFE66B));
        p2.setStrokeWidth(DensityUtil.dip2px(context,2));
        p2.setAntiAlias(true);
        r1 = new RectF();
        r2 = new RectF();
        r3 = new RectF();
        p3 = new Paint();
        p3.setStyle(Paint.Style.FILL);
        p3.setColor(0xffffffff);
        startRect1 = new RectF();
        startRect2 = new RectF();
        starPaint = new Paint();
        starPaint.setFilterBitmap(true);
        // The cast requires this resource to load as a BitmapDrawable.
        drawable = (BitmapDrawable) context.getResources().getDrawable(com.ecigarette.lentil.R.drawable.ic_share_star);
        centerRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by half the stroke width so the 1 dp outline is not clipped at the view's edges.
        float b1 = p1.getStrokeWidth() / 2;
        r1.set(b1, b1, w - b1, h - b1);//外园环
        float b2 = p2.getStrokeWidth() / 2;
        int gap = DensityUtil.dip2px(getContext(),3);//内部的园环间隙
        r2.set(b2, gap, w - b2, h -b2);//内部园环矩阵
        // Half the height, after integer division, makes the ends of the outline semicircular.
        raduis = h / 2;//圆角半径
        gapWidth = 0.047f * w;//缺口部分的大园的宽度
        float width;
        width = gapRight * w;
        // For example, with w = 1000 and h = 90, gapWidth is 47 and width is 100, so r3 is
        // (853,0,900,30).
        r3.set(w - gapWidth  - width, 0, w -  width, h/3);//长方形
        // The star size comes from the screen width, not the view width. For example, a 1080 px
        // screen gives 19.44 px.
        float startWidth = getContext().getResources().getDisplayMetrics().widthPixels * 0.018f;//星星
        startRect1.set(0, 0, startWidth, startWidth);
        startRect2.set(w - startWidth, 0, w, startWidth);
        // With starLeft 0.2 and w = 1000, the first star starts at x 200 and is vertically
        // centered at (90 - 19.44) / 2 = 35.28. The second star's right edge lands at 800.
        startRect1.offset(starLeft * w, (h - startWidth) / 2f);
        startRect2.offset(-w * starRight, (h- startWidth )/ 2f);
        // With gapCenter 0.5 and w = 1000, this rectangle is 500 wide and spans 250..750 after
        // centering; its height is h/3 by integer division.
        centerRect.set(0,0, gapCenter * w,h/3);//缺口中间的长方形
        centerRect.offset((w - centerRect.width())/ 2f,0);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(r1, raduis, raduis, p1);
        // The white fill is drawn after the outline so it covers parts of the top border.
        canvas.drawRect(r3, p3);
        canvas.drawRect(centerRect,p3);
        // A null source rectangle scales the whole bitmap into the star rectangle, and the paint's
        // bitmap filtering smooths that scaling.
        canvas.drawBitmap(drawable.getBitmap(), null, startRect1,starPaint);
        canvas.drawBitmap(drawable.getBitmap(), null, startRect2,starPaint);
    }
}
