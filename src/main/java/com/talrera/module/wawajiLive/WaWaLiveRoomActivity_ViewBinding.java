/*
 * Binds WaWaLiveRoomActivity's view fields and handlers with ButterKnife. The constructor finds
 * each view in the given root, stores it in the matching activity field and attaches listeners. It
 * keeps its own references to the views that received listeners. unbind reverses all of this by
 * clearing the fields and detaching the listeners, and it may run only once per binding.
 */
package com.talrera.module.wawajiLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.util.verticalviewpager.MyBidirectionalViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WaWaLiveRoomActivity_ViewBinding implements Unbinder {
    private WaWaLiveRoomActivity target;

    /**
     * The text watcher and the views that got click listeners are kept here so that unbind can
     * detach exactly these listeners.
     */
    private View etChatView;
    private TextWatcher etChatTextWatcher;
    private View tvSendView;
    private View ivHotWordView;
    private View rlShangouView;

    /**
     * The one-argument form binds against the window's decor view. The activity's content view
     * must therefore be set first, or the required lookups fail.
     */
    @UiThread
    public WaWaLiveRoomActivity_ViewBinding(WaWaLiveRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws IllegalStateException, naming the field and method in its
     * message, when the id is missing from source. Every view bound here must therefore exist in
     * the layout.
     */
    @UiThread
    public WaWaLiveRoomActivity_ViewBinding(final WaWaLiveRoomActivity target, View source) {
        this.target = target;

        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.et_chat, "field 'etChat' and method 'afterTextChanged'");
        target.etChat = Utils.castView(view, R.id.et_chat, "field 'etChat'", EditText.class);
        etChatView = view;
        // The activity's afterTextChanged handler runs from onTextChanged, not from the watcher's
        // own afterTextChanged. The CharSequence is cast to Editable, which holds for an
        // EditText's text. The before and after hooks do nothing.
        etChatTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etChatTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        // DebouncingOnClickListener suppresses a second click that arrives right after the first.
        // All three clickable views call the same onViewClicked, which must tell them apart by the
        // view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llChatBottom = Utils.findRequiredViewAsType(source, R.id.ll_chat_bottom, "field 'llChatBottom'", LinearLayout.class);
        target.obScrollView = Utils.findRequiredViewAsType(source, R.id.obScrollView, "field 'obScrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_hotWord, "field 'ivHotWord' and method 'onViewClicked'");
        target.ivHotWord = Utils.castView(view, R.id.iv_hotWord, "field 'ivHotWord'", ImageView.class);
        ivHotWordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
        target.scHotWord = Utils.findRequiredViewAsType(source, R.id.sc_hotWord, "field 'scHotWord'", ScrollView.class);
        target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
        target.llHotWord = Utils.findRequiredViewAsType(source, R.id.ll_hotWord, "field 'llHotWord'", LinearLayout.class);
        target.mBidirectionalViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mBidirectionalViewPager'", MyBidirectionalViewPager.class);
        view = Utils.findRequiredView(source, R.id.rl_shangou, "field 'rl_shangou' and method 'onViewClicked'");
        target.rl_shangou = Utils.castView(view, R.id.rl_shangou, "field 'rl_shangou'", RelativeLayout.class);
        rlShangouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_shangou_count_down = Utils.findRequiredViewAsType(source, R.id.tv_shangou_count_down, "field 'tv_shangou_count_down'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaWaLiveRoomActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.etChat = null;
        target.tvSend = null;
        target.llChatBottom = null;
        target.obScrollView = null;
        target.ivHotWord = null;
        target.tagLayout = null;
        target.scHotWord = null;
        target.llChat = null;
        target.llHotWord = null;
        target.mBidirectionalViewPager = null;
        target.rl_shangou = null;
        target.tv_shangou_count_down = null;

        ((TextView) etChatView).removeTextChangedListener(etChatTextWatcher);
        // The watcher is removed from the EditText before both references are dropped, so typing
        // no longer calls into the activity.
        etChatTextWatcher = null;
        etChatView = null;
        // Removing each click listener stops these views from calling into the activity after
        // unbind.
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        ivHotWordView.setOnClickListener(null);
        ivHotWordView = null;
        rlShangouView.setOnClickListener(null);
        rlShangouView = null;
    }
}
