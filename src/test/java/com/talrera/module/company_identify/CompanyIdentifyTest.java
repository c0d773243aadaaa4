/*
 * Covers company verification for SHOP_PHONE, reusing the photo chooser from VerifiedActivityTest
 * and SMS and navigation helpers from other tests. One test holds the backend's lock while
 * building the main screen and tapping its status row, so the tap lands before the profile
 * answers. It then checks that a later tap opens phone verification. The other test goes from the
 * personal info screen through an SMS code, the company name, two picture uploads and a confirm
 * dialog. It ends on HomeActivity with pos 3, the name stored, and a fresh main screen showing
 * "审核中".
 */
package com.talrera.module.company_identify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;
import com.talrera.module.newlogin.PhoneVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static com.talrera.module.cash.VerifiedActivityTest.choose;
import static com.talrera.module.myinfo.personalinfo.AccountSecurityTest.typeCode;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.account;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.press;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.follow;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.openPersonalInfo;
import static org.junit.Assert.assertEquals;

/** Company verification: SMS code, company name, licence and staff papers, then "审核中". */
@RunWith(LentilTestRunner.class)
public class CompanyIdentifyTest extends AppTest {


    /** A tap on the status row before the profile has come in does nothing; once it has, the tap goes on. */
    @Test
    public void aTapBeforeTheProfileHasLoadedIsHarmless() throws Exception {
        loginAs(SHOP_PHONE);
        CompanyIdentifyMainActivity main;
        synchronized (backend) { // the profile's answer waits until the tap is done
            main = Robolectric.buildActivity(CompanyIdentifyMainActivity.class).setup().get();
            // This tap happens while the profile request is still held back.
            press(main.findViewById(R.id.rl_status_val));
        }
        TextView status = main.findViewById(R.id.tv_status_val);
        // The status shows "未认证" once the profile has come in.
        waitFor(() -> "未认证".contentEquals(status.getText()));
        press(main.findViewById(R.id.rl_status_val));
        // After loading, the same tap starts phone verification.
        follow(main, PhoneVerifyActivity.class);
    }

    @Test
    public void submitCompanyAndSeeItUnderReview() throws Exception {
        loginAs(SHOP_PHONE);
        PersonalInfoActivity info = openPersonalInfo(new HomeActivity[1]);
        press(info.findViewById(R.id.rl_company_auth_status_val));
        CompanyIdentifyMainActivity main = follow(info, CompanyIdentifyMainActivity.class);
        TextView status = main.findViewById(R.id.tv_status_val);
        waitFor(() -> "未认证".contentEquals(status.getText()));
        press(main.findViewById(R.id.rl_status_val));
        PhoneVerifyActivity verify = follow(main, PhoneVerifyActivity.class);
        // Waits for the screen's own type "10" SMS request to reach the backend; the loop after it
        // then asks for new codes until one starts with 0.
        waitFor(() -> backend.lastSms(SHOP_PHONE, "10") != null);
        while (!backend.sendSms(SHOP_PHONE, "10").startsWith("0")) ; // a code with a leading zero
        typeCode(verify, SHOP_PHONE, "10");
        SubmitIdentifyActivity submit = follow(verify, SubmitIdentifyActivity.class);
        ((EditText) submit.findViewById(R.id.tv_identify_company)).setText("扁豆科技有限公司");
        press(submit.findViewById(R.id.tv_identify));
        // With only the name filled, submitting is refused until both pictures are set.
        assertEquals("必须上传营业执照和员工证明", lastToast());

        press(submit.findViewById(R.id.rl_company_license));
        choose(0);
        // A real PNG file in the cache dir serves as the gallery pick.
        File picked = new File(app().getCacheDir(), "license.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = nextStarted(submit);
        Shadows.shadowOf(submit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The activity's company_license field, read by reflection, is set once the gallery result
        // has been handled.
        waitFor(() -> ReflectionHelpers.getField(submit, "company_license") != null);
        press(submit.findViewById(R.id.rl_company_staff));
        choose(1);
        Intent camera = nextStarted(submit);
        Shadows.shadowOf(submit).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
        // Likewise company_staff is set once the camera result has been handled.
        waitFor(() -> ReflectionHelpers.getField(submit, "company_staff") != null);

        press(submit.findViewById(R.id.tv_identify));
        // The confirm dialog's right button sends the submission.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.rl_right));
        Intent home = nextStarted(submit);
        // the camera stand-in asks again without an output file when the first ask is refused
        while (home.getComponent() == null) home = nextStarted(submit);
        // The started intent that has a component opens HomeActivity.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is asked for position 3, with -1 as the fallback if the extra were
        // missing.
        assertEquals(3, home.getIntExtra("pos", -1));
        assertEquals("提交成功", lastToast());
        // The backend stores the submitted company name on the account.
        assertEquals("扁豆科技有限公司", account(SHOP_PHONE, "company_name"));

        CompanyIdentifyMainActivity again = Robolectric.buildActivity(CompanyIdentifyMainActivity.class).setup().get();
        TextView status2 = again.findViewById(R.id.tv_status_val);
        // A new main screen reads the submitted state and shows "审核中".
        waitFor(() -> "审核中".contentEquals(status2.getText()));
    }
}
