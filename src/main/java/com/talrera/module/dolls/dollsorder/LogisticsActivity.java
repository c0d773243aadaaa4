/*
 * Shows the tracking history of a shipment. start() packs the order id, tracking number and
 * carrier name into the intent, and initData rejects the launch if any of them is empty. initData
 * then shows the values, sends the logistics query, and builds a list adapter with an empty
 * placeholder. A successful response replaces the list and the header text. The copy button passes
 * the shown tracking number to FormatUtils.copyText.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseView;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

/**
 * 物流查询 Activity
 */
public class LogisticsActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements BaseView {


    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.tv_express_no)
    TextView tvExpressNo;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    /**
     * Route adapter. Its items come only from the network callback.
     */
    private RecyclerAdapter<Logistic.LogiRouteBean> mAdp;
    private String logi_no;
    private String logi_name;
    private String order_id;

    @Override
    protected int getContentView() {
        return R.layout.act_logistics;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        logi_no = intent.getStringExtra("logi_no");
        logi_name = intent.getStringExtra("logi_name");
        // All three extras must be non-empty. Otherwise an error toast is shown and the screen
        // closes before any request is sent.
        if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(logi_no) || TextUtils.isEmpty(logi_name)) {
            ToastUtil.showToast(LogisticsActivity.this, R.string.error_data);
            finish();
            return;
        }

        titlebar.setCenterTextBold(true);
        titlebar.setTitle("物流详情");
        tvExpressNo.setText(logi_no);
        tvExpress.setText(getString(R.string.logsitics_express_name, logi_name));

        showLoadingProgress();
        getLogisticsInfo();

        mAdp = new RecyclerAdapter<Logistic.LogiRouteBean>(this, R.layout.list_express) {

            @Override
            protected void convert(BaseViewHolder holder, Logistic.LogiRouteBean item) {
                // Row 0 is the first entry from the server: its text is activated and shows the
                // start marker, while later rows show the end marker. The line shows only when
                // there are two or more entries. For example, with three entries, row 0 has the
                // start icon, rows 1 and 2 have the end icon, and all three show the line.
                int position = holder.getAdapterPosition();
                int itemCount = getItemCount();
                TextView expressTime = holder.getView(R.id.tv_express);
                expressTime.setText(item.getLogi_comment() + "\n\n" + item.getLogi_time());
                expressTime.setActivated(position == 0);
                holder.setVisible(R.id.iv_end, position != 0);
                holder.setVisible(R.id.iv_start, position == 0);
                holder.setVisible(R.id.line, itemCount > 1);

            }
        };

        rvExpress.setAdapter(mAdp);
        rvExpress.setLayoutManager(new LinearLayoutManager(LogisticsActivity.this));

        // 添加空布局
        View view = View.inflate(LogisticsActivity.this, R.layout.empty, null);
        TextView emptyText = view.findViewById(R.id.no_data);
        emptyText.setText("没有物流信息");
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // View.inflate with a null parent gives the view no layout params, so the wrapper normally
        // keeps MATCH_PARENT; the view's own size is copied only when params exist.
        ViewGroup.LayoutParams viewLp = view.getLayoutParams();
        if (viewLp != null) {
            params.width = viewLp.width;
            params.height = viewLp.height;
        }
        frameLayout.setLayoutParams(params);
        frameLayout.removeAllViews();
        frameLayout.addView(view);
        // The adapter displays this wrapper while the route list is empty.
        mAdp.setEmptyView(frameLayout);

    }

    private void getLogisticsInfo() {
        showLoadingProgress();
        App.retrofit.create(NewModel.class)
                .queryLogistics(App.myAccount.data.token, order_id, logi_no)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<Logistic>>() {
                    @Override
                    public void onResult(BaseEntity<Logistic> result, int code) {
                        // The progress dialog is dismissed before any check, so it closes even
                        // when the result is null.
                        dismissLoadingProgress();
                        if (result == null) return;
                        // Only code 200 with data updates the screen, and the header then takes
                        // the server's number and carrier in place of the intent values. A 200
                        // without data changes nothing, and any other code shows the server's
                        // message.
                        if (result.code == 200) {
                            if (result.data != null) {
                                mAdp.onLoadSuccess(result.data.getLogi_route(), false);
                                tvExpressNo.setText(result.data.getLogi_no());
                                tvExpress.setText(getString(R.string.logsitics_express_name, result.data.getLogi_name()));
                            }
                        } else {
                            ToastUtil.showToast(LogisticsActivity.this, result.getMsg());
                        }
                    }
                }));
    }

    @OnClick({R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // Copies the number currently displayed, which is the server's value once a
                // response has arrived. An empty field gives a toast instead.
                if(!TextUtils.isEmpty(tvExpressNo.getText())) {
                    FormatUtils.copyText(this, tvExpressNo.getText().toString());
                } else {
                    ToastUtil.showToast(this,"复制异常");
                }
                break;
        }
    }

    /**
     * 启动物流页面
     *
     * @param context   上下文
     * @param logi_no   物流订单号
     * @param logi_name 物流公司名称
     * @param oder_id   订单编号
     */
    public static void start(Context context, String logi_no, String logi_name, String oder_id) {
        // The extra keys must match those read in initData. The argument order (tracking number,
        // carrier, order id) differs from the order the extras are read.
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("logi_no", logi_no);
        intent.putExtra("order_id", oder_id);
        intent.putExtra("logi_name", logi_name);
        context.startActivity(intent);
    }
}
