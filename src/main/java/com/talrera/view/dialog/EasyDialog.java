/*
 * Wraps a plain Dialog built from a layout resource and offers chained setters for text and
 * images, plus show, dismiss and toggle helpers. Each constructor stores the context and layout,
 * then initView creates the dialog and sets its transparent background, gravity, cancel rules,
 * size and status-bar flags. getView caches lookups in mViews, and the setters use it. showDialog
 * and dismissDialog act only when the context is an unfinished Activity and swallow exceptions.
 * DialogShowListener.onDismiss is called only from toggleDialog.
 */
package com.talrera.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.MyFullDialog;

public class EasyDialog {
    protected Dialog dialog;
    public int type;
    protected Context mContext;
    /**
     * Cache from view id to view, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    protected int layoutResId;
    /**
     * CENTER unless changed. initView applies this default, and setGravity later updates both the
     * field and the live window.
     */
    protected int gravity = Gravity.CENTER;
    private DialogShowListener listener;

    /**
     * Both flags are read by initView, so each constructor assigns them before calling it. The
     * first flag picks a MATCH_PARENT rather than WRAP_CONTENT height, and the second picks the
     * DialogActivityStyle theme.
     */
    private boolean isUseConstraintLayout = false;
    private boolean isFullScreen = false;

    /**
     * Uses a wrap-content height and the default dialog theme.
     */
    public EasyDialog(Context context, int layoutResId, boolean canceledOnTouchOutside) {
        this.mContext = context;
        mViews = new SparseArray<>();
        this.layoutResId = layoutResId;
        initView(canceledOnTouchOutside);
    }

    public EasyDialog(Context context, int layoutResId, boolean canceledOnTouchOutside, boolean isUseConstraintLayout) {
        this.mContext = context;
        mViews = new SparseArray<>();
        this.layoutResId = layoutResId;
        this.isUseConstraintLayout = isUseConstraintLayout;
        initView(canceledOnTouchOutside);
    }

    public EasyDialog(Context context, int layoutResId, boolean canceledOnTouchOutside, boolean isUseConstraintLayout,boolean isFullScreen) {
        this.mContext = context;
        mViews = new SparseArray<>();
        this.layoutResId = layoutResId;
        this.isUseConstraintLayout = isUseConstraintLayout;
        this.isFullScreen = isFullScreen;
        initView(canceledOnTouchOutside);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        // Needs a non-null dialog, which exists only if the context was non-null at construction.
        dialog.getWindow().setGravity(gravity);
    }

    private void initView(boolean canceledOnTouchOutside) {
        // With a null context, dialog stays null. getView then returns null, showDialog skips, and
        // calls such as isShowing or setGravity would fail.
        if (mContext == null) {
            return;
        }
        if(isFullScreen) {
            dialog = new Dialog(mContext, R.style.DialogActivityStyle);
        }else {
            dialog = new Dialog(mContext);
        }
        // A fully transparent window background leaves the layout's own background as the only
        // visible one.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The attributes are read before setContentView and written back after it. Width is always
        // MATCH_PARENT.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.setContentView(layoutResId);
        dialog.getWindow().setGravity(gravity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = isUseConstraintLayout ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        // The divider is looked up after the content is set, then the status bar flags are applied
        // with isdark false.
        cancelDialogTitleLineColor();
        setStatusBarWordColor(dialog.getWindow().getDecorView(), false);

    }

    /**
     * Both branches request LAYOUT_FULLSCREEN. isdark true adds LAYOUT_STABLE, and false adds
     * LIGHT_STATUS_BAR, which draws dark status bar icons.
     */
    public void setStatusBarWordColor(View dialigview, boolean isdark) {
        if (isdark) {
            dialigview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            dialigview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setAnimations(int animi) {
        dialog.getWindow().setWindowAnimations(animi);
    }

    private void initFullView() {
        dialog = new MyFullDialog(mContext, R.style.DialogActivityStyle);
        dialog.setContentView(layoutResId);
    }

    private void cancelDialogTitleLineColor() {
        // getIdentifier resolves the platform's titleDivider id by full name. If the divider view
        // isn't found, the null check skips recolouring.
        int dividerId = mContext.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * 获取界面上的控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A lookup that finds nothing stores null, which SparseArray.get returns as a miss, so
        // that id is searched again on the next call.
        if (view == null && dialog != null) {
            view = dialog.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    /**
     * 绑定textView的文本
     */
    public EasyDialog setText(int viewId, String text) {
        TextView txt = getView(viewId);
        if (txt != null) {
            txt.setText(text);
        }
        return this;
    }

    /**
     * 绑定textView的文本
     */
    public EasyDialog setText(int viewId, int text) {
        TextView txt = getView(viewId);
        if (txt != null) {
            txt.setText(text);
        }
        return this;
    }

    /**
     * 展示网络图片
     *
     * @param imgUrl 图片url
     * @return builder
     */
    public EasyDialog setUrlImage(int viewId, String imgUrl, int iamgeType) {
        ImageView imageView = getView(viewId);

        // Any image type other than ROUND_IMAGE or SQUARE_IMAGE loads nothing and just returns
        // this.
        if (iamgeType == ImageUtil.ROUND_IMAGE) {
            ImageUtil.loadRoundImg(imageView, imgUrl);
        } else if (iamgeType == ImageUtil.SQUARE_IMAGE) {
            ImageUtil.loadImg(imageView, imgUrl);
        }
        return this;
    }

    /**
     * 显示资源图片
     *
     * @param resId 资源id
     */
    public EasyDialog setResImage(int viewId, int resId, int iamgeType) {
        ImageView imageView = getView(viewId);

        if (iamgeType == ImageUtil.ROUND_IMAGE) {
            ImageUtil.loadRoundImg(imageView, resId);
        } else if (iamgeType == ImageUtil.SQUARE_IMAGE) {
            ImageUtil.loadImg(imageView, resId);
        }

        return this;
    }

    public void showDialog() {
        try {
            LogService.writeLog(mContext, getClass().toString() + "-showDialog");
            // A context that is not an Activity throws ClassCastException here, which the catch
            // prints, so the dialog is not shown.
            Activity activity = (Activity) mContext;
            if (dialog != null && activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            LogService.writeLog(mContext, getClass().toString() + "-dismissDialog");
            // Dismisses only a showing dialog whose activity is not finishing. Any exception is
            // silently ignored, and no DialogShowListener is notified.
            boolean b = dialog != null && dialog.isShowing();
            if (b) {
                Activity activity = (Activity) mContext;
                if (activity != null && !activity.isFinishing()){
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    public void toggleDialog() {
        if (dialog != null) {
            LogService.writeLog(mContext, getClass().toString() + "-toggleDialog-" + dialog.isShowing());
            // This is the only path that calls listener.onDismiss, and only after this method
            // dismisses the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (null != listener)
                    listener.onDismiss();
            } else {
                dialog.show();
            }
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setDialogShowListener(DialogShowListener listener) {
        this.listener = listener;
    }

    public void setOnKeyDown(DialogInterface.OnKeyListener keyDown) {
        dialog.setOnKeyListener(keyDown);
    }

    public interface DialogShowListener {
        void onDismiss();
    }
}
