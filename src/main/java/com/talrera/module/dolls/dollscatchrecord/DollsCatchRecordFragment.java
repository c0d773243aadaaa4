/*
 * Shows a room's catch records as a paged list. newInstance stores the room id in the arguments;
 * initData reads it, wires the adapter with a load-more footer and asks the presenter for page 1.
 * The presenter answers through showCatchRecordsList or showLoadFail, which append rows and set
 * the footer state. Each load-more request advances mNextRequestPage before asking for the next
 * page, and a failure steps it back so a retry asks again. Tapping a row opens that user's dolls
 * screen.
 */
package com.talrera.module.dolls.dollscatchrecord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.view.CommonLoadmoreView;

import java.util.ArrayList;
import java.util.List;

public class DollsCatchRecordFragment extends BaseFragment<IDollsCatchRecordMVP.Model, DollsCatchRecordPresenter> implements IDollsCatchRecordMVP.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String ROOM_ID = "roomId";
    @BindView(R.id.rv_catch_record)
    RecyclerView rvCatchRecord;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;

    private String roomId;
    private LinearLayoutManager mManager;
    private DollsCatchRecordAdpater mAdapter;
    private List<DollsCatchRecordEntity.CatchRecords> recordEntities;
    private View emptyView ;
    /**
     * 1-based number of the page most recently requested; the empty view is only set while it is
     * still 1.
     */
    private int mNextRequestPage = 1;
    /**
     * Page size sent with each request, and also the test for the end of the list: a reply with
     * fewer rows than this ends load-more.
     */
    private int pageCount = 20;
    public static DollsCatchRecordFragment newInstance(String roomId) {

        Bundle bundle = new Bundle();
        bundle.putString(ROOM_ID,roomId);

        DollsCatchRecordFragment fragment = new DollsCatchRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_dolls_catch_record;
    }

    @Override
    protected void initData() {
        roomId = getArguments().getString(ROOM_ID);
        recordEntities = new ArrayList<>();
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without adding it anywhere; it is shown only when page 1 returns no rows.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.ac_user_doll_empty, (ViewGroup) rvCatchRecord.getParent(), false);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_content);
        textView.setText(getString(R.string.ww_detail_room_empty1));
        mManager = new LinearLayoutManager(getContext());
        rvCatchRecord.setLayoutManager(mManager);
        rvCatchRecord.setHasFixedSize(true);
        mAdapter = new DollsCatchRecordAdpater(R.layout.item_dolls_catch_record,recordEntities);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setLoadMoreView(new CommonLoadmoreView());
        mAdapter.setOnLoadMoreListener(this);
        rvCatchRecord.setAdapter(mAdapter);
        // Without a room id no request is sent, and the list stays without rows or an empty view.
        if(!TextUtils.isEmpty(roomId)) {
            rl_loading.setVisibility(View.VISIBLE);
            mPresenter.requestCatchRecords(roomId, mNextRequestPage + "", pageCount + "");
        }
    }

    @Override
    public void showCatchRecordsList(DollsCatchRecordEntity entity) {
        rl_loading.setVisibility(View.GONE);
        // A null list counts as zero rows, so it takes the same paths as an empty one.
        int size = entity.list == null ? 0:entity.list.size();
        // Example: page 1 with 0 rows sets the empty view; page 3 with 0 rows adds nothing and
        // only ends load-more below.
        if (mNextRequestPage == 1 && size == 0){
            mAdapter.setEmptyView(emptyView);
        }else if(entity.list != null && size > 0){
            mAdapter.addData(entity.list);
        }
        // Example with pageCount 20: 20 rows means more may follow, so the footer is reset for the
        // next request; 7 rows means the last page, so load-more ends, with false keeping the end
        // footer visible.
        if(size < pageCount){
            mAdapter.loadMoreEnd(false);
        }else{
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadFail() {
        // The load-more footer switches to its failed state, from which the user can retry the
        // same page.
        rl_loading.setVisibility(View.GONE);
        // Undoes the increment made in onLoadMore so a retry requests the same page; page 1 is
        // never decremented, keeping the counter at 1 or above.
        if (mNextRequestPage > 1) mNextRequestPage -= 1;
        mAdapter.loadMoreFail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the adapter's data list; the record's username, avatar and nick are
        // passed on to open that user's dolls screen.
        DollsCatchRecordEntity.CatchRecords catchRecords = (DollsCatchRecordEntity.CatchRecords)adapter.getData().get(position);
        UserDollsActivity.startUserDollsActivity(getActivity(),catchRecords.username,catchRecords.avatar,catchRecords.nick);
    }


    @Override
    public void onLoadMoreRequested() {
        onLoadMore();
    }


    /**
     * Increments before the request so the presenter receives the next page number; showLoadFail
     * depends on this order to step back after a failure.
     */
    private void onLoadMore() {
            mNextRequestPage += 1;
            mPresenter.requestCatchRecords(roomId, mNextRequestPage + "", pageCount + "");

    }
}
