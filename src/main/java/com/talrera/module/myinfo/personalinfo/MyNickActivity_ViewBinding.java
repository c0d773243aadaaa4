/*
 * Connects MyNickActivity's annotated fields and handlers to its views, and removes those links on
 * unbind. The constructor looks up each required view under the source root and assigns it to the
 * activity field. It forwards text changes on the name field to afterTextChanged and clicks on the
 * save button to onViewClicked. unbind clears the fields and listeners and may be called once.
 */
package com.talrera.module.myinfo.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class MyNickActivity_ViewBinding implements Unbinder {
    private MyNickActivity target;

    private View etNameView;
    private TextWatcher etNameTextWatcher;
    private View bnSaveView;

    @UiThread
    public MyNickActivity_ViewBinding(MyNickActivity target) {
        // Uses the window's decor view as the root in which views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyNickActivity_ViewBinding(final MyNickActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'afterTextChanged'");
        target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
        etNameView = view;
        etNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forwards from onTextChanged, not afterTextChanged; castParam casts the
                // CharSequence to Editable, which an EditText supplies.
                target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etNameTextWatcher);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
        view = Utils.findRequiredView(source, R.id.bn_save, "field 'bnSave' and method 'onViewClicked'");
        target.bnSave = Utils.castView(view, R.id.bn_save, "field 'bnSave'", TextView.class);
        bnSaveView = view;
        // The debouncing listener ignores quick repeat clicks, so a double tap does not start two
        // saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyNickActivity target = this.target;
        // A second unbind call throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.titlebar = null;
        target.bnSave = null;

        ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
        etNameTextWatcher = null;
        etNameView = null;
        bnSaveView.setOnClickListener(null);
        bnSaveView = null;
    }
}
