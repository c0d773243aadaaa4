/*
 * Tests the personal-info page reached from the fourth home tab, and exports helpers the other
 * account tests use: press for taps, follow to open the started screen, openPersonalInfo for the
 * way in, and account to read the backend's stored fields. The main test changes the nickname on
 * its own screen and the avatar through chooser, crop and upload. Each screen's result is passed
 * back by hand, and the test then checks that the page, the home tab and the backend agree. A
 * second test checks that a blank nickname is refused and the stored one stays as it was.
 */
package com.talrera.module.myinfo.personalinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.order.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的 → 个人资料: the nickname and the avatar (gallery → crop → upload) change and show on 我的. */
@RunWith(LentilTestRunner.class)
public class PersonalInfoActivityTest extends AppTest {


    /**
     * A tap. ButterKnife's listeners take one click until a posted runnable sets a static flag
     * back; where that post never runs here, a later tap would be dropped: each tap starts anew.
     */
    public static void press(android.view.View v) {
        // The flag is reset before every click, so consecutive taps, even across tests, are never
        // swallowed.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
    }

    /**
     * Takes the next intent started from `from`, checks that it targets the expected class, and
     * builds that screen from the same intent through create, start and resume, so its extras
     * reach it as in the app.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** 我的 (the fourth tab) with its user info loaded, then 个人资料. */
    public static PersonalInfoActivity openPersonalInfo(HomeActivity[] home) throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        home[0] = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 3)).setup().get();
        TextView name = home[0].findViewById(R.id.tv_name);
        // The nickname showing in the tab's name field marks the user info as loaded; a tap before
        // that would open the page ahead of its data.
        waitFor(() -> "小扁豆".contentEquals(name.getText()));
        press(home[0].findViewById(R.id.tv_personal_info));
        return follow(home[0], PersonalInfoActivity.class);
    }

    @Test
    public void nickAndAvatarChangeAndShowOnMyInfo() throws Exception {
        loginAs(SHOP_PHONE);
        HomeActivity[] home = new HomeActivity[1];
        PersonalInfoActivity info = openPersonalInfo(home);
        TextView nick = info.findViewById(R.id.tv_nick);
        assertEquals("小扁豆", nick.getText().toString());

        press(info.findViewById(R.id.rl_nick));
        // Peek reads the intent without removing it, so follow can still take it, and the kept
        // intent is needed later to route the result back.
        Intent toNick = Shadows.shadowOf(info).peekNextStartedActivityForResult().intent;
        MyNickActivity nickScreen = follow(info, MyNickActivity.class);
        ((EditText) nickScreen.findViewById(R.id.et_name)).setText("豆豆");
        press(nickScreen.findViewById(R.id.bn_save));
        waitFor(nickScreen::isFinishing);
        // Screens built separately are not linked, so the nickname screen's result is handed to
        // the page manually, together with the intent that started it.
        Shadows.shadowOf(info).receiveResult(toNick, Activity.RESULT_OK, Shadows.shadowOf(nickScreen).getResultIntent());
        assertEquals("豆豆", nick.getText().toString());
        assertEquals("豆豆", ((TextView) home[0].findViewById(R.id.tv_name)).getText().toString());
        assertEquals("豆豆", account(SHOP_PHONE, "nick"));

        // the avatar: a picture from the gallery, cropped to a square, uploaded
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        press(info.findViewById(R.id.rl_avatar));
        Intent chooser = nextStarted(info);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A real 80×60 PNG is written to the cache and returned as the picked file, so the crop
        // screen has an actual image to decode.
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Picking starts the crop screen, whose result is passed back the same way; the upload
        // then runs in the background.
        Intent toCrop = nextStarted(info);
        com.talrera.util.image.CropImage crop = Robolectric.buildActivity(com.talrera.util.image.CropImage.class, toCrop).setup().get();
        press(crop.findViewById(R.id.crop_ok));
        Shadows.shadowOf(info).receiveResult(toCrop, Activity.RESULT_OK, Shadows.shadowOf(crop).getResultIntent());
        // account returns an empty string while the field is absent, so this waits until the
        // upload has stored a URL.
        waitFor(() -> !account(SHOP_PHONE, "avatar").isEmpty());
        String avatar = account(SHOP_PHONE, "avatar");
        // The stored URL must serve a decodable image, not just exist.
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertNotNull(served);
            assertTrue(served.getWidth() > 0);
        }
        // what 我的 reads
        assertEquals(avatar, new JsonParser().parse(backend.call(getinfo())).getAsJsonObject()
                .getAsJsonObject("userinfo").get("user_pic").getAsString());
    }

    static Backend.Req getinfo() {
        Backend.Req req = new Backend.Req("Userinfo/getinfo");
        // Uses the token of the account the app currently holds, so loginAs must have run first.
        req.params.put("token", com.talrera.module.app.App.myAccount.data.token);
        return req;
    }

    /** A field of the backend's account (its objects come from another class loader: read as text). */
    public static String account(String phone, String field) {
        // A missing field becomes an empty string rather than an error, which lets callers poll
        // with isEmpty.
        JsonElement e = Screens.account(phone).get(field);
        return e == null ? "" : e.getAsString();
    }

    @Test
    public void emptyNickIsRefused() {
        loginAs(SHOP_PHONE);
        MyNickActivity nickScreen = Robolectric.buildActivity(MyNickActivity.class,
                new Intent().putExtra("nick", "小扁豆")).setup().get();
        ((EditText) nickScreen.findViewById(R.id.et_name)).setText("  ");
        // The name is only spaces, so the screen must treat it as empty: it refuses with the
        // prompt string and sends nothing, as the unchanged backend nick shows.
        press(nickScreen.findViewById(R.id.bn_save));
        assertEquals(nickScreen.getString(R.string.please_input_nick), lastToast());
        assertEquals("小扁豆", account(SHOP_PHONE, "nick"));
    }
}
