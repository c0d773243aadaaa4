/*
 * Covers the activity list that 我的 → 活动报名 opens: the intent it fires, the first page of rows, and
 * the web page that a row opens. A second test replaces the backend's newslist route so that the
 * list can be paged. In that test the request for page 2 fails once and is then retried, and a
 * view holder is rebound from a nameless row to a named one.
 */
package com.talrera.module.myinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.bean.NewListBean;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.Backend;

import static com.talrera.module.cash.Screens.row;
import static com.talrera.module.cash.Screens.tap;
import static org.junit.Assert.assertEquals;

/** 我的 → 活动报名 lists the activities (search type 2); an item opens its page. */
@RunWith(LentilTestRunner.class)
public class NewsActivityTest extends AppTest {

    @Test
    public void activitiesListOpensItsPage() {
        loginAs(SHOP_PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 3)).setup().get();
        // The 我的 tab inflates asynchronously, so the entry is polled until it exists.
        waitFor(() -> home.findViewById(R.id.tv_news) != null);
        home.findViewById(R.id.tv_news).performClick();
        Intent intent = nextStarted(home);
        // The list screen is told which kind of news to search through this extra; 0 would mean
        // the extra is missing.
        assertEquals(2, intent.getIntExtra("search_type", 0));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView rv = news.findViewById(R.id.recycleView);
        // Adapter position 1 is the second of the two items; its view holder exists only once the
        // list has been laid out.
        waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("门店开业礼包活动", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content)).getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = nextStarted(news);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动详情", page.getStringExtra("title"));
        // The page URL is the backend's base URL followed by h5/news/5, the session token and the
        // app version.
        assertEquals(backend.baseUrl() + "h5/news/5?token=" + com.talrera.module.app.App.myAccount.data.token
                + "&app_version=" + com.talrera.module.app.App.curVersion, page.getStringExtra("url"));
    }

    /** A next page that fails is offered again, as that same page; a nameless row's view, reused for a named row, shows the name. */
    @Test
    public void failedNextPageIsRetriedAndReusedRowsShowTheirName() {
        loginAs(SHOP_PHONE);
        // A one-element array acts as a counter that the route lambda can change.
        int[] calls = {0};
        backend.route("Userinfo/newslist", req -> {
            // Only the second request fails, and that request is for page 2.
            if (++calls[0] == 2) return Backend.error(500, "服务繁忙");
            JsonObject row = new JsonObject();
            // The first page's row has an empty name, and every later row is named after its page,
            // for example 第2页.
            row.addProperty("news_name", calls[0] == 1 ? "" : "第" + req.get("page_no") + "页");
            row.addProperty("news_pic", "");
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject page = backend.ok(rows);
            page.addProperty("page_no", req.get("page_no"));
            // A data_count of 2 with one row per page makes the list ask for a second page.
            page.addProperty("data_count", 2);
            return page;
        });
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("title", "活动").putExtra("search_type", 2)).setup().get();
        RecyclerView rv = news.findViewById(R.id.recycleView);
        BaseQuickAdapter list = (BaseQuickAdapter) rv.getAdapter();
        // Only page 1 has loaded, holding the single nameless row.
        waitFor(() -> list.getData().size() == 1);
        row(rv, 1); // the footer shows and asks for page 2, which fails
        waitFor(() -> "服务繁忙".equals(lastToast()));
        tap(row(rv, 1)); // 点击重试
        // The retry loads page 2 as the second item, which shows the retry asked for the same
        // page.
        waitFor(() -> list.getData().size() == 2);

        BaseViewHolder nameless = (BaseViewHolder) rv.findViewHolderForAdapterPosition(0);
        // The data of position 1 is bound into the view holder that showed the nameless row at
        // position 0.
        list.bindViewHolder(nameless, 1);
        // The name view must be shown again for a named row, and it must carry that row's text.
        assertEquals(View.VISIBLE, nameless.getView(R.id.tv_content).getVisibility());
        assertEquals("第2页", ((TextView) nameless.getView(R.id.tv_content)).getText().toString());
    }
}
