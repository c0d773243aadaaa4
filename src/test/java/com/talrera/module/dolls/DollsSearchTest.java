/*
 * Robolectric test of DollsSearchActivity, reached from the search button on HomeActivity's second
 * tab. Searches are submitted through onEditorAction on the name field. An empty field gives a
 * prompt toast, and part of a name gives one match whose row opens its details. With the field
 * cleared, tapping the ninth label lists one expired box. Results are read from the
 * BaseQuickAdapter data of the search list.
 */
package com.talrera.module.dolls;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;

/** Searching the won dolls: from the my-dolls tab, by a part of the name, then by a state label. */
@RunWith(LentilTestRunner.class)
@Config(shadows = {ShadowEventBus.class, ShadowMobclickAgent.class})
public class DollsSearchTest extends AppTest {

    // Kept so that closeHome can pause, stop and destroy the home activity after the test.
    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }


    @Test
    public void aDollIsFoundByPartOfItsNameAndTheExpiredByTheirLabel() {
        loginAs(CLAW_PHONE);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("pos", 1)).setup();
        click(home.get(), R.id.bn_search);
        Intent start = nextStarted(home.get());
        DollsSearchActivity search = Robolectric.buildActivity(DollsSearchActivity.class, start).setup().get();
        EditText name = search.findViewById(R.id.et_serarch);
        RecyclerView results = search.findViewById(R.id.rv_search_content);
        BaseQuickAdapter<UserDollsEntity.Dolls, ?> found = (BaseQuickAdapter<UserDollsEntity.Dolls, ?>) results.getAdapter();

        // IME_NULL is the action an enter key sends. With nothing typed, the refusal toast is
        // asserted straight away with no wait.
        name.onEditorAction(EditorInfo.IME_NULL);
        assertEquals("请输入搜索内容哦", lastToast());

        // The one-character query must match exactly one doll, 星空兔, so the search matches on part
        // of a name.
        name.setText("兔");
        name.onEditorAction(EditorInfo.IME_NULL);
        waitFor(() -> found.getData().size() == 1);
        assertEquals("星空兔", found.getData().get(0).dollName);
        assertEquals(View.VISIBLE, results.getVisibility());
        // its details open
        tapRow(results, 0);
        WawaDetailsActivity details = Robolectric.buildActivity(WawaDetailsActivity.class, nextStarted(search)).setup().get();
        waitFor(() -> "星空兔".equals(((TextView) details.findViewById(R.id.tv_wawa_name)).getText().toString()));

        // the label 已过期 (the ninth) lists the expired box
        name.setText("");
        tapRow(search.findViewById(R.id.rv_label), 8);
        // Both the count and the name are checked. The list still holds the earlier single 星空兔
        // result until the label search replaces it, so a count of 1 alone would pass too early.
        waitFor(() -> found.getData().size() == 1 && "萌宠盲盒".equals(found.getData().get(0).dollName));
    }
}
