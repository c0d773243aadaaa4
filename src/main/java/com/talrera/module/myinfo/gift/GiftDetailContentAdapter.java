/*
 * Shows one row per goods attribute, each row holding the attribute name and a TagFlowLayout of
 * that attribute's values. Each value tag gets its colours from the value's state: red outline
 * when chosen, black on grey when unchosen, grey text for any other state. A tag tap goes to the
 * listener set through setOnflowLayoutClickListener with the row and tag positions, then an
 * EventBus event asks subscribers to refresh the bottom price and count. The adapter never changes
 * a value's state itself, so the listener must update the data and the row must be rebound for the
 * colours to change.
 */
package com.talrera.module.myinfo.gift;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.GiftListEntity;
import com.talrera.util.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GiftDetailContentAdapter extends BaseQuickAdapter<GiftListEntity.DataBean.GoodsAttrListBean, BaseViewHolder> {
    /**
     * Used only to inflate tag views and to read colour resources.
     */
    private Context context;
    /**
     * Must be set before any tag can be tapped, because onTagClick calls it with no null check.
     */
    private GiftDetailContentAdapter.onflowLayoutClickListener mOnflowLayoutClickListener;

    public void setOnflowLayoutClickListener(GiftDetailContentAdapter.onflowLayoutClickListener onflowLayoutClickListener) {
        mOnflowLayoutClickListener = onflowLayoutClickListener;
    }

    public GiftDetailContentAdapter(Context context, int layoutResId, @Nullable List<GiftListEntity.DataBean.GoodsAttrListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Rebuilds the value tags on each bind, replacing the flow layout's adapter and click listener
     * so a recycled row never keeps another attribute's tags or handler. The row position is
     * captured at bind time and reused by the click handler.
     */
    @Override
    protected void convert(BaseViewHolder helper, GiftListEntity.DataBean.GoodsAttrListBean item) {
        //一级数据收位置
        final int layoutPosition = helper.getLayoutPosition();
        //一级数据的啊name
        helper.setText(R.id.tv_type_name, item.getAttr_name());
        //一级数据对应的二级数据集合
        final TagFlowLayout flowLayout = helper.getView(R.id.flowlayout);
        List<GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean> list = item.getAttr_value_list();

        TagAdapter<GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean> adapter = new TagAdapter<GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean value) {
                // Passing flowLayout as parent with attachToRoot false gives the tag layout params
                // from the flow layout while leaving TagFlowLayout to add the view itself.
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_select_content_flowlayout, flowLayout, false);
                TextView tvContent = inflate.findViewById(R.id.tv_content_text);
                tvContent.setText(value.getAttrvalue_name());
                // Only the state decides the colours; for example, a value whose state is neither
                // choose nor unchoose falls to the last branch and shows grey text on the unchosen
                // grey background.
                if (value.getCurrState() == GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.choose) {
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_FA545C));
                    tvContent.setBackgroundResource(R.drawable.shape_line_fa545c_corner_13_);
                } else if (value.getCurrState() == GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.unchoose) {
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_000000));
                    tvContent.setBackgroundResource(R.drawable.shape_f8f8f8_corner_13);
                } else {
                    tvContent.setTextColor(context.getResources().getColor(R.color.c_ADADAD));
                    tvContent.setBackgroundResource(R.drawable.shape_f8f8f8_corner_13);
                }
                return inflate;
            }
        };
        flowLayout.setAdapter(adapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                LogUtil.d("position" + position);
                // layoutPosition is the row position from the last bind, so it stays accurate only
                // while rows are not inserted or moved without a rebind.
                mOnflowLayoutClickListener.onClick(layoutPosition, position, parent);
                //刷新底部价格数量的
                EventBus.getDefault().post(new EventTypes.RefreshSelectProductMoney());
                return true;
            }
        });
    }

    //二级数据点击事件回掉
    public interface onflowLayoutClickListener {
        /**
         * layoutPosition is the attribute row, position is the value tag within that row, and
         * flowLayout is the layout that was tapped.
         */
        public void onClick(int layoutPosition, int position, FlowLayout flowLayout);
    }
}
