/*
 * Drives a shop account's agent management screens against the test backend. The tests cover the
 * tabbed agent list, creating and deleting an agent, the detail and certificate screens,
 * recreation, paging with pull to refresh, and the create form's level check. openAgents logs in,
 * waits for the app config, opens the home screen at position 1 and follows the intent it starts,
 * so tests reach the list as a user would. Rows are read through ProxyFragmentTest's helpers, and
 * results are checked as row counts and toasts.
 */
package com.talrera.module;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.ProxyAuthorizationActivity;
import com.talrera.module.order.Screens;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.talrera.module.ProxyFragmentTest.page;
import static com.talrera.module.ProxyFragmentTest.row;
import static com.talrera.module.ProxyFragmentTest.rows;
import static com.talrera.module.ProxyFragmentTest.tap;
import static com.talrera.module.ProxyFragmentTest.text;
import static com.talrera.module.ProxyFragmentTest.titleAction;
import static org.junit.Assert.assertEquals;

/** The agents by level; an agent is created, shows in the list and is deleted; details and certificate. */
@RunWith(LentilTestRunner.class)
public class AgentManagementActivityTest extends AppTest {

    private ActivityController<AgentManagementActivity> openAgents() {
        loginAs(SHOP_PHONE);
        // Waits until App.getconfig is filled, so the home screen is built only after the config
        // request has completed.
        waitFor(() -> App.getconfig != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        home.findViewById(R.id.Agentmanagement).performClick();
        // Returns the controller rather than the activity, so tests can pause, restart or recreate
        // the screen.
        return Robolectric.buildActivity(AgentManagementActivity.class, nextStarted(home)).setup();
    }

    @Test
    public void createAndDeleteAgent() {
        ActivityController<AgentManagementActivity> screen = openAgents();
        AgentManagementActivity agents = screen.get();
        RecyclerView all = page(agents, 0), top = page(agents, 1);
        // Page 0 lists all agents and page 1 the top level; the seeded data has four agents, one
        // of them at the top level.
        waitFor(() -> rows(all) == 4 && rows(top) == 1);   // 全部, 总代理
        assertEquals("张总代", text(row(top, 0), R.id.name));

        titleAction(agents).performClick();
        // Pausing and stopping the list mirrors it going behind the create screen, so the later
        // restart and resume bring the reload a device would.
        screen.pause().stop();
        CreateAgentActivity create = Robolectric.buildActivity(CreateAgentActivity.class, nextStarted(agents)).setup().get();
        RecyclerView levels = create.findViewById(R.id.rv);
        // Three levels are offered to this account; the second one, picked below, is the
        // first-level agent.
        waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 3);
        ((EditText) create.findViewById(R.id.input_name)).setText("孙代理");
        ((EditText) create.findViewById(R.id.input_phone_number)).setText("13833330001");
        row(levels, 1).performClick();   // 一级代理
        create.findViewById(R.id.tv_commit).performClick();
        // The create screen finishes itself on success, and the toast is read after that.
        waitFor(create::isFinishing);
        assertEquals("创建成功", lastToast());

        screen.restart().resume();
        waitFor(() -> rows(all) == 5);
        // The new agent is listed first, with its level and a visible delete button.
        assertEquals("孙代理", text(row(all, 0), R.id.name));
        assertEquals("一级代理", text(row(all, 0), R.id.flagship_store));
        assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.btnDelete).getVisibility());
        row(all, 0).findViewById(R.id.btnDelete).performClick();
        // Deleting brings the count back to the four seeded agents.
        waitFor(() -> rows(all) == 4);
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void detailsOpenTheCertificate() {
        AgentManagementActivity agents = openAgents().get();
        RecyclerView all = page(agents, 0);
        waitFor(() -> rows(all) == 4);
        row(all, 0).findViewById(R.id.layout_item).performClick();
        AgentDetailsActivity details = Robolectric.buildActivity(AgentDetailsActivity.class, nextStarted(agents)).setup().get();
        // Details load asynchronously, so the test waits for the name before it reads the referrer
        // ID.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.name).equals("赵二代"));
        assertEquals("10001", text(details.getWindow().getDecorView(), R.id.show_ReferrerID));
        tap(details.findViewById(R.id.cv_3));
        Intent cert = nextStarted(details);
        // The certificate screen is started with the agent's uid as an extra.
        assertEquals(ProxyAuthorizationActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals("10204", cert.getStringExtra("uid"));
    }

    /** The system recreates the screen (a rotation): each tab still lists its own level. */
    @Test
    public void aRecreatedScreenKeepsEachTabsLevel() {
        ActivityController<AgentManagementActivity> screen = openAgents();
        waitFor(() -> rows(page(screen.get(), 1)) == 1);
        // recreate makes a new activity, so the page is fetched again from screen.get() instead of
        // being reused.
        screen.recreate();
        RecyclerView top = page(screen.get(), 1);
        waitFor(() -> rows(top) == 1);
        assertEquals("张总代", text(row(top, 0), R.id.name));
    }

    /** Eleven agents: after a pull to refresh the next page brings the eleventh; a refused refresh stops its spinner. */
    @Test
    public void pullToRefreshThenTheNextPage() throws Exception {
        loginAs(SHOP_PHONE);
        // Seven more agents on top of the four seeded make eleven, one more than the ten rows of
        // the first page.
        for (int i = 0; i < 7; i++) {
            Screens.call("Teaminfo/createagent", "token", App.myAccount.data.token, "user_name", "代理" + i,
                    "mobile_number", "1383333000" + i, "user_level", "4");
        }
        AgentManagementActivity agents = openAgents().get();
        RecyclerView all = page(agents, 0);
        waitFor(() -> rows(all) == 10);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds the first tab's fragment.
        AMFragment first = (AMFragment) agents.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        SwipeRefreshLayout swipe = first.getView().findViewById(R.id.swipe_ly);
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        // Called directly, as if the list had been scrolled to the end; the second page brings the
        // eleventh row.
        first.requestLoadMoreListener.onLoadMoreRequested();   // scrolled to the end
        waitFor(() -> rows(all) == 11);

        // With maintenance set, the backend refuses the refresh; the spinner must still stop, and
        // the eleven rows must stay.
        backend.seed.getAsJsonObject("config").addProperty("maintenance", true);
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(11, rows(all));
    }

    /** The lowest agent level may create no agent, so no level is chosen. */
    @Test
    public void noLevelToChoose() {
        loginAs("13822220004");
        CreateAgentActivity create = Robolectric.buildActivity(CreateAgentActivity.class).setup().get();
        // No running calls on the shared OkHttp dispatcher means the levels request has completed.
        waitFor(() -> ((OkHttpClient) App.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);   // the levels came
        // With no level to choose, submitting must be refused with the no-level toast.
        create.findViewById(R.id.tv_commit).performClick();
        assertEquals("未选中级别", lastToast());
    }
}
