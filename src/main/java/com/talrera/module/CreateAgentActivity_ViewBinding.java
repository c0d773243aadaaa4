/*
 * Looks up the agent-creation form's views by id, namely the title bar, card, labels, name and
 * phone inputs, level label, level grid and commit button, and stores them in a
 * CreateAgentActivity; unbind clears them. The one-argument constructor searches the window's
 * decor view, so it must run after the content view is set.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class CreateAgentActivity_ViewBinding implements Unbinder {
  private CreateAgentActivity target;

  @UiThread
  public CreateAgentActivity_ViewBinding(CreateAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAgentActivity_ViewBinding(CreateAgentActivity target, View source) {
    this.target = target;

    // Every lookup throws, naming the field, when its id is absent or the view has another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.input_phone_number, "field 'inputPhoneNumber'", EditText.class);
    target.selectAgentLevel = Utils.findRequiredViewAsType(source, R.id.select_agent_level, "field 'selectAgentLevel'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAgentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes a repeated unbind fail at the check
    // above.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.titlebar = null;
    target.cv = null;
    target.name = null;
    target.inputName = null;
    target.phoneNumber = null;
    target.inputPhoneNumber = null;
    target.selectAgentLevel = null;
    target.rv = null;
    target.tvCommit = null;
  }
}
