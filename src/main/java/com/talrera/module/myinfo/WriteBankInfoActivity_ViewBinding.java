/*
 * Binds the views of WriteBankInfoActivity's layout into that activity's fields and clears them
 * again. The constructor finds each view by id under a root view and stores it, cast to the
 * field's declared type. unbind() sets every one of those fields back to null and can run only
 * once.
 */
package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class WriteBankInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() sets it to null. That null is how a repeated call is
     * detected.
     */
    private WriteBankInfoActivity target;

    @UiThread
    public WriteBankInfoActivity_ViewBinding(WriteBankInfoActivity target) {
        // Searches the whole window through its decor view, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteBankInfoActivity_ViewBinding(WriteBankInfoActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing or the view
        // is not of the stated class.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout_1, "field 'llLayout1'", LinearLayout.class);
        target.etBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'etBankCardNum'", EditText.class);
        target.llLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_layout_2, "field 'llLayout2'", LinearLayout.class);
        target.tvCardUser = Utils.findRequiredViewAsType(source, R.id.tv_card_user, "field 'tvCardUser'", TextView.class);
        target.llLayout3 = Utils.findRequiredViewAsType(source, R.id.ll_layout_3, "field 'llLayout3'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llLayout4 = Utils.findRequiredViewAsType(source, R.id.ll_layout_4, "field 'llLayout4'", LinearLayout.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteBankInfoActivity target = this.target;
        // Makes a second unbind() call an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field releases the activity's hold on the views after unbinding.
        target.titlebar = null;
        target.tvBankName = null;
        target.llLayout1 = null;
        target.etBankCardNum = null;
        target.llLayout2 = null;
        target.tvCardUser = null;
        target.llLayout3 = null;
        target.tvPhone = null;
        target.llLayout4 = null;
        target.tvCommit = null;
    }
}
