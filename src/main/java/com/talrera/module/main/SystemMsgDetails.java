/*
 * Shows a pull-to-refresh list of server messages for one message type and opens a row's link in a
 * web page when tapped. start puts the type code into the launching Intent, and initData reads it
 * back, sets up the RecyclerView, the adapter and both listeners, then fetches once. Every
 * pull-to-refresh repeats the same request through getMessagelist, which replaces the whole
 * adapter list on success and shows a toast otherwise. MsgListAdapter binds each row, passing the
 * content through StringFilter and turning the type code into a label with getType.
 */
package com.talrera.module.main;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.SystemMsgBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.net.NewModel;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemMsgDetails extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar mTitlebar;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLy;
    private MsgListAdapter mAdapter;
    /**
     * This is the adapter's initial, empty backing list; setNewData replaces it, so the item click
     * listener reads the adapter's list.
     */
    List<SystemMsgBean.DataBean> datas = new ArrayList();

    @Override
    protected void initData() {

        // A missing extra falls back to type 1, which is also the first code getType maps to a
        // label.
        int message_type = getIntent().getIntExtra("message_type",1);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgListAdapter(R.layout.item_system, datas);
        // The inflated empty layout is what the adapter shows while its list has no items, both
        // before the first response and after a response with an empty list.
        View view = View.inflate(this, R.layout.empty, null);
        mAdapter.setEmptyView(view);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a URL ignore the tap, so only messages that carry a link open the
                // web page.
                String message_url = ((SystemMsgBean.DataBean) adapter.getData().get(position)).getMessage_url();
                if (!TextUtils.isEmpty(message_url)){
                    BaseWebviewActivity.start(SystemMsgDetails.this,message_url,"系统消息详情");
                }
            }
        });

        // The listener captures the same message_type as the first load, so a refresh always
        // reloads the same category.
        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessagelist(message_type);
            }
        });
        getMessagelist(message_type);
    }

    private void getMessagelist(int messageType) {
        NewModel newModel = App.retrofit.create(NewModel.class);
        // The request always asks for page 1, and the success path swaps in the whole list, so a
        // refresh replaces the rows instead of appending to them.
        newModel.messagelist(messageType,1).enqueue(new Callback<SystemMsgBean>() {
            @Override
            public void onResponse(Call<SystemMsgBean> call, Response<SystemMsgBean> response) {
                // The spinner is stopped before the body is checked, so it stops whether the
                // request succeeds, returns an error code or fails.
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                if (null != response && null != response.body()) {
                    // Only code 200 counts as success; any other code shows the server's own msg
                    // text and leaves the current rows in place.
                    if (response.body().getCode() == 200) {
                        List<SystemMsgBean.DataBean> data = response.body().getData();
                        // setNewData swaps the adapter's list for this one, so the adapter holds
                        // the response list from here on rather than datas.
                        mAdapter.setNewData(data);
                    } else {
                        if (null != response && null != response.body()) {
                            ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                        }
                    }
                } else {
                    // A response with no body shows the generic request-failed text instead of a
                    // server message.
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<SystemMsgBean> call, Throwable t) {
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                // Network or parsing failures leave the current rows as they are and only show the
                // generic failure text.
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
            }
        });
    }

    class MsgListAdapter extends BaseQuickAdapter<SystemMsgBean.DataBean, BaseViewHolder> {


        public MsgListAdapter(int layoutResId, @Nullable List<SystemMsgBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMsgBean.DataBean item) {
            // The filtered text is both displayed and captured by the copy listener below, so the
            // copy action gets the same text the user sees.
            String msgContent = StringFilter(item.getMessage_content());
            int message_type = item.getMessage_type();
            helper.setText(R.id.tv_message_type,getType(message_type));
            helper.setText(R.id.tv_title, item.getMessage_title());
            helper.setText(R.id.tv_content, msgContent);
            helper.setText(R.id.tv_time, item.getCreate_time());
            TextView tvCope = helper.getView(R.id.tv_cope);
            // The listener is set again on every bind, so a recycled row copies the content of the
            // item it currently shows.
            tvCope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FormatUtils.copyText(getApplicationContext(), msgContent);
                }
            });
        }
    }

    /**
     * Writes the same "message_type" key that initData reads back.
     */
    public static void start(Activity activity, int messageType) {
        Intent intent = new Intent(activity, SystemMsgDetails.class);
        intent.putExtra("message_type",messageType);
        activity.startActivity(intent);
    }


    /**
     * Replaces full-width brackets and exclamation marks with their ASCII forms,
     * removes corner brackets and trims the result.
     *
     * @param str Input string to be filtered
     * @return Filtered string
     * @throws PatternSyntaxException if a pattern is invalid
     */
    public static String StringFilter(final String str) throws PatternSyntaxException {
        // These three patterns are single characters with no regex meaning, so replaceAll matches
        // them literally; for example "【A】！" becomes "[A]!".
        String regEx = "【";
        String regEx1 = "】";
        String regEx2 = "！";
        String regEx3 = "[『』]"; // Remove corner brackets
        // A null str throws NullPointerException here, before any replacement is made.
        String strFilter = str.replaceAll(regEx, "[");
        strFilter = strFilter.replaceAll(regEx1, "]");
        strFilter = strFilter.replaceAll(regEx2, "!");
        Pattern p = Pattern.compile(regEx3);
        Matcher m = p.matcher(strFilter);
        // Trimming after the removal also drops spaces left next to removed brackets, so "『 A 』"
        // becomes " A " and then "A".
        return m.replaceAll("").trim();
    }

    /**
     * Maps codes 1 to 4 to fixed label strings; any other code, including 0, gives an empty
     * string, so the type label view shows nothing.
     */
    private String getType(int type) {
        String typeStr = "";
        switch (type) {
            case 1 :
                typeStr = "系统消息";
                break;
            case 2 :
                typeStr = "优惠促销";
                break;
            case 3 :
                typeStr = "账户通知";
                break;
            case 4 :
                typeStr = "物流助手";
                break;
            default :
        }
        return typeStr;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_system_msg_details;
    }
}
