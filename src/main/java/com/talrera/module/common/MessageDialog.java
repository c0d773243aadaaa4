/*
 * A generic two-button message dialog that is set up with chained setters before it is shown. The
 * optional layout id goes into the arguments, and onCreateView inflates it or falls back to
 * dialog_msg. The setters only fill plain fields, which onViewCreated applies to the title,
 * message, button texts and colours, and image. Close, negative and positive each run their
 * optional listener and then dismiss. Setters take effect only if called before onViewCreated
 * runs.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;

public class MessageDialog extends ExposedDialogFragment implements View.OnClickListener {

    private View.OnClickListener onCancelListener;
    private CharSequence neg, pos;
    private int negativeColor, positiveColor;
    private int imageSrc;
    private View.OnClickListener onClickListener;
    private CharSequence title;
    /**
     * Defaults to empty so the message view is hidden unless setMsg supplies text.
     */
    private CharSequence msg = "";
    private View.OnClickListener onCloseListener;
    private int imageTitle = 0;
    private int layoutRes = 0;//外部传入的自定义布局

    /**
     * Supplies empty arguments because onCreateView reads them without a null check.
     */
    public static MessageDialog newInstance() {
        Bundle args = new Bundle();

        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageDialog newInstance(int layoutRes) {
        Bundle args = new Bundle();
        args.putInt("layout", layoutRes);
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 0 means no custom layout was given, so dialog_msg is used.
        int layout = getArguments().getInt("layout", 0);
        View inflate = inflater.inflate(layout == 0 ? R.layout.dialog_msg : layout, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView message = view.findViewById(org.litepal.R.id.message);
        // A null or empty message hides the view instead of showing blank space.
        if (!TextUtils.isEmpty(this.msg)) {
            message.setText(this.msg);
        } else {
            message.setVisibility(View.GONE);
        }
        TextView title = view.findViewById(org.litepal.R.id.title);
        // Null keeps the layout's title text, while an empty string blanks it.
        if (this.title != null) {
            title.setText(this.title);
        }

        TextView negative = view.findViewById(R.id.negative);
        TextView positive = view.findViewById(R.id.positive);
        ImageButton close = view.findViewById(R.id.close);
        // Any custom layout must contain negative, positive and close views; a missing one returns
        // null and fails here.
        negative.setOnClickListener(this);
        positive.setOnClickListener(this);
        close.setOnClickListener(this);

        // Only non-zero values are applied; zero leaves the layout's colour.
        if (negativeColor != 0) {
            negative.setTextColor(negativeColor);
        }

        if (positiveColor != 0) {
            positive.setTextColor(positiveColor);
        }

        // Null button text keeps whatever the layout defines.
        if (neg != null) {
            negative.setText(neg);
        }

        if (pos != null) {
            positive.setText(pos);
        }

        ImageView iv_pic = view.findViewById(R.id.pic);

        // A zero image id hides the picture entirely.
        if (imageSrc != 0) {
            iv_pic.setVisibility(View.VISIBLE);
            iv_pic.setImageResource(imageSrc);
        } else {
            iv_pic.setVisibility(View.GONE);
        }
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMsg(CharSequence msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Arguments are negative first, then positive; 0 for either keeps that button's layout colour.
     */
    public MessageDialog setButtonColor(int neg, int pos) {
        this.positiveColor = pos;
        this.negativeColor = neg;
        return this;
    }

    public MessageDialog setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelListener(View.OnClickListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public MessageDialog setOnCloseListener(View.OnClickListener listener){
        this.onCloseListener = listener;
        return this;
    }

    public MessageDialog setButton(CharSequence neg, CharSequence pos) {
        this.neg = neg;
        this.pos = pos;
        return this;
    }

    public MessageDialog setImageSrc(int restId) {
        this.imageSrc = restId;
        return this;
    }

    public MessageDialog setImageTitle(int resId) {
        this.imageTitle = resId;
        return this;
    }

    public MessageDialog setLayoutRes(int res) {
        this.layoutRes = res;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs while the dialog is still showing, and the dialog dismisses whether or
        // not a listener is set.
        switch (v.getId()) {
            case R.id.close:
                if (onCloseListener != null) {
                    onCloseListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.negative:
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.positive:
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dismiss();
                break;
        }
    }
}
