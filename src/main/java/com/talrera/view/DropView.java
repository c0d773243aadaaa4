/*
 * Animates bitmaps falling down the view, using a repeating ValueAnimator purely as a frame clock.
 * On each tick every running drop advances by the real elapsed seconds. Drops whose top has passed
 * the bottom go back to the idle pool. While not stopping, one pooled drop is launched once the
 * newest running drop has fallen far enough. Drops cycle between pollDraws (idle) and runningDraws
 * (on screen), and onDraw paints runningDraws. Bitmaps must be added through addPacketBitmap
 * before startRain, because filling the pool and creating drops both return early without one.
 * stopRainNow lets falling drops finish, after which the lists are cleared and the listener's
 * onAnimationEnd fires.
 */
package com.talrera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class DropView extends View {

    private static final String TAG = "Drop";
    private final int PrepareCount = 3;
    private final float GapPercent = 0.15f;
    private OnRedPacketClickListener onRedPacketClickListener;
    /**
     * 红包列表
     */
    private LinkedList<DropDrawable> pollDraws = new LinkedList<DropDrawable>();
    private SparseArray<DropDrawable> prepareDraws = new SparseArray<>();
    /**
     * Drops on screen in launch order, so the last element is the most recently launched; the
     * update loop spaces launches against peekLast and onDraw paints in this order.
     */
    private LinkedList<DropDrawable> runningDraws = new LinkedList<>();
    private List<Bitmap> mPacketBmps = new ArrayList<>();

    /**
     * Set by stopRainNow; blocks new launches while drops already falling continue until they
     * leave the view.
     */
    private boolean mStoping = false;
    private Paint paint;
    /**
     * Time of the previous animator tick in elapsedRealtime milliseconds; it is reset before every
     * animator start so the first step does not include paused time.
     */
    private long prevTime;
    private ValueAnimator animator;
    /**
     * Base vertical speed in pixels per second before DisplayScale; each drop copies it at
     * creation, so a change affects only drops created afterwards.
     */
    private int mSpeed = 600;
    private Random mRandom = new Random();
    private int mWidth;

    static final int Column = 5;
    private int count, mHeight;
    private float minSize, maxSize;
    private Matrix m = new Matrix();
    /**
     * Static, so it is shared by every DropView and gives each created drop an increasing id.
     */
    public static int N = 0;

    public DropView(Context context) {
        super(context);
        init();
    }

    /***
     * @param bitmap 图片
     */
    public void addPacketBitmap(Bitmap bitmap) {
        mPacketBmps.add(bitmap);
    }

    public DropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Styleable entries are read by index: 0 is the drop count (default 10), 1 the max size, 2
        // the min size.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RedPacket);

        count = array.getInt(0, 10);
        mHeight = context.getResources().getDisplayMetrics().heightPixels;
        minSize = array.getFloat(2, 0.5f);
        maxSize = array.getFloat(1, 1.2f);

        array.recycle();

        init();
    }

    private void init() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
        animator = ValueAnimator.ofFloat(0, 1);

        // Backs the view with a hardware layer for the bitmap redraws on every tick.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public int getSpeed() {
        return mSpeed;
    }

    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long current = SystemClock.elapsedRealtime();
                // Seconds since the last tick; e.g. 16 ms gives t = 0.016, so a drop with mSpeedY
                // 600 moves 9.6 px.
                float t = (current - prevTime) / 1000f;
                prevTime = current;
                ListIterator<DropDrawable> listIterator = runningDraws.listIterator();
                // ListIterator.remove lets finished drops leave the list during the loop without a
                // ConcurrentModificationException.
                while (listIterator.hasNext()) {
                    DropDrawable dropDrawable = listIterator.next();
                    dropDrawable.update(t);
                    // The drop is done once its top edge is below the view's bottom, so its
                    // unrotated bounds are out of sight.
                    if (dropDrawable.y > getHeight()) {
                        listIterator.remove();
                        pollDraws.add(dropDrawable);
                    }
                }
                if (!mStoping) {
                    DropDrawable last = runningDraws.peekLast();
                    // Launch spacing: a new drop starts only when none are running or the newest
                    // drop's top has passed 8% of the height; with height 1000 that means y > 80.
                    if ((last == null || last.y > (getHeight() * 0.08))) {
                        // Adds a drop only when the pool is empty, so launches never stall for
                        // lack of idle drops.
                        increasePoll();
                        DropDrawable poll = pollDraws.poll();
                        if (poll != null) {
                            randomBitmap(poll);
                            // Passing the previous column keeps consecutive drops at least two
                            // columns apart; with no previous drop 0 is passed, so the first lands
                            // in column 2, 3 or 4.
                            poll.resetParams(last != null ? last.getColumn() : 0);
                            runningDraws.add(poll);
                        }
                    }
                }
                // Completes a stop once the last running drop has left the view.
                if (mStoping && runningDraws.isEmpty()) {
                    clearRedpacket();
                }
                invalidate();
            }
        });
        // Infinite repeats with a linear interpolator turn the animator into a steady tick source;
        // its 0..1 value is never read, since motion uses elapsed time.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(10000);
    }

    /**
     * 动态生成 DropDrawable
     */
    private void increasePoll() {
        if (!pollDraws.isEmpty() || mPacketBmps.isEmpty()) {
            return;
        }
        // Starts with the first bitmap; randomBitmap swaps in a random one before launch.
        DropDrawable dropDrawable = new DropDrawable(getContext(), mPacketBmps.get(0), mSpeed, mWidth);
        dropDrawable.id = N++;
        pollDraws.add(dropDrawable);
    }


    private void clearRedpacket() {
        animator.cancel();
        pollDraws.clear();
        prepareDraws.clear();
        runningDraws.clear();
        if (onRedPacketClickListener != null) {
            onRedPacketClickListener.onAnimationEnd();
        }
    }

    public void stopRainNow() {
        mStoping = true;
    }

    public void startRain() {
        mStoping = false;
        // Empties every list before refilling the pool with count new drops, so a restart never
        // mixes in old ones.
        clear();
        setRedpacketCount(count);
        // Must be set before start so the first tick measures from now.
        prevTime = SystemClock.elapsedRealtime();
        animator.start();
    }

    public void setRedpacketCount(int count) {
        if (mPacketBmps.isEmpty()) {
            return;
        }
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = mPacketBmps.get(mRandom.nextInt(mPacketBmps.size()));

            DropDrawable d = new DropDrawable(getContext(), bitmap, mSpeed, mWidth);
            d.id = N++;
            // Drops start unclickable, and isContains matches only clickable drops.
            d.setClickable(false);
            pollDraws.add(d);
        }
    }

    private void randomBitmap(DropDrawable dropDrawable) {
        if (mPacketBmps.isEmpty()) {
            return;
        }
        Bitmap bitmap = mPacketBmps.get(mRandom.nextInt(mPacketBmps.size()));
        dropDrawable.setClickable(false);
        dropDrawable.setBitmap(bitmap);
    }

    /**
     * Cancels the animator but keeps every list, so restartRain resumes the same drops where they
     * stopped.
     */
    public void pauseRain() {
        animator.cancel();
    }

    public void pauseAnimation() {
    }

    public void restartRain() {
        // Resets prevTime so the paused interval is not applied as one large step.
        prevTime = SystemClock.elapsedRealtime();
        animator.start();
    }

    private void clear() {
        for (DropDrawable dropDrawable : pollDraws) {
            dropDrawable.recycle();
        }
        pollDraws.clear();
        prepareDraws.clear();
        runningDraws.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops created later use this width for their columns; before layout it is 0, and
        // DropDrawable then falls back to the screen width.
        mWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DropDrawable dropDrawable : runningDraws) {
            // Builds each drop's matrix: scale from the bitmap's own size, rotate about the centre
            // of the scaled size, then move to (x, y).
            m.reset();
            m.preScale(dropDrawable.getScale(), dropDrawable.getScale());
            m.postRotate(dropDrawable.rotation, dropDrawable.width / 2, dropDrawable.height / 2);
            m.postTranslate(dropDrawable.x, dropDrawable.y);
            canvas.drawBitmap(dropDrawable.mBitmap, m, paint);
        }

    }

    private DropDrawable isRedPacketClick(float x, float y) {
        // Scans from the newest drop, which is drawn last and so on top, returning the topmost hit
        // or null.
        for (int i = runningDraws.size() - 1; i >= 0; i--) {
            if (runningDraws.get(i).isContains(x, y)) return runningDraws.get(i);
        }
        return null;
    }

    public boolean isRuning() {
        return animator.isRunning();
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        onRedPacketClickListener = listener;
    }

    /**
     * Position, size, speed and rotation of one falling bitmap; resetParams must run before the
     * first update or draw, since it sets size, column and speeds.
     */
    public static class DropDrawable {

        private static final int RandRota = 80;
        private static final int RotaSpeedLow = 5;
        private static final int RotaSpeedHigh = 20;
        private static final float RandScale = 0.49f;
        private final int COLUMN = 5;
        private final float DisplayScale;

        private boolean mClickable;//红包是否能接
        private int mColumn;
        private int OriginSpeed = 600;
        private float ColumnnWidth, ColumnHeight;
        private int viewWidth;
        private float mScale = 1;
        private final float UiScale;
        public Bitmap mBitmap;
        public int width, height;
        public float y, x, mSpeedX, mSpeedXAlt, mSpeedY, mSpeedYAlt;
        public float rotationSpeed;
        public float rotation;
        int id;

        public DropDrawable(Context context, Bitmap bitmap, int speed, int viewWidth) {
            mBitmap = bitmap;
            OriginSpeed = speed;
            // DisplayScale scales speeds relative to a 1080 px wide screen and UiScale scales
            // sizes relative to 750 px; on a 1080 px screen they are 1 and 1.44.
            DisplayScale = context.getResources().getDisplayMetrics().widthPixels / 1080.0f;
            UiScale = context.getResources().getDisplayMetrics().widthPixels / 750.0f;
            if (viewWidth == 0) {
                this.viewWidth = context.getResources().getDisplayMetrics().widthPixels;
            } else {
                this.viewWidth = viewWidth;
            }
        }

        public float getScale() {
            return mScale;
        }

        void resetParams(int lastColumn) {
            ColumnnWidth = (viewWidth / (float) COLUMN);
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();
            // Random factor in [0.18, 0.67); e.g. 0.4 on a 100 px bitmap with UiScale 1.44 gives
            // width 57.
            float scale = (float) (RandScale * Math.random() + 0.18f);
            width = (int) (width * scale * UiScale);
            height = (int) (scale * height * UiScale);
            // Derived from the truncated width so the drawn size matches width, e.g. 57 / 100 =
            // 0.57.
            mScale = width / (float) mBitmap.getWidth();

            // pick a column at least two away from the previous one
            do {
                // With five columns every lastColumn from 0 to 4 leaves at least two valid
                // choices, so the loop always ends.
                mColumn = (int) (Math.random() * COLUMN);
            } while (Math.abs(lastColumn - mColumn) < 2);

            // Centres the drop in its column; e.g. viewWidth 1080 gives 216 px columns, so column
            // 2 with width 57 puts x at 432 + 79.5 = 511.5.
            x = mColumn * ColumnnWidth + (ColumnnWidth - width) / 2f;
            // Base speed plus up to 10 px/s of jitter, scaled by screen width.
            mSpeedY = (OriginSpeed + (float) Math.random() * 10) * DisplayScale;
            mSpeedYAlt = (OriginSpeed + 500 + (float) Math.random() * 300) * DisplayScale;
            y = -height;
            rotation = (float) Math.random() * RandRota - RandRota / 2f;

            // Drifts 8 to 9 px/s against the sign of the tilt, so a positive rotation moves left.
            mSpeedX = (float) ((Math.random() * 1 + 8) * (rotation > 0 ? -1 : 1)) * DisplayScale;
            mSpeedXAlt = (float) ((Math.random() * 500 + 200) * (rotation > 0 ? -1 : 1)) * DisplayScale;

            // Spin of 5 to 20 degrees per second, never negative, so every drop turns the same
            // way.
            rotationSpeed = (float) (Math.random() * (RotaSpeedHigh - RotaSpeedLow) + RotaSpeedLow);
        }

        public void setClickable(boolean clickable) {
            mClickable = clickable;
        }

        public boolean isContains(float px, float py) {
            // The hit box reaches 50 px past the drop's unrotated scaled bounds on every side.
            return mClickable && x - 50 < px && x + 50 + width > px && y - 50 < py && y + 50 + height > py;
        }

        public void recycle() {
            if (mBitmap != null && !mBitmap.isRecycled()) {
            }
        }

        public void setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public void update(float t) {
            // Speeds are per second, so multiplying by elapsed seconds keeps motion independent of
            // tick rate.
            y += mSpeedY * t;
            x += mSpeedX * t;
            rotation += rotationSpeed * t;
        }

        /**
         * @return 第几列 从0开始
         */
        int getColumn() {
            return mColumn;
        }
    }

    public interface OnRedPacketClickListener {
        void onRedPacketClickListener(DropDrawable redPacket);

        /**
         * Called from clearRedpacket once a stop has finished.
         */
        void onAnimationEnd();
    }

}
