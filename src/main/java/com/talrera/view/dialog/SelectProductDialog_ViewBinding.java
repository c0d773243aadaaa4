/*
 * Assigns each view field of SelectProductDialog from the inflated layout by id and nulls those
 * fields again on unbind. ButterKnife.bind(this, view) in the dialog's onCreateView creates the
 * binding, and onDestroyView calls unbind.
 */
package com.talrera.view.dialog;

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

public class SelectProductDialog_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null is what marks the binding as already cleared.
     */
    private SelectProductDialog target;

    @UiThread
    public SelectProductDialog_ViewBinding(SelectProductDialog target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has a different type,
        // and the quoted field description appears in the error.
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
        // Declared as a plain View, so no type check is needed for this lookup.
        target.rl_buy_num = Utils.findRequiredView(source, R.id.rl_buy_num, "field 'rl_buy_num'");
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectProductDialog target = this.target;
        // A second call to unbind throws instead of silently nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later call hits the check above.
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
    }
}
