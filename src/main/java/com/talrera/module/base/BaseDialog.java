/*
 * Bottom-anchored dialog base. onCreate makes the window background transparent, hides the
 * platform title divider, inflates the subclass layout from getContentView(), binds ButterKnife
 * fields to it, sets it as content, then calls initData(). show() stretches the window to full
 * width at the bottom with wrapped height and no decor padding. Creation and detachment are each
 * written to LogService.
 */
package com.talrera.module.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.service.LogService;

public abstract class BaseDialog  extends Dialog{
    private int gravity;

    protected abstract int getContentView();

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {

        super(context, themeResId);
    }



    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initView();

        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // window size is set in show() instead.
        View view = View.inflate(getContext(),getContentView(),null);
        ButterKnife.bind(this,view);

        setContentView(view);

        // Runs after binding and setContentView, so the subclass's bound fields are already
        // assigned here.
        initData();

        LogService.writeLog(App.mContext,this.getClass().toString()+"-onCreate");

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogService.writeLog(App.mContext,this.getClass().toString()+"-onDetachedFromWindow");
    }

    /**
     * Applies to the window at once; show() sets gravity to bottom again each time the dialog is
     * shown.
     */
    public void setGravity(int gravity){
        this.gravity = gravity;
        getWindow().setGravity(gravity);
    }

    private void initView() {
        // 0x00 is fully transparent, so only the inflated layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00));
        cancelDialogTitleLineColor();
    }

    protected abstract void initData() ;

    public void toggleDialog(){
        if (isShowing()){
            dismiss();
        }else{
            show();
        }
    }

    private void cancelDialogTitleLineColor() {
        // Looks up the framework title divider by name; if no view matches the resolved id,
        // nothing changes.
        int dividerId = App.mContext.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null){
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void show() {
        super.show();
        // Attributes are adjusted after super.show() and written back with setAttributes so the
        // full-width bottom layout takes effect.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(wlp);
    }
}
