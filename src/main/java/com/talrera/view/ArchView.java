/*
 * Fills the view with a solid rectangle and a wider filled oval to give a shallow curved bulge
 * along the bottom edge. Paint colour, fill style and both pixel sizes are set only in the
 * two-argument constructor. The other constructors leave the paint at its defaults and the sizes
 * at zero.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ecigarette.lentil.R;

public class ArchView extends View {

    private Paint mPaint = new Paint();

    private RectF rec = new RectF();

    private int archHeight;
    private int extraWidth;

    public ArchView(Context context) {
        super(context);
    }

    public ArchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public ArchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.c_FFE66B));
        mPaint.setAntiAlias(true);
        // 15 dp converted to pixels and truncated. A density of 2.0 gives 30 px.
        archHeight = (int) (15 * getResources().getDisplayMetrics().density);
        extraWidth = (int) (15 * getResources().getDisplayMetrics().density);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With w=400, h=200 and both sizes 30, the oval spans (-30,140) to (430,200). Its upper
        // half lies under the rectangle, which ends at 170, so only the lower half shows as the
        // arch.
        rec.set(-extraWidth, h - 2 * archHeight, w + extraWidth, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight() - archHeight, mPaint);
        canvas.drawOval(rec, mPaint);
    }
}
