package com.talrera.module.myinfo.userdolls;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Job 48: another player's dolls open on the user-dolls screen. */
@RunWith(LentilTestRunner.class)
public class UserDollsActivityTest extends AppTest {

    @Test
    public void otherPlayersDollsOpen() {
        loginAs(SHOP_PHONE);
        Intent intent = new Intent().putExtra(UserDollsActivity.USER_ID, "10003").putExtra(UserDollsActivity.USER_NICK, "抓娃娃达人");
        UserDollsActivity screen = Robolectric.buildActivity(UserDollsActivity.class, intent).setup().get();
        RecyclerView dolls = screen.findViewById(R.id.rv_rolls);
        waitFor(() -> dolls.getAdapter() != null && dolls.getAdapter().getItemCount() >= 4);
        assertEquals(screen.getString(R.string.total_catch_count, "3"), ((TextView) screen.findViewById(R.id.tv_catch_count)).getText().toString());
        assertEquals("抓娃娃达人", ((TextView) screen.findViewById(R.id.tv_user_nick)).getText().toString());
    }
}
