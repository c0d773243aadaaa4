/*
 * Shows the user's caught dolls in a one-page ViewPager with a styled title strip, plus back,
 * record, search and share buttons. onCreate builds the page adapter once, and onViewCreated
 * attaches it, wires the title strip and registers for EventBus events. onDestroyView unregisters
 * and then unbinds the views. onActivityCreated fetches announcements into the shared
 * MyContext.announcement list. Two EventBus messages drive the rest: one carries the count that
 * sets the share button's visibility and share text, and the other may open a dialog asking the
 * user to enable notifications.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.main.HomeActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.DialogUtils;
import com.talrera.util.PermissionUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.WebShareParam;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyDollFragment extends CompatFragment {

    Unbinder unbinder;
    /**
     * Built in onCreate rather than onCreateView, so the same adapter and its cached pages survive
     * when the view is recreated.
     */
    MyAdapter mAdp;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.bn_record)
    View bnRecord;
    @BindView(R.id.tv_sunburn)
    ImageView tvSunburn;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Last count delivered by the 2007 event; zero until that event arrives, and it is inserted
     * into the share text.
     */
    private int count;
    @BindView(R.id.bn_search)
    ImageView bnSearch;

    public static MyDollFragment newInstance() {
        Bundle bundle = new Bundle();
        MyDollFragment fragment = new MyDollFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child fragment manager makes the page fragments belong to this fragment, not to the
        // host activity.
        mAdp = new MyAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.frag_my_doll, container, false);
        // Fills the @BindView fields and click handlers, which must exist before onViewCreated
        // touches viewPager or indicator.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set before initIndicator, because the title views read mAdp's titles and
        // ViewPagerHelper binds to this pager.
        viewPager.setAdapter(mAdp);
        viewPager.addOnPageChangeListener(mPageChangeListener);
        initIndicator();
        // Registered here and unregistered in onDestroyView, so events arrive only while the bound
        // views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asynchronous request; only a code above -1 replaces the stored bulletin list, so a
        // failed call keeps the previous one.
        App.gamehallRetrofit.create(DollService.class)
                .reqAnnounce(App.platForm)
                .enqueue(new Tcallback<BaseEntity<Announcement>>() {
                    @Override
                    public void onCallback(BaseEntity<Announcement> entity, int code) {
                        if (code > -1) {
                            MyContext.announcement = entity.data.getBulletinList();
                        }
                    }
                });
    }

    /**
     * Builds a navigator with one bold title and no underline indicator, puts dividers between
     * titles, and links it to the pager.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at 1 to match the adapter's single page.
                return 1;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mAdp.getPageTitle(index));
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.s18));
                // Selected and normal colors are the same, so the title does not change color when
                // its page is selected.
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.c_3A3A3A));
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.c_3A3A3A));
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE draws dividers only between titles, so with one title no divider
        // appears.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.s13));
        titleContainer.setDividerDrawable(getActivity().getResources().getDrawable(R.drawable.simple_splitter));
        ((ViewGroup.MarginLayoutParams) titleContainer.getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.s5), 0, 0, 0);
        // Keeps the title strip in step with pager scrolls and page selections.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing comes before unbinding, so no event handler runs against the nulled view
        // fields.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.bn_record, R.id.tv_sunburn, R.id.bn_search, R.id.iv_back})
    public void onViewClicked(View view) {
        // Each of the four bound ids has its own case.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.bn_record:
                // Opens the record screen for the current user's id, with mode 1.
                DollsRecordActivity.startDollsSelectorActivity(getContext(), App.myAccount.data.user_id, 1);
                if (AppConfig.ENABLE_DATA_DOT) {
                }
                break;
            case R.id.bn_search:
                DollsSearchActivity.start(getActivity());
                break;
            case R.id.tv_sunburn:
                // Channel keys handed to ShareDialog, which decides which share targets to offer.
                List<String> l = new ArrayList<String>();
                l.add("weixin_friend");
                l.add("weixin");
                l.add("qq");
                l.add("sina");

                WebShareParam param = new WebShareParam();
                param.setTitle(getString(R.string.shape_title));
                // The share text uses the user's nickname and the current count, for example "0"
                // if no 2007 event has arrived.
                param.setContent(getString(R.string.share_sunburn, App.myAccount.data.getNick(), String.valueOf(count)));
                // Link is the share page base URL followed by the username and from_type=android
                // query values.
                param.setLinkurl(AppConfig.WAWA_SHARE_H5 + "username=" + App.myAccount.data.user_id + "&from_type=android");
                // Invite reward text is read from preferences under "InviteReward_" plus the user
                // id, with an empty string if none is stored.
                param.setText(getString(R.string.vip_share_text, (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.user_id, "")));
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_launcher);
                ShareDialog shareDialog = new ShareDialog(getContext(), bitmap, l, param, "wawa");
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onEventMainThread(MsgEvent msg) {
        // obj is unboxed as an Integer, so a null or non-Integer payload would throw here.
        if (msg.what == 2007) {
            count = (Integer) msg.obj;
            // INVISIBLE rather than GONE, so the layout keeps the button's space.
            tvSunburn.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Opens HomeActivity with pos 1 instead of starting this fragment directly.
     */
    public static void open(Context mContext) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("pos", 1);
        mContext.startActivity(intent);
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Record and share buttons show only on page 0; this sets share visibility without
            // checking count.
            bnRecord.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            tvSunburn.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Shows the dialog only for 2026, when notifications are off and the activity is not
     * finishing; the selection callback does nothing.
     */
    public void onEventMainThread(Integer msg) {
        if (msg == 2026 && !PermissionUtils.isNotificationEnabled(getActivity()) && !getActivity().isFinishing()) {
            DialogUtils.showTurnOnNotifycationDialog(getActivity(), new DialogUtils.IDialogSelect() {
                @Override
                public void onSelected(EasyDialog dialog, int type) {

                }
            });
        }
    }

    static class MyAdapter extends FragmentPagerAdapter {

        /**
         * Cache of page fragments, one slot per page; getCount returns its length, so there is
         * exactly one page.
         */
        Fragment[] data = new Fragment[]{
                null
        };

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached page when it exists; only position 0 is created, so any other
            // index would return null.
            if (data[position] != null) return data[position];
            if (position == 0) {
                data[position] = CaughtDollFragment.newInstance(position);
            }
            return data[position];
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The same fixed title is returned for every position.
            return "我的娃娃";
        }
    }
}
