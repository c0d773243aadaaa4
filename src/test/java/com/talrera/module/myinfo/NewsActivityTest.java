package com.talrera.module.myinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.bean.NewListBean;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** 我的 → 活动报名 lists the activities (search type 2); an item opens its page. */
@RunWith(LentilTestRunner.class)
public class NewsActivityTest extends AppTest {

    @Test
    public void activitiesListOpensItsPage() {
        loginAs(SHOP_PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 3)).setup().get();
        waitFor(() -> home.findViewById(R.id.tv_news) != null);
        home.findViewById(R.id.tv_news).performClick();
        Intent intent = nextStarted(home);
        assertEquals(2, intent.getIntExtra("search_type", 0));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView rv = news.findViewById(R.id.recycleView);
        waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("门店开业礼包活动", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content)).getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = nextStarted(news);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动详情", page.getStringExtra("title"));
        assertEquals(backend.baseUrl() + "h5/news/5?token=" + com.talrera.module.app.App.myAccount.data.token
                + "&app_version=" + com.talrera.module.app.App.curVersion, page.getStringExtra("url"));
    }
}
