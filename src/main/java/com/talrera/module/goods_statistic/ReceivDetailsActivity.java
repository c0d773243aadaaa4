/*
 * Shows one receipt's detail from the order passed in the "data" extra. It displays the receiver,
 * a masked phone number, the region with the street part hidden, the order number and a list of
 * the order's logistics entries. initData reads everything once and builds that list with a
 * RecyclerAdapter over the order's logistics info.
 */
package com.talrera.module.goods_statistic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.SearchrecelistEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.view.TitleBar;

/**
 * 收货明细详情界面
 */
public class ReceivDetailsActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.tv_accepter)
    TextView mTvAccepter;
    @BindView(R.id.tv_mobilephone)
    TextView mTvMobilephone;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;

    public ReceivDetailsActivity() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_receiv_details;
    }

    @Override
    protected void initData() {
        mTitlebar.setTitle("收货详情");
        // The key must match the one ReceivDetailsListAcitivty uses; the extra is the order row
        // the user tapped.
        SearchrecelistEntity.DataBean data = getIntent().getParcelableExtra("data");
        String accepter = data.getAccepter();
        String mobilephone = data.getMobilephone();
        String order_id = data.getOrder_id();
        mTvAccepter.setText(accepter);
        // Keeps characters 0 to 2 and from index 7 to the end: an 11-character number shows its
        // first three and last four characters around four stars.
        String s2 = mobilephone.substring(0, 3);
        String s3 = mobilephone.substring(7, mobilephone.length());
        mTvMobilephone.setText(s2 + "****" + s3);
        // Only province, city and district are shown; the rest of the address is replaced by
        // stars.
        mTvAddress.setText(data.getProvince()+data.getCity()+data.getDistrict()+"**********");
        mTvOrderId.setText("流转单号：" + order_id);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(new RecyclerAdapter<SearchrecelistEntity.DataBean.LogiInfoBean>
                (this.getApplicationContext(), R.layout.item_receiv_details, data.getLogi_info()) {
            @Override
            protected void convert(BaseViewHolder holder, SearchrecelistEntity.DataBean.LogiInfoBean item) {
                holder.setText(R.id.tv_logi_name, item.getLogi_name());
                // A tracking number of "0" is shown as a fixed label instead of being masked.
                if ("0".equals(item.getLogi_no())) {
                    holder.setText(R.id.logi_no, "已自提");
                }else {
                    String logi_no = item.getLogi_no();
                    // Keeps the first two and last three characters with stars between, so a
                    // 12-character number shows 5 of them.
                    String s2 =logi_no.substring(0,2);
                    String s3 = logi_no.substring(logi_no.length()-3,logi_no.length());
                    holder.setText(R.id.logi_no, s2+"************"+s3);
                }
            }
        });

    }
}
