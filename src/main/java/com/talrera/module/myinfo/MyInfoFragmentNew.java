/*
 * Profile tab that shows the user's avatar, name, balances, performance figures, level badges, up
 * to three honour medals and a grid of module entries. initData applies the per-module click
 * flags, starts the user info request and sets up the refresh, badge and grid views. A successful
 * user info response is stored, updates the ModulesUtil transthquan flag, is rendered, cached as
 * JSON in ACache under "save_my_user_info_data", and then triggers the honour request. EventBus
 * registration, held from onCreate to onDestroy, lets other screens push a UserInfoData to render
 * or a refresh event that reloads from the server. Taps reach other screens either through the
 * module grid's item ids or through the bound views in onViewClicked.
 */
package com.talrera.module.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MoreHonourBean;
import com.talrera.bean.UserInfoData;
import com.talrera.module.achievement_statistic.AchievenmentActivity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.myinfo.Electronic.ElectronicActivity;
import com.talrera.module.myinfo.adapter.GridAdapter;
import com.talrera.module.myinfo.adapter.ItemBean;
import com.talrera.module.myinfo.commission.CommissionActivity;
import com.talrera.module.myinfo.gift.MainGiftActivity;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.module.myinfo.userdolls.ThquanActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.modules.ModulesUtil;
import com.talrera.view.ObservableScrollView;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoFragmentNew extends BaseFragment {

    @BindView(R.id.cv_avatar)
    CircleImageView cvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money_text)
    TextView tvMoneyText;
    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;
    @BindView(R.id.cl_money)
    ConstraintLayout clMoney;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.tv_tihuo_text)
    TextView tvTihuoText;
    @BindView(R.id.tv_tihuo_num)
    TextView tvTihuoNum;
    @BindView(R.id.cl_tihuo)
    ConstraintLayout clTihuo;
    @BindView(R.id.tv_electronic_text)
    TextView tvElectronicText;
    @BindView(R.id.tv_electronic_num)
    TextView tvElectronicNum;
    @BindView(R.id.cl_electronic)
    ConstraintLayout clElectronic;
    @BindView(R.id.rl_my_head)
    ConstraintLayout rlMyHead;
    @BindView(R.id.tv_current_yeji_text)
    TextView tvCurrentYejiText;
    @BindView(R.id.tv_current_yeji_num)
    TextView tvCurrentYejiNum;
    @BindView(R.id.cl_current_yeji)
    ConstraintLayout clCurrentYeji;
    @BindView(R.id.tv_geren_yeji_text)
    TextView tvGerenYejiText;
    @BindView(R.id.tv_geren_yeji_num)
    TextView tvGerenYejiNum;
    @BindView(R.id.cl_geren_yeji)
    ConstraintLayout clGerenYeji;
    @BindView(R.id.sc)
    ObservableScrollView sc;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLy;
    @BindView(R.id.view_bg)
    View viewBg;

    @BindView(R.id.iv_honor1)
    ImageView mIvHonor1;
    @BindView(R.id.tv_honor_text1)
    TextView mTvHonorText1;
    @BindView(R.id.ll_honor_text1)
    LinearLayout mLlHonorText1;
    @BindView(R.id.iv_honor2)
    ImageView mIvHonor2;
    @BindView(R.id.tv_honor_text2)
    TextView mTvHonorText2;
    @BindView(R.id.ll_honor_text2)
    LinearLayout mLlHonorText2;
    @BindView(R.id.iv_honor3)
    ImageView mIvHonor3;
    @BindView(R.id.tv_honor_text3)
    TextView mTvHonorText3;
    @BindView(R.id.ll_honor_text3)
    LinearLayout mLlHonorText3;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.cl_hero)
    RelativeLayout mClHero;
    @BindView(R.id.ll_layout_1)
    LinearLayout llLayout1;
    @BindView(R.id.ll_layout_2)
    LinearLayout llLayout2;
    @BindView(R.id.iv_arrow_update)
    ImageView ivArrowUpdate;
    @BindView(R.id.tv_tip_1)
    TextView tvTip1;
    @BindView(R.id.tv_tip_2)
    TextView tvTip2;
    @BindView(R.id.gridRecycler)
    RecyclerView gridRecycler;


    /**
     * Last user info received, either from the server or from an event. It stays null until one
     * arrives and is passed as-is to PersonalInfoActivity.
     */
    private UserInfoData userInfoData;
    private BaseQuickAdapter<UserInfoData.Userlevelsbean, BaseViewHolder> mAdapter;
    /**
     * The badge adapter keeps this same list instance, so showUserInfo clears and refills it in
     * place and then notifies the adapter, rather than replacing the list.
     */
    private List<UserInfoData.Userlevelsbean> mUser_levels = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.ac_my_info;
    }

    @Override
    protected void initData() {
        clickable();
        // The honour section starts hidden when the module is off. Line 499 can also hide it, and
        // a later non-empty honour load shows it again while the module is on.
        if (!ModulesUtil.showHonor()) {
            mClHero.setVisibility(View.GONE);
        }
        // The request is asynchronous, and its callback calls showUserInfo, which needs mAdapter,
        // so the badge adapter set up below must exist before the response is delivered.
        getUserInfo();
        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads user info and, through the chained call, honours as well; both
                // callbacks of that request stop the spinner.
                getUserInfo();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecylerview.setLayoutManager(linearLayoutManager);
        // Raises the horizontal badge list's fling limit to 10000 through reflection.
        setMaxFlingVelocity(mRecylerview, 10000);//设置recyclerView的滑动速度

        mAdapter = new BaseQuickAdapter<UserInfoData.Userlevelsbean, BaseViewHolder>(R.layout.item_leave_img, mUser_levels) {
            @Override
            protected void convert(BaseViewHolder helper, UserInfoData.Userlevelsbean item) {
                helper.setText(R.id.tv_title, item.getUser_level_val());
                ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_head), item.getUser_level_pic());
            }
        };
        mRecylerview.setAdapter(mAdapter);

        // The module grid is built once here, from whatever entries ModulesUtil returns at this
        // moment.
        showGridRecycler();

    }

    private void showGridRecycler() {
        // The click listener below captures this same list, so an adapter position always indexes
        // the entry that was drawn at that position.
        List<ItemBean> itemBeans = ModulesUtil.getItemBeans();


        GridAdapter adapter = new GridAdapter(R.layout.item_grid_adapter, itemBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4);

        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.setAdapter(adapter);
        // Each cell spans one of the four columns, so every row holds four entries.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ItemBean itemBean = itemBeans.get(position);
            // Item ids 6 to 12 open a screen each, and any other id does nothing; id 7 passes
            // userInfoData, which is still null if no user info has arrived yet.
            switch (itemBean.getId()) {
                case 6:
                    startActivity(new Intent(MyInfoFragmentNew.this.getActivity(), CommissionActivity.class));
                    break;
                case 7:
                    PersonalInfoActivity.start(MyInfoFragmentNew.this.getActivity(), userInfoData);
                    break;
                case 8:
                    ProxyAuthorizationActivity.start(MyInfoFragmentNew.this.getActivity(), 1, null);
                    break;
                case 9:
                    NewsActivity.start(MyInfoFragmentNew.this.getActivity(), "活动", 2);
                    break;
                case 10:
                    startActivity(new Intent(fragmentActivity, MainGiftActivity.class));
                    break;
                case 11:
                    startActivity(new Intent(MyInfoFragmentNew.this.getContext(), CouponActivity.class));
                    break;
                case 12:
                    SettingsActivity.start(MyInfoFragmentNew.this.getContext());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Attaching a click listener makes a view clickable, so these flags take effect only when
     * applied after the click bindings are in place; a view set to false then ignores taps and its
     * onViewClicked case never runs.
     */
    private void clickable() {
        clMoney.setClickable(ModulesUtil.commissionClickable());
        clTihuo.setClickable(ModulesUtil.thquanClickable());
        clElectronic.setClickable(ModulesUtil.doudouClickable());
        clCurrentYeji.setClickable(ModulesUtil.currentPerformanceClickable());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps the two onEventMainThread handlers
        // receiving events for the whole life of the fragment instance.
        super.onCreate(savedInstanceState);
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }


    /**
     * A null argument changes nothing on screen. For the avatar, an empty picture shows the
     * launcher icon, a value starting with "http" is loaded as is, and any other value is treated
     * as relative; for example "/img/a.png" becomes AppConfig.BASE_URL followed by "/img/a.png".
     */
    private void showUserInfo(final UserInfoData userdatabean) {
        if (userdatabean == null) {
            return;
        }

        if (TextUtils.isEmpty(userdatabean.getUserinfo().getUser_pic())) {
            cvAvatar.setImageResource(R.drawable.app_launcher);
        } else {
            if (userdatabean.getUserinfo().getUser_pic().startsWith("http")) {
                ImageUtil.loadImg(cvAvatar, userdatabean.getUserinfo().getUser_pic());
            } else {
                LogUtil.d("AppConfig.BASE_URL + data.getUserinfo().getUser_pic()>>>>" + AppConfig.BASE_URL + (userdatabean.getUserinfo().getUser_pic()));
                ImageUtil.loadImg(cvAvatar, AppConfig.BASE_URL + (userdatabean.getUserinfo().getUser_pic()));
            }
        }

        // The name label falls back to the mobile number when the nick name is empty.
        if (TextUtils.isEmpty(userdatabean.getUserinfo().getNick_name())) {
            tvName.setText(userdatabean.getUserinfo().getMobile_number());
        } else {
            tvName.setText(userdatabean.getUserinfo().getNick_name());
        }

        // All five figures go through the same two-decimal formatter, whether they hold cash,
        // quantities or performance.
        tvMoneyNum.setText(APPUtils.getTwoPointNum(userdatabean.getCommission().getCash_amount()));
        tvTihuoNum.setText(APPUtils.getTwoPointNum(userdatabean.getStock().getThquan_quantity()));
        tvElectronicNum.setText(APPUtils.getTwoPointNum(userdatabean.getCommission().getElec_amount()));
        tvCurrentYejiNum.setText(APPUtils.getTwoPointNum(userdatabean.getCommission().getMonth_performance()));
        tvGerenYejiNum.setText(APPUtils.getTwoPointNum(userdatabean.getCommission().getOwn_performance()));
        mUser_levels.clear();
        mUser_levels.addAll(userdatabean.getUser_levels());
        mAdapter.notifyDataSetChanged();
        // Stored here as well, so data delivered by an event is also what later clicks pass on.
        userInfoData = userdatabean;


        // Writes the same cache key as the network callback, but on a background thread; the final
        // parameter is captured so the thread serialises exactly the object that was just shown.
        new Thread() {
            @Override
            public void run() {
                ACache.get(getContext()).put("save_my_user_info_data", JSON.toJSONString(userdatabean));
            }
        }.start();


    }

    /**
     * A refresh event goes back to the server. A UserInfoData event only renders the object it
     * carries, without updating the transthquan flag, the cache-on-response step or the honours.
     */
    public void onEventMainThread(EventTypes.RefreshUserInfoData data) {
        this.getUserInfo();
    }

    public void onEventMainThread(UserInfoData userdatabean) {
        showUserInfo(userdatabean);
    }

    //获取用户信息
    private void getUserInfo() {
        // Reads the token from App.myAccount, so an account must already be loaded before this
        // fragment requests user info.
        Call<UserInfoData> callback = App.retrofit.create(NewModel.class).getUserInfo(App.myAccount.data.token);

        callback.enqueue(new Callback<UserInfoData>() {
            @Override
            public void onResponse(Call<UserInfoData> call, Response<UserInfoData> response) {
                LogUtil.i(response.toString());

                // The spinner is stopped on every response, including non-200 codes, and again in
                // onFailure, so a pull never leaves it spinning.
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }

                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        userInfoData = response.body();

                        // The flag is updated before rendering and before the cache write, so code
                        // that reads ModulesUtil afterwards sees the new value.
                        ModulesUtil.setIsShowTransThquan(userInfoData.getUserinfo().getIs_show_transthquan());

                        showUserInfo(response.body());
                        ACache.get(getActivity()).put("save_my_user_info_data", JSON.toJSONString(userInfoData));
                        // Honours are requested only after a successful user info load, so a
                        // failed load leaves the honour section as it was.
                        getUserhonourData();
                    } else {
                        if (response != null && response.body() != null) {
                            ToastUtil.showToast(getActivity(), response.body().getMsg());
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<UserInfoData> call, Throwable t) {
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.string_request_failed));
            }
        });
    }

    private void getUserhonourData() {
        App.retrofit.create(NewModel.class).userhonour(0, 1)
                .enqueue(new Callback<MoreHonourBean>() {
                    @Override
                    public void onResponse(Call<MoreHonourBean> call, Response<MoreHonourBean> response) {
                        if (response != null && response.body() != null) {
                            // A 200 code with null data falls through to the message toast. A 200
                            // code with an empty list returns without touching the section's
                            // visibility.
                            if (response.body().getCode() == 200 && response.body().getData() != null) {
                                List<MoreHonourBean.DataBean> data = response.body().getData();
                                if (data == null || data.size() == 0) {
                                    return;
                                }

                                // Only the first period's honours feed the three slots; later
                                // periods appear only on MoreHonorActivity.
                                List<MoreHonourBean.DataBean.HonourListBean> honour_list = data.get(0).getHonour_list();
                                if (honour_list == null || honour_list.size() <= 0) {
                                    // An empty first period hides the section even when the module
                                    // is on.
                                    mClHero.setVisibility(View.GONE);
                                } else {
                                    // A non-empty list shows the section only when the module is
                                    // enabled, so a disabled module stays hidden while the slots
                                    // are still filled.
                                    if (ModulesUtil.showHonor()) {
                                        mClHero.setVisibility(View.VISIBLE);
                                    }
                                    // The three slots take indexes 0 to 2; entries past the third
                                    // are not shown here.
                                    setTvHonorText(honour_list, mLlHonorText1, mIvHonor1, mTvHonorText1, 0);
                                    setTvHonorText(honour_list, mLlHonorText2, mIvHonor2, mTvHonorText2, 1);
                                    setTvHonorText(honour_list, mLlHonorText3, mIvHonor3, mTvHonorText3, 2);
                                }
                            } else {
                                if (response != null && response.body() != null) {
                                    ToastUtil.showToast(fragmentActivity, response.body().getMsg());
                                }
                            }
                        } else {
                            ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<MoreHonourBean> call, Throwable t) {
                        ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    /**
     * 控制RecyclerView滑动速度
     */
    public static void setMaxFlingVelocity(RecyclerView view, int velocity) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses. Any
            // exception, including a missing field, is printed and leaves the fling limit
            // unchanged.
            Field field = view.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(view, velocity);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void setTvHonorText(List<MoreHonourBean.DataBean.HonourListBean> honour_list, LinearLayout ll, ImageView imageView, TextView tvSeason, int index) {
        // An index past the end empties the slot. For example, size 2 and index 2 gives 1 < 2, so
        // the third slot is cleared and hidden.
        if (honour_list.size() - 1 < index) {
            ll.setVisibility(View.INVISIBLE);
            imageView.setImageDrawable(null);
            tvSeason.setText("");
            return;
        }
        MoreHonourBean.DataBean.HonourListBean honourListBean = honour_list.get(index);
        // A null entry at a valid index leaves the slot's previous visibility, image and text
        // unchanged.
        if (honourListBean != null) {
            ll.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(imageView, honourListBean.getBonus_pic());
            tvSeason.setText(honourListBean.getSeason_id_val());
        }
    }

    /**
     * Several of these ids open the same screens as the module grid's entries, and cl_hero opens
     * the full honour list in MoreHonorActivity.
     */
    @OnClick({R.id.tv_auth_book, R.id.tv_coupon, R.id.tv_personal_info, R.id.tv_news, R.id.tv_gift_exchange,
            R.id.tv_update, R.id.cl_money, R.id.cl_tihuo, R.id.tv_set, R.id.cl_electronic,
            R.id.cl_current_yeji, R.id.cl_hero})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_auth_book:
                ProxyAuthorizationActivity.start(this.getActivity(), 1, null);
                break;
            case R.id.tv_coupon:
                startActivity(new Intent(MyInfoFragmentNew.this.getContext(), CouponActivity.class));
                break;
            case R.id.tv_personal_info:
                PersonalInfoActivity.start(this.getActivity(), userInfoData);
                break;
            case R.id.tv_news:
                NewsActivity.start(this.getActivity(), "活动", 2);
                break;
            case R.id.tv_gift_exchange:
                startActivity(new Intent(fragmentActivity, MainGiftActivity.class));
                break;
            case R.id.tv_update:
                startActivity(new Intent(MyInfoFragmentNew.this.getActivity(), UpdateShopActivity.class));
                break;
            case R.id.cl_money:
                startActivity(new Intent(MyInfoFragmentNew.this.getActivity(), CommissionActivity.class));
                break;
            case R.id.cl_tihuo:
                // requireActivity throws if the fragment is no longer attached, whereas the other
                // cases pass a possibly null activity or context.
                startActivity(new Intent(requireActivity(), ThquanActivity.class));
                break;
            case R.id.tv_set:
                SettingsActivity.start(MyInfoFragmentNew.this.getContext());
                break;
            case R.id.cl_current_yeji:
                startActivity(new Intent(this.getContext(), AchievenmentActivity.class));
                break;
            case R.id.cl_hero:
                startActivity(new Intent(fragmentActivity, MoreHonorActivity.class));
                break;
            case R.id.cl_electronic:
                startActivity(new Intent(MyInfoFragmentNew.this.getActivity(), ElectronicActivity.class));
                break;

        }
    }
}
