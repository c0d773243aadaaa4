package com.talrera.module.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.AppTest;
import com.talrera.lib.utils.Md5;
import com.talrera.module.dolls.dollsorder.OrderAddrManagementActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the order tests do on the app's screens and read from the backend. */
public final class Screens extends AppTest {

    /** An account as the backend holds it (read as JSON text: the backend runs outside the sandbox). */
    public static JsonObject account(String phone) {
        Map<?, ?> accounts = backend.accountsByPhone;
        synchronized (backend) { // the backend changes it while it answers a call
            return new JsonParser().parse(String.valueOf(accounts.get(phone))).getAsJsonObject();
        }
    }

    public static JsonObject order(String phone, String orderId) {
        for (Object o : account(phone).getAsJsonArray("orders")) {
            JsonObject order = (JsonObject) o;
            if (order.get("order_id").getAsString().equals(orderId)) return order;
        }
        return null;
    }

    /** Calls the backend as the app would, for the state a test starts from. */
    public static JsonObject call(String path, String... kv) {
        Backend.Req req = new Backend.Req(path);
        for (int i = 0; i < kv.length; i += 2) req.params.put(kv[i], kv[i + 1]);
        return new JsonParser().parse(backend.call(req)).getAsJsonObject();
    }

    /** An order of one 扁豆一号 (101: 129.00, no freight from 99.00) committed and paid with 豆豆 as the app does it; its number. */
    public static String paidOrder(String phone) {
        JsonObject a = account(phone);
        return call("Repertory/ordercommit", "token", a.get("token").getAsString(), "addr_id",
                ((JsonObject) a.getAsJsonArray("addresses").get(0)).get("addr_id").getAsString(), "goods_id", "101", "sku_id", "10101",
                "goods_quantity", "1", "pay_type", "YY", "pay_pwd", Md5.encode(PAY_PASSWORD)).getAsJsonObject("data").get("order_id").getAsString();
    }

    /** Taps a view and lets the main looper run (ButterKnife drops a tap until the last one is handled). */
    public static void tap(View v) {
        assertTrue(v.performClick());
        idleFor(10);
    }

    /** Types a password into the six boxes of the pay-password dialog and confirms it. */
    public static void payPassword(String pwd) {
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.findViewById(R.id.tv_pay_num_1) != null) d = shown;
        int[] boxes = {R.id.tv_pay_num_1, R.id.tv_pay_num_2, R.id.tv_pay_num_3, R.id.tv_pay_num_4, R.id.tv_pay_num_5, R.id.tv_pay_num_6};
        for (int i = 0; i < boxes.length; i++) ((EditText) d.findViewById(boxes[i])).setText(pwd.substring(i, i + 1));
        tap(d.findViewById(R.id.tv_sure));
    }

    /** The row of a list whose text shows the given text, once it is laid out. */
    public static View row(RecyclerView rv, String text) {
        final View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (shows(rv.getChildAt(i), text)) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Answers the address picker the screen opened for a result (enter 3001) with the first address. */
    public static void pickFirstAddress(Activity from) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        // the same start also stands in the list of started screens: take it off there too
        Intent started = shadowOf(from).peekNextStartedActivity();
        if (started != null && started.filterEquals(asked.intent)) shadowOf(from).getNextStartedActivity();
        assertTrue(asked.intent.getComponent().getClassName().equals(OrderAddrManagementActivity.class.getName()));
        OrderAddrManagementActivity picker = Robolectric.buildActivity(OrderAddrManagementActivity.class, asked.intent).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv_addr);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null
                && rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_receive_addr) != null);
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_receive_addr));
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), result);
    }
}
