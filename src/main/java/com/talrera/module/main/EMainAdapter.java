/*
 * Fills a sectioned RecyclerView list in which every row and every section header is an HbTjGoods
 * item from the home page data. convert draws a product row: cover image, name, bean price, a
 * struck-through cash price and a delivery ticket label. The two characters of pay_type decide
 * which of the last two are shown. convertHead draws a header banner whose click leads to a screen
 * chosen by hb_type. A row click always opens the product detail for goods_id.
 */
package com.talrera.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.module.ProductDetailActivity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.myinfo.NewsActivity;
import com.talrera.net.Fpage;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;

import java.util.List;

import org.litepal.R;

public class EMainAdapter extends BaseSectionQuickAdapter<Fpage.Data.HbList.HbTjGoods,BaseViewHolder> {

    /**
     * The context kept here starts every activity that the click listeners open, so it must be
     * able to start activities.
     */
    private Context mContext;

    public EMainAdapter(Context context , int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder,final Fpage.Data.HbList.HbTjGoods item) {
        final ImageView imageView = holder.getView(R.id.icon);
        ImageUtil.loadImg(imageView,item.goods_cover_pic);
        String pay_type = item.pay_type;
        // pay_type must be non-null and at least two characters long, or substring throws. For
        // example, "YN" shows delivery_ticket and hides the bean price, and "NY" does the reverse.
        String pay_typeOne = pay_type.substring(0,1);
        String pay_typeTwo = pay_type.substring(1,2);
        LogUtil.d("pay_typeOne:"+pay_typeOne+"  pay_typeTwo:"+pay_typeTwo);
        if(pay_typeOne.equals("Y")){
            holder.setVisible(com.ecigarette.lentil.R.id.delivery_ticket,true);

        }else{
            holder.setVisible(com.ecigarette.lentil.R.id.delivery_ticket,false);
        }


        if(pay_typeTwo.equals("Y")){
            holder.setVisible(com.ecigarette.lentil.R.id.money,true);
        }else{
            holder.setVisible(com.ecigarette.lentil.R.id.money,false);
        }


                     // The bean price and the ticket label both show goods_act_price. The cash
                     // price gets the strike-through flag on the next line, and that line also
                     // replaces any paint flags the view already had.
                     holder.setText(R.id.title, item.goods_name)
                           .setText(com.ecigarette.lentil.R.id.money, item.goods_act_price+"豆")
                           .setText(com.ecigarette.lentil.R.id.old_money, "¥"+item.goods_price+"元")
                           .setText(com.ecigarette.lentil.R.id.delivery_ticket,"提货券 " + item.goods_act_price);
        ((TextView)holder.getView(com.ecigarette.lentil.R.id.old_money)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // Because the whole row is the click target, a tap anywhere on it opens the product
        // detail.
        holder.setOnClickListener(com.ecigarette.lentil.R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetailActivity.start(mContext, item.goods_id);
            }
        });
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final Fpage.Data.HbList.HbTjGoods item) {

        
        ImageView imageView = (ImageView)helper.getView(com.ecigarette.lentil.R.id.headImageview);

        ImageUtil.loadImg(imageView,item.hb_pic);

        imageView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // hb_type must be non-null, since a switch on a String throws on null. Type "3"
                // opens MsgActivity and type "4" opens a web page. Type "6" with hb_det "1" opens
                // the activity news list, and with any other hb_det it does nothing. Any other
                // type treats hb_det as a goods id: for example, hb_type "2" with hb_det "105"
                // opens the detail of goods "105".
                switch (item.hb_type) {
                    case "3":
                        mContext.startActivity(new Intent(mContext, MsgActivity.class));
                        break;
                    // The URL is hb_det followed by "?token=" and the app version, so
                    // App.myAccount.data must be loaded before the tap.
                    case "4":
                        // 外链
                        BaseWebviewActivity.start(mContext, item.hb_det + "?token=" + App.myAccount.data.token + "&app_version=" + App.curVersion, "消息");
                        break;
                    case "6":
                        if ("1".equals(item.hb_det)) {
                            NewsActivity.start(mContext, "活动", 2);
                        } else if ("6".equals(item.hb_det)) {
                        }
                        break;
                    default:
                        ProductDetailActivity.start(mContext, item.hb_det);
                        break;
                }
            }
        });
    }

}
