/*
 * Binds the views of a BajiCoinDialog from a source view into the dialog's fields, and wires four
 * of them to the dialog's single onViewClicked handler. The constructor looks up each view by id
 * and casts it to the field's type. For the clickable views it also keeps its own reference, so
 * the listener can be removed later. unbind reverses this: it nulls every bound field on the
 * dialog, then detaches and drops the four listeners. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class BajiCoinDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private BajiCoinDialog target;

    /**
     * The four views that get click listeners. They are kept here because unbind nulls the
     * dialog's own fields before it removes the listeners.
     */
    private View view7f090282;
    private View view7f0902e0;
    private View view7f0902af;
    private View view7f0902a6;

    @UiThread
    public BajiCoinDialog_ViewBinding(BajiCoinDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the quoted text names the field
        // and method in that error message.
        view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
        target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        view7f090282 = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method, so the dialog has to tell the sources
                // apart by the view passed in.
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, for views that need no
        // listener.
        target.ivZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'ivZhifubao'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
        target.rlWxpay = Utils.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
        view7f0902e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", FrameLayout.class);
        target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rv_buy, "field 'rvBuy'", RecyclerView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
        target.tagBa = Utils.findRequiredViewAsType(source, R.id.tag_ba, "field 'tagBa'", TextView.class);
        target.tagSeconds = Utils.findRequiredViewAsType(source, R.id.tag_seconds, "field 'tagSeconds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_close, "field 'vClose' and method 'onViewClicked'");
        target.vClose = Utils.castView(view, R.id.v_close, "field 'vClose'", ImageView.class);
        view7f0902af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vCoin = Utils.findRequiredViewAsType(source, R.id.v_coin, "field 'vCoin'", RelativeLayout.class);
        target.clPay = Utils.findRequiredViewAsType(source, R.id.cl_pay, "field 'clPay'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.bn_huawei_pay, "field 'bnHuaweiPay' and method 'onViewClicked'");
        target.bnHuaweiPay = Utils.castView(view, R.id.bn_huawei_pay, "field 'bnHuaweiPay'", TextView.class);
        view7f0902a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clHuawei = Utils.findRequiredViewAsType(source, R.id.cl_huawei, "field 'clHuawei'", ConstraintLayout.class);
        target.orderGenerating = Utils.findRequiredViewAsType(source, R.id.order_generating, "field 'orderGenerating'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BajiCoinDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above.
        this.target = null;

        target.rlAlipay = null;
        target.ivZhifubao = null;
        target.rlWxpay = null;
        target.ivWeixin = null;
        target.llBottom = null;
        target.rvBuy = null;
        target.tvBalance = null;
        target.tvBalanceValue = null;
        target.tagBa = null;
        target.tagSeconds = null;
        target.vClose = null;
        target.vCoin = null;
        target.clPay = null;
        target.bnHuaweiPay = null;
        target.clHuawei = null;
        target.orderGenerating = null;

        // Listeners are removed through the saved references, because target.rlAlipay and the
        // other fields are already null at this point.
        view7f090282.setOnClickListener(null);
        view7f090282 = null;
        view7f0902e0.setOnClickListener(null);
        view7f0902e0 = null;
        view7f0902af.setOnClickListener(null);
        view7f0902af = null;
        view7f0902a6.setOnClickListener(null);
        view7f0902a6 = null;
    }
}
