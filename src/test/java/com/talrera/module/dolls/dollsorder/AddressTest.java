/*
 * Robolectric tests drive the shop account's address list and its edit form, and check both the
 * toasts and the address list that Screens.account reports for the account. management() logs in
 * and builds the list screen. opened() builds the edit form from the intent the list started for a
 * result, type() and pickRegion() fill it in, and returnTo() hands the form's result code back to
 * the list. The order matters: opened() must come right after the tap that starts the form, and
 * returnTo() only after commit, because it waits for the form to finish. The tests expect the
 * account to hold one address at the start: adding gives two, deleting gives none, and formChecks
 * ends with still one.
 */
package com.talrera.module.dolls.dollsorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.order.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses, from address management (我的 → 个人资料 → 地址). */
@RunWith(LentilTestRunner.class)
public class AddressTest extends AppTest {

    /**
     * Reads the account as Screens.account returns it rather than the list on screen, so asserts
     * on it check what was stored, not what is displayed.
     */
    private static JsonArray addresses() {
        return Screens.account(SHOP_PHONE).getAsJsonArray("addresses");
    }

    /**
     * The wait covers three things: the adapter's count matches the stored list, row 0 has a view
     * holder, and that row contains its edit icon. Without it, row(m, 0, ...) in the tests could
     * hit an unbound holder.
     */
    private static OrderAddrManagementActivity management() {
        loginAs(SHOP_PHONE);
        Intent it = new Intent(app(), OrderAddrManagementActivity.class).putExtra("enter", OrderAddrManagementActivity.ENTER_INFO);
        OrderAddrManagementActivity m = Robolectric.buildActivity(OrderAddrManagementActivity.class, it).setup().get();
        RecyclerView rv = m.findViewById(R.id.rv_addr);
        waitFor(() -> rv.getAdapter().getItemCount() == addresses().size() && rv.findViewHolderForAdapterPosition(0) != null
                && rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit) != null);
        return m;
    }

    /** Starts the screen the activity asked for with a result, runs it, and hands its result back. */
    private static EditAddrActivity opened(Activity from) {
        // getNextStartedActivityForResult takes the pending start-for-result that the preceding
        // tap produced, so it must follow that tap; with no such start it has no intent to build
        // from.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        return Robolectric.buildActivity(EditAddrActivity.class, next.intent).setup().get();
    }

    private static void returnTo(Activity from, EditAddrActivity edit) {
        // Waiting for isFinishing makes sure the form has set its result code before it is read on
        // the next line.
        waitFor(edit::isFinishing);
        // The intent handed back carries no extras and the data is null, so the list can react
        // only to the result code.
        shadowOf(from).receiveResult(new Intent(from, EditAddrActivity.class), shadowOf(edit).getResultCode(), null);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * would throw; that is why the tests wait for the row before calling it.
     */
    private static View row(Activity m, int position, int id) {
        RecyclerView rv = m.findViewById(R.id.rv_addr);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Confirms the city picker on its first province, city and district. */
    private static void pickRegion(EditAddrActivity edit) {
        // The tap opens the picker, and getLatestDialog picks it up as the newest dialog;
        // confirming without scrolling keeps the first entries, which gives the 北京市北京市东城区 prefix
        // asserted later.
        Screens.tap(edit.findViewById(R.id.rl_select_addr));
        Dialog picker = ShadowDialog.getLatestDialog();
        confirm(picker.getWindow().getDecorView());
    }

    /**
     * Depth-first search for a Button whose text is exactly 确定. It returns performClick's result,
     * so a matching button that reports no handled click does not end the search.
     */
    private static boolean confirm(View v) {
        if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (confirm(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void addAnAddressWithTheCityPicker() {
        OrderAddrManagementActivity m = management();
        Screens.tap(m.findViewById(R.id.btn_add_address));
        EditAddrActivity edit = opened(m);
        type(edit, R.id.et_consignee, "王大豆");
        type(edit, R.id.et_phone, "13912345678");
        pickRegion(edit);
        type(edit, R.id.et_addr, "长安街1号");
        Screens.tap(edit.findViewById(R.id.tv_commit));
        returnTo(m, edit);
        assertEquals("添加成功", lastToast());
        RecyclerView rv = m.findViewById(R.id.rv_addr);
        // Two items means the seeded address plus the new one, which is why the added address is
        // read at stored index 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        JsonObject added = addresses().get(1).getAsJsonObject();
        // Joins province, city, area and street: 北京市 + 北京市 + 东城区 + 长安街1号.
        assertEquals("北京市北京市东城区长安街1号", added.get("province").getAsString() + added.get("city").getAsString()
                + added.get("area").getAsString() + added.get("address").getAsString());
        assertEquals("王大豆", added.get("consignee_name").getAsString());
    }

    @Test
    public void editThenDeleteAnAddress() {
        OrderAddrManagementActivity m = management();
        Screens.tap(row(m, 0, R.id.iv_edit));
        EditAddrActivity edit = opened(m);
        // The form comes up with the stored street of row 0, so edit mode reads the existing
        // address.
        assertEquals("福中路88号扁豆大厦", ((EditText) edit.findViewById(R.id.et_addr)).getText().toString());
        type(edit, R.id.et_addr, "深南大道1号");
        Screens.tap(edit.findViewById(R.id.tv_commit));
        returnTo(m, edit);
        assertEquals("修改成功", lastToast());
        assertEquals("深南大道1号", addresses().get(0).getAsJsonObject().get("address").getAsString());

        RecyclerView rv = m.findViewById(R.id.rv_addr);
        // The list reloads after the edit result, so row 0 must be bound again before its delete
        // button is tapped.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        Screens.tap(row(m, 0, R.id.btnDelete));
        // Both must hold: the stored list is empty and the success toast was the last one shown.
        waitFor(() -> addresses().size() == 0 && "删除地址成功".equals(lastToast()));
    }

    /** An address deleted meanwhile (on another phone) is not saved: the server's answer shows and the typed text stays. */
    @Test
    public void anEditTheServerRefusesKeepsTheScreenOpen() {
        OrderAddrManagementActivity m = management();
        Screens.tap(row(m, 0, R.id.iv_edit));
        EditAddrActivity edit = opened(m);
        type(edit, R.id.et_addr, "深南大道1号");
        // Deletes the address on the server with the logged-in token while the form is open, so
        // the commit targets an addr_id that no longer exists.
        Screens.call("Userinfo/deladdress", "token", App.myAccount.data.token,
                "addr_id", addresses().get(0).getAsJsonObject().get("addr_id").getAsString());
        Screens.tap(edit.findViewById(R.id.tv_commit));
        waitFor(() -> "地址不存在".equals(lastToast()));
        assertTrue(!edit.isFinishing());
        assertEquals("深南大道1号", ((EditText) edit.findViewById(R.id.et_addr)).getText().toString());
    }

    /** The form's checks, in the code's order, each with its own toast; nothing is sent. */
    @Test
    public void formChecks() {
        loginAs(SHOP_PHONE);
        EditAddrActivity edit = Robolectric.buildActivity(EditAddrActivity.class).setup().get();
        View commit = edit.findViewById(R.id.tv_commit);
        // Each step changes one field and names the toast the next commit must show. Each step
        // clears the check that failed before, so the following check in the form's order shows;
        // for example, once a consignee is set, the missing phone is reported. The last street is
        // 51 characters of 路, one over the 50 limit.
        String[][] steps = {
                {"", "请输入收件人姓名1-10个字符"},
                {"et_consignee:王大豆", "请输入手机号"},
                {"et_phone:12345", "请输入正确的手机号"},
                {"et_phone:13912345678", "请选择所在地区"},
                {"region", "请输入详细地址"},
                {"et_addr:" + new String(new char[51]).replace('\0', '路'), "详细地址1-50个字符"},
        };
        for (String[] step : steps) {
            // The substring offsets equal the prefix lengths: 13 for "et_consignee:", 9 for
            // "et_phone:" and 8 for "et_addr:". The first step, an empty string, types nothing and
            // commits the blank form.
            if (step[0].equals("region")) pickRegion(edit);
            else if (step[0].startsWith("et_consignee:")) type(edit, R.id.et_consignee, step[0].substring(13));
            else if (step[0].startsWith("et_phone:")) type(edit, R.id.et_phone, step[0].substring(9));
            else if (step[0].startsWith("et_addr:")) type(edit, R.id.et_addr, step[0].substring(8));
            Screens.tap(commit);
            assertEquals(step[1], lastToast());
        }
        assertTrue(!edit.isFinishing());
        // One stored address shows that none of the failed commits added anything.
        assertEquals(1, addresses().size());
    }
}
