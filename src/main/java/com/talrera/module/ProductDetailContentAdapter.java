/*
 * Renders one row per goods attribute: its name and a TagFlowLayout of its values. Each tag is
 * coloured from the value's own CHOOSE_STATE rather than from the flow layout's selection. A tag
 * tap reports the row and tag positions to the registered onflowLayoutClickListener, then posts
 * RefreshSelectProductMoney on the default EventBus. The listener is called without a null check,
 * so it must be set before any tag can be tapped. The constructor calls split on defaultSku_name,
 * so that value must be non-null.
 */
package com.talrera.module;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.ProductDetailInfoBean;
import com.talrera.util.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProductDetailContentAdapter extends BaseQuickAdapter<ProductDetailInfoBean.Data.GoodsAttrList, BaseViewHolder> {
    /**
     * Receives the row position and tag position for each tag tap, and is set through
     * setOnflowLayoutClickListener.
     */
    private onflowLayoutClickListener mOnflowLayoutClickListener;

    public void setOnflowLayoutClickListener(onflowLayoutClickListener onflowLayoutClickListener) {
        mOnflowLayoutClickListener = onflowLayoutClickListener;
    }

    /**
     * Used inside the tag adapter to inflate tags and read colours.
     */
    private Context context;
    //默认的skuname
    private String defaultSku_name;

    public ProductDetailContentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ProductDetailInfoBean.Data.GoodsAttrList> data,String defaultSku_name) {
        super(layoutResId, data);
        this.context = context;
        this.defaultSku_name = defaultSku_name;
        defaultSku_name.split(";");
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductDetailInfoBean.Data.GoodsAttrList item) {
        // Captured when the row is bound and read later by the click listener, so it names the row
        // this holder showed at bind time.
        final int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.tv_type_name, item.getAttr_name());
        TagFlowLayout tagFlowLayout = helper.getView(R.id.flowlayout);
        //填充数据


        final List<ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList> attr_value_list = item.getAttr_value_list();

        // A fresh TagAdapter is made on every bind, so the tags redraw from the current states
        // whenever the row is rebound.
        tagFlowLayout.setAdapter(new TagAdapter<ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList>(attr_value_list) {

            @Override
            public View getView(FlowLayout parent, int position, ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList attrValueList) {
                // Inflated against the flow layout for its layout params but not attached here;
                // the view is returned to the tag adapter instead.
                View view = LayoutInflater.from(context).inflate(R.layout.item_select_content_flowlayout, tagFlowLayout, false);
                TextView content = view.findViewById(R.id.tv_content_text);
                content.setText(attrValueList.getAttrvalue_name());

                // The choose state gets red text and a red outline, unchoose gets black text on
                // the light fill, and any other state gets grey text on the same fill.
                if (attrValueList.getCurrState() == ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.choose) {
                    content.setTextColor(context.getResources().getColor(R.color.c_FA545C));
                    content.setBackgroundResource(R.drawable.shape_line_fa545c_corner_13_);
                } else if (attrValueList.getCurrState() == ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.unchoose) {
                    content.setTextColor(context.getResources().getColor(R.color.c_000000));
                    content.setBackgroundResource(R.drawable.shape_f8f8f8_corner_13);
                } else {
                    content.setTextColor(context.getResources().getColor(R.color.c_ADADAD));
                    content.setBackgroundResource(R.drawable.shape_f8f8f8_corner_13);
                }
                return view;
            }
        });


        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                LogUtil.d("position" + position);
                // The listener runs before the event is posted, so subscribers to
                // RefreshSelectProductMoney see any change it made.
                mOnflowLayoutClickListener.onClick(layoutPosition, position);
                EventBus.getDefault().post(new EventTypes.RefreshSelectProductMoney());
                return true;
            }
        });

    }


    /**
     * layoutPosition is the attribute row, and flowLayoutPosition is the tapped value within that
     * row.
     */
    public interface onflowLayoutClickListener {
        void onClick(int layoutPosition, int flowLayoutPosition);
    }
}
