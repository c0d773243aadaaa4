/*
 * Builds a 48 dp bar in code with a back chevron at the left, a single-line centred title and a
 * horizontal row of action views at the right. The constructor creates the three children once,
 * and the setters change them afterwards. addAction turns each Action into an ImageView or a
 * TextView, depending on whether it supplies a drawable id. The chevron is drawn in the title's
 * current text colour, and the action text colour is kept in a field so that later text actions
 * match earlier ones.
 */
package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back arrow on the left (finishes the activity unless a listener is set), the title in the
 * centre and optional actions (image or text) on the right. Dark text on white unless the layout or the
 * caller sets a background.
 */
public class TitleBar extends RelativeLayout {

    protected final BackView mLeftView;
    protected final TextView mCenterText;
    protected final LinearLayout mRightLayout;
    protected int mActionTextColor = 0xFF333333;
    /**
     * 48 dp in pixels, fixed at construction. It is the bar's minimum height, the back button's
     * square size and the height of the title, the action row and every image action.
     */
    private final int mHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeight = dp(48);
        // A background that is already set after construction is kept; otherwise the bar is white.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        setMinimumHeight(mHeight);

        mLeftView = new BackView(context);
        mLeftView.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(mHeight, mHeight);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(mLeftView, lp);
        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's context may wrap the activity, so it is unwrapped first; if no
                // activity is found, the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) activity.onBackPressed();
            }
        });

        mCenterText = new TextView(context);
        mCenterText.setTextColor(0xFF333333);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mCenterText.setMaxLines(1);
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);
        // The title's width is capped at the screen width minus 96 dp on each side. For example, a
        // screen 1080 px wide at density 3 gives 1080 - 576 = 504 px, and longer titles are
        // ellipsized.
        mCenterText.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * dp(96));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, mHeight);
        lp.addRule(CENTER_IN_PARENT);
        addView(mCenterText, lp);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, mHeight);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mRightLayout, lp);
    }

    /**
     * The int cast rounds toward zero, so 2 dp at density 2.625 gives 5 px, not 5.25.
     */
    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Follows the chain of base contexts until an Activity appears. It returns null once it
        // reaches a context that is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(CharSequence title) {
        mCenterText.setText(title);
    }

    public void setTitle(int resid) {
        mCenterText.setText(resid);
    }

    public TextView getCenterText() {
        return mCenterText;
    }

    public void setCenterTextBold(boolean bold) {
        mCenterText.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setTitleColor(int color) {
        mCenterText.setTextColor(color);
    }

    /** Replaces the back arrow's default action (finish). */
    public void setLeftClickListener(OnClickListener l) {
        mLeftView.setOnClickListener(l);
    }

    public void setLeftVisible(boolean visible) {
        mLeftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setActionTextColor(int color) {
        // The colour is stored so that actions added later get it. Existing text actions are
        // recoloured in place, and image actions are left as they are.
        mActionTextColor = color;
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(color);
        }
    }

    /** Adds an action at the right end. */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable id takes priority, and text is used only when getDrawable returns 0,
        // so an action that supplies both shows only the image.
        if (action.getDrawable() != 0) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A 12 dp inset on each side of the 48 dp square leaves a 24 dp area for the icon.
            img.setPadding(dp(12), dp(12), dp(12), dp(12));
            view = img;
            mRightLayout.addView(view, new LinearLayout.LayoutParams(mHeight, mHeight));
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextColor(mActionTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER);
            text.setPadding(dp(12), 0, dp(12), 0);
            view = text;
            mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mHeight));
        }
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        return view;
    }

    public void removeAllActions() {
        // Removes every action view; the stored action text colour stays in effect for actions
        // added afterwards.
        mRightLayout.removeAllViews();
    }

    /** A title-bar action: an image or a text, and what a tap does. */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * getText returns null, so addAction builds an image as long as the drawable id is non-zero.
     * With an id of 0 it falls through to the text branch and shows an empty label.
     */
    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * getDrawable returns 0, so addAction always builds a text view for this action.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }

    /** The back arrow, drawn as a chevron in the title colour. */
    protected class BackView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width uses the outer bar's dp helper, which this inner class can reach.
            paint.setStrokeWidth(dp(2));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            setContentDescription("返回");
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(mCenterText.getCurrentTextColor());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The chevron is 16 dp tall and 8 dp wide, centred in the view. It runs from (cx + 4
            // dp, cy - 8 dp) to its tip at (cx - 4 dp, cy), then to (cx + 4 dp, cy + 8 dp).
            float h = dp(8);
            path.reset();
            path.moveTo(cx + h / 2f, cy - h);
            path.lineTo(cx - h / 2f, cy);
            path.lineTo(cx + h / 2f, cy + h);
            canvas.drawPath(path, paint);
        }
    }
}
