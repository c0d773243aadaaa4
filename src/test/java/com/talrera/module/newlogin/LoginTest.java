/*
 * Tests the login screen and the flows that branch from it: SMS-code and password login, the input
 * checks, a wrong code, leaving the code screen early, a first login that sets both passwords,
 * resetting a forgotten password, and the agreement link. Every test starts from openLogin, which
 * clears the app's in-memory account, and moves on with follow, which checks and builds the next
 * started screen. SMS codes are read from the test backend's log and typed box by box. Outcomes
 * are checked through toasts, started screens, App.myAccount and the backend's stored accounts.
 */
package com.talrera.module.newlogin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in by SMS code or password, first login, forgotten password, agreement. */
@RunWith(LentilTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * A fresh Account with empty Data replaces whatever an earlier test left, so the screen opens
     * logged out.
     */
    private LoginActivityNew openLogin() {
        App.myAccount = new com.talrera.module.account.Account();
        App.myAccount.setData(new com.talrera.bean.Data());
        return Robolectric.buildActivity(LoginActivityNew.class).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Same as the personal-info helper, but without the checked exception.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Opens the code screen for a phone and types the code the SMS gateway logged. */
    private PhoneVerifyActivity enterCode(Activity from, String phone, String type) {
        // The code screen is opened before waiting, since the code is requested asynchronously;
        // the backend logs it under the phone and purpose string.
        PhoneVerifyActivity verify = follow(from, PhoneVerifyActivity.class);
        waitFor(() -> backend.lastSms(phone, type) != null);
        String code = backend.lastSms(phone, type);
        type(verify, R.id.tv_verify_1, code.substring(0, 1));
        type(verify, R.id.tv_verify_2, code.substring(1, 2));
        type(verify, R.id.tv_verify_3, code.substring(2, 3));
        type(verify, R.id.tv_verify_4, code.substring(3, 4));
        return verify;
    }

    @Test
    public void smsCodeLogsInAndOpensHomeWithTheAccountTabs() {
        LoginActivityNew login = openLogin();
        type(login, R.id.et_phone, SHOP_PHONE);
        // In the form's starting mode, tapping login with only a phone requests a code, logged
        // with purpose "1".
        click(login, R.id.tv_login);
        PhoneVerifyActivity verify = enterCode(login, SHOP_PHONE, "1");
        HomeActivity home = follow(verify, HomeActivity.class);
        assertEquals(SHOP_PHONE, App.myAccount.data.phone);
        // A successful login also saves the account in ACache under this key, which logout later
        // removes.
        assertNotNull(ACache.get(app()).getAsString("save_my_account_data"));
        assertNotNull(home.getSupportFragmentManager().getFragments());
        assertTrue(home.getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void passwordLogin() {
        LoginActivityNew login = openLogin();
        // Switches the form to password login before typing.
        click(login, R.id.tv_login_change);
        type(login, R.id.et_phone, SHOP_PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login);
        follow(login, HomeActivity.class);
        assertTrue(App.myAccount.data.token.length() > 0);
    }

    /** The login and pay passwords go in the form body, not in the URL that servers and proxies log. */
    @Test
    public void passwordsStayOutOfTheUrl() {
        NewModel api = App.retrofit.create(NewModel.class);
        // The calls are only built, never executed: request() yields the HTTP request, and a null
        // query parameter means the password is not in the URL.
        assertNull(api.login(SHOP_PHONE, "1", "pw", "", "", "").request().url().queryParameter("login_pwd"));
        assertNull(api.electrans("13800000009", "pw", "5").request().url().queryParameter("pay_pwd"));
    }

    @Test
    public void loginChecks() {
        LoginActivityNew login = openLogin();
        click(login, R.id.tv_login);
        assertEquals("请输入手机号码", lastToast());
        // The next tap comes 600 ms after the previous one.
        pause(600);
        click(login, R.id.tv_login_change);
        type(login, R.id.et_phone, SHOP_PHONE);
        type(login, R.id.et_password, "12345");
        click(login, R.id.tv_login);
        // A five-character password fails the 6-16 length check on the screen.
        assertEquals("登录密码长度6-16位", lastToast());
        pause(600);
        type(login, R.id.et_password, "999999");
        click(login, R.id.tv_login);
        // A well-formed but wrong password is answered by the backend, so the toast is awaited,
        // and no screen is started.
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivityNew login = openLogin();
        type(login, R.id.et_phone, SHOP_PHONE);
        click(login, R.id.tv_login);
        PhoneVerifyActivity verify = follow(login, PhoneVerifyActivity.class);
        waitFor(() -> backend.lastSms(SHOP_PHONE, "1") != null);
        // The wrong code differs from the sent one in every digit: if "0000" was sent the boxes
        // get "1111", otherwise "0000". Each box takes the first character, and for these strings
        // that spells out the whole code.
        String wrong = backend.lastSms(SHOP_PHONE, "1").equals("0000") ? "1111" : "0000";
        for (int id : new int[]{R.id.tv_verify_1, R.id.tv_verify_2, R.id.tv_verify_3, R.id.tv_verify_4}) {
            type(verify, id, wrong.substring(0, 1));
        }
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertNull(Shadows.shadowOf(verify).getNextStartedActivity());
    }

    /** The user leaves the code screen before the code is sent: the late answer must not crash the app. */
    @Test
    public void leavingTheCodeScreenBeforeTheCodeIsSent() {
        LoginActivityNew login = openLogin();
        type(login, R.id.et_phone, SHOP_PHONE);
        click(login, R.id.tv_login);
        Intent next = nextStarted(login);
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        // The screen is created and destroyed while the test holds the backend object's lock; the
        // toast awaited below must still appear once the screen is gone.
        synchronized (backend) { // the code's answer comes after the user has gone back
            ActivityController<PhoneVerifyActivity> verify = Robolectric.buildActivity(PhoneVerifyActivity.class, next).setup();
            verify.pause().stop().destroy();
        }
        waitFor(() -> "验证码已发送".equals(lastToast()));
    }

    @Test
    public void firstLoginSetsBothPasswords() {
        // A phone used nowhere else in these tests, so its login goes through the first-login
        // password screen.
        String phone = "13800000002";
        LoginActivityNew login = openLogin();
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_login);
        PhoneVerifyActivity verify = enterCode(login, phone, "1");
        SettingPasswordActivity setting = follow(verify, SettingPasswordActivity.class);
        type(setting, R.id.et_password, "111111");
        type(setting, R.id.et_password_confirm, "111112");
        type(setting, R.id.et_pay_password, "222222");
        type(setting, R.id.et_pay_password_confirm, "222222");
        click(setting, R.id.tv_commit);
        // Only the login confirmation differs, by one digit, while the pay pair matches, so only
        // the login mismatch toast appears.
        assertEquals("登录密码不一致哦", lastToast());
        type(setting, R.id.et_password_confirm, "111111");
        click(setting, R.id.tv_commit);
        follow(setting, HomeActivity.class);
        // After both passwords are set, the account is no longer marked as a first login, and both
        // stored values are Md5.encode of what was typed.
        assertEquals("N", App.myAccount.data.is_first_login);
        assertEquals(Md5.encode("111111"), backend.accountsByPhone.get(phone).get("login_pwd").getAsString());
        assertEquals(Md5.encode("222222"), backend.accountsByPhone.get(phone).get("pay_pwd").getAsString());
    }

    @Test
    public void forgottenPasswordIsReset() {
        LoginActivityNew login = openLogin();
        click(login, R.id.tv_login_change);
        click(login, R.id.tv_forget_password);
        FindPasswordActivity find = follow(login, FindPasswordActivity.class);
        // Seven digits are too short for a phone number and are refused before any code is sent.
        type(find, R.id.et_phone, SHOP_PHONE.substring(0, 7));
        click(find, R.id.tv_commit);
        assertEquals("请输入正确的手机号", lastToast());
        assertNull(Shadows.shadowOf(find).getNextStartedActivity());
        type(find, R.id.et_phone, SHOP_PHONE);
        click(find, R.id.tv_commit);
        // The reset flow verifies with purpose "3".
        PhoneVerifyActivity verify = enterCode(find, SHOP_PHONE, "3");
        ResetPasswordActivity reset = follow(verify, ResetPasswordActivity.class);
        type(reset, R.id.et_password, "abcdef");
        type(reset, R.id.et_password_confirm, "abcdef");
        click(reset, R.id.tv_commit);
        waitFor(() -> "设置成功".equals(lastToast()));
        // The reset screen finishes, and the backend stores the new password's hash.
        assertTrue(reset.isFinishing());
        assertEquals(Md5.encode("abcdef"), backend.accountsByPhone.get(SHOP_PHONE).get("login_pwd").getAsString());
    }

    @Test
    public void agreementOpensItsPage() {
        // Waits for App.getconfig before opening the screen, so the screen starts with the config
        // loaded.
        waitFor(() -> App.getconfig != null);
        LoginActivityNew login = openLogin();
        click(login, R.id.tv_xieyi);
        Intent page = nextStarted(login);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the backend's base URL with the agreement path appended.
        assertEquals(backend.baseUrl() + "h5/agreement", page.getStringExtra("url"));
    }
}
