/*
 * Robolectric tests for the shop account's home screen. Each test logs in as the shop account and
 * builds HomeActivity on its first tab through home(). It then finds rows in the rv_home list
 * through row() and checks what they show or which activity a tap starts. home() can strip module
 * ids from the logged-in account's module list before the activity is built, and the module-flag
 * test uses this to hide the banner, message icon and settings row. tapBanner() reaches the
 * banner's private pager by reflection to tap one page, and the pull-to-refresh test waits for a
 * new adapter instance.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.ProductDetailActivity;
import com.talrera.module.myinfo.NewsActivity;
import com.talrera.net.Fpage;
import com.talrera.bean.Modules;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The home tab lists the sections of Goods/fpage; module flags; taps route by type. */
@RunWith(LentilTestRunner.class)
public class ECIMainFragmentTest extends AppTest {

    /**
     * Removes the given module ids from the account that loginAs returns before HomeActivity is
     * set up, so the removal only takes effect if the screen reads this same list. With no ids the
     * full module list is kept. Setup returns before the sections arrive, so the method waits for
     * the list's adapter before handing the activity back.
     */
    private static HomeActivity home(String... withoutModules) {
        List<Modules> modules = loginAs(SHOP_PHONE).data.modules;
        modules.removeIf(m -> Arrays.asList(withoutModules).contains(m.getModule_id()));
        // The pos extra picks the starting tab by index: 0 here is the home tab, and 3 in
        // HomeActivityTest is the fourth.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 0)).setup().get();
        RecyclerView rv = home.findViewById(R.id.rv_home);
        waitFor(() -> rv.getAdapter() != null);
        return home;
    }

    /** Scrolls the home list to the row of this product name (or section picture) and returns the row. */
    private static View row(HomeActivity home, String nameOrPic) {
        RecyclerView rv = home.findViewById(R.id.rv_home);
        EMainAdapter adapter = (EMainAdapter) rv.getAdapter();
        List<Fpage.Data.HbList.HbTjGoods> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Header entries are matched by their section picture and other entries by goods name.
            // The first match wins, and null comes back when nothing matches, which is why callers
            // assert the result is not null.
            if (nameOrPic.equals(data.get(i).isHeader ? data.get(i).hb_pic : data.get(i).goods_name)) {
                // The adapter's header views come before the data, so the data index is shifted by
                // their count: with the one banner header, data index 4 is adapter position 5.
                int pos = i + adapter.getHeaderLayoutCount();
                // An off-screen position has no bound view holder, so the row is scrolled to and
                // waited for before its view is read.
                rv.scrollToPosition(pos);
                waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
                return rv.findViewHolderForAdapterPosition(pos).itemView;
            }
        }
        return null;
    }

    @Test
    public void homeListsProductsAndOpensOne() {
        HomeActivity home = home();
        RecyclerView rv = home.findViewById(R.id.rv_home);
        assertEquals(1, ((EMainAdapter) rv.getAdapter()).getHeaderLayoutCount()); // the banner
        assertNotNull(row(home, "便携充电仓"));
        View tile = row(home, "扁豆烟弹 三颗装");
        assertEquals("45.00豆", ((android.widget.TextView) tile.findViewById(R.id.money)).getText().toString());
        // The click goes to the row's item view, and the goods_id extra of the started intent ties
        // the tile to goods 102.
        tile.findViewById(R.id.item).performClick();
        Intent next = nextStarted(home);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("goods_id"));
    }

    @Test
    public void sectionOfType6OpensActivityNews() {
        HomeActivity home = home();
        // A section header is matched by its picture and clicked on its head image; this section's
        // type routes to NewsActivity.
        row(home, "section/activity.jpg").findViewById(R.id.headImageview).performClick();
        Intent next = nextStarted(home);
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void moduleFlagsHideBannerMessageAndCart() {
        // Dropping these three module ids removes the banner header (header count 0), the message
        // icon and the settings row, while the products still list.
        HomeActivity home = home("Z01001", "Z01003", "Z01004");
        RecyclerView rv = home.findViewById(R.id.rv_home);
        assertEquals(0, ((EMainAdapter) rv.getAdapter()).getHeaderLayoutCount());
        assertNotNull(row(home, "防丢挂绳"));
        assertEquals(View.GONE, home.findViewById(R.id.iv_msg).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_setting).getVisibility());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        HomeActivity home = home();
        RecyclerView rv = home.findViewById(R.id.rv_home);
        RecyclerView.Adapter first = rv.getAdapter();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_ly);
        pullToRefresh(swipe);
        // A refresh installs a new adapter instance, so comparing identity against the first
        // adapter shows the reload finished; the spinner must be off after that.
        waitFor(() -> rv.getAdapter() != first);
        assertEquals(false, swipe.isRefreshing());
    }

    /** Taps the page the home banner shows at this pager position (1..4 are banners 1..4 of goods.json). */
    private static Intent tapBanner(HomeActivity home, int page) throws Exception {
        Field f = Banner.class.getDeclaredField("viewPager"); // as ECIMainFragment reaches it
        f.setAccessible(true);
        ViewPager pager = (ViewPager) f.get(home.findViewById(R.id.banner));
        // Passing false jumps straight to the page without a smooth scroll, so the page is already
        // in place when the search below runs.
        pager.setCurrentItem(page, false);
        // A one-element array lets the lambda hand the found view back out.
        View[] shown = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The page on screen is the child whose left edge equals the pager's scroll
                // offset: if pages are w pixels wide, the child of page 2 sits at left 2w once
                // scrollX is 2w.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown[0] = pager.getChildAt(i);
            }
            return shown[0] != null;
        });
        shown[0].performClick();
        return nextStarted(home);
    }

    @Test
    public void bannerTapsRouteByType() throws Exception {
        HomeActivity home = home();
        // Position 1 is the first banner, a product banner for goods 101; position 4 is the
        // fourth, which routes to MsgActivity.
        Intent product = tapBanner(home, 1);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("goods_id"));
        assertEquals(MsgActivity.class.getName(), tapBanner(home, 4).getComponent().getClassName());
    }
}
