/*
 * UI tests for game records and appeals, run as the claw-machine account. The first test walks the
 * whole path: the record list opened for appeals, an appeal on a lost game, the length check on
 * the reason, the submission, and the appeal list. appeal() opens the appeal screen directly for
 * one record and waits for its three reasons. The last test replaces the backend's myAppeal answer
 * and posts a record id on EventBus, to check how the screen reloads.
 */
package com.talrera.module.appeal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.customerService.DollsRecordActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Backend;
import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.talrera.module.cash.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Game records and appeals: the games played, an appeal on a lost one, the appeal list. */
@RunWith(LentilTestRunner.class)
public class AppealTest extends AppTest {


    @Test
    public void gameRecordsListTheGamesAndAnAppealIsSentAndListed() {
        loginAs(CLAW_PHONE);
        // With FROM_APPEAL, tapping a record starts AppealActivity for that record instead of
        // anything else.
        Intent start = new Intent(app(), DollsRecordActivity.class)
                .putExtra(DollsRecordActivity.USER_ID, App.myAccount.data.user_id).putExtra(DollsRecordActivity.FROM, DollsRecordActivity.FROM_APPEAL);
        DollsRecordActivity records = Robolectric.buildActivity(DollsRecordActivity.class, start).setup().get();
        RecyclerView rv = records.findViewById(R.id.rv);
        BaseQuickAdapter list = (BaseQuickAdapter) rv.getAdapter();
        // The three games of this account are the data. The adapter's item count also includes a
        // header row.
        waitFor(() -> list.getData().size() == 3);

        tapRow(rv, 1 + 1); // the header, then the lost game 7002
        Intent appealIntent = nextStarted(records);
        assertEquals("7002", appealIntent.getStringExtra("gameRecordId"));
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, appealIntent).setup().get();
        RecyclerView reasons = appeal.findViewById(R.id.rv);
        // Three reason rows come from the appeal catalog. The name above is that of the doll in
        // game 7002.
        waitFor(() -> reasons.getAdapter().getItemCount() == 3);
        assertEquals("星空兔", ((TextView) appeal.findViewById(R.id.tv_name)).getText().toString());

        tapRow(reasons, 1); // 机器故障
        EditText reason = appeal.findViewById(R.id.et_reason);
        reason.setText("爪子没抓");
        click(appeal, R.id.tv_submit);
        // "爪子没抓" has 4 characters, under the minimum of 8, so the submit is refused with this
        // toast.
        assertEquals("提交内容不少于8个字", lastToast());

        // This text has 12 characters, which passes the check.
        reason.setText("爪子没有抓紧娃娃就松开了");
        click(appeal, R.id.tv_submit);
        waitFor(() -> appeal.getString(R.string.commit_success).equals(lastToast()));

        Intent recordsAgain = new Intent(app(), AppealRecordActivity.class);
        AppealRecordActivity appeals = Robolectric.buildActivity(AppealRecordActivity.class, recordsAgain).setup().get();
        RecyclerView rows = appeals.findViewById(R.id.rv_appeal_record);
        waitFor(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 1);
        AppealRecordEntity.AppealRecord row = (AppealRecordEntity.AppealRecord) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0);
        assertEquals("星空兔", row.dollName);
        // The single appeal in the list belongs to the doll 星空兔, with appeal_state 1.
        assertEquals(1, row.appeal_state);
    }

    private static AppealActivity appeal(String gameRecordId) {
        // The roomId extra is the fixed value 9002 for each of these tests.
        Intent start = new Intent(app(), AppealActivity.class).putExtra("gameRecordId", gameRecordId).putExtra("roomId", "9002");
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, start).setup().get();
        RecyclerView reasons = appeal.findViewById(R.id.rv);
        waitFor(() -> reasons.getAdapter().getItemCount() == 3);
        // The returned row is discarded. The call is there only for what Screens.row does before
        // returning.
        row(reasons, 2);
        return appeal;
    }

    /** The text written under 其他 is sent with the reason text, and the record shows both. */
    @Test
    public void otherReasonTextIsSent() {
        loginAs(CLAW_PHONE);
        AppealActivity appeal = appeal("7002");
        RecyclerView reasons = appeal.findViewById(R.id.rv);
        tapRow(reasons, 2); // 其他
        ((EditText) row(reasons, 2).findViewById(R.id.et_content)).setText("娃娃卡在洞口");
        ((EditText) appeal.findViewById(R.id.et_reason)).setText("爪子没有抓紧娃娃就松开了");
        click(appeal, R.id.tv_submit);
        waitFor(() -> appeal.getString(R.string.commit_success).equals(lastToast()));

        // Reopening the appeal for the same record shows the stored reason.
        EditText stored = appeal("7002").findViewById(R.id.et_reason);
        // The stored text is the 其他 text, a space, and then the main reason text.
        assertEquals("娃娃卡在洞口 爪子没有抓紧娃娃就松开了", stored.getText().toString());
    }

    /** Another record picked, whose answer has no reason catalog: the old reason rows go, none is left to tap. */
    @Test
    public void reloadWithoutCatalogDropsTheReasonRows() {
        loginAs(CLAW_PHONE);
        AppealActivity appeal = appeal("7002");
        Backend.Req req = new Backend.Req("userController/myAppeal");
        req.params.put("sessionId", App.myAccount.data.sid);
        req.params.put("gameRecordId", "7003");
        // The real answer for 7003 is fetched first, so only appeal_catalog differs from what the
        // backend would send.
        JsonObject answer = new JsonParser().parse(backend.call(req)).getAsJsonObject();
        answer.getAsJsonObject("data").remove("appeal_catalog");
        // Each later myAppeal request now gets this edited answer, whatever its parameters.
        backend.route("userController/myAppeal", r -> answer);

        EventBus.getDefault().post("7003"); // as DollsRecordActivity posts the record picked
        waitFor(() -> "小黄鸭".equals(((TextView) appeal.findViewById(R.id.tv_name)).getText().toString()));
        // No holder at position 1 means the reason rows from record 7002 were cleared, not kept.
        assertNull(((RecyclerView) appeal.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1));
    }
}
