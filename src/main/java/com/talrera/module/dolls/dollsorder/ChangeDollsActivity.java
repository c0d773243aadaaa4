/*
 * Runs the exchange screen for one grouped doll order and submits the chosen exchange plans. start
 * passes the doll and a submit id as extras, and initData expands that doll into one list row per
 * order id. Tapping a row opens ChangeDollsDialog for that row. The plan that comes back over
 * EventBus replaces the row and fills the matching slot in sendChangeList. dollsList and
 * sendChangeList share the same indexes, and position ties a row tap to the event that follows it.
 * The send button checks the choices, posts the filled slots as JSON, then broadcasts events and
 * finishes.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.bean.OrderInfo;
import com.talrera.bean.SendChangeGoodsInfo;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.ChangeDollsDialog;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 换货页面
 */
public class ChangeDollsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_send)
    TextView    tvSend;
    @BindView(R.id.titlebar)
    TitleBar    titlebar;
    /**
     * Shares the dollsList reference, so dollsList.set followed by notifyItemChanged is enough to
     * redraw a row.
     */
    private ChangeDollsAdapter changeDollsAdapter;

    private ArrayList<OrderInfo.Data.Order.OrderDolls> dollsList; // 换货列表

    /**
     * Index of the row tapped last; onEventMainThread writes the incoming plan to this row.
     */
    private int  position;
    private boolean hasChange; // 是否换货

    /**
     * Holds one slot per row, at the same index as in dollsList. A slot with no order_id stands
     * for a row that was never exchanged, and sendData drops it.
     */
    private ArrayList<SendChangeGoodsInfo> sendChangeList = new ArrayList<>();

    private String submitId; // 提交id，换货的时候要用到

    /**
     * The extra keys "dolls" and "submitId" must match what getAllDollsOrder reads.
     */
    public static void start(Context context, OrderInfo.Data.Order.OrderDolls dolls, String submitId) {
        Intent starter = new Intent(context, ChangeDollsActivity.class);
        starter.putExtra("dolls", dolls);
        starter.putExtra("submitId", submitId);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_change_goods;
    }

    @Override
    protected void initData() {
        // Must run before the adapter is built, because this call creates dollsList.
        getAllDollsOrder();

        changeDollsAdapter = new ChangeDollsAdapter(this, R.layout.ac_change_goods_item, dollsList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(changeDollsAdapter);

        changeDollsAdapter.setOnItemChildClickListener(this);

        titlebar.setTitle("换货");
        titlebar.setLeftClickListener(view -> onBackPressed());
    }

    /**
     * Splits one grouped doll into single-quantity rows. For example, order_ids of three ids gives
     * three rows with dollnum 1, each with its own orderId, plus three empty slots in
     * sendChangeList. If the extra is null, dollsList is never created.
     */
    private void getAllDollsOrder() {
        OrderInfo.Data.Order.OrderDolls dolls = (OrderInfo.Data.Order.OrderDolls) getIntent().getSerializableExtra("dolls");
        submitId = getIntent().getStringExtra("submitId");
        if (dolls != null) {
            dollsList = new ArrayList<>();
            List<String> ids = dolls.order_ids;
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids) {
                    OrderInfo.Data.Order.OrderDolls bean = new OrderInfo.Data.Order.OrderDolls();
                    bean.doll_id = dolls.doll_id;
                    // Keeps the original doll id apart from doll_id, because doll_id is replaced
                    // once a plan is chosen while the dialog still needs the original.
                    bean.original_doll_id = dolls.doll_id;
                    bean.goods_score = dolls.goods_score;
                    bean.storage_status = dolls.storage_status;
                    bean.exchange_button = dolls.exchange_button;
                    bean.dollname = dolls.dollname;
                    bean.dollnum = 1;
                    bean.orderId = id; // 赋值订单id
                    bean.image1 = dolls.image1;
                    bean.send_time = dolls.send_time;

                    dollsList.add(bean);

                    // Adds an empty slot so that sendChangeList.set(position, ...) later has an
                    // index to replace.
                    SendChangeGoodsInfo changeGoodsInfo = new SendChangeGoodsInfo();
                    sendChangeList.add(changeGoodsInfo);
                }
            }
        }
    }

    /**
     * 提交并换货
     */
    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // hasChange becomes true after the first plan arrives, so this blocks only when no row has
        // a plan at all.
        if (!hasChange) {
            DialogUtils.showTwoBtnSimpleDialog(this, null, "您还未选择换货方案，无法提交换货", "", "继续换货", new DialogUtils.IDialogSelect() {
                @Override
                public void onSelected(EasyDialog dlg, int selectPosition) {
                    dlg.dismissDialog();
                }
            });
            return;
        }
        // 判断有没有换货列表中有没有存在未换货的
        boolean hasNotChange = false;
        for (OrderInfo.Data.Order.OrderDolls dolls : dollsList) {
            if (dolls.planId == -1) {
                hasNotChange = true;
                break;
            }
        }

        // Option 0 submits only the rows that have plans; option 1 dismisses the dialog so more
        // can be chosen.
        if (hasNotChange) {
            DialogUtils.showTwoBtnSimpleDialog(this, null, "部分缺货商品还未换货，是否继续？", "其余商品不换货，继续等待", "继续换货", new DialogUtils.IDialogSelect() {
                @Override
                public void onSelected(EasyDialog dlg, int selectPosition) {
                    switch (selectPosition) {
                        case 0:
                            sendData();
                            break;
                        case 1:
                            dlg.dismissDialog();
                            break;
                    }
                }
            });
        } else {
            sendData();
        }
    }

    private void sendData() {
        // Ignores repeated taps that come too close together, as judged by APPUtils.isFastClick.
        if (APPUtils.isFastClick()) {
            return;
        }
        // Filters a shallow copy so sendChangeList keeps all its slots and indexes if the user
        // stays after a failed request. For example, with three rows and a plan on row 1 only, the
        // JSON array holds one element.
        ArrayList<SendChangeGoodsInfo> sendInfoList = (ArrayList<SendChangeGoodsInfo>) sendChangeList.clone();
        Iterator<SendChangeGoodsInfo> iterator = sendInfoList.iterator();
        while (iterator.hasNext()) {
            SendChangeGoodsInfo next = iterator.next();
            if (TextUtils.isEmpty(next.order_id)) {
                iterator.remove();
            }
        }
        String json = JSON.toJSONString(sendInfoList);
        getApi().exchangeGoods(App.myAccount.data.sid, submitId, json).enqueue(new Tcallback<BaseEntity<DollsExchangeInfo>>() {
            @Override
            public void onCallback(BaseEntity<DollsExchangeInfo> info, int i) {
                // Runs only when the callback reports i > 0 and data is present. The screen
                // finishes after the events are posted. When data.count is 0, it also opens
                // MyDollActivity.
                if (i > 0 && info.data != null) {
                    int count = info.data.count;
                    ToastUtil.showToast(ChangeDollsActivity.this, info.msg);
                    EventBus.getDefault().post(MsgEvent.obtain(1014));
                    if (count > 0) {
                        EventBus.getDefault().post(2022);
                    } else {
                        MyDollActivity.start(ChangeDollsActivity.this); // 去我的娃娃
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.position = position;
        ChangeDollsDialog.newInstance(dollsList.get(position).original_doll_id, dollsList.get(position).orderId,
                dollsList.get(position).planId, 1)
                .showAllowingLoss(getSupportFragmentManager(), "change");
    }

    @Override
    public void onBackPressed() {

        // Option 0 calls the superclass to actually leave; option 1 only closes the prompt and
        // stays.
        DialogUtils.showTwoBtnSimpleDialog(this, null, "确认取消换货申请？", "取消换货", "继续换货", new DialogUtils.IDialogSelect() {
            @Override
            public void onSelected(EasyDialog dlg, int selectPosition) {
                switch (selectPosition) {
                    case 0:
                        ChangeDollsActivity.super.onBackPressed();
                        break;
                    case 1:
                        dlg.dismissDialog();
                        break;
                }
            }
        });
    }

    /**
     * Receives the chosen ExchangePlan.Bean through EventBus on the main thread. It builds a fresh
     * row for dollsList and a fresh request slot, both stored at the saved position. The row keeps
     * original_doll_id and orderId and takes its doll, name, image, note, planId and icon index
     * from the event.
     */
    public void onEventMainThread(final ExchangePlan.Bean event) {
        hasChange = true; // 已选中换货方案
        OrderInfo.Data.Order.OrderDolls orderDolls = dollsList.get(position);
        OrderInfo.Data.Order.OrderDolls orderDollsNew = new OrderInfo.Data.Order.OrderDolls();
        orderDollsNew.original_doll_id = orderDolls.original_doll_id; // 用于dialog
        orderDollsNew.doll_id = event.getExcDollId();
        orderDollsNew.dollname = event.getExcDollName();
        orderDollsNew.image1 = event.getExcDollIcon();
        orderDollsNew.extraComStr = event.getExtraComStr();
        orderDollsNew.orderId = orderDolls.orderId;
        orderDollsNew.planId = event.getPlanId();
        orderDollsNew.imgShowIndex = event.getImgShowIndex();
        orderDollsNew.isSelectedScheme = event.isSelectedScheme;

        dollsList.set(position, orderDollsNew); // 设置点击换货的娃娃，更新
        changeDollsAdapter.notifyItemChanged(position);

        SendChangeGoodsInfo changeGoodsInfo = new SendChangeGoodsInfo();
        changeGoodsInfo.doll_id = orderDollsNew.doll_id; // 新娃娃id
        changeGoodsInfo.order_id = orderDolls.orderId; // 原来的订单id
        changeGoodsInfo.plan_id = event.getPlanId(); // 方案id
        changeGoodsInfo.setting_id = event.settingId;

        sendChangeList.set(position, changeGoodsInfo);
    }
}
