/*
 * Runs a search screen over the user's dolls. A typed term, a tapped history tag, a tapped
 * recommendation or one of the status labels each starts a first-page search, and further pages
 * load as the list scrolls. Every doll search goes through request, which stores the term, the
 * label status and whether the page is a refresh in fields that the load-more callback and the
 * result callback read back. Searched terms are kept newest first in a cached JSON list and drawn
 * as tags. Tapping a result opens the detail screen with the loaded results that share its state.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.Base64;
import com.talrera.util.DateUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.MainGridLayoutManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 娃娃搜索activity。
 */

public class DollsSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_search_tip)
    ImageView ivSearchTip;
    /**
     * Shown while the box has text or a label is selected; clicking it returns the screen to the
     * choice panel.
     */
    @BindView(R.id.iv_clear_content)
    ImageView iv_clear_content;
    /**
     * Stands in for typed text while a status label search is active.
     */
    @BindView(R.id.tv_search_label)
    TextView tvSearchLabel;
    @BindView(R.id.et_serarch)
    EditText etSerarch;
    @BindView(R.id.rl_search_title)
    RelativeLayout rlSearchTitle;
    @BindView(R.id.rv_search_content)
    RecyclerView rvSearchContent;
    @BindView(R.id.rv_recommend_list)
    RecyclerView rvRecommendList;
    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.tv_search_record_tip)
    TextView tvSearchRecordTip;
    @BindView(R.id.ll_search_choice)
    LinearLayout llSearchChoice;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.iv_delete_all)
    ImageView iv_delete_all;

    private SearchUserDollsAdapter mSearchAdapter;
    /**
     * Backing list of mSearchAdapter; request clears and refills it in place, so the field must
     * keep pointing at the same list.
     */
    private List<UserDollsEntity.Dolls> searchList = new ArrayList<>();
    /**
     * Backing list of searchRecommendAdapter, refilled in place by getRecommendNickList.
     */
    private List<String> recommendNickList = new ArrayList<>();
    private BaseQuickAdapter searchRecommendAdapter;
    private RecyclerAdapter labelAdapter;
    /**
     * Stays null until getWawaNickList finds a non-empty cache, and while null, recommendation
     * filtering does nothing.
     */
    private String[] nickListArrs;
    private List<String> labelList = new ArrayList<>();
    private List<String> searchRecordList = new ArrayList<>();
    /**
     * Order matters: the label at index i is sent as status i + 1.
     */
    private String[] labelStr = {"待发货", "待收货", "已补货", "已换货"
            , "已作废", "已重发", "已兑换", "已完成", "已过期",};

    /**
     * Page of the most recent request; every fresh search resets it to 1 before calling request.
     */
    private int mNextRequestPage = 1;
    private int PAGE_SIZE = 20;
    private boolean isRefresh = true;
    /**
     * 0 means a plain text search with no label filter; 1 to 9 mean a label was picked.
     */
    private int clickLabelStatu = 0;
    /**
     * Term reused by load-more pages; request sets it on every first page, so it is empty during a
     * label search.
     */
    private String seekDollName = "";
    /**
     * One instance is reused for every detail launch, and its list is overwritten each time.
     */
    private UserDollsEntity mDollEntity = new UserDollsEntity();

    public static void start(Context context) {
        Intent starter = new Intent(context, DollsSearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dolls_search;
    }

    @Override
    protected void initData() {
        // Later code treats the parsed history as possibly null, so it checks before clearing or
        // adding.
        searchRecordList = JSON.parseArray(ACache.get(App.mContext).getAsString("save_search_dolls_record_list"), String.class);

        // Runs after the history load because initAdapter draws the tags from searchRecordList.
        initAdapter();
        tvCancel.setOnClickListener(v -> {
            finish();
        });

        // Undoes a label selection as well as typed text; the hint is restored because
        // clickLabelItem blanks it.
        iv_clear_content.setOnClickListener(v -> {
            tvSearchLabel.setText("");
            tvSearchLabel.setVisibility(View.GONE);
            etSerarch.setText("");
            etSerarch.setHint(getString(R.string.dolls_search_wawa_tip));
            rvSearchContent.setVisibility(View.GONE);
            llSearchChoice.setVisibility(View.VISIBLE);
        });

        etSerarch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL starts a search; returning false lets the default editor handling
                // go on.
                if (actionId == EditorInfo.IME_NULL) {
                    seekDollName = etSerarch.getText().toString().trim();
                    if (TextUtils.isEmpty(seekDollName)) {
                        ToastUtil.showToast(DollsSearchActivity.this, "请输入搜索内容哦");
                        return false;
                    }
                    APPUtils.hideInputMethod(DollsSearchActivity.this);
                    // A typed search always drops any label filter and starts again from page 1;
                    // the term is added to history once the request has been sent.
                    mNextRequestPage = 1;
                    clickLabelStatu = 0;
                    showLoadingProgress();
                    request(mNextRequestPage, PAGE_SIZE, clickLabelStatu, seekDollName, true);
                    putSearchRecordCache(seekDollName);
                }
                return false;
            }
        });

        etSerarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing any character cancels a selected label, so a text search and a label
                // search never apply together.
                if (s.length() > 0) {
                    tvSearchLabel.setVisibility(View.GONE);
                    tvSearchLabel.setText("");
                    iv_clear_content.setVisibility(View.VISIBLE);
                } else {
                    // An empty box keeps the clear button only while a label is shown;
                    // clickLabelItem relies on this when it blanks the box.
                    if (tvSearchLabel.getVisibility() == View.VISIBLE) {
                        iv_clear_content.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear_content.setVisibility(View.GONE);
                    }
                    rvRecommendList.setVisibility(View.GONE);
                    rvSearchContent.setVisibility(View.GONE);
                    llSearchChoice.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_delete_all.setOnClickListener(v -> {
            // Clears the list in place and persists the empty list, so the tags disappear at once.
            if (searchRecordList != null) {
                searchRecordList.clear();
                notifySearchRecordList();
            }
        });
    }

    private void getWawaNickList() {
        String wawaNickList = ACache.get(App.mContext).getAsString("save_search_dolls_recommend_list");
        if (TextUtils.isEmpty(wawaNickList)) return;
        // Cached nicknames are one comma-separated string.
        nickListArrs = wawaNickList.split(",");
    }

    /**
     * Keeps every cached nickname that contains the given text, e.g. typing "bear" keeps "big
     * bear" and "bear2"; with any match the recommendation list replaces the other panels.
     */
    private void getRecommendNickList(Editable filterNick) {
        if (nickListArrs == null) return;
        recommendNickList.clear();
        for (int i = 0; i < nickListArrs.length; i++) {
            if (nickListArrs[i].contains(filterNick)) {
                recommendNickList.add(nickListArrs[i]);
            }
        }
        if (recommendNickList.size() > 0) {
            rvRecommendList.setVisibility(View.VISIBLE);
            rvSearchContent.setVisibility(View.GONE);
            llSearchChoice.setVisibility(View.GONE);
        } else {
            rvRecommendList.setVisibility(View.GONE);
            rvSearchContent.setVisibility(View.GONE);
            llSearchChoice.setVisibility(View.VISIBLE);
        }
        searchRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * 保存搜索记录到本地
     */
    private void putSearchRecordCache(String s) {
        // Keeps the newest term at index 0; when ten terms are already stored, the last one is
        // dropped first, so ten stays ten. A term that repeats an old one is added again.
        if (searchRecordList == null) searchRecordList = new ArrayList<>();
        if (searchRecordList.size() >= 10) {
            searchRecordList.remove(searchRecordList.size() - 1);
        }
        searchRecordList.add(0, s);

        notifySearchRecordList();
    }

    /**
     * 保存到cache 通知布局发生改变
     */
    private void notifySearchRecordList() {
        // Writes the cache before redrawing, so the stored history and the tags match.
        ACache.get(App.mContext).put("save_search_dolls_record_list", JSON.toJSONString(searchRecordList));
        notifyFlowLayout();
        flowlayout.onChanged();
    }

    private void notifyFlowLayout() {
        // A new adapter is built over the same list on every change, so the tags always show the
        // current entries.
        flowlayout.setAdapter(new TagAdapter<String>(searchRecordList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(DollsSearchActivity.this).inflate(R.layout.item_search_record_flowlayout, flowlayout, false);
                TextView tv = view.findViewById(R.id.tv_record_text);
                tv.setText(s);
                return view;
            }
        });
    }

    private void initAdapter() {
        for (int i = 0; i < labelStr.length; i++) {
            labelList.add(labelStr[i]);
        }

        labelAdapter = new RecyclerAdapter<String>(this, R.layout.item_search_label, labelList) {
            @Override
            protected void convert(com.talrera.module.common.adapter.BaseViewHolder holder, String s) {
                ConstraintLayout consItem = (ConstraintLayout) holder.getView(R.id.cons_item);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(consItem.getLayoutParams());
                // The grid has 4 columns, so positions 3, 7 and so on end a row and get no right
                // margin; every cell gets a 15dp bottom margin.
                if (holder.getLayoutPosition() % 4 == 3) {//每行最后一个
                    params.setMargins(0, 0, 0, ALDisplayMetricsManager.dip2px(mContext, 15));
                } else {
                    params.setMargins(0, 0, ALDisplayMetricsManager.dip2px(mContext, 10), ALDisplayMetricsManager.dip2px(mContext, 15));
                }
                consItem.setLayoutParams(params);

                holder.setText(R.id.tv_label, s);
                holder.setOnItemClickListener(v -> {
                    // Passes the layout position, which clickLabelItem turns into the status code.
                    clickLabelItem(holder, s, holder.getLayoutPosition());
                });
            }
        };
        rvLabel.setAdapter(labelAdapter);
        rvLabel.setNestedScrollingEnabled(false);
        // The column count must match the modulus 4 used for the margins above.
        rvLabel.setLayoutManager(new GridLayoutManager(this, 4));


        notifyFlowLayout();
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mNextRequestPage = 1;
                clickLabelStatu = 0;
                // Setting the text fires the watcher, which hides any label before the request is
                // sent; a history tap does not add the term to history again.
                etSerarch.setText(searchRecordList.get(position));
                etSerarch.setSelection(etSerarch.getText().toString().length());
                request(mNextRequestPage, PAGE_SIZE, clickLabelStatu, searchRecordList.get(position), true);
                return true;
            }
        });


        searchRecommendAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_recommend, recommendNickList) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                helper.setText(R.id.tv_search_name, s);
            }
        };
        rvRecommendList.setAdapter(searchRecommendAdapter);
        rvRecommendList.setNestedScrollingEnabled(false);
        rvRecommendList.setLayoutManager(new LinearLayoutManager(this));
        searchRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mNextRequestPage = 1;
                clickLabelStatu = 0;
                // Searches the tapped nickname from page 1 with no label, then puts it in the box
                // with the cursor at the end.
                request(mNextRequestPage, PAGE_SIZE, clickLabelStatu, recommendNickList.get(position), true);
                etSerarch.setText(recommendNickList.get(position));
                etSerarch.setSelection(etSerarch.getText().toString().length());
            }
        });

        mSearchAdapter = new SearchUserDollsAdapter(this, R.layout.item_search_user_dolls, searchList);

        rvSearchContent.setLayoutManager(new MainGridLayoutManager(this, 2));
        rvSearchContent.setHasFixedSize(true);
        rvSearchContent.setAdapter(mSearchAdapter);
        // Starts the next page when 10 items are left to scroll.
        mSearchAdapter.setPreLoadNumber(10);
        mSearchAdapter.setOnLoadMoreListener(this, rvSearchContent);
        // Stops load-more from firing when the first page does not fill the screen.
        mSearchAdapter.disableLoadMoreIfNotFullPage();
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions match searchList, since it is the adapter's own list.
                gotoDollDetail(searchList.get(position));
            }
        });
    }

    /**
     * The label is made visible before the box is cleared; the watcher fired by setText("")
     * therefore keeps the clear button. The watcher also shows the choice panel, which the result
     * callback hides again.
     */
    final void clickLabelItem(com.talrera.module.common.adapter.BaseViewHolder holder, String s, int position) {
        tvSearchLabel.setVisibility(View.VISIBLE);
        etSerarch.setText("");
        etSerarch.setHint("");
        tvSearchLabel.setText(s);
        iv_clear_content.setVisibility(View.VISIBLE);
        // E.g. the third label, position 2, is sent as status 3, with an empty name.
        clickLabelStatu = position + 1;
        mNextRequestPage = 1;
        request(mNextRequestPage, PAGE_SIZE, clickLabelStatu, "", true);
    }

    private void request(int page, int pageSize, int status, String dollName, boolean isShowLoding) {
        if (isShowLoding) {
            showLoadingProgress();
        }
        // The local copy keeps the value for this request, since a later request may change the
        // field before this callback runs.
        this.isRefresh = page == 1;
        final boolean isRefresh = this.isRefresh;
        // Only a first page sets the term, so later pages keep the term of the search that started
        // the list.
        if (page == 1) seekDollName = dollName;
        getApi().searchUserDolls(App.myAccount.data.sid, page, pageSize, status, dollName).enqueue(new Tcallback<BaseEntity<UserDollsEntity>>() {
            @Override
            public void onCallback(BaseEntity<UserDollsEntity> entity, int code) {
                dismissLoadingProgress();
                // A code above -1 counts as success; a failed first page only hides the loading
                // dialog and leaves the list as it was.
                if (code > -1) {
                    // A missing list counts as empty and so also ends paging.
                    List<UserDollsEntity.Dolls> dolls = entity.data.list != null ? entity.data.list : new ArrayList<>();
                    // searchList is the adapter's own list: a new search replaces it, a next page adds to it.
                    if (isRefresh) {
                        searchList.clear();
                        searchList.addAll(dolls);
                        mSearchAdapter.notifyDataSetChanged();
                    } else {
                        mSearchAdapter.addData(dolls);
                    }
                    // With a page size of 20, a reply of 13 items ends paging, and 20 items leave
                    // it open.
                    if (dolls.size() < pageSize) {
                        mSearchAdapter.loadMoreEnd(isRefresh);
                    } else {
                        mSearchAdapter.loadMoreComplete();
                    }
                    rvRecommendList.setVisibility(View.GONE);
                    llSearchChoice.setVisibility(View.GONE);
                    rvSearchContent.setVisibility(View.VISIBLE);
                } else if (!isRefresh) {
                    // The counter is rolled back only if no newer page request has moved it, so
                    // the same page is asked for again on the next load-more.
                    if (mNextRequestPage == page) mNextRequestPage--;
                    mSearchAdapter.loadMoreFail();
                }
            }
        });
    }

    private void requestAllWawaNickList() {
        // Skips the download unless DateUtils.overOneDay reports more than a day since the stored
        // fetch time.
        if (!DateUtils.overOneDay((Long) SPUtils.get(this, "save_get_all_wawa_nick_list_time", 0L), System.currentTimeMillis())) {
            return;
        }

        getApi().getAllWawaNickList().enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> entity, int code) {
                dismissLoadingProgress();
                if (code > -1) {
                    // Stores the Base64-decoded reply as the comma-separated nickname cache, then
                    // refreshes nickListArrs from it.
                    ACache.get(App.mContext).put("save_search_dolls_recommend_list", Base64.decode(entity.data));
                    SPUtils.put(DollsSearchActivity.this, "save_get_all_wawa_nick_list_time", System.currentTimeMillis());
                    getWawaNickList();
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request and keeps the current label status and the term
        // of the current search.
        mNextRequestPage++;
        request(mNextRequestPage, PAGE_SIZE, clickLabelStatu, seekDollName, false);
    }

    /**
     * 进入娃娃详情
     */
    private void gotoDollDetail(UserDollsEntity.Dolls doll) {
        Intent intent = new Intent(this, WawaDetailsActivity.class);
        // The detail screen gets the tapped doll and its group, as built by filterDolls.
        mDollEntity.list = filterDolls(doll);
        intent.putExtra("dolls", mDollEntity);
        intent.putExtra("doll", doll);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Builds the group from loaded pages only, as held by the adapter. An expired doll goes alone.
     * Otherwise a doll joins when its finished and status match the tapped one, plus the same
     * submitId if finished is above 0, or the same is_expire if finished is 0.
     */
    private ArrayList<UserDollsEntity.Dolls> filterDolls(UserDollsEntity.Dolls checkedDoll) {
        ArrayList<UserDollsEntity.Dolls> result = new ArrayList<>();
        if (checkedDoll.is_expire > 0) {//已过期的只传当前这一个
            result.add(checkedDoll);
            return result;
        }
        for (UserDollsEntity.Dolls doll : mSearchAdapter.getData()) {
            if (doll.finished == checkedDoll.finished && doll.status == checkedDoll.status) {
                if (checkedDoll.finished > 0) {//需要按submitId过滤
                    if (checkedDoll.submitId.equals(doll.submitId)) {
                        result.add(doll);
                    }
                } else if (checkedDoll.finished == 0) {//按是否过期过滤
                    if (doll.is_expire == checkedDoll.is_expire) {
                        result.add(doll);
                    }
                }
            }
        }
        return result;
    }

}
