/*
 * Shows a paged two-column grid of machine rooms for one doll, which comes from the "doll" intent
 * extra. A header above the grid describes the doll, and each row has buttons to enter the room or
 * toggle a reservation. Pull-to-refresh and the adapter's load-more callback both call the
 * presenter's getWaWaData, and the answer returns to showWaWaData, which fills the header and then
 * replaces or appends the rows. A reservation tap calls getReserveData; its answer arrives in
 * showReserveResult, which updates the tapped row and the static MyConstants reservation fields.
 * mNextRequestPage and isRefresh tie each page request to its answer.
 */
package com.talrera.module.wawaList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ErrorCode;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.ReserveBaseInfo;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CommonLoadmoreView;
import com.talrera.view.MainGridLayoutManager;
import com.talrera.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一种机器列表
 */
public class WaWaListActivity extends BaseActivity<WaWaListMVP.Model, WaWaListPresenter> implements WaWaListMVP.View, BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private WaWaListAdapter waWaListAdapter;
    private List<WaWaListInfo> list = new ArrayList<>();
    private String doll;
    /**
     * Page number of the last page request; loadMore raises it before asking, and a failed
     * load-more steps it back.
     */
    private int mNextRequestPage = 1;
    /**
     * Rows asked for per page; an answer with fewer rooms than this ends load-more.
     */
    private int PAGE_SIZE = 10;
    /**
     * True from refresh until showWaWaData handles the answer; while it is set, refresh sends
     * nothing and the answer replaces the rows instead of appending them.
     */
    private boolean isRefresh;
    /**
     * Index in list of the row known to be reserved, or -1 when there is none. It is set here in
     * showReserveResult and also by WaWaListAdapter when it binds a reserved row, and it is used
     * to unmark that row when another row gets reserved.
     */
    public int oldReservePosition = -1;
    /**
     * Doll data from the last successful page answer, null until the first one arrives; the
     * reservation tap reads its isReservation flag.
     */
    private WaWaListBaseData wawaBaseData;
    private View emptyView;
    private View headView;
    /**
     * Row from the last item click, kept so that a reservation answer with code 2101 can open that
     * room.
     */
    private WaWaListInfo item;
    /**
     * Runs the delayed loading-dialog dismissal after a reservation tap; its queue is cleared in
     * onDestroy.
     */
    private Handler handler2 = new Handler();


    /**
     * 跳转
     *
     * @param activity 上下文
     * @param doll     娃娃id
     */
    public static void start(Context activity, String doll) {
        Intent intent = new Intent(activity, WaWaListActivity.class);
        intent.putExtra("doll", doll);
        activity.startActivity(intent);

    }

    /**
     * Registered as the title bar's left-button listener in initData, so a click there closes the
     * screen.
     */
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_wawalist;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintResource(R.drawable.shape_gradient_ff8e72_ff3e3e);
        titleBar.setTitle("机器列表");
        titleBar.setLeftClickListener(this);
        titleBar.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gradient_ff8e72_ff3e3e));
        // Doll id from the start intent, sent with every page request.
        doll = getIntent().getStringExtra("doll");
        // The header is inflated against the list's parent without being attached, so the adapter
        // owns it; showWaWaData later fills its image, name, count and prices.
        headView = getLayoutInflater().inflate(R.layout.ac_wawalist_head, (ViewGroup) mRecyclerView.getParent(), false);
        waWaListAdapter = new WaWaListAdapter(this, R.layout.ac_wawalist_item, list);
        // The header takes adapter layout position 0, which is why WaWaListAdapter subtracts one
        // from layout positions to get data indexes.
        waWaListAdapter.addHeaderView(headView);
        waWaListAdapter.setLoadMoreView(new CommonLoadmoreView());
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new MainGridLayoutManager(this, 2));
        waWaListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(waWaListAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner right away, because refresh below starts the first page request.
        mSwipeRefreshLayout.setRefreshing(true);
        waWaListAdapter.setOnItemChildClickListener(this);
        // Inflated here but installed only when the first page comes back with no rooms.
        emptyView = getLayoutInflater().inflate(R.layout.ac_main_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Moves to the next page before requesting it; if that page fails, showWaWaData moves the
     * counter back so the same page is asked for again.
     */
    private void loadMore() {
        mNextRequestPage++;
        mPresenter.getWaWaData(App.myAccount.data.sid, mNextRequestPage, PAGE_SIZE, doll);
    }


    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Set while a reservation request is out; taps on the button send nothing more until
     * showReserveResult clears it.
     */
    private boolean isYuyuePress;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores rapid repeated taps, as APPUtils.isFastClick decides.
        if (APPUtils.isFastClick()) return;
        item = (WaWaListInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Copies the header's doll image into the row before the row is handed to the live room.
        if (wawaBaseData != null) {
            item.setDollImage(wawaBaseData.getDollImg());
        }
        String roomId = item.getRoomId();
        int status = item.getStatus();
        String orderd = item.getOrderd();
        String audiance = item.getAudience();
        switch (view.getId()) {
            // Tapping the row body opens the live room unless status is 2, which the adapter
            // labels with the maintenance string; in that case only a toast is shown.
            case R.id.ll:
                if (status == 2) {
                    ToastUtil.showToast(this, getString(R.string.ww_weixiu_tip));
                } else {
                    WaWaLiveRoomActivity.start(this, item);
                }
                return;
            case R.id.tv_yuyue: // 预约按钮
                if (status == 2) {
                    ToastUtil.showToast(this, getString(R.string.ww_weixiu_tip));
                    return;
                }
                // A free machine (status 0) that this user has not reserved (orderd "false") and
                // that has audience "0" is entered directly instead of being reserved.
                if (TextUtils.equals(orderd, "false") && TextUtils.equals(audiance, "0") && status == 0) {
                    WaWaLiveRoomActivity.start(this, item);
                    return;
                }
                // When the doll data has isReservation 0, the button does nothing.
                if (wawaBaseData.isReservation == 0) { //不能预约
                    return;
                }
                // The request asks for the opposite of the row's current orderd value: "true"
                // becomes "false" to cancel, and anything else becomes "true".
                String reserve = "";
                if (TextUtils.equals(orderd, "true")) {// 正在预约
                    reserve = "false";
                } else {
                    reserve = "true";
                }

                // The dialog closes after a fixed 1000 ms whether or not the answer has come;
                // position goes with the request so showReserveResult can find the row in list.
                if (!isYuyuePress) {
                    isYuyuePress = true;
                    showLoadingProgress();
                    mPresenter.getReserveData(App.myAccount.data.sid, roomId, reserve, position);
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingProgress();
                        }
                    }, 1000);
                }
                break;
        }
    }

    @Override
    public void showWaWaData(BaseEntity<WaWaListBaseData> data) {
        // Any answer stops the pull-to-refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
        // refresh turned load-more off; only an answer to a refresh turns it back on.
        if (isRefresh)
            waWaListAdapter.setEnableLoadMore(true);//等设置完数据后，可以加载更多
        if (data != null) {
            // On a non-200 code the footer shows failure, and a failed load-more rolls the page
            // back. For example, if page 3 fails, mNextRequestPage goes from 3 to 2, and the next
            // scroll asks for page 3 again.
            if (data.code != 200) {
                waWaListAdapter.loadMoreFail();
                if (!isRefresh && mNextRequestPage > 1) {
                    mNextRequestPage--;
                }
                // Codes 302 and 304 are posted as ErrorCode events for EventBus subscribers to
                // handle.
                if (data.code == 302 || data.code == 304) {
                    EventBus.getDefault().post(new ErrorCode(data.code));
                }
            } else {
                wawaBaseData = data.data;
                // A 200 answer with no data clears isRefresh and leaves the rows and footer as
                // they were.
                if (wawaBaseData == null) {
                    isRefresh = false;
                    return;
                }
                //记录预约字段
                waWaListAdapter.setIsReservation(wawaBaseData.isReservation);

                ImageView iv = (ImageView) headView.findViewById(R.id.iv_doll);
                TextView tvName = (TextView) headView.findViewById(R.id.tv_doll_name);
                TextView tvCount = (TextView) headView.findViewById(R.id.tv_doll_count);
                ImageUtil.loadImg(iv, wawaBaseData.getDollImg());
                tvName.setText(wawaBaseData.getDollName());
                tvCount.setText(getString(R.string.wawamain_count2, wawaBaseData.getAmount()));
                String vipStr = wawaBaseData.getPriceVip();
                String priceStr = wawaBaseData.getPrice();

                TextView vipPrice = headView.findViewById(R.id.tv_doll_price);
                TextView originalPrice = headView.findViewById(R.id.tv_doll_old_price);

                // The VIP price line is hidden when it is empty or equals the normal price; for
                // example, vip "20" with price "20" shows only the original price line.
                if (TextUtils.isEmpty(vipStr) || TextUtils.equals(vipStr, priceStr)) {
                    vipPrice.setVisibility(View.GONE);
                } else {
                    vipPrice.setText(getString(R.string.doll_vip_price, vipStr));
                    vipPrice.setVisibility(View.VISIBLE);
                }

                // An empty price leaves the original-price text unchanged.
                if (!TextUtils.isEmpty(priceStr)) {
                    originalPrice.setText(getString(R.string.doll_original_price, priceStr));
                }

                List<WaWaListInfo> rooms = data.data.getRooms();
                int size = rooms == null ? 0 : rooms.size();
                // An empty first page clears the data and installs the empty view, a refresh
                // replaces the data, and a later non-empty page is appended. Each branch re-points
                // list at the adapter's data, so showReserveResult indexes the rows that are
                // shown.
                if (mNextRequestPage == 1 && size == 0) {
                    waWaListAdapter.setNewData(new ArrayList<WaWaListInfo>());
                    list = waWaListAdapter.getData();
                    waWaListAdapter.setEmptyView(emptyView);
                } else if (isRefresh) {
                    waWaListAdapter.setNewData(rooms);
                    list = waWaListAdapter.getData();
                } else if (size > 0) {
                    waWaListAdapter.addData(rooms);
                    list = waWaListAdapter.getData();
                }

                // A short page ends paging. On page 1, loadMoreEnd gets true when fewer than 3
                // rooms came back, so 2 rooms gives true and 7 gives false; short later pages pass
                // false. A full page of 10 keeps load-more open.
                if (size < PAGE_SIZE) {//加载完了
                    if (mNextRequestPage == 1) {//只有一页的情况
                        waWaListAdapter.loadMoreEnd(size < 3);
                    } else {
                        waWaListAdapter.loadMoreEnd(false);
                    }
                } else {
                    waWaListAdapter.loadMoreComplete();
                }
            }
        }
        // Cleared after every answer, so the next refresh can send a request again.
        isRefresh = false;
    }

    @Override
    public void showReserveResult(ReserveBaseInfo data, int oldReservePosition) {
        // Any answer re-enables the reservation button.
        isYuyuePress = false;
        if (data != null) {
            if (data.code == 200) {
                ReserveBaseInfo.ReserveInfo reserveInfo = data.getData();
                if (reserveInfo != null && !list.isEmpty()) {
                    // The row position from the request is used only if it still falls inside
                    // list.
                    if (oldReservePosition < list.size()) {
                        // 记录roomID
                        if (TextUtils.equals(reserveInfo.getIsReserve(), "true")) {// 预约
                            MyConstants.MY_YUYUE_ROOMID_SID = list.get(oldReservePosition).getSid1();
                            MyConstants.MY_YUYUE_ROOMID_SID2 = list.get(oldReservePosition).getSid2();
                            MyConstants.MY_YUYUE_MACHINE_SID = list.get(oldReservePosition).getMachineId();
                            MyConstants.MY_YUYUE_DOLL_ID = list.get(oldReservePosition).getDollId() + "";
                            MyConstants.MY_YUYUE_ROOMID_SID_GAME = list.get(oldReservePosition).getGame_sid() + "";
                        } else {// 取消预约
                            MyConstants.MY_YUYUE_ROOMID_SID = null;
                            MyConstants.MY_YUYUE_ROOMID_SID2 = null;
                            MyConstants.MY_YUYUE_MACHINE_SID = null;
                            MyConstants.MY_YUYUE_DOLL_ID = null;
                            MyConstants.MY_YUYUE_ROOMID_SID_GAME = null;
                        }

                        // The row takes the server's count and reserve flag, so its button and
                        // audience text change on the next bind.
                        list.get(oldReservePosition).setAudience(reserveInfo.getCount());
                        list.get(oldReservePosition).setOrderd(reserveInfo.getIsReserve());

                        // 取消老的预约状态
                        if (this.oldReservePosition != -1 && this.oldReservePosition != oldReservePosition) {// 不是第一次预约，且不是 同一位置
                            if (this.oldReservePosition < list.size()) {
                                if (TextUtils.equals(list.get(this.oldReservePosition).getOrderd(), "true")) {
                                    list.get(this.oldReservePosition).setAudience(Integer.parseInt(list.get(this.oldReservePosition).getAudience()) - 1 + "");
                                    list.get(this.oldReservePosition).setOrderd("false");// 下面刷新
                                }
                            }
                        }

                        // Remembers this row and redraws every item, which reruns the adapter
                        // binding.
                        this.oldReservePosition = oldReservePosition;
                        waWaListAdapter.notifyDataSetChanged();
                    }
                }

            } else if (data.code == 302 || data.code == 304) {
                EventBus.getDefault().post(new ErrorCode(data.code));
            } else {
                ToastUtil.showToast(this, data.msg);
                // Other codes show the server message, and code 2101 also opens the room of the
                // last clicked row.
                if (data.code == 2101) {
                    WaWaLiveRoomActivity.start(this, item);
                }
            }
        }
    }

    private void refresh() {
        // Restarts at page 1 with load-more off. The request is skipped while isRefresh is still
        // set from an earlier refresh that has not been answered.
        mNextRequestPage = 1;
        waWaListAdapter.setEnableLoadMore(false);
        if (!isRefresh) {
            isRefresh = true;
            mPresenter.getWaWaData(App.myAccount.data.sid, mNextRequestPage, PAGE_SIZE, doll);
        }
    }


    /**
     * Runs the delayed refresh that the EventBus event triggers; its queue is cleared in
     * onDestroy.
     */
    private Handler handler1 = new Handler();

    /**
     * 接受EventBus的事件
     *
     * @param integer
     */
    public void onEventMainThread(Integer integer) {
        // On event 1003 the list reloads after 100 ms; isRefresh is forced to false first, so
        // refresh sends a request even if an earlier one is still out.
        if (integer == 1003) {
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    refresh();
                }
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed refreshes and dialog dismissals so they do not run after the
        // activity is destroyed.
        if (handler1 != null)
            handler1.removeCallbacksAndMessages(null);
        if (handler2 != null)
            handler2.removeCallbacksAndMessages(null);
    }
}
