package com.talrera.module.main;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.MyContext;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The points mall page in the claw home's third tab, signed for the user, and its app:// links. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class PointsMallTest extends AppTest {

    /**
     * Set only by openMall; it stays null in a test that never opens the mall, and closeHome
     * checks for that.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        // Pausing, stopping and destroying in that order walks the home through the end of its
        // lifecycle so it does not outlive the test.
        if (home != null) home.pause().stop().destroy();
    }

    private WebViewFragment openMall() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Index 2 is the third child of the tab row; the click must come before the lookup,
        // because the fragment is found afterwards by its tag home_tab_2.
        tab(2);
        return (WebViewFragment) home.get().getSupportFragmentManager().findFragmentByTag("home_tab_2");
    }

    private void tab(int index) {
        ((LinearLayout) home.get().findViewById(R.id.ll_home_tabs)).getChildAt(index).performClick();
        // Gives queued work 100 ms to run, so the tab's fragment and page load exist before the
        // caller reads them.
        idleFor(100);
    }

    /** Forgets the screens started so far (what the home itself opened). */
    private void drainStarted() {
        while (Shadows.shadowOf(home.get()).getNextStartedActivity() != null) ;
        while (Shadows.shadowOf(home.get()).getNextStartedActivityForResult() != null) ;
    }

    @Test
    public void pointsMallTabLoadsTheSignedPageAndItsLinksGoIntoTheApp() throws Exception {
        loginAs(CLAW_PHONE);
        // Setting credit to 12 on the backend account gives the page a known number of points to
        // show below.
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("credit", 12);
        WebViewFragment mall = openMall();
        ShadowWebView page = Shadows.shadowOf((WebView) mall.mWebView.getView());
        // The mall URL constant points at the test backend, so the load below reaches it.
        assertEquals(backend.baseUrl() + "h5/points_mall", AppConfig.POINTS_MALL_H5);
        assertEquals(AppConfig.POINTS_MALL_H5, page.getLastLoadedUrl());
        Map<String, String> h = page.getLastAdditionalHttpHeaders();
        String uid = App.myAccount.data.user_id;
        // The sessionId header carries the account's sid.
        assertEquals(App.myAccount.data.sid, h.get("sessionId"));
        // The sign is Md5 of (Md5 of timestamp + user id + the salt constant) followed by the key
        // header. For timestamp T and user U it is Md5(Md5(T+U+salt) + key), so both values are
        // taken from the same header map.
        assertEquals(Md5.encode(Md5.encode(h.get("timestamp") + uid + "SIGN_SALT_PLACEHOLDER") + h.get("key")), h.get("sign"));

        // the page as the web view gets it with those headers: the user's points and coins
        HttpURLConnection get = (HttpURLConnection) new URL(page.getLastLoadedUrl()).openConnection();
        // Copying every header makes the backend see the same signed request the web view made.
        for (Map.Entry<String, String> e : h.entrySet()) get.setRequestProperty(e.getKey(), e.getValue());
        String html;
        try (InputStream in = get.getInputStream()) {
            // The \A delimiter makes the whole stream a single token, so next() returns the full
            // body.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Passing html as the message prints the page when the check fails; the expected 12 points
        // match the credit set above, and 300 coins is the account's seeded amount.
        assertTrue(html, html.contains("积分：<b>12</b>") && html.contains("乐币：300"));

        // its links: app://mydolls through dealUrl, app://update_gold re-reads the coins
        drainStarted();
        com.tencent.smtt.sdk.WebViewClient client = mall.mWebView.getWebViewClient();
        // Each link is first checked to be in the returned HTML, so the test only follows links
        // the page really offers.
        assertTrue(html.contains("app://mydolls") && client.shouldOverrideUrlLoading(mall.mWebView, "app://mydolls"));
        // The link's screen is started through the home, so it is read from home.get().
        assertEquals(MyDollActivity.class.getName(), nextStarted(home.get()).getComponent().getClassName());
        // The backend amount is raised to 350 before update_gold, so the re-read has a new value
        // to pick up.
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("amount", "350");
        assertTrue(html.contains("app://update_gold") && client.shouldOverrideUrlLoading(mall.mWebView, "app://update_gold"));
        // The coins are re-read asynchronously, hence the wait.
        waitFor(() -> "350".equals(App.myAccount.data.amount));
    }

    /** Shown again after dolls were converted to credit (ConvertCreaditActivity sets the flag), the page loads anew; else it stays. */
    @Test
    public void showingTheTabAgainReloadsOnlyAfterACreditChange() {
        loginAs(CLAW_PHONE);
        MyContext.needUpdateCredit = false; // no conversion since the app started
        ShadowWebView page = Shadows.shadowOf((WebView) openMall().mWebView.getView());
        // The header map of the first load is kept to tell later loads apart from it.
        Map<String, String> first = page.getLastAdditionalHttpHeaders();
        tab(0);
        tab(2);
        // The same map instance means no new load happened when the tab was shown again.
        assertSame(first, page.getLastAdditionalHttpHeaders());
        MyContext.needUpdateCredit = true;
        tab(0);
        tab(2);
        // A different instance means the page was loaded anew with fresh headers.
        assertNotSame(first, page.getLastAdditionalHttpHeaders());
        // The reload clears the flag, so the next return to the tab does not reload again.
        assertFalse(MyContext.needUpdateCredit);
    }

    /** The mall's own links: a new address comes back to the page's callback; the live link goes to the home's first tab. */
    @Test
    public void addressAndLiveLinks() {
        loginAs(CLAW_PHONE);
        WebViewFragment mall = openMall();
        com.tencent.smtt.sdk.WebViewClient client = mall.mWebView.getWebViewClient();
        // Emptying the queue first makes the next started screen the one the link opened.
        drainStarted();
        assertTrue(client.shouldOverrideUrlLoading(mall.mWebView, "app://addAddress"));
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(EditAddrActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Delivering RESULT_OK to the home makes the page run its JavaScript address callback.
        Shadows.shadowOf(home.get()).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:app.addr_callback()", Shadows.shadowOf((WebView) mall.mWebView.getView()).getLastLoadedUrl());

        drainStarted();
        assertTrue(client.shouldOverrideUrlLoading(mall.mWebView, "https://live.host.example/live?room=1"));
        Intent live = nextStarted(home.get());
        assertEquals(HomeActivity.class.getName(), live.getComponent().getClassName());
        // The default -1 separates a missing extra from the expected 0.
        assertEquals(0, live.getIntExtra("pos", -1));
    }
}
