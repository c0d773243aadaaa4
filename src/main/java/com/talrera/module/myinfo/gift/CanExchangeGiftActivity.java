/*
 * Lists the gifts passed in the launching intent under "data" and lets the user choose one.
 * Tapping a row opens SelectGiftDialog for that gift. Confirming in the dialog returns the gift to
 * the calling activity as the "exchangeData" extra with RESULT_OK and closes this screen.
 */
package com.talrera.module.myinfo.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.GiftListEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

public class CanExchangeGiftActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;

    private BaseQuickAdapter<GiftListEntity.DataBean, BaseViewHolder> mAdapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_can_exchange_gift;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("可选择赠品");

        // The extra is read as a GiftListEntity, and its data list becomes the adapter's data.
        GiftListEntity giftListEntity = (GiftListEntity) getIntent().getParcelableExtra("data");

        mRecylerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GiftListEntity.DataBean,
                BaseViewHolder>(R.layout.item_can_exchange_gift, giftListEntity.getData()){
            @Override
            protected void convert(BaseViewHolder helper, GiftListEntity.DataBean item) {
                // Each row shows only the gift's cover picture and name.
                ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_goods_cover_pic), item.getGoods_cover_pic());
                helper.setText(R.id.goods_name, item.getGoods_name());

            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used to index giftListEntity.getData(), which is the same list the
                // adapter was built from, so it selects the tapped gift.
                SelectGiftDialog selectGiftDialog =
                    SelectGiftDialog.newInstance(giftListEntity.getData().get(position));
                selectGiftDialog.setOnExchangeListener(new SelectGiftDialog.onExchangeListener() {
                    @Override
                    public void onClick(GiftListEntity.DataBean dataBean) {
                        Intent intent = new Intent();
                        intent.putExtra("exchangeData", dataBean);
                        // The chosen gift goes back to the activity that started this one for a
                        // result, in the "exchangeData" extra.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                selectGiftDialog.showAllowingLoss(getSupportFragmentManager(), null);
            }
        });
        mRecylerview.setAdapter(mAdapter);
    }

    public static void start(Activity context, Parcelable parcelable) {
    }
}
