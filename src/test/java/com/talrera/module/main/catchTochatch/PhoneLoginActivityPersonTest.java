/*
 * Tests binding a phone number to the logged-in claw account on PhoneLoginActivityPerson opened
 * with bind=true: a full bind using the SMS code the backend recorded, and the toasts shown for
 * missing or bad input. bindScreen logs in and builds the screen, and tap idles the looper before
 * each click.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Intent;
import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** A phone is bound with an SMS code; the code's own input checks. */
@RunWith(LentilTestRunner.class)
public class PhoneLoginActivityPersonTest extends AppTest {

    private static PhoneLoginActivityPerson bindScreen() {
        loginAs(CLAW_PHONE);
        // The bind extra opens the screen in phone-binding mode for the logged-in account.
        return Robolectric.buildActivity(PhoneLoginActivityPerson.class, new Intent().putExtra("bind", true)).setup().get();
    }

    private static void tap(PhoneLoginActivityPerson screen, int id) {
        idleFor(10); // ButterKnife takes the next click after the looper ran
        screen.findViewById(id).performClick();
    }

    @Test
    public void bindsPhone() {
        PhoneLoginActivityPerson screen = bindScreen();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13700000055");
        // Asking for a code makes the backend record an SMS for this phone.
        tap(screen, R.id.tv_code);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        ((EditText) screen.findViewById(R.id.et_code)).setText(backend.lastSms("13700000055", "bindphone"));
        tap(screen, R.id.tv_login);
        // The screen finishing marks a successful bind; the app account and the backend are both
        // checked afterwards.
        waitFor(screen::isFinishing);
        assertEquals("13700000055", App.myAccount.data.phone);
        assertEquals("13700000055", backend.accountsByPhone.get("13700000055").get("phone").getAsString());
    }

    @Test
    public void inputChecks() {
        PhoneLoginActivityPerson screen = bindScreen();
        // With both fields empty, the phone is checked first.
        tap(screen, R.id.tv_login);
        assertEquals("请输入手机号码", lastToast());
        ((EditText) screen.findViewById(R.id.et_phone)).setText("12345");
        // 12345 has only five digits and fails the phone format check when a code is requested.
        tap(screen, R.id.tv_code);
        assertEquals("请输入正确的手机号码", lastToast());
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13700000055");
        // A valid phone with an empty code stops at the code check before any request.
        tap(screen, R.id.tv_login);
        assertEquals("请输入短信验证码", lastToast());
        ((EditText) screen.findViewById(R.id.et_code)).setText("0000");
        tap(screen, R.id.tv_login);
        // The wrong code 0000 reaches the backend, so its refusal arrives later and is awaited;
        // the earlier checks are local and asserted at once.
        waitFor(() -> "验证码错误".equals(lastToast()));
    }
}
