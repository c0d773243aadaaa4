package com.talrera.module.myinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.order.Screens;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

/** What the wallet jobs (22–26) share: the 我的 tab they start from and the pay password dialog. */
public abstract class WalletJobTest extends AppTest {

    /** The home page fromMyInfo opened last. */
    protected static HomeActivity home;

    /** Opens the 我的 tab (the last one of the shop account), waits for its user info and taps an entry. */
    protected static Intent fromMyInfo(int entryId) {
        loginAs(SHOP_PHONE);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 3)).setup().get();
        waitFor(() -> home.findViewById(entryId) != null && home.findViewById(R.id.tv_name) != null
                && ((TextView) home.findViewById(R.id.tv_name)).length() > 0);
        home.findViewById(entryId).performClick();
        return nextStarted(home);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Types the password into the six boxes of the dialog on screen and confirms. */
    protected static void enterPayPassword(String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        int[] boxes = {R.id.tv_pay_num_1, R.id.tv_pay_num_2, R.id.tv_pay_num_3, R.id.tv_pay_num_4, R.id.tv_pay_num_5, R.id.tv_pay_num_6};
        for (int i = 0; i < 6; i++) ((EditText) d.findViewById(boxes[i])).setText(pwd.substring(i, i + 1));
        d.findViewById(R.id.tv_sure).performClick();
    }

    /** A field of an account on the backend (the backend's Gson lives outside the test's class loader). */
    protected static String balance(String phone, String field) {
        return Screens.account(phone).get(field).getAsString();
    }

    protected static int rows(RecyclerView rv) {
        if (rv.getAdapter() instanceof BaseQuickAdapter) return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row of a list that shows the text, laid out first so that it has its rows. */
    protected static View rowOf(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        View v = find(rv, text);
        while (v != null && v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
