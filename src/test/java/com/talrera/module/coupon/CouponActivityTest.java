/*
 * Robolectric tests of the coupon screen, each logged in as the shop account. coupons() builds and
 * shows CouponActivity, lays its ViewPager out at a fixed size, then resumes it. list() finds the
 * current page through pageOf() and waits until that page's adapter holds an expected row count.
 * text() reads a TextView in one row, and tab() clicks an indicator item. Together they check the
 * row count and labels of each tab, redeeming a code in ExchangeActivity, the use button's jump to
 * HomeActivity and the details screen.
 */
package com.talrera.module.coupon;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons, from 我的 → 优惠券 (CouponActivity with its four tabs). */
@RunWith(LentilTestRunner.class)
public class CouponActivityTest extends AppTest {

    /**
     * Runs create, start, postCreate and visible, then does a measure and layout pass on the
     * pager, and only then resume. The activity returned is the same instance after resume().
     */
    private static CouponActivity coupons() {
        loginAs(SHOP_PHONE);
        // as on a device, the pager lays its pages out (first frame) before the list answers
        ActivityController<CouponActivity> c = Robolectric.buildActivity(CouponActivity.class).create().start()
                .postCreate(null).visible();
        ViewPager vp = c.get().findViewById(R.id.vp_coupon);
        // Exact specs give the pager a 1080×1800 frame whatever the test display is.
        vp.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        vp.layout(0, 0, 1080, 1800);
        return c.resume().get();
    }

    /** The list of the tab shown now, once it holds n rows. */
    private static RecyclerView list(CouponActivity a, int n) {
        ViewPager vp = a.findViewById(R.id.vp_coupon);
        // A pager with no children yields a null page, and a null page counts as not ready. The
        // adapter must hold exactly n rows, so list(a, 7) keeps waiting while the adapter holds 0
        // rows or 8.
        waitFor(() -> {
            View page = vp.getChildCount() == 0 ? null : pageOf(vp);
            return page != null && ((BaseQuickAdapter) ((RecyclerView) page.findViewById(R.id.rv)).getAdapter()).getData().size() == n;
        });
        // The page is looked up again here, outside the lambda. A tall 6000-pixel layout gives
        // view holders to rows far down the list; tests read positions up to 7, and
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        RecyclerView rv = pageOf(vp).findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    /**
     * Looks the page up through its fragment tag, "android:switcher:<pager id>:<position>", the
     * format FragmentPagerAdapter uses; the third tab's fragment ends in ":2". Returns null when
     * no fragment has that tag or it has no view, and list() treats that as not ready.
     */
    private static View pageOf(ViewPager vp) {
        // The pager's context is cast to CouponActivity, so this works only for the pager inside
        // that activity.
        CouponActivity a = (CouponActivity) vp.getContext();
        android.support.v4.app.Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem());
        return f == null ? null : f.getView();
    }

    /**
     * The row must already have a view holder, or the lookup returns null and the call throws.
     * This is why list() lays the RecyclerView out first.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static void tab(CouponActivity a, int i) {
        ((ScrollIndicatorView) a.findViewById(R.id.sdv_coupon)).getItemView(i).performClick();
        // Gives the tab switch 100 ms of idle time before list() starts polling the page that is
        // now current.
        idleFor(100);
    }

    @Test
    public void tabsListTheSeededCouponsByStatus() {
        CouponActivity a = coupons();
        // With no tab clicked, the first tab lists all seven seeded coupons. The next tabs split
        // them into 5 unused, 1 used and 1 expired, which adds back to 7.
        RecyclerView all = list(a, 7);
        assertEquals("全场满减券", text(all, 0, R.id.tv_title));
        tab(a, 1);
        RecyclerView unused = list(a, 5);
        assertEquals("去使用", text(unused, 0, R.id.tv_use_status));
        tab(a, 2);
        RecyclerView used = list(a, 1);
        assertEquals("新品尝鲜券", text(used, 0, R.id.tv_title));
        assertEquals("已使用", text(used, 0, R.id.tv_use_status));
        tab(a, 3);
        RecyclerView expired = list(a, 1);
        assertEquals("已失效", text(expired, 0, R.id.tv_use_status));
        // an expired coupon does not open its details
        expired.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric's getNextStartedActivity returns null when nothing has been started since
        // the last read.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void redeemACodeAndSeeTheNewCoupon() {
        CouponActivity a = coupons();
        // Waiting for the first seven rows means the initial load is done, so the later wait for
        // eight rows can only be met by the refresh.
        list(a, 7);
        a.findViewById(R.id.tv_exchange).performClick();
        // Robolectric records the started intent without launching anything, so the intent is
        // replayed into a new ExchangeActivity.
        Intent next = shadowOf(a).getNextStartedActivity();
        ExchangeActivity ex = Robolectric.buildActivity(ExchangeActivity.class, next).setup().get();
        ((EditText) ex.findViewById(R.id.et_exchange)).setText("REDEEM-8888");
        ex.findViewById(R.id.tv_exchange).performClick();
        // A successful redemption finishes the screen, and the toast is read only after that.
        waitFor(ex::isFinishing);
        assertEquals("兑换成功", lastToast());
        // back on the list, a pull to refresh shows it
        ((SmartRefreshLayout) pageOf(a.findViewById(R.id.vp_coupon)).findViewById(R.id.swipe)).autoRefresh();
        RecyclerView all = list(a, 8);
        // The redeemed coupon is expected as the eighth row, position 7.
        assertEquals("兑换码专享券", text(all, 7, R.id.tv_title));

        // the same code again: the server's message, the screen stays
        ExchangeActivity again = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_exchange)).setText("REDEEM-8888");
        // This screen is built from a default intent. The check is that a refused code leaves
        // isFinishing false.
        again.findViewById(R.id.tv_exchange).performClick();
        waitFor(() -> "兑换码已被使用".equals(lastToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void anEmptyRedeemCodeIsRefused() {
        // No coupon list is needed here. The toast is asserted straight after the click with no
        // wait, so the empty code is refused at once.
        loginAs(SHOP_PHONE);
        ExchangeActivity ex = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ex.findViewById(R.id.tv_exchange).performClick();
        assertEquals("未填兑换码", lastToast());
        assertTrue(!ex.isFinishing());
    }

    @Test
    public void useOpensTheHomeTabTheCouponNames() {
        CouponActivity a = coupons();
        RecyclerView all = list(a, 7);
        // 升级抵货券: redirect_type 2 → the 代理 tab (1)
        all.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_use_status).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // -1 as the default makes a missing "pos" extra fail the check.
        assertEquals(1, home.getIntExtra("pos", -1));
        // Starting home also finishes the coupon screen.
        assertTrue(a.isFinishing());
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // A HomeActivity built from that intent takes position "tab1", which ties pos 1 to that
        // tab.
        assertEquals("tab1", h.position);
    }

    @Test
    public void aCouponOpensItsDetails() {
        CouponActivity a = coupons();
        RecyclerView all = list(a, 7);
        // Row 4 of the full list is expected to be 新品尝鲜券, the one used coupon.
        all.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        CouponActivityDetails d = Robolectric.buildActivity(CouponActivityDetails.class, next).setup().get();
        TextView sn = d.findViewById(R.id.tv_use_sn);
        // The serial text is filled by a later load, so the test waits on its prefix before
        // reading the other fields.
        waitFor(() -> sn.getText().toString().startsWith("使用ID"));
        assertEquals("新品尝鲜券", ((TextView) d.findViewById(R.id.tv_coupon_name)).getText().toString());
        assertEquals("已使用", ((TextView) d.findViewById(R.id.tv_isuse)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_use).getVisibility());
        assertEquals("使用ID：LT20260301000001", sn.getText().toString());
    }
}
