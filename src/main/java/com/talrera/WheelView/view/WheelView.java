/*
 * The whole scroll state is one pixel offset. A drag moves it through scrollByPixels(). A fling
 * hands it to an OverScroller that computeScroll() reads each frame. On lift, or when a fling
 * ends, snap() rounds the offset to a row, updates selectedItem and posts the row to the listener.
 * Row height comes from the centre text size. In cyclic mode row indices wrap modulo the item
 * count; otherwise the offset is clamped to the first and last rows.
 */
package com.talrera.WheelView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.talrera.WheelView.adapter.ArrayWheelAdapter;
import com.talrera.WheelView.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: the items of an ArrayWheelAdapter scroll through a window of visible rows,
 * the row between the two divider lines is the selected one. Drag or fling to scroll; it snaps to a row
 * and reports the row to the OnItemSelectedListener.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    /**
     * The view asks for this many rows of height. onDraw also paints one extra row above and
     * below, so rows can slide in partly.
     */
    private static final int VISIBLE_ITEMS = 7;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private Object object;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DividerType dividerType = DividerType.FILL;
    private int gravity = Gravity.CENTER;
    private boolean cyclic = true;
    private boolean isOptions = false;

    /**
     * Twice the centre paint's font height, set by updateItemHeight(). While it is zero, drawing
     * and snapping do nothing.
     */
    private float itemHeight;
    /** Scroll offset in pixels; row i is centred when offset == i * itemHeight. */
    private float offset;
    /**
     * Changes only in setCurrentItem() and snap(), so during a drag getCurrentItem() still returns
     * the last settled row.
     */
    private int selectedItem;

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must run before any measure or draw: it sets itemHeight, and only the centre size
        // affects row height.
        setTextSize(16f);
        setTextOuterSize(14f);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true makes the detector deliver the
                // rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is positive when the finger moves up. That raises the offset and brings later
                // rows into the centre.
                scrollByPixels(dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int count = itemCount();
                // Cyclic flings use half the int range as bounds so the position can't overflow.
                // Non-cyclic flings stop between the first and last row.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count - 1) * itemHeight);
                // The velocity is negated because an upward fling has a negative vy but must raise
                // the offset.
                scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, min, max);
                // Schedules a frame, so computeScroll() starts following the fling.
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- setters used by the dialogs

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Any new adapter starts at the first row, with the offset reset to match.
        setCurrentItem(0);
        requestLayout();
    }

    public ArrayWheelAdapter<?> getAdapter() {
        return adapter;
    }

    /**
     * Clamps the index and moves directly, without snapping or calling the listener. Example: with
     * 5 items, index 9 becomes 4 and the offset becomes 4 * itemHeight.
     */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            selectedItem = 0;
        } else {
            selectedItem = Math.max(0, Math.min(index, count - 1));
        }
        offset = selectedItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setCyclic(boolean cyclic) {
        // No redraw here; the mode takes effect at the next draw or gesture.
        this.cyclic = cyclic;
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    /** Text size of the selected row, in sp. */
    public final void setTextSize(float sp) {
        paintCenter.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        updateItemHeight();
    }

    /** Text size of the other rows, in sp. */
    public final void setTextOuterSize(float sp) {
        paintOuter.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Value kept for the caller (the dialog stores the chosen text here). */
    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    // ---------------------------------------------------------------- layout and drawing

    private void updateItemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float old = itemHeight;
        // Example: ascent -15 and descent 5 give a row 40 px high.
        itemHeight = (fm.descent - fm.ascent) * 2f;
        // Rescales the offset so the same row stays centred. Example: old height 40 and offset 120
        // (row 3) with a new height of 50 give 150, still row 3. On the first call the offset
        // comes from selectedItem.
        if (old > 0) offset = offset / old * itemHeight;
        else offset = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Seven rows plus vertical padding; resolveSize lets the parent's spec cap or override it.
        // Width always takes the spec's size.
        int wanted = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        float centerY = getHeight() / 2f;
        // The selection band is one row tall, centred vertically; the dividers are drawn even when
        // the list is empty.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            left = getWidth() * 0.2f;
            right = getWidth() * 0.8f;
        }
        canvas.drawLine(left, top, right, top, paintDivider);
        canvas.drawLine(left, bottom, right, bottom, paintDivider);
        // Stops here when there are no items or no row height, which also avoids dividing by zero
        // below.
        if (count == 0 || itemHeight <= 0) return;

        // Example: height 40 and offset 100 give floor(2.5) = 2, so rows -2 to 7 are drawn.
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                // Wraps negative indices as well. Example: with 5 items, i = -2 gives ((-2 % 5) +
                // 5) % 5 = 3.
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            // i is not wrapped here, so in cyclic mode the repeated rows continue past both ends
            // without a jump.
            float rowCenter = centerY + i * itemHeight - offset;
            // Only the row whose centre is within half a row of the view centre uses the centre
            // paint.
            boolean center = Math.abs(rowCenter - centerY) < itemHeight / 2f;
            Paint p = center ? paintCenter : paintOuter;
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            float textWidth = p.measureText(text);
            float x;
            // Left- and right-aligned gravities place the text against the padding. Any other
            // value centres it across the full width, ignoring padding.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT
                    || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.START) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
                    || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            Paint.FontMetrics fm = p.getFontMetrics();
            // Puts the vertical middle of the text's ascent–descent box on the row centre.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
            // Outer rows fade linearly with distance from the centre, down to 25% opacity.
            // Example: a 280 px view and a row 80 px away give 1 - 80/140 ≈ 0.43, so alpha 109.
            int alpha = (int) (255 * Math.max(0.25f, 1f - Math.abs(rowCenter - centerY) / (getHeight() / 2f)));
            int color = p.getColor();
            p.setColor(Color.argb(center ? Color.alpha(color) : alpha, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawText(text, x, baseline, p);
            // The paints are shared by all rows and frames, so the original colour must be
            // restored after each row.
            p.setColor(color);
        }
    }

    // ---------------------------------------------------------------- scrolling

    private void scrollByPixels(float dy) {
        offset += dy;
        if (!cyclic) {
            float max = Math.max(0, (itemCount() - 1) * itemHeight);
            // A drag may overshoot either end by half a row; snap() pulls it back on lift.
            offset = Math.max(-itemHeight / 2f, Math.min(offset, max + itemHeight / 2f));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches get default handling and no gestures run.
        if (itemCount() == 0) return super.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling has already started by this check. Only a lift
        // without a fling snaps here; a fling snaps in computeScroll() when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snap();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Called on every frame; with no fling running it does nothing.
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (!cyclic) {
                float max = Math.max(0, (itemCount() - 1) * itemHeight);
                // The fling result is clamped strictly to the first and last rows, with no
                // half-row slack as in a drag.
                offset = Math.max(0, Math.min(offset, max));
            }
            invalidate();
            if (scroller.isFinished()) snap();
        } else {
            snap();
        }
    }

    private void snap() {
        int count = itemCount();
        if (count == 0 || itemHeight <= 0) return;
        // Rounds to the nearest row, so a stop past half a row moves to the next one.
        int row = Math.round(offset / itemHeight);
        if (!cyclic) row = Math.max(0, Math.min(row, count - 1));
        offset = row * itemHeight;
        int index = ((row % count) + count) % count;
        // In cyclic mode the offset is folded back into the first cycle so it stays bounded.
        // Example: with 5 items, row -1 becomes index 4 at 4 * itemHeight, which draws the same
        // picture.
        if (cyclic) offset = index * itemHeight;
        invalidate();
        selectedItem = index;
        if (onItemSelectedListener != null) {
            final int selected = index;
            // The listener runs after the current event or frame, and on every snap, even if the
            // row did not change.
            post(new Runnable() {
                @Override
                public void run() {
                    onItemSelectedListener.onItemSelected(selected);
                }
            });
        }
    }
}
