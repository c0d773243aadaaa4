/*
 * Connects each view field of FranchiseStoreDetailsActivity to its view in the layout, then clears
 * those fields again on unbind. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one searches a given root. Both throw if a required id is absent or
 * the view has the wrong type. unbind nulls the stored target and every field, and it can succeed
 * only once.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class FranchiseStoreDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here means the bindings were already cleared.
   */
  private FranchiseStoreDetailsActivity target;

  @UiThread
  public FranchiseStoreDetailsActivity_ViewBinding(FranchiseStoreDetailsActivity target) {
    // The decor view is the root of the whole window, so the content view must already be set or
    // the lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FranchiseStoreDetailsActivity_ViewBinding(FranchiseStoreDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field name in its
    // message, when the id is missing or the view is not of the requested class.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.uid = Utils.findRequiredViewAsType(source, R.id.uid, "field 'uid'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
    // line is bound as a plain View, so no type check is made.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.Currentperformance = Utils.findRequiredViewAsType(source, R.id.Currentperformance, "field 'Currentperformance'", TextView.class);
    target.showCurrentperformance = Utils.findRequiredViewAsType(source, R.id.show_Currentperformance, "field 'showCurrentperformance'", TextView.class);
    target.rdv = Utils.findRequiredViewAsType(source, R.id.rdv, "field 'rdv'", TextView.class);
    target.showRdv = Utils.findRequiredViewAsType(source, R.id.show_rdv, "field 'showRdv'", TextView.class);
    target.cv1 = Utils.findRequiredViewAsType(source, R.id.cv_1, "field 'cv1'", CardView.class);
    target.hcp = Utils.findRequiredViewAsType(source, R.id.hcp, "field 'hcp'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.cv2 = Utils.findRequiredViewAsType(source, R.id.cv_2, "field 'cv2'", CardView.class);
    target.Replenishment = Utils.findRequiredViewAsType(source, R.id.Replenishment, "field 'Replenishment'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchiseStoreDetailsActivity target = this.target;
    // A second call to unbind finds target null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any later access to these
    // fields returns null.
    target.titlebar = null;
    target.head = null;
    target.name = null;
    target.uid = null;
    target.vip = null;
    target.line = null;
    target.Currentperformance = null;
    target.showCurrentperformance = null;
    target.rdv = null;
    target.showRdv = null;
    target.cv1 = null;
    target.hcp = null;
    target.money = null;
    target.total = null;
    target.cv2 = null;
    target.Replenishment = null;
    target.rv = null;
  }
}
