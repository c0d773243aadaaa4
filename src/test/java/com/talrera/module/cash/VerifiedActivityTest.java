/*
 * Exercises real-name verification for SHOP_PHONE, using PersonalInfoActivityTest's helpers to
 * open the profile, press views and follow started screens, and to read stored account fields from
 * the backend. The first test saves an ID number from the profile, then checks that a new
 * verification screen shows the locked tip. The second opens the screen with isShowExamine set and
 * checks the empty and wrong number toasts. It then feeds a gallery pick and a camera shot back as
 * activity results and saves, after which the backend's account marks the check and holds the
 * uploaded picture address.
 */
package com.talrera.module.cash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.account;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.press;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.follow;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.openPersonalInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Real-name verification: the ID number (from 个人资料) and the ID photos (gallery or camera). */
@RunWith(LentilTestRunner.class)
public class VerifiedActivityTest extends AppTest {

    /**
     * The app accepts this number; the refused number used below differs from it only in its last
     * character.
     */
    static final String ID = "11010519491231002X";

    @Test
    public void idNumberVerifiesTheAccount() throws Exception {
        loginAs(SHOP_PHONE);
        PersonalInfoActivity info = openPersonalInfo(new HomeActivity[1]);
        TextView card = info.findViewById(R.id.tv_card_text);
        // Before saving, the profile's card row ends with the unverified label.
        assertTrue(card.getText().toString().endsWith("未实名"));
        press(info.findViewById(R.id.rl_ID_card));
        VerifiedActivity verified = follow(info, VerifiedActivity.class);
        TextView save = verified.findViewById(R.id.tv_bottom_save);
        waitFor(() -> save.getVisibility() == android.view.View.VISIBLE);
        ((EditText) verified.findViewById(R.id.edi_card_no)).setText(ID);
        press(save);
        waitFor(verified::isFinishing);
        assertEquals("保存成功", lastToast());
        // The profile row already on screen updates after the save, without reopening the profile.
        assertEquals("李小豆  已实名", card.getText().toString());
        // The backend stores the saved number on the account.
        assertEquals(ID, account(SHOP_PHONE, "card_no"));

        VerifiedActivity again = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        TextView tip = again.findViewById(R.id.tv_text);
        // A new screen for the same account shows the tip that the number can no longer change.
        waitFor(() -> "*已实名，不可更改".contentEquals(tip.getText()));
    }

    /** Picks "选择图库" (0) or "拍照" (1) in the bottom dialog. */
    public static void choose(int position) {
        // Reads the most recently shown dialog, so this must be called right after the tap that
        // opens the picker.
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.listView);
        // Screens.row lays the list out first when the row has no view holder yet, which a freshly
        // shown dialog's list may not have.
        press(Screens.row(list, position));
    }

    @Test
    public void idPhotosFromGalleryAndCamera() throws Exception {
        loginAs(SHOP_PHONE);
        // the cash screen opens it with the photo panel
        VerifiedActivity verified = Robolectric.buildActivity(VerifiedActivity.class,
                new Intent().putExtra("isShowExamine", true)).setup().get();
        TextView save = verified.findViewById(R.id.tv_bottom_save);
        // With isShowExamine the screen shows the tip that the number cannot be changed once
        // filled.
        waitFor(() -> "*请注意身份证号填写后不可更改".contentEquals(((TextView) verified.findViewById(R.id.tv_text)).getText()));
        press(save);
        assertEquals("身份证号不能为空", lastToast());
        EditText no = verified.findViewById(R.id.edi_card_no);
        no.setText("110105194912310021");
        press(save);
        // This number passes the empty check but is refused.
        assertEquals("身份证号输入错误", lastToast());

        press(verified.findViewById(R.id.framelayout));
        choose(0);
        // A real PNG file in the cache dir gives the screen an image to read from the returned
        // Uri.
        File picked = new File(app().getCacheDir(), "front.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = nextStarted(verified);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A gallery app answers ACTION_PICK with RESULT_OK and the picked Uri as data, as
        // delivered here.
        Shadows.shadowOf(verified).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        press(verified.findViewById(R.id.framelayout2));
        choose(1);
        Intent camera = nextStarted(verified);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // ACTION_IMAGE_CAPTURE without an output Uri returns its thumbnail Bitmap in the data
        // extra, mirrored here.
        Shadows.shadowOf(verified).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        no.setText(ID);
        press(save);
        // Waits on the backend's stored fields rather than the screen, since the uploads and save
        // finish later.
        waitFor(() -> "1".equals(account(SHOP_PHONE, "is_card_check")));
        assertEquals("Y", account(SHOP_PHONE, "is_auth"));
        waitFor(() -> "提交成功".equals(lastToast()));
        // The stored back picture address starts with the backend's base URL, showing it was
        // uploaded there.
        assertTrue(account(SHOP_PHONE, "card_pic_back").startsWith(backend.baseUrl()));
    }
}
