/*
 * Exercises WebViewActivity, whose X5 web view runs on a system WebView in these tests, so
 * Robolectric's ShadowWebView can record what it loads. The tests cover the signed first load with
 * the address editor round trip, a deep link taken from intent data, link routing by scheme and
 * host, and the JavaScript interface registered as client. systemView is the shared way in: it
 * asserts the X5 core is off and returns the inner WebView that every load assertion reads.
 */
package com.talrera.module.main;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.util.WebCallAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The X5 page container (here on its system WebView): signed load, the JS bridge, link routing. */
@RunWith(LentilTestRunner.class)
public class WebViewActivityTest extends AppTest {

    @Test
    public void pageLoadsSignedAndAddAddressLinkOpensTheEditor() {
        loginAs(SHOP_PHONE);
        String url = backend.baseUrl() + "h5/news/1";
        // The page address comes in the url extra.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        ShadowWebView page = Shadows.shadowOf(systemView(web));
        assertEquals(url, page.getLastLoadedUrl());
        Map<String, String> h = page.getLastAdditionalHttpHeaders();
        // The username header carries the user id.
        assertEquals(App.myAccount.data.user_id, h.get("username"));
        // The same two-level Md5 sign as the points mall: Md5(Md5(timestamp + user id + salt) +
        // key).
        assertEquals(Md5.encode(Md5.encode(h.get("timestamp") + App.myAccount.data.user_id + "SIGN_SALT_PLACEHOLDER") + h.get("key")),
                h.get("sign"));

        // True means the client consumed the link instead of loading it.
        assertTrue(web.mWebView.getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "app://addAddress"));
        ShadowActivity.IntentForResult next = Shadows.shadowOf(web).getNextStartedActivityForResult();
        assertEquals(EditAddrActivity.class.getName(), next.intent.getComponent().getClassName());
        // The editor is started for a result with request code 520, which the screen uses to
        // recognise the answer.
        assertEquals(520, next.requestCode);
        Shadows.shadowOf(web).receiveResult(next.intent, Activity.RESULT_OK, null);
        // After RESULT_OK comes back, the page is told to run its address callback.
        assertEquals("javascript:app.addr_callback()", page.getLastLoadedUrl());
    }

    /** A link into the app (intent data) opens over https; the invite page has the invitation-code button. */
    @Test
    public void deepLinkToTheInvitePage() {
        loginAs(SHOP_PHONE);
        String link = backend.baseUrl().replace("http:", "lentil:") + "client/share_act/index";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get();
        // The page loads the same address with the scheme switched to https:.
        assertEquals(link.replace("lentil:", "https:"), Shadows.shadowOf(systemView(web)).getLastLoadedUrl());
        android.view.View right = web.findViewById(com.ecigarette.lentil.R.id.tv_right);
        // On the invite page the title bar's right button is shown and opens the code input
        // screen.
        assertEquals(android.view.View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals(InputInvitationCodeActivity.class.getName(), nextStarted(web).getComponent().getClassName());
    }

    /** Other schemes and other sites go to the system; a link of the same site loads in place; other app:// links go to dealUrl. */
    @Test
    public void linksByScheme() {
        loginAs(SHOP_PHONE);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", backend.baseUrl() + "h5/news/1")).setup().get();
        com.tencent.smtt.sdk.WebViewClient client = web.mWebView.getWebViewClient();
        // A non-web scheme is consumed and passed to the system in an intent whose data is the
        // link itself.
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, "weixin://dl/business"));
        assertEquals("weixin://dl/business", nextStarted(web).getDataString());
        String other = backend.baseUrl() + "h5/news/2";
        // A link of the same site is also consumed but loaded by the screen in place, as the next
        // assertion shows.
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, other));
        assertEquals(other, Shadows.shadowOf(systemView(web)).getLastLoadedUrl());
        // a page of another site opens in the browser, away from the "client" bridge
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, "https://elsewhere.example/p"));
        assertEquals("https://elsewhere.example/p", nextStarted(web).getDataString());
        // The last load is still the same-site page, so the outside link was never loaded here.
        assertEquals(other, Shadows.shadowOf(systemView(web)).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, "app://mydolls"));
        assertEquals("com.talrera.module.dolls.MyDollActivity", nextStarted(web).getComponent().getClassName());
    }

    /** The "client" bridge: getSign signs with the key; goToWebView opens another page. */
    @Test
    public void bridge() {
        loginAs(SHOP_PHONE);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", backend.baseUrl() + "h5/news/1")).setup().get();
        // The interface is looked up by the name client under which the screen registered it.
        WebCallAndroid client = (WebCallAndroid) Shadows.shadowOf(systemView(web)).getJavascriptInterface("client");
        assertNotNull(client);
        // getSign appends &key= and the key to the given parameters and returns their Md5; for a=1
        // it signs a=1&key=<key>.
        assertEquals(Md5.encode("a=1&key=YOUR_SIGN_KEY"), client.getSign("a=1"));
        // goToWebView starts another WebViewActivity with the given address in its url extra.
        client.goToWebView(backend.baseUrl() + "h5/news/2");
        Intent next = nextStarted(web);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "h5/news/2", next.getStringExtra("url"));
        WebViewFragment.toWebView(web, backend.baseUrl() + "h5/news/3");   // the fragment's own opener, too
        assertEquals(WebViewActivity.class.getName(), nextStarted(web).getComponent().getClassName());

        // sharePoster takes a JSON object only; it opens the WeChat / moments poster dialog
        client.sharePoster("poster");
        client.sharePoster("{\"awardNumber\":\"小扁豆\",\"personCount\":\"3人\",\"imageUrl\":\"p.png\"}");
        // The poster dialog is added asynchronously, so the test waits for the fragment.
        waitFor(() -> !web.getSupportFragmentManager().getFragments().isEmpty());
        // Exactly one fragment means the plain string call added no dialog.
        assertEquals(1, web.getSupportFragmentManager().getFragments().size());
        android.view.View poster = web.getSupportFragmentManager().getFragments().get(0).getView();
        // The description joins awardNumber, fixed text and personCount from the JSON.
        assertEquals("小扁豆邀请你0元抓3人",
                ((android.widget.TextView) poster.findViewById(com.ecigarette.lentil.R.id.show_desc)).getText().toString());
    }

    /** Without a core, X5 runs on a system WebView inside its own view. */
    static WebView systemView(WebViewActivity web) {
        // Checking the core first makes an X5 core the reported failure, ahead of the cast below.
        assertFalse(web.mWebView.getIsX5Core());
        return (WebView) web.mWebView.getView();
    }
}
