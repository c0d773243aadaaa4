/*
 * Drives the message screens end to end under Robolectric against the test backend for the shop
 * account. The first test reads the unread badge on HomeActivity, walks through MsgActivity,
 * SystemMsgActivity and SystemMsgDetails into a BaseWebviewActivity page, then builds a fresh home
 * to see the badge drop. Each next screen is taken from the Intent the previous one started and
 * built with open, so every click must come before its nextStarted call. The second test calls the
 * page's WebViewClient directly to see how each kind of link is routed.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home message icon shows the unread count; the message lists open; a message opens its page. */
@RunWith(LentilTestRunner.class)
public class MsgActivityTest extends AppTest {

    @Test
    public void unreadCountListsAndMessagePage() {
        // Logging in first gives the home an account to fetch the badge for; the expected 5 is the
        // number of unread messages the backend holds for this account.
        loginAs(SHOP_PHONE);
        // setup runs the whole start-up lifecycle, so the badge request is already sent when the
        // view is read; pos 0 selects the first tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 0)).setup().get();
        TextView homeDot = home.findViewById(R.id.tv_msg_dot);
        // The count arrives asynchronously, so waitFor polls; contentEquals compares the
        // CharSequence without calling toString.
        waitFor(() -> "5".contentEquals(homeDot.getText()));
        home.findViewById(R.id.iv_msg).performClick();

        // nextStarted takes the Intent the home just started, and open builds exactly that
        // activity with the app's own extras.
        MsgActivity msg = (MsgActivity) open(nextStarted(home));
        RecyclerView news = msg.findViewById(R.id.recycleView);
        // the news list without the material (type 2), which heads it, below the header row
        waitFor(() -> ((BaseQuickAdapter) news.getAdapter()).getData().size() == 2 && ((TextView) msg.findViewById(R.id.tv_dot)).getText().length() > 0);
        // The message screen's dot shows the same total as the home badge, 5.
        assertEquals("5", ((TextView) msg.findViewById(R.id.tv_dot)).getText().toString());
        // the header row's "more" opens the materials (search type 3)
        msg.findViewById(R.id.rl_more).performClick();
        // A default of 0 makes the assertion fail when the extra is missing rather than passing by
        // chance.
        assertEquals(3, nextStarted(msg).getIntExtra("search_type", 0));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.tv_sys_msg).getVisibility());
        msg.findViewById(R.id.tv_sys_msg).performClick();

        SystemMsgActivity sys = (SystemMsgActivity) open(nextStarted(msg));
        TextView logisticsDot = sys.findViewById(R.id.tv_logistics_dot);
        // Two of the five unread messages are logistics messages.
        waitFor(() -> "2".contentEquals(logisticsDot.getText()));
        waitFor(() -> "您的订单已签收。".contentEquals(((TextView) sys.findViewById(R.id.tv_logistics_content)).getText()));
        sys.findViewById(R.id.rl_logistics).performClick();

        SystemMsgDetails details = (SystemMsgDetails) open(nextStarted(sys));
        RecyclerView list = details.findViewById(R.id.recycleView);
        // Both conditions are needed: the adapter can hold its two rows before the RecyclerView
        // has laid out and bound row 0, and until then findViewHolderForAdapterPosition returns
        // null.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("订单已签收", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent page = nextStarted(details);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the backend base plus h5/message/ and the message id, 5 here.
        assertEquals(backend.baseUrl() + "h5/message/5", page.getStringExtra("url"));
        BaseWebviewActivity web = (BaseWebviewActivity) open(page);
        // The WebView is the first child of the ll_webview container.
        WebView wv = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.ll_webview)).getChildAt(0);
        assertEquals(page.getStringExtra("url"), Shadows.shadowOf(wv).getLastLoadedUrl());
        // The load carries a sign header, so the page is requested as the signed-in user.
        assertTrue(Shadows.shadowOf(wv).getLastAdditionalHttpHeaders().containsKey("sign"));

        // the logistics messages are read now: the home icon counts the other three
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 0)).setup().get();
        // Five were unread and the two logistics ones were opened: 5 − 2 = 3. A new HomeActivity
        // is built so the count is fetched again instead of read from the first home.
        waitFor(() -> "3".contentEquals(((TextView) again.findViewById(R.id.tv_msg_dot)).getText()));
    }

    /** In a page, an app:// link goes through APPUtils.dealUrl; other schemes go to the system. */
    @Test
    public void pageLinksAreRouted() {
        loginAs(SHOP_PHONE);
        BaseWebviewActivity web = (BaseWebviewActivity) open(new Intent(app(), BaseWebviewActivity.class)
                .putExtra("url", backend.baseUrl() + "h5/news/1").putExtra("title", "新闻"));
        WebView wv = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.ll_webview)).getChildAt(0);
        android.webkit.WebViewClient client = Shadows.shadowOf(wv).getWebViewClient();
        // A link on the same backend returns false, so the WebView loads it itself.
        assertTrue(!client.shouldOverrideUrlLoading(wv, backend.baseUrl() + "h5/news/2"));
        assertTrue(client.shouldOverrideUrlLoading(wv, "app://addAddress"));
        assertEquals(EditAddrActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        // A tel: link is also consumed; the screen starts an ACTION_VIEW intent carrying the same
        // URI for the system to handle.
        assertTrue(client.shouldOverrideUrlLoading(wv, "tel:4008000000"));
        Intent tel = nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals("tel:4008000000", tel.getDataString());
    }

    /**
     * Builds and fully sets up the activity named by an explicit Intent, passing the intent itself
     * so its extras reach onCreate. An intent without a component makes getComponent() null and
     * the call throws; a class that is not an Activity fails in asSubclass.
     */
    static android.app.Activity open(Intent intent) {
        try {
            return (android.app.Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets the tests call this helper without a throws
            // clause.
            throw new RuntimeException(e);
        }
    }
}
