/*
 * Robolectric test of the claw account's favourites. The home is built, its third icon opens
 * DollsCollectionActivity, and that screen is then built from the started intent to check its
 * single favourite, open it and remove it. ShadowEventBus replaces EventBus for this class. The
 * home controller is kept in a field and torn down after the test so it does not outlive it.
 * Removal is checked both on screen (the empty view and four recommended dolls) and in the backend
 * account's claw_collect array.
 */
package com.talrera.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.dolls.dollfavorites.DollsCollectionActivity;
import com.talrera.module.wawaList.WaWaListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;

/** The favourites, from the claw home's icon: open a favourite, remove it, see the recommendations. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class FavouritesTest extends AppTest {

    /**
     * Held in a field so closeHome can destroy it even when an assertion fails partway through.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        // The field is still null when the test failed before the home was built.
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void theHomeIconOpensTheFavouritesWhereADollIsOpenedAndRemoved() {
        loginAs(CLAW_PHONE);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        MainFragment main = (MainFragment) home.get().getSupportFragmentManager().findFragmentByTag("main");
        // The icons are clicked only after their container has turned visible.
        waitFor(() -> main.getView().findViewById(R.id.cons_icon).getVisibility() == View.VISIBLE);
        main.getView().findViewById(R.id.iv_icon3).performClick();
        Intent next = nextStarted(home.get());
        assertEquals(DollsCollectionActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records a started intent, so the favourites screen is built from it
        // here.
        DollsCollectionActivity favourites = Robolectric.buildActivity(DollsCollectionActivity.class, next).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_favorites);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        // The data size and the child count are awaited separately, because the adapter can hold
        // the item before the RecyclerView has laid out a child for it.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("招财小熊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_doll_name)).getText().toString());

        // the doll has several rooms: their list opens
        list.getChildAt(0).performClick();
        Intent rooms = nextStarted(favourites);
        assertEquals(WaWaListActivity.class.getName(), rooms.getComponent().getClassName());
        // The doll extra carries the id of the favourite doll, 101.
        assertEquals("101", rooms.getStringExtra("doll"));

        // manage, select it, remove it: the list is empty and the dolls on sale are recommended
        click(favourites, R.id.tv_favorites_manage);
        list.getChildAt(0).performClick();
        click(favourites, R.id.tv_cancel_collect);
        Dialog confirm = null;
        // Of all the dialogs shown, the last one still showing that has a right-hand button is
        // taken as the confirmation. It stays null if none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.rl_right) != null) confirm = d;
        confirm.findViewById(R.id.rl_right).performClick();
        waitFor(() -> favourites.findViewById(R.id.v_empty).getVisibility() == View.VISIBLE);
        // The backend's copy of the account is checked as well, so the removal must have reached
        // the server and not only the list.
        assertEquals(0, backend.accountsByPhone.get(CLAW_PHONE).getAsJsonArray("claw_collect").size());
        RecyclerView recommended = favourites.findViewById(R.id.rv_recommend_dolls);
        waitFor(() -> ((BaseQuickAdapter) recommended.getAdapter()).getData().size() == 4);
    }
}
