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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Game records and appeals: the games played, an appeal on a lost one, the appeal list. */
@RunWith(LentilTestRunner.class)
public class AppealTest extends AppTest {


    @Test
    public void gameRecordsListTheGamesAndAnAppealIsSentAndListed() {
        loginAs(CLAW_PHONE);
        Intent start = new Intent(app(), DollsRecordActivity.class)
                .putExtra(DollsRecordActivity.USER_ID, App.myAccount.data.user_id).putExtra(DollsRecordActivity.FROM, DollsRecordActivity.FROM_APPEAL);
        DollsRecordActivity records = Robolectric.buildActivity(DollsRecordActivity.class, start).setup().get();
        RecyclerView rv = records.findViewById(R.id.rv);
        BaseQuickAdapter list = (BaseQuickAdapter) rv.getAdapter();
        waitFor(() -> list.getData().size() == 3);

        tapRow(rv, 1 + 1); // the header, then the lost game 7002
        Intent appealIntent = nextStarted(records);
        assertEquals("7002", appealIntent.getStringExtra("gameRecordId"));
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, appealIntent).setup().get();
        RecyclerView reasons = appeal.findViewById(R.id.rv);
        waitFor(() -> reasons.getAdapter().getItemCount() == 3);
        assertEquals("星空兔", ((TextView) appeal.findViewById(R.id.tv_name)).getText().toString());

        tapRow(reasons, 1); // 机器故障
        EditText reason = appeal.findViewById(R.id.et_reason);
        reason.setText("爪子没抓");
        click(appeal, R.id.tv_submit);
        assertEquals("提交内容不少于8个字", lastToast());

        reason.setText("爪子没有抓紧娃娃就松开了");
        click(appeal, R.id.tv_submit);
        waitFor(() -> appeal.getString(R.string.commit_success).equals(lastToast()));

        Intent recordsAgain = new Intent(app(), AppealRecordActivity.class);
        AppealRecordActivity appeals = Robolectric.buildActivity(AppealRecordActivity.class, recordsAgain).setup().get();
        RecyclerView rows = appeals.findViewById(R.id.rv_appeal_record);
        waitFor(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 1);
        AppealRecordEntity.AppealRecord row = (AppealRecordEntity.AppealRecord) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0);
        assertEquals("星空兔", row.dollName);
        assertEquals(1, row.appeal_state);
    }
}
