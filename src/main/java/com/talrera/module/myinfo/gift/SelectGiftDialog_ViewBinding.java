/*
 * Connects the dialog's view fields to views in the inflated layout and later clears them. The
 * constructor finds each field's view by id under the given root and assigns it. unbind sets every
 * field back to null and drops the dialog, so the views can be released. Every listed id must be
 * present in the layout; a missing one makes the lookup fail with a message naming the field.
 */
package com.talrera.module.myinfo.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.module.NumberPickerView;

/**
 * Holds the dialog only from construction until unbind.
 */
public class SelectGiftDialog_ViewBinding implements Unbinder {

    private SelectGiftDialog target;

    @UiThread
    public SelectGiftDialog_ViewBinding(SelectGiftDialog target, View source) {
        this.target = target;

        // The text argument names the field in the exception thrown when the id is absent or the
        // view has a different type.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tv_th_num = Utils.findRequiredViewAsType(source, R.id.tv_th_num, "field 'tv_th_num'", TextView.class);
        target.tvOldMoney = Utils.findRequiredViewAsType(source, R.id.tv_old_money, "field 'tvOldMoney'", TextView.class);
        target.tvSelectTip = Utils.findRequiredViewAsType(source, R.id.tv_select_tip, "field 'tvSelectTip'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.numberPickerView = Utils.findRequiredViewAsType(source, R.id.purchase_num3, "field 'numberPickerView'", NumberPickerView.class);
        target.tvAddBuycar = Utils.findRequiredViewAsType(source, R.id.tv_add_buycar, "field 'tvAddBuycar'", TextView.class);
        target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // Declared as a plain View, so only presence is checked and no cast is made.
        target.rl_buy_num = Utils.findRequiredView(source, R.id.rl_buy_num, "field 'rl_buy_num'");
        target.mTvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'mTvBuyNum'",TextView.class);
        target.mPurchaseNum = Utils.findRequiredViewAsType(source, R.id.purchase_num, "field 'mPurchaseNum'",TextView.class);

        target.mTvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName,"field 'mTvGoodName'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGiftDialog target = this.target;
        // A second unbind on the same binding throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference marks this binding as used, which is what the check above tests.
        this.target = null;

        target.ivAvatar = null;
        target.ivClose = null;
        target.tvMoney = null;
        target.tv_th_num = null;
        target.tvOldMoney = null;
        target.tvSelectTip = null;
        target.recycleView = null;
        target.numberPickerView = null;
        target.tvAddBuycar = null;
        target.tvBuyNow = null;
        target.llBottom = null;
        target.rl_buy_num = null;
        target.mTvBuyNum = null;
        target.mPurchaseNum = null;

        target.mTvGoodName = null;
    }
}
