/*
 * Covers two entries on the home's fourth tab: the authorization certificate, which is saved as a
 * picture, and the settings page. myInfo logs in and waits for the tab's data and the app config
 * before any tap. The settings test walks the page in order: update, feature notes, about, cache
 * cleaning, and logout last. Logout has to come last because it finishes both the settings and
 * home screens and ends the session the earlier steps use.
 */
package com.talrera.module.myinfo.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.cash.Screens;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.ProxyAuthorizationActivity;
import com.talrera.module.myinfo.about.AboutActivity;
import com.talrera.module.newlogin.LoginActivityNew;
import com.talrera.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.press;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The certificate saved to the gallery; settings: update, notes, about, cache, log out. */
@RunWith(LentilTestRunner.class)
public class SettingsActivityTest extends AppTest {


    static HomeActivity myInfo() {
        grant(Manifest.permission.READ_PHONE_STATE);
        loginAs(SHOP_PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 3)).setup().get();
        // Waits for both, so later taps act on a loaded tab rather than racing its requests.
        waitFor(() -> App.getconfig != null && "小扁豆".contentEquals(((TextView) home.findViewById(R.id.tv_name)).getText()));
        return home;
    }

    /** The gallery decodes the saved picture: Robolectric's native graphics can. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void certificateIsShownAndSavedToTheGallery() throws Exception {
        HomeActivity home = myInfo();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        press(home.findViewById(R.id.tv_auth_book));
        ProxyAuthorizationActivity cert = follow(home, ProxyAuthorizationActivity.class);
        ImageView icon = cert.findViewById(R.id.icon);
        // Saving is tapped only after the image view has a drawable.
        waitFor(() -> icon.getDrawable() != null);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The DCIM folder is created first, so that after saving, the .JPEG files in it can be
        // counted and exactly one is expected.
        dcim.mkdirs();
        press(cert.findViewById(R.id.tv_commit));
        assertEquals(cert.getString(R.string.save_success), lastToast());
        File[] saved = dcim.listFiles((d, name) -> name.endsWith(".JPEG"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void settingsUpdateNotesAboutCacheAndLogOut() throws Exception {
        HomeActivity home = myInfo();
        press(home.findViewById(R.id.tv_set));
        SettingsActivity settings = follow(home, SettingsActivity.class);

        // the data file's latest version (1.1) is newer than this build (1.0)
        assertEquals(View.VISIBLE, settings.findViewById(R.id.update_frame).getVisibility());
        // Tapping the banner starts a download through the update library, and the URL it holds is
        // checked as a relative path.
        press(settings.findViewById(R.id.update_frame));
        assertTrue(DownloadManager.getInstance(settings).isDownloading());
        assertEquals("apk/lentil-1.1.apk", DownloadManager.getInstance(settings).getApkUrl());

        press(settings.findViewById(R.id.rl_function));
        FunctionIntroduceActivity notes = follow(settings, FunctionIntroduceActivity.class);
        RecyclerView list = notes.findViewById(R.id.recycleView);
        // The adapter fills after a request, so the test waits until both notes are there before
        // reading the first row.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = Screens.row(list, 0);
        assertEquals("V1.1 新功能", Screens.text(first, R.id.tv_title));
        press(first);
        FunctioneDetailsActivity details = follow(notes, FunctioneDetailsActivity.class);
        assertTrue(Screens.text(details.getWindow().getDecorView(), R.id.tv_content).startsWith("新增企业认证"));

        press(settings.findViewById(R.id.rl_about));
        AboutActivity about = follow(settings, AboutActivity.class);
        assertTrue(Screens.text(about.getWindow().getDecorView(), R.id.tv_cur_version).contains("1.0"));

        // 2048 bytes of junk make sure the cache is not empty when cleaning runs, so an amount is
        // reported.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "junk.bin"))) {
            out.write(new byte[2048]);
        }
        press(settings.findViewById(R.id.rl_clean));
        assertTrue(lastToast().startsWith("清理了"));

        press(settings.findViewById(R.id.tv_logOut));
        // Logging out asks for confirmation in a dialog, and its right-hand button confirms.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.rl_right));
        Intent login = nextStarted(settings);
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing() && home.isFinishing());
        assertNull(ACache.get(app()).getAsString("save_my_account_data"));
        // The token is read from the in-memory account after logout. The backend is then polled
        // until it rejects that token with 401, which shows the session ended on the server as
        // well.
        String token = App.myAccount.data.token;
        waitFor(() -> backend.call(tokenReq(token)).contains("\"code\":401"));
    }

    /**
     * The same request as the personal-info test's getinfo, but with a given token instead of the
     * current one.
     */
    static backend.Backend.Req tokenReq(String token) {
        backend.Backend.Req req = new backend.Backend.Req("Userinfo/getinfo");
        req.params.put("token", token);
        return req;
    }
}
