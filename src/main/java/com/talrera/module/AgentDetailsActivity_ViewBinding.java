/*
 * Connects AgentDetailsActivity to its layout. The constructor fills each bound field with the
 * view of matching id and type, and routes clicks on cv_3 to the activity's onClick. unbind
 * reverses this by nulling every field and removing the click listener, and it may be called only
 * once.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class AgentDetailsActivity_ViewBinding implements Unbinder {
    private AgentDetailsActivity target;

    private View cv3;

    /**
     * Uses the window's decor view as the root, so every id is searched for in the whole activity
     * layout.
     */
    @UiThread
    public AgentDetailsActivity_ViewBinding(AgentDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentDetailsActivity_ViewBinding(final AgentDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type; the string
        // names the field in that error.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.uid = Utils.findRequiredViewAsType(source, R.id.uid, "field 'uid'", TextView.class);
        target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
        target.cv1 = Utils.findRequiredViewAsType(source, R.id.cv_1, "field 'cv1'", CardView.class);
        target.Agentinformation = Utils.findRequiredViewAsType(source, R.id.Agentinformation, "field 'Agentinformation'", TextView.class);
        target.ReferrerID = Utils.findRequiredViewAsType(source, R.id.ReferrerID, "field 'ReferrerID'", TextView.class);
        target.showReferrerID = Utils.findRequiredViewAsType(source, R.id.show_ReferrerID, "field 'showReferrerID'", TextView.class);
        target.Creationtime = Utils.findRequiredViewAsType(source, R.id.Creationtime, "field 'Creationtime'", TextView.class);
        target.showCreationtime = Utils.findRequiredViewAsType(source, R.id.show_Creationtime, "field 'showCreationtime'", TextView.class);
        target.contactnumber = Utils.findRequiredViewAsType(source, R.id.contactnumber, "field 'contactnumber'", TextView.class);
        target.showContactnumber = Utils.findRequiredViewAsType(source, R.id.show_contactnumber, "field 'showContactnumber'", TextView.class);
        target.cv2 = Utils.findRequiredViewAsType(source, R.id.cv_2, "field 'cv2'", CardView.class);
        // cv_3 has no field in the activity; the view is kept here only so unbind can detach its
        // listener.
        View view = Utils.findRequiredView(source, R.id.cv_3, "method 'onClick'");
        cv3 = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly, so a fast double
        // tap on the card does not start the authorization screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentDetailsActivity target = this.target;
        // target is cleared first, so a repeated unbind fails here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.head = null;
        target.name = null;
        target.uid = null;
        target.vip = null;
        target.cv1 = null;
        target.Agentinformation = null;
        target.ReferrerID = null;
        target.showReferrerID = null;
        target.Creationtime = null;
        target.showCreationtime = null;
        target.contactnumber = null;
        target.showContactnumber = null;
        target.cv2 = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // listener.
        cv3.setOnClickListener(null);
        cv3 = null;
    }
}
