/*
 * Shows a paged ranking list. initData builds the RecyclerView with a header that has three leader
 * slots, then asks the presenter for page 1, and the presenter calls back showRankingList with
 * each page. On the first page the leading entries fill the header and the rest go to the adapter;
 * later pages are appended whole. mNextRequestPage is shared by two methods: onLoadMoreRequested
 * raises it before each request, and showRankingList checks it to tell the first page apart.
 * Tapping a row opens that user's dolls screen.
 */
package com.talrera.module.dolls.dollsrankinglist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CommonLoadmoreView;

import java.util.ArrayList;
import java.util.List;

public class DollsRankingListFragment extends BaseFragment<IDollsRankingListMVP.Model, DollsRankingListPresenter> implements IDollsRankingListMVP.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_ranking_list)
    RecyclerView rvRankingList;
    @BindView(R.id.my_catch_count)
    TextView my_catch_count;
    @BindView(R.id.my_rank)
    TextView my_rank;
    @BindView(R.id.cv_my)
    View cv_my;
    private LinearLayoutManager mManager;
    private DollsRankingListAdapter mAdapter;
    /**
     * Counter sent as the start query value. It begins at 1 and only ever goes up.
     */
    private int mNextRequestPage = 1;
    /**
     * Sent with every request, and also used as the threshold that decides whether more pages
     * exist.
     */
    private int pageSize = 20;
    /**
     * Backing list given to the adapter. Rows are added to it only through mAdapter.addData.
     */
    private List<DollsRankingListEntity.Ranking> list;
    private View emptyView;
    private ImageView one_avater;
    private TextView one_name;
    private TextView one_count;
    private ImageView two_avater;
    private TextView two_name;
    private TextView two_count;
    private ImageView three_avater;
    private TextView three_name;
    private TextView three_count;

    @Override
    protected int setContentView() {
        return R.layout.fragment_dolls_ranking_list;
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();


        // The view is inflated against the list's parent only to get layout params and is not
        // attached. It becomes the adapter's empty view when page 1 has no rows beyond the top
        // three.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.ac_user_doll_empty, (ViewGroup) rvRankingList.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText(getString(R.string.ww_detail_room_empty2));

        mManager = new LinearLayoutManager(getActivity());
        rvRankingList.setLayoutManager(mManager);
        rvRankingList.setHasFixedSize(true);

        mAdapter = new DollsRankingListAdapter(R.layout.item_ranking_list, list);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setLoadMoreView(new CommonLoadmoreView());
        mAdapter.setOnLoadMoreListener(this);

        View headView = View.inflate(getActivity(), R.layout.rank_head, null);
        one_avater = headView.findViewById(R.id.one_avater);
        one_name = headView.findViewById(R.id.one_name);
        one_count = headView.findViewById(R.id.one_count);

        two_avater = headView.findViewById(R.id.two_avater);
        two_name = headView.findViewById(R.id.two_name);
        two_count = headView.findViewById(R.id.two_count);

        three_avater = headView.findViewById(R.id.three_avater);
        three_name = headView.findViewById(R.id.three_name);
        three_count = headView.findViewById(R.id.three_count);

        // The header takes adapter position 0, which shifts every row's adapter position up by
        // one. The adapter's rank numbering depends on that shift.
        mAdapter.addHeaderView(headView);

        rvRankingList.setAdapter(mAdapter);

        // Only the first request starts here; later pages come from onLoadMoreRequested.
        mPresenter.requestDollsRankingList(mNextRequestPage, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showRankingList(DollsRankingListEntity entity) {
        try {
            // An empty rank or "-1" hides the personal card, but the two texts below are still
            // set.
            if (TextUtils.isEmpty(entity.myRank) || entity.myRank.equals("-1")) {
                cv_my.setVisibility(View.GONE);
            }
            my_catch_count.setText(entity.dolls);
            my_rank.setText(entity.myRank);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (entity.list == null || entity.list.size() <= 0) {
            // A null or empty page stops further load-more requests.
            mAdapter.loadMoreEnd(false);
        } else {
            // Counted before the top three are removed, so the page-size check below measures what
            // the server sent. A full page of 20 on page 1 leaves 17 rows for the adapter but
            // still counts as full.
            int received = entity.list.size();
            // The first page's top three go into the header
            if (mNextRequestPage == 1) {
                // Each remove(0) takes the next leader while rows remain. Only ranks 4 and up stay
                // in entity.list for the adapter.
                DollsRankingListEntity.Ranking rankonerlist = entity.list.remove(0);
                DollsRankingListEntity.Ranking ranktworlist = entity.list.isEmpty() ? null : entity.list.remove(0);
                DollsRankingListEntity.Ranking rankthreelist = entity.list.isEmpty() ? null : entity.list.remove(0);

                ImageUtil.loadImg(one_avater, rankonerlist.avatar);
                one_name.setText(rankonerlist.nick);
                one_count.setText(rankonerlist.count);

                // If page 1 has fewer than three entries, the second and third slots keep whatever
                // they showed before.
                if (ranktworlist != null) {
                ImageUtil.loadImg(two_avater, ranktworlist.avatar);
                two_name.setText(ranktworlist.nick);

                // Only the second slot formats its count through a string resource; the first and
                // third set the raw value.
                two_count.setText(App.mContext.getString(R.string.time, ranktworlist.count));
                }

                if (rankthreelist != null) {
                ImageUtil.loadImg(three_avater, rankthreelist.avatar);
                three_name.setText(rankthreelist.nick);
                three_count.setText(rankthreelist.count);
                }

            }

            int size = entity.list.size();
            // When page 1 has three or fewer entries, nothing goes to the adapter and the empty
            // view shows under the header.
            if (mNextRequestPage == 1 && size == 0) {
                mAdapter.setEmptyView(emptyView);
            } else if (entity.list != null && size > 0) {
                mAdapter.addData(entity.list);
                mAdapter.loadMoreComplete();
            }
            // For example, 20 received keeps load-more open and 12 received ends it.
            if (received < pageSize) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into the adapter's data list.
        DollsRankingListEntity.Ranking entity = (DollsRankingListEntity.Ranking) adapter.getData().get(position);
        UserDollsActivity.startUserDollsActivity(getActivity(), entity.username, entity.avatar, entity.nick);
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the request is sent, so the first load-more asks for 2.
        mNextRequestPage++;
        mPresenter.requestDollsRankingList(mNextRequestPage, pageSize);
    }
}
