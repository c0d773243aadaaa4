/*
 * Shows nearby catch rooms as a vertical, full-screen pager whose current page plays its room's
 * video stream. Rooms are fetched from the server in pages of ten: the first page replaces the
 * list, and later pages are appended when the adapter asks for more. Selecting a page plays its
 * video and fetches that room's details, which are written back into the shared catchList before
 * that row is redrawn. Tapping a page posts a tab-hide event, then opens the live room 350 ms
 * later. Lifecycle and visibility callbacks stop or reload the current video.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.CatchRoomInfoBean;
import com.talrera.bean.EventTypes;
import com.talrera.constant.MyConstants;
import com.talrera.media.IjkVideoView;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.util.LogUtil;
import com.talrera.util.OnViewPagerListener;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.ViewPagerLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 同城抓馆fragment
 */

public class CatchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "CatchFragment";
    @BindView(R.id.rv_catch)
    RecyclerView rv_catch;
    @BindView(R.id.guide_viewstub)
    ViewStub guide_viewstub;

    /**
     * Player and preview image of the page that most recently started playing; lifecycle callbacks
     * act on these two.
     */
    private IjkVideoView videoView;
    private WaWaListInfo clickWawaListInfo;//点击城市抓馆的房间  根据房间id加入房间
    private String previewFileid;
    private ImageView iv_preview;
    //加载更多
    private CatchShowAdapter catchShowAdapter;
    /**
     * Last page the server returned successfully; load-more requests this value plus one, so a
     * failed load retries the same page.
     */
    private int mNextRequestPage = 1;
    private int PAGE_SIZE = 10;
    /**
     * True until the first successful room-list response, and used only to decide how the
     * end-of-list footer is shown.
     */
    private boolean isRefresh = true;
    /**
     * Same list the adapter holds once data arrives, so adapter positions index directly into it.
     */
    private List<CatchRecommendDollsBean.Data.RoomRecommendInfo> catchList = new ArrayList<>();
    private Handler mHandler = new Handler();
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Adapter position of the selected page, used to tell a new page from a re-selection of the
     * same one.
     */
    private int currentSelectPosition;

    @Override
    protected int setContentView() {
        return R.layout.fragment_catch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        //初始化数据
        Boolean isShowGuide = (Boolean) SPUtils.get(App.mContext, MyConstants.NEW_FIRST_USE_SHOW_ROOM_CATCH_GUIDE, true);
        // The guide overlay is inflated only while the stored flag is still true, and tapping it
        // clears the flag, so it appears once per install.
        if (isShowGuide) {
            View inflate = guide_viewstub.inflate();
            ImageView iv_guide = (ImageView) inflate.findViewById(R.id.iv_guide);
            iv_guide.setVisibility(View.VISIBLE);

            iv_guide.setOnClickListener((View v) -> {
                iv_guide.setVisibility(View.GONE);
                SPUtils.put(App.mContext, MyConstants.NEW_FIRST_USE_SHOW_ROOM_CATCH_GUIDE, false);
            });
        }

        catchShowAdapter = new CatchShowAdapter(getActivity(), R.layout.item_fragment_catch, catchList);
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        rv_catch.setLayoutManager(mLayoutManager);
        rv_catch.setHasFixedSize(true);
        rv_catch.setAdapter(catchShowAdapter);
        // With no item animator, notifyItemChanged after room details arrive redraws the page in
        // place instead of cross-fading it.
        rv_catch.setItemAnimator(null);

        // Load-more fires when the user is within five items of the end of the list.
        catchShowAdapter.setPreLoadNumber(5);
        catchShowAdapter.setOnLoadMoreListener(this, rv_catch);
        catchShowAdapter.disableLoadMoreIfNotFullPage();

        catchShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickWawaListInfo = new WaWaListInfo();
                clickWawaListInfo.setRoomId(catchList.get(position).getRoomId());
                previewFileid = catchList.get(position).getDollImage();
                EventBus.getDefault().post(new EventTypes.HideHomePageTabHost());//隐藏底部tab
                // The delayed runnable is removed in onDestroy, so a tap just before destruction
                // does not open the room.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goLiveRoom(clickWawaListInfo);
                    }
                }, 350);
            }
        });

        //初始化监听事件
        initListener();

        // The first request shows the loading dialog; later load-more requests do not.
        requestCatchRooms(mNextRequestPage, PAGE_SIZE, true);
    }

    private void goLiveRoom(WaWaListInfo info) {
        Intent intent = new Intent(getActivity(), WaWaLiveRoomActivity.class);//进入娃娃房间！！
        intent.putExtra("info", info);
        intent.putExtra("previewFileid", previewFileid);
        // The delayed call can run after the fragment is detached, when getActivity() returns
        // null, so the start is skipped in that case.
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete");
                currentSelectPosition = 0;
                playVideo(currentSelectPosition);
            }

            // The index is a child position among attached views, not an adapter position: moving
            // forward releases the first attached child (0), and moving back releases the second
            // (1).
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Re-selecting the same page leaves the preview hidden, but playback and the
                // room-details request still run.
                if (currentSelectPosition == position) {
                } else {
                    if (null != iv_preview) {
                        iv_preview.setVisibility(View.VISIBLE);
                    }
                    currentSelectPosition = position;
                }
                //播放视频
                playVideo(0);
                //获取房间信息
                requestCatchRoomInfo(catchList.get(position).getRoomId(), position);
            }
        });
    }

    /**
     * The argument is a child index within the RecyclerView, and the call does nothing if no child
     * is attached there; it repoints videoView and iv_preview at that page.
     */
    private void playVideo(int position) {
        View itemView = rv_catch.getChildAt(position);
        if (itemView == null) {
            return;
        }
        videoView = (IjkVideoView) itemView.findViewById(R.id.videoView);
        iv_preview = (ImageView) itemView.findViewById(R.id.iv_preview);

        // 视频开始渲染后隐藏预览图
        videoView.setOnInfoListener((IMediaPlayer iMediaPlayer, int i, int i1) -> {
            switch (i) {
                case 3:
                    if (null != iv_preview) {
                        iv_preview.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        });

        videoView.start();
    }

    private void releaseVideo(int position) {
        View itemView = rv_catch.getChildAt(position);
        if (itemView == null) {
            return;
        }
        // Only the video of the outgoing page is stopped; videoView keeps pointing at the page
        // that is playing.
        IjkVideoView video = (IjkVideoView) itemView.findViewById(R.id.videoView);
        if (video != null) {
            video.stopPlayback();
        }
    }

    /**
     * Position is captured when the request starts, and the response is written back to that index
     * of catchList.
     */
    private void requestCatchRoomInfo(String roomId, int position) {
        DollService service = App.retrofit.create(DollService.class);
        service.reqCatchRoomInfo(App.myAccount.data.sid, roomId).enqueue(new Callback<CatchRoomInfoBean>() {
            @Override
            public void onResponse(Call<CatchRoomInfoBean> call, Response<CatchRoomInfoBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    return;
                }

                if (response.body().getCode() == 200) {
                    CatchRoomInfoBean.Data data = response.body().getData();
                    notifyItem(data, position);
                } else {
                    ToastUtil.showToast(App.mContext, response.message());
                }
            }

            @Override
            public void onFailure(Call<CatchRoomInfoBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "请求失败");
            }
        });
    }

    /**
     * Copies the fresh room details onto the existing list item and redraws only that row.
     */
    private void notifyItem(CatchRoomInfoBean.Data data, int position) {
        catchList.get(position).setUserNick(data.getUserNick());
        catchList.get(position).setAvatar(data.getAvatar());
        catchList.get(position).setAudience(data.getAudience());
        catchList.get(position).setDollImage(data.getDollImage());
        catchList.get(position).setReviveNum(data.getReviveNum());
        List<CatchRoomInfoBean.Data.UserBasicInfos> userBasicInfos = data.getUserBasicInfos();

        // An empty or missing audience list in the response leaves the previously stored audience
        // unchanged.
        if (null != userBasicInfos && userBasicInfos.size() > 0) {
            List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> list = new ArrayList<>();
            for (int j = 0; j < userBasicInfos.size(); j++) {
                CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos info = new CatchRecommendDollsBean.Data.RoomRecommendInfo.
                        UserBasicInfos();
                info.setAvatar(userBasicInfos.get(j).getAvatar());
                info.setUsername(userBasicInfos.get(j).getUsername());
                list.add(info);
            }

            catchList.get(position).setUserBasicInfos(list);
        }

        catchShowAdapter.notifyItemChanged(position);
    }

    /**
     * 请求抓馆房间
     */
    private void requestCatchRooms(int mNextRequestPage, int pageSize, boolean isShowLoading) {
        // The cast is wrapped because the host may not be a BaseActivity or may be gone, and the
        // exception is only printed.
        if (isShowLoading) {
            try {
                ((BaseActivity) getActivity()).showLoadingProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DollService service = App.retrofit.create(DollService.class);
        service.reqCatchRooms(App.myAccount.data.sid, mNextRequestPage, pageSize).enqueue(new Callback<CatchRecommendDollsBean>() {
            @Override
            public void onResponse(Call<CatchRecommendDollsBean> call, Response<CatchRecommendDollsBean> response) {
                try {
                    ((BaseActivity) getActivity()).dismissLoadingProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    catchShowAdapter.loadMoreFail();
                    return;
                }

                if (response.body().getCode() == 200) {
                    // The page counter advances only on success; the parameter shadows the field,
                    // hence the qualified assignment.
                    CatchFragment.this.mNextRequestPage = mNextRequestPage;
                    List<CatchRecommendDollsBean.Data.RoomRecommendInfo> list = response.body().getData().getRoomRecommendInfo();
                    int length = list == null ? 0 : list.size();
                    // A zero-length page shows a toast and still reaches the end-of-list check
                    // below, since 0 is less than pageSize.
                    if (length == 0) {
                        ToastUtil.showToast(getActivity(), "没有娃娃房间信息");
                    } else {
                        if (mNextRequestPage == 1) {
                            catchList.clear();
                            // Page 1 replaces everything, and later pages append; catchList is
                            // then re-pointed to the adapter's data so click and selection lookups
                            // stay in step.
                            catchShowAdapter.setNewData(list);
                        } else {
                            catchShowAdapter.addData(list);
                        }
                        catchList = catchShowAdapter.getData();
                    }

                    // A short page marks the end of the list; for example, page 3 returning 4 of
                    // 10 items stops further load-more calls. The flag passed is true only on the
                    // first successful response.
                    if (length < pageSize) {
                        catchShowAdapter.loadMoreEnd(isRefresh);
                    } else {
                        catchShowAdapter.loadMoreComplete();
                    }
                    isRefresh = false;
                } else {
                    ToastUtil.showToast(App.mContext, response.message());
                    catchShowAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CatchRecommendDollsBean> call, Throwable t) {
                try {
                    ((BaseActivity) getActivity()).dismissLoadingProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ToastUtil.showToast(App.mContext, "请求失败");
                catchShowAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview is shown again before reload so no stale frame is visible until rendering
        // restarts.
        if (videoView != null) {
            LogUtil.e("---videoView--onResume--");
            if (null != iv_preview) {
                iv_preview.setVisibility(View.VISIBLE);
            }
            videoView.reLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            LogUtil.e("---videoView--onPause--");
            videoView.stopPlayback();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops the stream, and showing it again reloads the same player,
        // mirroring onPause and onResume.
        if (hidden) {
            if (videoView != null) {
                LogUtil.e("---videoView--hidden--");
                videoView.stopPlayback();
            }
        } else {
            if (videoView != null) {
                LogUtil.e("---videoView-0000-hidden--");
                videoView.reLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Drops the pending open-room runnable, then unregisters the EventBus subscription
            // made in onCreate.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one that loaded successfully, without the loading
        // dialog.
        requestCatchRooms(mNextRequestPage + 1, PAGE_SIZE, false);
    }

    /**
     * Empty handlers: these main-thread events are received but have no effect here.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Integer index) {

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventTypes.TabHostAnimationFinish index) {
    }
}
