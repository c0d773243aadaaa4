/*
 * Tests drive the invite page's JavaScript share bridge, the "client" interface, without rendering
 * any page. The first builds the claw home screen so the invite QR data and the page address are
 * stored, then fetches the page's HTML itself and checks that it names the invite code and has a
 * link. It then opens the share dialog through openShare, once for QQ, which must upload the
 * picture, and once for face to face, whose QR bitmap is decoded with ZXing and compared with the
 * link. The second test answers the contact pick with a fixed contact and checks the SMS gateway's
 * log. The nested providers serve the media and contacts authorities.
 */
package com.talrera.module.inviteqrcode;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ecigarette.lentil.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.util.SPUtils;
import com.talrera.util.WebCallAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.MessageApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The invite page's share (JS client.share) opens the share dialog; QQ uploads the share
 * picture; 面对面 opens the invite QR code, which decodes to the account's invite page.
 */
@RunWith(LentilTestRunner.class)
public class FaceToFaceActivityTest extends AppTest {

    @Test
    public void inviteShareUploadsAndShowsTheQrCode() throws Exception {
        loginAs(CLAW_PHONE);
        grant("android.permission.WRITE_EXTERNAL_STORAGE");
        // the gallery the saved share picture is registered with (Robolectric's own refuses the
        // _data column that the app, targeting SDK 28, writes)
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        // the claw home stores the invite QR and learns the invite page's address
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        waitFor(() -> home.get().invitationSwitch != null && !"".equals(SPUtils.get(App.app, "inviteqrcode_noid", "")));

        // the invite page, as the web view gets it: the invite code and the link to share
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", home.get().invitationSwitch.data.url)).setup().get();
        // Robolectric's web view only records the address and headers it was asked to load, so the
        // test fetches the HTML itself with those same headers.
        ShadowWebView page = Shadows.shadowOf((android.webkit.WebView) web.mWebView.getView());
        HttpURLConnection get = (HttpURLConnection) new URL(page.getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> e : page.getLastAdditionalHttpHeaders().entrySet()) get.setRequestProperty(e.getKey(), e.getValue());
        // The \A delimiter makes Scanner return the whole response body as one token.
        String html = new Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, html.contains("LT10003") && link.find());
        // True means the app handles the shared link itself instead of letting the web view
        // navigate.
        assertTrue(web.mWebView.getWebViewClient().shouldOverrideUrlLoading(web.mWebView, link.group(1)));

        WebCallAndroid client = (WebCallAndroid) page.getJavascriptInterface("client");
        String json = "{\"title\":\"邀请\",\"content\":\"来小扁豆\",\"sharelist\":[\"qq\",\"face\"]}";
        Dialog share = openShare(client, json);
        share.findViewById(R.id.ll_qq).performClick();
        // The QQ share succeeds only once the share picture reaches the upload list.
        waitFor(() -> !MessageApi.uploads.isEmpty());

        openShare(client, json).findViewById(R.id.ll_face_to_face).performClick();
        Intent face = nextStarted(web);
        FaceToFaceActivity f2f = Robolectric.buildActivity(FaceToFaceActivity.class, face).setup().get();
        ImageView qr = f2f.findViewById(R.id.qr);
        waitFor(() -> qr.getDrawable() != null);
        Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills ARGB ints, which RGBLuminanceSource turns into grey levels.
        // HybridBinarizer thresholds them, and QRCodeReader throws NotFoundException when no code
        // is found.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        // The code holds the page's first link with "&from_type=android" appended.
        assertEquals(link.group(1) + "&from_type=android", text);
        home.pause().stop().destroy();
    }

    /** SMS: the contact picked in the contacts app gets the invite (the SMS gateway's log). */
    @Test
    public void smsInviteGoesToThePickedContact() {
        loginAs(SHOP_PHONE);
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", backend.baseUrl() + "client/share_act/index?invite_code=LT10001")).setup().get();
        WebCallAndroid client = (WebCallAndroid) Shadows.shadowOf((android.webkit.WebView) web.mWebView.getView())
                .getJavascriptInterface("client");
        openShare(client, "{\"title\":\"邀请\",\"sharelist\":[\"sms\",\"face\"]}").findViewById(R.id.ll_sms).performClick();
        // Choosing SMS starts a contact pick for a result; the result returned points at contact
        // 7, which the Contacts provider below serves.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Shadows.shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // The number logged is the contact's "137 0000 0007" with the spaces removed, 13700000007,
        // along with the contact's name.
        waitFor(() -> !backend.smsLog.isEmpty() && backend.smsLog.get(backend.smsLog.size() - 1).startsWith("[sms] to 13700000007 for invite: 王小明"));
    }

    /** The share picture (with the QR code) is made once the page has been laid out; until then share answers "generate_qr_code_fail". */
    static Dialog openShare(WebCallAndroid client, String json) {
        // A one-element array, because the lambda cannot assign a local variable.
        Dialog[] share = new Dialog[1];
        waitFor(() -> {
            // share is called again on every poll. Only a ShareDialog that is showing ends the
            // wait, so earlier answers that showed no dialog are retried.
            client.share(json);
            share[0] = ShadowDialog.getLatestDialog();
            return share[0] instanceof ShareDialog && share[0].isShowing();
        });
        return share[0];
    }

    /** The contacts app's data: one contact with one phone number. */
    static class Contacts extends Gallery {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            if (u.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name"});
                c.addRow(new Object[]{7, "王小明"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "data1"});
            c.addRow(new Object[]{7, "137 0000 0007"});
            return c;
        }
    }

    /**
     * Inserts return the given URI with an id that counts up from 1, and the other operations do
     * nothing. This lets the app record a saved picture without a real media store.
     */
    static class Gallery extends ContentProvider {
        int rows;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++rows); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
