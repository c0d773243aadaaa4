/*
 * Opens the dolls page directly, passing a user id and nick as extras, and waits for its list to
 * load. It then checks the title, the catch total and the rank. Last, it checks that the records
 * link starts the catch-record screen for the same user id.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.view.NewTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The dolls page of the player himself (his own row of a ranking) has his catch records. */
@RunWith(LentilTestRunner.class)
public class UserDollsActivityTest extends AppTest {

    @Test
    public void ownDollsPageOpensTheCatchRecords() {
        loginAs(CLAW_PHONE);
        Intent intent = new Intent().putExtra(UserDollsActivity.USER_ID, "10003").putExtra(UserDollsActivity.USER_NICK, "抓娃娃");
        UserDollsActivity screen = Robolectric.buildActivity(UserDollsActivity.class, intent).setup().get();
        RecyclerView dolls = screen.findViewById(R.id.rv_rolls);
        // The four rows are the header plus three dolls; until the request answers, the adapter
        // may be missing, hence the null check.
        waitFor(() -> dolls.getAdapter() != null && dolls.getAdapter().getItemCount() == 4); // the header and 3 held dolls
        assertEquals(screen.getString(R.string.my_dolls), ((NewTitleBar) screen.findViewById(R.id.titleBar)).getCenterText().getText().toString());
        assertEquals(screen.getString(R.string.total_catch_count, "3"), ((TextView) screen.findViewById(R.id.tv_catch_count)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_num_text)).getText().toString()); // second last week

        View records = screen.findViewById(R.id.tv_catch);
        assertEquals(View.VISIBLE, records.getVisibility());
        records.performClick();
        Intent next = nextStarted(screen);
        assertEquals(DollsRecordActivity.class.getName(), next.getComponent().getClassName());
        // The user id is passed on unchanged, so the records opened are this user's.
        assertEquals("10003", next.getStringExtra(DollsRecordActivity.USER_ID));
    }
}
