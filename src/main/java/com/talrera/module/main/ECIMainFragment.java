package com.talrera.module.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.google.gson.Gson;
import com.lljjcoder.bean.City;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.talrera.lib.utils.Md5;
import com.talrera.module.ProductDetailActivity;
import com.talrera.module.ShoppingCartActivity1;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.myinfo.NewsActivity;
import com.talrera.net.Fpage;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.modules.ModulesUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ECIMainFragment extends BaseFragment {
    @BindView(R.id.tv_head) TextView tvHead;
    @BindView(R.id.tv_lebi) TextView tvLebi;
    @BindView(R.id.ic_coin) ImageView icCoin;
    @BindView(R.id.rl_recharge) RelativeLayout rlRecharge;
    @BindView(R.id.rl_setting) ImageView rlSetting;
    @BindView(R.id.rl_head) RelativeLayout rlHead;
    @BindView(R.id.rv_home) RecyclerView rvHome;
    @BindView(R.id.swipe_ly) SwipeRefreshLayout mSwipeLy;
    @BindView(R.id.iv_msg) ImageView mIvMsg;
    @BindView(R.id.tv_msg_dot) TextView mTvMsgDot;

    private EMainAdapter mainAdapter;

    private Banner banner;
    Unbinder unbinder;

    private boolean isAvoidLogin = false;

    public void onEventMainThread(MsgEvent cmdEvent) {
        if (cmdEvent.what == 2021) {
            Boolean isLogin = (Boolean) cmdEvent.obj;
            try {
                if (isLogin && this.mainAdapter == null) {
                    App.getBaseConfig();
                    update();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {
        if (!ModulesUtil.showMsg()) {
            mIvMsg.setVisibility(View.GONE);
            mTvMsgDot.setVisibility(View.GONE);
        }
        if (!ModulesUtil.showShopCar()) {
            rlSetting.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);

        isAvoidLogin = getArguments().getBoolean("from_welcome_activity", false);

        if (!isAvoidLogin) {
            TextUtils.isEmpty(App.myAccount.data.token);
        }

        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShoppingCartActivity1.start(getActivity());
            }
        });

        mIvMsg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MsgActivity.class);
                startActivity(intent);
            }
        });

        update();
        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                update();
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void update() {
        NewModel model = App.retrofit.create(NewModel.class);
        model.fpage().enqueue(new Callback<Fpage>() {
            @Override public void onResponse(Call<Fpage> call, Response<Fpage> response) {
                if (mSwipeLy.isRefreshing()) mSwipeLy.setRefreshing(false);
                if (response == null || response.body() == null || response.body().code != 200) return;

                final Fpage fpage = response.body();
                if (ModulesUtil.showMsg()) {
                    int unread = fpage.data.unread_news_count;
                    if (unread > 0) {
                        mTvMsgDot.setVisibility(View.VISIBLE);
                        if (unread > 99) {
                            mTvMsgDot.setText("99+");
                        } else {
                            mTvMsgDot.setText(unread + "");
                        }
                    } else {
                        mTvMsgDot.setVisibility(View.GONE);
                    }
                }

                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

                final ArrayList<TSectionEntity> list = new ArrayList<>();
                list.add(new TSectionEntity(true, "1"));
                list.add(new TSectionEntity(false, "2"));
                list.add(new TSectionEntity(true, "3"));
                list.add(new TSectionEntity(false, "4"));
                list.add(new TSectionEntity(true, "5"));
                list.add(new TSectionEntity(false, "6"));
                list.add(new TSectionEntity(false, "7"));

                final ArrayList<Fpage.Data.HbList.HbTjGoods> tjgoodlist = new ArrayList<>();
                if(ModulesUtil.showProductList()){
                    List<Fpage.Data.HbList> hblist = fpage.data.hb_list;
                    for (Fpage.Data.HbList item1: hblist) {
                        Fpage.Data.HbList.HbTjGoods head = new Fpage.Data.HbList.HbTjGoods(true, item1.hb_pic);
                        if (item1.hb_tj_goods == null || item1.hb_tj_goods.size() == 0) {
                            head.hb_det = item1.hb_det;
                            head.hb_pic = item1.hb_pic;
                            head.hb_type = item1.hb_type;
                            tjgoodlist.add(head);
                        }else{
                            int position = 0;
                            for (Fpage.Data.HbList.HbTjGoods tjItem:item1.hb_tj_goods) {
                                if (position == 0){
                                    head.hb_det = item1.hb_det;
                                    head.hb_pic = item1.hb_pic;
                                    head.hb_type = item1.hb_type;
                                    tjgoodlist.add(head);
                                }
                                tjgoodlist.add(tjItem);
                                position ++;
                            }
                        }
                    }
                }

                mainAdapter = new EMainAdapter(getActivity(), R.layout.fr_item, R.layout.fr_mainwawa_item_head,tjgoodlist);

                    if(ModulesUtil.showBanner()) {
                    mainAdapter.addHeaderView(getHeaderView());
                }

                rvHome.setLayoutManager(manager);
                rvHome.setAdapter(mainAdapter);
                if (ModulesUtil.showBanner()) {
                    banner.setImages(fpage.data.banner_list)
                            .setImageLoader(new GlideImageLoader())
                            .start();
                }
            }

            @Override public void onFailure(Call<Fpage> call, Throwable t) {

            }
        });

        initAddress();
    }

    private void initAddress() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // read the bundled address data
                    AssetManager manager = getContext().getAssets();
                    String fileName = "address.json";
                    InputStream open = manager.open(fileName);
                    String json = convertStreamToString(open);
                    //json content to object
                    Gson gson = new Gson();
                    City city = gson.fromJson(json, City.class);
                    CityPicker.citys = city;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    private static String convertStreamToString(InputStream is) {
        String str = null;
        try {
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                str = scanner.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    private void login(String userName, String pwd) {
        NewModel modelFactory = App.retrofit.create(NewModel.class);
        String password = Md5.encode(pwd);
        String weixin_openid = "";
        String qq_openid = "";
        String weibo_openid = "";
        modelFactory.login(userName, "1", password, weixin_openid, qq_openid, weibo_openid).enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                LogUtil.i(response.toString());
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(getActivity(), "登录失败");
                    return;
                }

                if (response.body().getCode() == 200 && response.body().data != null) {
                    App.myAccount = response.body();
                    ACache.get(getActivity()).put("save_my_account_data", JSON.toJSONString(App.myAccount));

                } else if (response.body().code == 1400 || response.body().code == 1401) {
                    App.myAccount = response.body();
                } else {
                    if (response != null && response.body() != null) {
                        ToastUtil.showToast(getActivity(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                ToastUtil.showToast(getActivity(), "登录失败");
            }
        });
    }

    private View getHeaderView() {
        View headView = LayoutInflater.from(App.mContext).inflate(R.layout.layout_home_head, null);
        banner = (Banner) headView.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = App.screen_width - App.dip2px(35f);
        banner.setLayoutParams(layoutParams);
        banner.setOffscreenPageLimit(5);
        // the banner's inner ViewPager is private, so reach it by reflection to set the page margin
        Field mField0;
        try {
            mField0 = banner.getClass().getDeclaredField("viewPager");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            mField0 = null;
        }
        mField0.setAccessible(true);
        try {
            ViewPager mViewPager = (ViewPager) mField0.get(banner);
            mViewPager.setPageMargin(App.dip2px(8f));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return headView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            update();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int setContentView() {
        return R.layout.ect_main_fragment;
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object obj, final ImageView imageView) {
            final Fpage.Data.BannerList bannerList = (Fpage.Data.BannerList) obj;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    switch (bannerList.banner_type) {
                        case "3":
                            startActivity(new Intent(fragmentActivity, MsgActivity.class));
                            break;
                        case "4":
                            // 外链
                            BaseWebviewActivity.start(fragmentActivity, bannerList.banner_det + "?token=" + App.myAccount.data.token + "&app_version=" + App.curVersion, "消息");
                            break;
                        case "6":
                            if ("1".equals(bannerList.banner_det)) {
                                NewsActivity.start(getActivity(), "活动", 2);
                            } else if ("6".equals(bannerList.banner_det)) {
                            }
                            break;
                        default:
                            ProductDetailActivity.start(fragmentActivity, bannerList.banner_det);
                            break;
                    }
                }
            });
            ImageUtil.loadSmallRoundImg(imageView, bannerList.banner_pic, App.dip2px(6f));
        }


        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            return imageView;
        }
    }
}
