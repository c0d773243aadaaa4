/*
 * Wires CashViewActivity's view fields to views found under a root view, and sends clicks on
 * eleven of them to the activity's single onClick, whose switch decides what each tap does. The
 * one-argument constructor uses the activity window's decor view as that root. Each clickable view
 * is also kept in its own field so that unbind can remove its listener. unbind nulls every field,
 * and a second call throws IllegalStateException.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class CashViewActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CashViewActivity target;

    /**
     * These fields exist only so unbind can clear click listeners; the non-clickable views ivBg,
     * tvName, tvRmb and ediNum get no such field.
     */
    private View view2131297522;
    private View view2131296951;
    private View view2131297021;
    private View view2131297576;
    private View view2131296484;
    private View view2131297577;
    private View view2131296795;
    private View view2131297595;
    private View view2131297562;
    private View view2131297681;
    private View view2131297590;

    @UiThread
    public CashViewActivity_ViewBinding(CashViewActivity target) {
        // Binding against the decor view means every id below must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashViewActivity_ViewBinding(final CashViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the root, and the text argument names
        // the field and method for that error. The result is then cast with castView to the
        // field's declared type.
        view = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar' and method 'onClick'");
        target.titleBar = Utils.castView(view, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
        view2131297522 = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap on a bound view reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view straight through, and the activity's
                // onClick switches on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bank, "field 'llBank' and method 'onClick'");
        target.llBank = Utils.castView(view, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        view2131296951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_real_name, "field 'llRealName' and method 'onClick'");
        target.llRealName = Utils.castView(view, R.id.ll_real_name, "field 'llRealName'", LinearLayout.class);
        view2131297021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that need no click handling are found and cast in one step with
        // findRequiredViewAsType, and get no listener or saved field.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onClick'");
        target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        view2131297576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_bank_no, "field 'tvBankNo' and method 'onClick'");
        target.tvBankNo = Utils.castView(view, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
        view2131297577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        // The amount input is bound as an EditText; the activity reads its text both to validate
        // and to send the withdrawal.
        target.ediNum = Utils.findRequiredViewAsType(source, R.id.edi_num, "field 'ediNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        view2131296795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_can_cash, "field 'tvCanCash' and method 'onClick'");
        target.tvCanCash = Utils.castView(view, R.id.tv_can_cash, "field 'tvCanCash'", TextView.class);
        view2131297595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_cash, "field 'tvAllCash' and method 'onClick'");
        target.tvAllCash = Utils.castView(view, R.id.tv_all_cash, "field 'tvAllCash'", TextView.class);
        view2131297562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClick'");
        target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view2131297681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_button_cash, "field 'tvButtonCash' and method 'onClick'");
        target.tvButtonCash = Utils.castView(view, R.id.tv_button_cash, "field 'tvButtonCash'", TextView.class);
        view2131297590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cons_bank, "field 'consBank' and method 'onClick'");
        // consBank is the card panel; its click opens the card picker in the activity, and its
        // visibility alternates with llBank.
        target.consBank = Utils.castView(view, R.id.cons_bank, "field 'consBank'", ConstraintLayout.class);
        view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CashViewActivity target = this.target;
        // A repeated unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before any of the other fields are
        // nulled.
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout once unbinding is
        // done.
        target.titleBar = null;
        target.llBank = null;
        target.llRealName = null;
        target.ivBg = null;
        target.tvBankName = null;
        target.tvName = null;
        target.tvBankNo = null;
        target.tvRmb = null;
        target.ediNum = null;
        target.ivDelete = null;
        target.tvCanCash = null;
        target.tvAllCash = null;
        target.tvDesc = null;
        target.tvButtonCash = null;
        target.consBank = null;

        // Each saved view has its listener removed before the reference is dropped, so a detached
        // view no longer calls into the activity's onClick. These fields are all non-null once the
        // constructor has finished.
        view2131297522.setOnClickListener(null);
        view2131297522 = null;
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        view2131297021.setOnClickListener(null);
        view2131297021 = null;
        view2131297576.setOnClickListener(null);
        view2131297576 = null;
        view2131297577.setOnClickListener(null);
        view2131297577 = null;
        view2131296795.setOnClickListener(null);
        view2131296795 = null;
        view2131297595.setOnClickListener(null);
        view2131297595 = null;
        view2131297562.setOnClickListener(null);
        view2131297562 = null;
        view2131297681.setOnClickListener(null);
        view2131297681 = null;
        view2131297590.setOnClickListener(null);
        view2131297590 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
    }
}
