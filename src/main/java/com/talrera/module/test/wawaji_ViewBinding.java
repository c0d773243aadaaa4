/*
 * Connects the wawaji activity to its layout. The constructor looks up each view by id, stores it
 * in the matching field of the activity, and attaches a click listener that forwards to
 * onViewClicked. Each clickable view is also kept in a private field so unbind can detach its
 * listener later. Binding happens once, before the fields are used, and unbind clears the activity
 * fields and listeners exactly once.
 */
package com.talrera.module.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.media.IjkVideoView;

public class wawaji_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private wawaji target;

  private View zuoClickView;
  private View shangClickView;
  private View youClickView;
  private View xiaClickView;
  private View zhuaClickView;
  private View reopenClickView;
  private View sourceClickView;

  @UiThread
  public wawaji_ViewBinding(wawaji target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public wawaji_ViewBinding(final wawaji target, View source) {
    this.target = target;

    View view;
    // The lookup is required: if an id is missing or its view has another type, it fails at once
    // with a message naming the field, rather than leaving the field null.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.zuo, "field 'zuo' and method 'onViewClicked'");
    target.zuo = Utils.castView(view, R.id.zuo, "field 'zuo'", Button.class);
    zuoClickView = view;
    // DebouncingOnClickListener drops further clicks until the main looper re-enables it after a
    // click. A fast double tap on a control therefore produces one onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shang, "field 'shang' and method 'onViewClicked'");
    target.shang = Utils.castView(view, R.id.shang, "field 'shang'", Button.class);
    shangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.you, "field 'you' and method 'onViewClicked'");
    target.you = Utils.castView(view, R.id.you, "field 'you'", Button.class);
    youClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xia, "field 'xia' and method 'onViewClicked'");
    target.xia = Utils.castView(view, R.id.xia, "field 'xia'", Button.class);
    xiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhua, "field 'zhua' and method 'onViewClicked'");
    target.zhua = Utils.castView(view, R.id.zhua, "field 'zhua'", Button.class);
    zhuaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reopen, "field 'reopen' and method 'onViewClicked'");
    target.reopen = Utils.castView(view, R.id.reopen, "field 'reopen'", Button.class);
    reopenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same lookup, cast and listener steps repeat for each of the seven buttons. All of them
    // share onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.source, "field 'source' and method 'onViewClicked'");
    target.source = Utils.castView(view, R.id.source, "field 'source'", Button.class);
    sourceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    wawaji target = this.target;
    // Reading target into a local first lets the method fail before any field is touched when the
    // bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.zuo = null;
    target.shang = null;
    target.you = null;
    target.xia = null;
    target.zhua = null;
    target.reopen = null;
    target.source = null;

    // Removing the listeners means the views stop holding anonymous listeners that reference the
    // activity.
    zuoClickView.setOnClickListener(null);
    zuoClickView = null;
    shangClickView.setOnClickListener(null);
    shangClickView = null;
    youClickView.setOnClickListener(null);
    youClickView = null;
    xiaClickView.setOnClickListener(null);
    xiaClickView = null;
    zhuaClickView.setOnClickListener(null);
    zhuaClickView = null;
    reopenClickView.setOnClickListener(null);
    reopenClickView = null;
    sourceClickView.setOnClickListener(null);
    sourceClickView = null;
  }
}
