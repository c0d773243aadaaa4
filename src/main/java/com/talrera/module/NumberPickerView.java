/*
 * Builds a horizontal quantity picker in code: a "-" label, a numeric EditText and a "+" label,
 * each 30dp high. The buttons and setCurrentNum change the number and keep it at or above
 * minDefaultNum. getNumText reads the field back and falls back to the minimum when the field is
 * empty or not a number. The view watches its own field and passes every text change, whether
 * typed or set in code, to an optional OnInputNumberListener.
 */
package com.talrera.module;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker: "-" button, number field, "+" button. The number never goes below the minimum
 * (setMinDefaultNum, 1 by default). Text changes of the field are passed to the
 * OnInputNumberListener.
 */
public class NumberPickerView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private TextView mSubButton;
    private TextView mAddButton;
    private EditText mNumText;
    /**
     * Lower bound for the buttons and setCurrentNum; typed text is not clamped, so getNumText can
     * return less, e.g. 0.
     */
    private int minDefaultNum = 1;
    private OnInputNumberListener mOnInputNumberListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // 30dp in pixels; at density 2 this is 60, which gives the field a minimum width of 90.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        mSubButton = createButton(context, "-", size);
        mNumText = new EditText(context);
        mNumText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mNumText.setGravity(Gravity.CENTER);
        mNumText.setBackgroundColor(Color.TRANSPARENT);
        mNumText.setPadding(0, 0, 0, 0);
        mNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mNumText.setMinWidth(size * 3 / 2);
        // Set before the watcher is added at the end of the constructor, so this first text
        // reaches no listener.
        mNumText.setText(String.valueOf(minDefaultNum));
        mAddButton = createButton(context, "+", size);

        addView(mSubButton, new LayoutParams(size, size));
        addView(mNumText, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        addView(mAddButton, new LayoutParams(size, size));

        mSubButton.setOnClickListener(this);
        mAddButton.setOnClickListener(this);
        mNumText.addTextChangedListener(this);
    }

    private TextView createButton(Context context, String text, int size) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#303030"));
        return button;
    }

    /**
     * The number in the field; an empty or unreadable field counts as the minimum.
     */
    public int getNumText() {
        try {
            String text = mNumText.getText().toString().trim();
            // Values outside the int range also throw NumberFormatException and so fall back to
            // the minimum.
            return TextUtils.isEmpty(text) ? minDefaultNum : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return minDefaultNum;
        }
    }

    public NumberPickerView setCurrentNum(int num) {
        // Clamps to the minimum, e.g. setCurrentNum(0) with minimum 1 shows 1; setting the text
        // fires the watcher, so the listener hears it.
        mNumText.setText(String.valueOf(Math.max(num, minDefaultNum)));
        // Moves the cursor after the last digit so further typing appends.
        mNumText.setSelection(mNumText.getText().length());
        return this;
    }

    public NumberPickerView setMinDefaultNum(int minDefaultNum) {
        this.minDefaultNum = minDefaultNum;
        // Only ever raises the field: with "2" shown and a new minimum of 5 it shows 5, but a
        // value already above the minimum stays.
        if (getNumText() < minDefaultNum) {
            setCurrentNum(minDefaultNum);
        }
        return this;
    }

    public NumberPickerView setOnInputNumberListener(OnInputNumberListener listener) {
        mOnInputNumberListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int num = getNumText();
        if (v == mSubButton) {
            // At the minimum, "-" does nothing.
            if (num > minDefaultNum) setCurrentNum(num - 1);
        } else if (v == mAddButton) {
            // At Integer.MAX_VALUE, num + 1 wraps to a negative number and setCurrentNum turns it
            // into the minimum.
            setCurrentNum(num + 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each watcher callback is passed on only while a listener is set.
        if (mOnInputNumberListener != null) mOnInputNumberListener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mOnInputNumberListener != null) mOnInputNumberListener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mOnInputNumberListener != null) mOnInputNumberListener.afterTextChanged(s);
    }

    /**
     * Mirrors TextWatcher so a caller can follow the field's text without reaching into the
     * EditText.
     */
    public interface OnInputNumberListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
