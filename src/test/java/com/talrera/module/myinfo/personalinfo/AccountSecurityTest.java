/*
 * Drives the account-security screens reached from the personal-info page: changing the bound
 * phone, changing the login password, and resetting the pay password with an SMS code. Each test
 * logs in as the shop account and taps through the screens with the helpers shared from
 * PersonalInfoActivityTest. SMS codes are read back from the test backend's log and typed in by
 * typeCode. Results are checked three ways: the toast shown, which screens finish, and what the
 * backend then accepts, either by a direct login through logsIn or by reading the stored account
 * field.
 */
package com.talrera.module.myinfo.personalinfo;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.lib.utils.Md5;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.newlogin.FindPasswordActivity;
import com.talrera.module.newlogin.InputNewPhoneActivity;
import com.talrera.module.newlogin.ModifyPasswordActivity;
import com.talrera.module.newlogin.ModifyPayPasswordActivity;
import com.talrera.module.newlogin.PhoneVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import backend.Backend;

import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.press;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.follow;
import static com.talrera.module.myinfo.personalinfo.PersonalInfoActivityTest.openPersonalInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The phone number, the login password and the pay password, from 个人资料. */
@RunWith(LentilTestRunner.class)
public class AccountSecurityTest extends AppTest {


    /** Waits for the code sent to the phone for the purpose and types it into the four boxes. */
    public static void typeCode(PhoneVerifyActivity verify, String phone, String type) {
        // Sending the code is asynchronous, so this polls the backend's SMS log for this phone and
        // purpose string before reading the code; the code needs at least four characters or
        // substring throws.
        waitFor(() -> backend.lastSms(phone, type) != null);
        String code = backend.lastSms(phone, type);
        int[] ids = {R.id.tv_verify_1, R.id.tv_verify_2, R.id.tv_verify_3, R.id.tv_verify_4};
        // One character goes into each box, in order: a code "5831" puts 5, 8, 3 and 1 into the
        // four boxes.
        for (int i = 0; i < 4; i++) ((EditText) verify.findViewById(ids[i])).setText(code.substring(i, i + 1));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Logs in against the backend directly, without any screen, and sends the password in its
     * Md5.encode form, the same form the tests compare stored passwords with.
     */
    static boolean logsIn(String phone, String password) {
        Backend.Req req = new Backend.Req("Home/login");
        req.params.put("login_id", phone);
        req.params.put("login_type", "1");
        req.params.put("login_pwd", Md5.encode(password));
        // Success is a plain substring match on the raw response text, not a parsed JSON field.
        return backend.call(req).contains("\"code\":200");
    }

    @Test
    public void changePhoneThenLogInWithIt() throws Exception {
        loginAs(SHOP_PHONE);
        PersonalInfoActivity info = openPersonalInfo(new HomeActivity[1]);
        press(info.findViewById(R.id.rl_phone));
        PhoneVerifyActivity oldPhone = follow(info, PhoneVerifyActivity.class);
        // The current phone is verified first, with purpose "7"; the new phone is verified later
        // with "6".
        typeCode(oldPhone, SHOP_PHONE, "7");
        InputNewPhoneActivity input = follow(oldPhone, InputNewPhoneActivity.class);
        // The padded number is refused with a toast and nothing is started, so the screen checks
        // the number as typed, spaces included.
        type(input, R.id.et_phone, " 13700000009 ");
        press(input.findViewById(R.id.tv_commit));
        assertEquals("请输入正确的手机号", lastToast());
        assertNull(Shadows.shadowOf(input).getNextStartedActivity());
        type(input, R.id.et_phone, "13700000009");
        press(input.findViewById(R.id.tv_commit));
        PhoneVerifyActivity newPhone = follow(input, PhoneVerifyActivity.class);
        typeCode(newPhone, "13700000009", "6");
        // The change is confirmed by the backend, so the test waits for the code screen to finish
        // rather than asserting at once; the input screen finishes too, and the personal-info page
        // already shows the new number.
        waitFor(newPhone::isFinishing);
        assertEquals("修改手机号成功", lastToast());
        assertTrue(input.isFinishing());
        assertEquals("13700000009", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        // With the password unchanged, the new number logs in and the old one no longer does, so
        // the phone is replaced, not added.
        assertTrue(logsIn("13700000009", PASSWORD));
        assertFalse(logsIn(SHOP_PHONE, PASSWORD));
    }

    @Test
    public void changeLoginPasswordThenLogInWithIt() throws Exception {
        loginAs(SHOP_PHONE);
        PersonalInfoActivity info = openPersonalInfo(new HomeActivity[1]);
        press(info.findViewById(R.id.rl_password));
        ModifyPasswordActivity modify = follow(info, ModifyPasswordActivity.class);
        type(modify, R.id.et_old_password, PASSWORD);
        type(modify, R.id.et_password, "abc12345");
        type(modify, R.id.et_password_confirm, "abc12345");
        press(modify.findViewById(R.id.tv_commit));
        waitFor(modify::isFinishing);
        assertEquals("修改成功", lastToast());
        assertTrue(logsIn(SHOP_PHONE, "abc12345"));
        assertFalse(logsIn(SHOP_PHONE, PASSWORD));
    }

    @Test
    public void loginPasswordChecks() {
        loginAs(SHOP_PHONE);
        // Built directly, without the personal-info page, since only the form's checks are tested
        // here.
        ModifyPasswordActivity modify = org.robolectric.Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Each row holds old password, new password, confirmation and expected toast. The rows run
        // in order so that each passes the earlier checks and fails exactly one more: empty old,
        // five-character old, empty new, three-character new, a mismatch, and last a well-formed
        // form that the backend rejects for its old password.
        String[][] steps = {
                {"", "", "", "请输入原密码"},
                {"12345", "", "", "原密码长度6-16位"},
                {"654320", "", "", "请输入新密码"},
                {"654320", "abc", "abc", "登录密码长度6-16位"},
                {"654320", "abc123", "abc124", "登录密码不一致哦"},
                {"654320", "abc123", "abc123", "原密码错误"},
        };
        for (String[] s : steps) {
            type(modify, R.id.et_old_password, s[0]);
            type(modify, R.id.et_password, s[1]);
            type(modify, R.id.et_password_confirm, s[2]);
            press(modify.findViewById(R.id.tv_commit));
            // The toast is awaited rather than asserted because the last row's answer comes from
            // the backend. This works as a per-row check only because no two consecutive rows
            // expect the same toast.
            waitFor(() -> s[3].equals(lastToast()));
        }
        // After all six refusals the screen stays open and the original password still logs in.
        assertFalse(modify.isFinishing());
        assertTrue(logsIn(SHOP_PHONE, PASSWORD));
    }

    @Test
    public void resetPayPasswordBySms() throws Exception {
        loginAs(SHOP_PHONE);
        PersonalInfoActivity info = openPersonalInfo(new HomeActivity[1]);
        press(info.findViewById(R.id.rl_pay_password));
        FindPasswordActivity find = follow(info, FindPasswordActivity.class);
        // A phone other than the logged-in one is refused with a toast.
        type(find, R.id.et_phone, "13800000009");
        press(find.findViewById(R.id.tv_commit));
        assertEquals("手机号不正确", lastToast());
        type(find, R.id.et_phone, SHOP_PHONE);
        press(find.findViewById(R.id.tv_commit));
        PhoneVerifyActivity verify = follow(find, PhoneVerifyActivity.class);
        // This flow verifies with purpose "4".
        typeCode(verify, SHOP_PHONE, "4");
        ModifyPayPasswordActivity pay = follow(verify, ModifyPayPasswordActivity.class);
        type(pay, R.id.et_password, "112233");
        type(pay, R.id.et_password_confirm, "112234");
        press(pay.findViewById(R.id.tv_commit));
        assertEquals("支付密码不一致哦", lastToast());
        type(pay, R.id.et_password_confirm, "112233");
        press(pay.findViewById(R.id.tv_commit));
        waitFor(pay::isFinishing);
        assertEquals("修改成功", lastToast());
        // The stored pay password equals Md5.encode of the new one, read straight from the
        // backend's account.
        assertEquals(Md5.encode("112233"), PersonalInfoActivityTest.account(SHOP_PHONE, "pay_pwd"));
    }
}
