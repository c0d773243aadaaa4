/*
 * Shows one user's caught dolls as a two-column grid under a header with avatar, nickname, catch
 * count, rank and like counter. The presenter loads pages and calls back showUserDollsInfo or
 * showLoadFail. Those callbacks fill or extend both the `dolls` list and the adapter, and keep the
 * paging state (`mNextRequestPage`, `isRefresh`) in step. refresh() restarts from page 1,
 * load-more asks for the next page, and a failed load-more steps the page back. EventBus events
 * update the header after login, force a reload, or copy changed doll fields into matching items,
 * and tapping an item opens a detail screen only for the signed-in user's own dolls.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.UserDollsZanBean;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.BabushkaText;
import com.talrera.view.MainGridLayoutManager;
import com.talrera.view.NewTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDollsFragment extends BaseFragment<IUserDollsMVP.Model, UserDollsPresenter> implements
        IUserDollsMVP.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    /**
     * Argument keys written by newInstance and read back in initData and onHiddenChanged.
     */
    public static final String USER_ID = "userid";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_NICK = "user_nick";
    @BindView(R.id.rv_rolls)
    RecyclerView rvRolls;
    @BindView(R.id.titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    private DollsAdapter adapter;
    private View headView;
    ImageView ivAvatar;
    ImageView ivHeadwear;
    TextView tvUserNick;
    TextView tvCatchCount;
    @BindView(R.id.tv_catch)
    TextView tvCatch;
    BabushkaText tv_defeat_text;
    LinearLayout ll_num_layout;
    TextView tv_num_text;
    TextView tv_zan;
    private String userId;
    private String avatar;
    private String nick;
    private int isWhose;
    /**
     * Values for isWhose, chosen in initData by comparing userId with the signed-in account id;
     * only MY_DOLLS enables item navigation and the login-event header update.
     */
    public static final int MY_DOLLS = 1;
    public static final int TA_DOLLS = 2;

    /**
     * Last entity passed to showUserDollsInfo, null until the first successful response; zan flips
     * its isLike, onItemClick overwrites its list, and event 1011 trims its couponList.
     */
    private UserDollsEntity mDollEntity;

    public static UserDollsFragment newInstance(String userId, String avatar, String nick) {
        Bundle args = new Bundle();
        args.putString(USER_ID, userId);
        args.putString(USER_AVATAR, avatar);
        args.putString(USER_NICK, nick);
        UserDollsFragment fragment = new UserDollsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Integer mPosition;
    /**
     * Holds the same doll objects the adapter shows; onItemClick, filterDolls and event 1011 read
     * it.
     */
    private List<UserDollsEntity.Dolls> dolls;
    Unbinder unbinder;
    /**
     * Page of the latest request: refresh resets it to 1 and loadMore increments it before
     * sending.
     */
    private int mNextRequestPage = 1;
    /**
     * COUNT is the page size sent to the server and PAGE_SIZE the threshold for a short page; both
     * are 10, so fewer than 10 items means no further page.
     */
    private int PAGE_SIZE = 10;
    private int COUNT = 10;
    /**
     * True from the moment refresh sends a page-1 request until a response or failure is handled.
     */
    private boolean isRefresh;

    public UserDollsFragment() {
    }

    @Override
    protected int setContentView() {
        return R.layout.fr_user_dolls;
    }


    @Override
    protected void initData() {
        // A missing userId falls back to the signed-in account, so a fragment created without
        // arguments shows the user's own dolls.
        userId = getArguments().getString(USER_ID, App.myAccount.data.user_id);
        avatar = getArguments().getString(USER_AVATAR, "");
        nick = getArguments().getString(USER_NICK, "");
        dolls = new ArrayList<>();
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter attaches it as a header below.
        headView = getActivity().getLayoutInflater().inflate(R.layout.fr_dolls_head, (ViewGroup) rvRolls.getParent(), false);
        ivAvatar = (ImageView) headView.findViewById(R.id.iv_avatar);
        ivHeadwear = (ImageView) headView.findViewById(R.id.iv_headwear);
        tvUserNick = (TextView) headView.findViewById(R.id.tv_user_nick);
        tvCatchCount = (TextView) headView.findViewById(R.id.tv_catch_count);
        tv_defeat_text = (BabushkaText) headView.findViewById(R.id.tv_defeat_text);
        ll_num_layout = (LinearLayout)headView.findViewById(R.id.ll_num_layout);
        tv_num_text = (TextView)headView.findViewById(R.id.tv_num_text);

        // 点赞、人气
        tv_zan = (TextView) headView.findViewById(R.id.tv_zan);
        tv_zan.setOnClickListener(v -> zan());

        adapter = new DollsAdapter(dolls);
        adapter.addHeaderView(headView);
        rvRolls.setLayoutManager(new MainGridLayoutManager(getActivity(), 2));
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        rvRolls.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // With an empty userId isWhose stays 0, which matches neither constant, so the title is
        // left unset and items do not navigate.
        if (!TextUtils.isEmpty(userId)) {
            if (TextUtils.equals(App.myAccount.data.user_id, userId)) {
                titleBar.setTitle(getString(R.string.my_dolls));
                isWhose = MY_DOLLS;
                adapter.setStateVisible(true);
                tvCatch.setVisibility(View.VISIBLE);
            } else {
                titleBar.setTitle(getString(R.string.his_dolls));
                isWhose = TA_DOLLS;
                adapter.setStateVisible(false);
                tvCatch.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(avatar)) {
            ImageUtil.loadRoundImg(ivAvatar, avatar);
        } else {
            ImageUtil.loadRoundImg(ivAvatar, R.drawable.ic_kefu_avatar);
        }

        if (!TextUtils.isEmpty(nick)) {
            tvUserNick.setText(nick);
        }
        // Opens the avatar full screen with a shared-element transition; the transition name
        // string must match the one used by the target screen's image view.
        ivAvatar.setOnClickListener(v -> {
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity()
                    , ivAvatar, getString(R.string.string_picture_show_name));

            Intent intent = new Intent();
            intent.setClass(getActivity(), BigPictureShowActivity.class);
            intent.putExtra("picture_url", avatar);
            //大图展示类型，普通图片
            intent.putExtra("show_type", 1);
            ActivityCompat.startActivity(getActivity(), intent, compat.toBundle());

        });

        // First load runs last, after the adapter and listeners are attached, so the response has
        // somewhere to land.
        refresh();
    }

    /**
     * Sends a like toggle for userId. On code 200 the label is chosen from the state before the
     * toggle, then isLike is flipped: if isLike was false and the server returns 13, the label
     * shows the liked text with 13 and isLike becomes true.
     */
    private void zan(){

        App.retrofit.create(IUserDollsMVP.Model.class).requestZan(App.myAccount.data.sid,userId)
                .enqueue(new Callback<UserDollsZanBean>() {
                    @Override
                    public void onResponse(Call<UserDollsZanBean> call, Response<UserDollsZanBean> response) {

                        // A missing body shows a generic failure toast and leaves the label and
                        // like state unchanged.
                        if (null == response || null == response.body()) {
                            ToastUtil.showToast(App.mContext, "请求失败");
                            return;
                        }

                        if (response.body().getCode() == 200) {
                            // If no header data has arrived yet, a successful response changes
                            // nothing on screen.
                            if(mDollEntity != null){
                                if(mDollEntity.isLike){
                                    tv_zan.setText("人气" + response.body().getData());
                                }else{
                                    tv_zan.setText("已赞" + response.body().getData());
                                }
                                mDollEntity.isLike = !mDollEntity.isLike;
                            }
                        } else {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<UserDollsZanBean> call, Throwable t) {
                        ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                    }
                });
    }

    @Override
    public void showUserDollsInfo(UserDollsEntity dollsEntity) {
        this.mDollEntity = dollsEntity;
        // Only another user's avatar is replaced from the response; the user's own avatar comes
        // from the arguments or the login event.
        if (!TextUtils.equals(App.myAccount.data.user_id, userId) && !TextUtils.isEmpty(dollsEntity.avatar)) {
            avatar = dollsEntity.avatar;
            ImageUtil.loadRoundImg(ivAvatar, avatar);
        }

        //有头饰就显示头饰
        String headWearImage = dollsEntity.headWearImage;
        if (!TextUtils.isEmpty(headWearImage)) {
            ivHeadwear.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(ivHeadwear, headWearImage);
        } else {
            // INVISIBLE rather than GONE keeps the headwear's space so the header layout does not
            // shift.
            ivHeadwear.setVisibility(View.INVISIBLE);
        }

        // Null-checked because unbinding clears this field.
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.finishRefresh();
        // refresh disabled load-more; it is turned back on only once page 1 has arrived.
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
        }
        tvCatchCount.setText(App.mContext.getString(R.string.total_catch_count, "" + dollsEntity.count));
        //设置点赞
        if(dollsEntity.isLike){
            //已赞
            if(dollsEntity.likeNumber != null){
                tv_zan.setText("已赞"+dollsEntity.likeNumber);
            }else{
                tv_zan.setVisibility(View.GONE);
            }
        }else{
            //人气
            if(dollsEntity.likeNumber != null){
                tv_zan.setText("人气"+dollsEntity.likeNumber);
            }else{
                tv_zan.setVisibility(View.GONE);
            }

        }


        // descType picks the rank display: no_rank shows fixed text, num_rank puts rankDesc in the
        // number layout, other_rank builds coloured text. Any other value leaves both views as
        // they were.
        if(!TextUtils.isEmpty(dollsEntity.descType)) {
            switch (dollsEntity.descType) {
                case "no_rank":
                    ll_num_layout.setVisibility(View.GONE);
                    tv_defeat_text.setVisibility(View.VISIBLE);
                    tv_defeat_text.setText("未上榜");
                    break;
                case "num_rank":
                    ll_num_layout.setVisibility(View.VISIBLE);
                    tv_defeat_text.setVisibility(View.GONE);
                    tv_num_text.setText(dollsEntity.rankDesc);
                    break;
                case "other_rank":
                    ll_num_layout.setVisibility(View.GONE);
                    tv_defeat_text.setVisibility(View.VISIBLE);

                    // getActivity() is needed for the colours, so the styled text is built only
                    // while the fragment is attached.
                    if (isAdded()) {
                        tv_defeat_text.reset();
                        tv_defeat_text.addPiece(new BabushkaText.Piece.Builder("打败")
                                .textColor(getActivity().getResources().getColor(R.color.c_303030))
                                .build());
                        tv_defeat_text.addPiece(new BabushkaText.Piece.Builder(dollsEntity.rankDesc)
                                .textColor(getActivity().getResources().getColor(R.color.c_FF5E5E))
                                .build());
                        tv_defeat_text.addPiece(new BabushkaText.Piece.Builder("用户")
                                .textColor(getActivity().getResources().getColor(R.color.c_303030))
                                .build());
                        tv_defeat_text.display();
                    }
                    break;
            }
        }

        // A null list is treated as an empty page.
        ArrayList<UserDollsEntity.Dolls> list = dollsEntity.list == null ? new ArrayList<>() : dollsEntity.list;
        int count = list.size();

        // A refresh always replaces the data, so an empty page 1 clears old items; an empty
        // load-more page adds nothing.
        if (isRefresh || count > 0) {//空数据不显示
            if (isRefresh) {
                dolls.clear();
                dolls.addAll(list);
                // After this the adapter holds `list` and `dolls` holds a separate list of the
                // same objects, which is why appends below go to both.
                adapter.setNewData(list);
            } else {
                dolls.addAll(list);
                adapter.addData(list);
            }
        }

        // A page shorter than PAGE_SIZE ends paging. For example, page 1 with 7 items calls
        // loadMoreEnd(true), hiding the end footer, while page 3 with 10 items calls
        // loadMoreComplete so another page can be requested.
        if (count < PAGE_SIZE) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }

        // Clears the flag once a response is handled; refresh() sends nothing while it is set.
        isRefresh = false;
    }

    @Override
    public void showGetGameRecord(DollsRecordEntity dollsEntity) {

    }

    @Override
    public void showLoadFail() {
        // A failed load-more undoes loadMore's increment, so the retry asks for the same page:
        // page 3 fails, the counter goes back to 2, and the next attempt requests 3 again. A
        // failed refresh leaves it at 1.
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.finishRefresh();
        adapter.loadMoreFail();
        if (!isRefresh) {
            mNextRequestPage--;
        }
        isRefresh = false;
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
        mNextRequestPage++;
        mPresenter.requestUserDollsInfo(userId, mNextRequestPage, COUNT);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mPosition = position;
        if (isWhose == MY_DOLLS) {//只有看自己的娃娃才跳转到详情
            UserDollsEntity.Dolls dolls1 = dolls.get(position);
            Intent intent = new Intent(getActivity(), WawaDetailsActivity.class);
            // Before the launch, the shared entity's list is replaced by the clicked doll's group,
            // so the detail screen receives only related dolls.
            mDollEntity.list = filterDolls(dolls1);//过滤掉无用的娃娃
            intent.putExtra("dolls", mDollEntity);
            intent.putExtra("doll", dolls1);
            startActivity(intent);
        }
    }

    /**
     * @param dolls1 点击的item
     * @return 返回需要的娃娃列表
     */
    private ArrayList<UserDollsEntity.Dolls> filterDolls(UserDollsEntity.Dolls dolls1) {
        // Builds the group for the detail screen. An expired doll goes alone. Otherwise a doll is
        // kept when finished and status match the clicked one, plus the same submitId if finished
        // is above 0, or the same is_expire if finished is 0. Example: clicking finished=1,
        // status=2, submitId "A" returns every doll with those three values, the clicked one
        // included.
        ArrayList<UserDollsEntity.Dolls> newDolls = new ArrayList<>();
        if (dolls1.is_expire > 0) {//过期只发自己
            newDolls.add(dolls1);
        } else {
            for (UserDollsEntity.Dolls doll : dolls) {
                // This brace-less if governs the whole if / else-if below it.
                if (doll.finished == dolls1.finished && doll.status == dolls1.status)
                    if (dolls1.finished > 0) {//如果是已完成的比较submitId
                        if (dolls1.submitId.equals(doll.submitId)) {
                            newDolls.add(doll);
                        }
                    } else if (dolls1.finished == 0) {//unfinished + exchange状态
                        if (dolls1.is_expire == doll.is_expire) {
                            newDolls.add(doll);
                        }
                    }
            }
        }
        return newDolls;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-reads the arguments when shown again, here falling back to the account's avatar
            // and nick instead of empty strings; no data is reloaded.
            userId = getArguments().getString(USER_ID, App.myAccount.data.user_id);
            avatar = getArguments().getString(USER_AVATAR, App.myAccount.data.avatar);
            nick = getArguments().getString(USER_NICK, App.myAccount.data.nick);
        }

    }

    /**
     * Page reset and load-more disabling always happen, but a request is sent only when no refresh
     * is already waiting for its response.
     */
    private void refresh() {
        mNextRequestPage = 1;
        adapter.setEnableLoadMore(false);
        if (!isRefresh) {
            isRefresh = true;
            mPresenter.requestUserDollsInfo(userId, mNextRequestPage, COUNT);
        }
    }

    @OnClick(R.id.tv_catch)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_catch:
                DollsRecordActivity.startDollsSelectorActivity(getActivity(), userId, 1);
                break;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so events still arrive while the view
     * is hidden or rebuilt; EventBus calls the onEventMainThread methods on the main thread.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录更新
     *
     * @param account
     */
    public void onEventMainThread(Account account) {
        // Only the user's own collection shows the signed-in account's name and avatar.
        if (account != null && isWhose == MY_DOLLS) {
            tvUserNick.setText(account.getData().getNick());
            ImageUtil.loadRoundImg(ivAvatar, account.data.avatar);
        }
    }

    public void onEventMainThread(MsgEvent msgEvent) {
        switch (msgEvent.what) {
            case 1014:
                // Clears the flag first so refresh sends a request even if an earlier refresh is
                // still pending.
                isRefresh = false;
                refresh();//刷新兑换了优惠券的娃娃
                break;
            case 1011:
                UserDollsEntity obj = (UserDollsEntity) msgEvent.obj;
                // A positive couponCount removes the first coupon from the header entity's list.
                if (obj.couponCount > 0 && !APPUtils.isListEmpty(mDollEntity.couponList)) {
                    mDollEntity.couponList.remove(0);
                }
                List<UserDollsEntity.Dolls> list = obj.list;
                try {
                    // Matches unfinished local dolls to incoming ones by orderId and copies every
                    // declared field across by reflection, so the adapter's shared objects change
                    // in place. Each incoming doll is removed after use, so it updates at most one
                    // local doll. Any exception stops the loop and skips the redraw, keeping
                    // fields already copied.
                    Field[] fields = UserDollsEntity.Dolls.class.getDeclaredFields();
                    for (UserDollsEntity.Dolls doll : dolls) {
                        if (doll.finished > 0) continue;//点击取消兑换的娃娃都是还没结束的
                        for (ListIterator<UserDollsEntity.Dolls> iterator = list.listIterator(); iterator.hasNext(); ) {
                            UserDollsEntity.Dolls orgDoll = iterator.next();
                            if (TextUtils.equals(doll.orderId, orgDoll.orderId)) {
                                //修改这个娃娃状态
                                for (Field field : fields) {
                                    field.set(doll, field.get(orgDoll));
                                }
                                iterator.remove();//用完就删掉
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in pairs under the activity's class name, only when the
        // analytics flag is on.
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageStart(getActivity().getLocalClassName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageEnd(getActivity().getLocalClassName());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }
}
