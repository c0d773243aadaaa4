/*
 * A bottom-sheet dialog that lists ExpressEntity delivery options and lets the user pick one. The
 * list and starting index come through the arguments. updateSelect marks exactly one entry as
 * selected and copies its pay type, id, return bet, price, doll amount and coupon flag into fields
 * that the getters expose. Tapping a row reselects it and redraws the list. The confirm button
 * runs the caller's listener and then dismisses, so the listener can still read the chosen values.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.myinfo.userdolls.ExpressEntity;

import java.io.Serializable;
import java.util.List;

public class ExpressDialog extends ExposedDialogFragment {
    private View.OnClickListener mClicker;
    RecyclerAdapter<ExpressEntity> mAdapter;
    boolean isCoupon;
    Unbinder unbinder;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    /**
     * The isSelect flags that updateSelect sets on these entries decide which row convert draws as
     * checked.
     */
    private List<ExpressEntity> list;
    int pay_type;
    int productRmbId;
    String return_bet;
    String mExpressPrice;
    int dollAmount;
    /**
     * Starts as the type passed to newInstance, but updateSelect overwrites it as soon as the view
     * is created.
     */
    private int mExpressType;
    /**
     * Position of the selected entry: read from the arguments, then updated on every tap.
     */
    private int index = 0;

    public static ExpressDialog newInstance(List<ExpressEntity> list, int type, int index) {

        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) list);
        args.putInt("index", index);
        ExpressDialog fragment = new ExpressDialog();
        fragment.setArguments(args);
        fragment.mExpressType = type;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyleDownToTop);
        // Unchecked cast: the "list" argument must hold a serializable List of ExpressEntity, as
        // newInstance stores it.
        list = (List<ExpressEntity>) getArguments().getSerializable("list");
        index = getArguments().getInt("index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_express_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Selection is applied before the adapter exists, so the first drawn rows already show the
        // starting entry as checked and the getters hold its values even if the user never taps.
        updateSelect(index);
        mAdapter = new RecyclerAdapter<ExpressEntity>(getContext(), R.layout.list_express_list) {
            @Override
            protected void convert(final BaseViewHolder holder, final ExpressEntity entity) {
                holder.setText(R.id.tv_express_name, entity.getSendname());
                // Coupon entries show a free-shipping label in place of the formatted price.
                if (entity.isCoupon())
                    holder.setText(R.id.tv_normal, "免运费");
                else
                    holder.setText(R.id.tv_normal, getString(R.string.rmb_6, entity.getPrice()));
                if (entity.isSelect())
                    holder.getView(R.id.cb_normal).setActivated(true);
                else
                    holder.getView(R.id.cb_normal).setActivated(false);

                // These fields, isCoupon included, are copied again by updateSelect.
                holder.setOnItemClickListener(v -> {
                    pay_type = entity.getPay_type();
                    productRmbId = entity.getId();
                    return_bet = entity.getReturn_bet();
                    mExpressPrice = entity.getPrice();
                    dollAmount = entity.getDollAmount();
                    updateSelect(holder.getLayoutPosition());
                    // Redraws every row, because both the previously selected row and the newly
                    // selected row change their check state.
                    mAdapter.notifyDataSetChanged();
                    isCoupon = entity.isCoupon();
                });
            }
        };

        rvExpress.setLayoutManager(new LinearLayoutManager(getContext()));
        rvExpress.setItemAnimator(new DefaultItemAnimator());
        rvExpress.setAdapter(mAdapter);

        mAdapter.onLoadSuccess(list, false);

    }

    /**
     * Makes the entry at position the only selected one: every other entry gets isSelect false,
     * and the chosen entry's values are copied into the fields. The list must be non-empty and
     * position must be in range, or list.get throws. Example: with three entries and position 1,
     * entries 0 and 2 are cleared, entry 1 is set, and a postname of "sf" also matches "SF"
     * because the comparison ignores case.
     */
    final void updateSelect(int position) {
        index = position;
        // 20: SF express, 10: any other courier
        if ("SF".equalsIgnoreCase(list.get(position).getPostname())) {
            mExpressType = 20;
        } else {
            mExpressType = 10;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                pay_type = list.get(i).getPay_type();
                productRmbId = list.get(i).getId();
                return_bet = list.get(i).getReturn_bet();
                mExpressPrice = list.get(i).getPrice();
                dollAmount = list.get(i).getDollAmount();
                isCoupon = list.get(i).isCoupon();
                list.get(i).setSelect(true);

            } else {
                list.get(i).setSelect(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.bn_comfirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_comfirm:{
                // The listener runs before dismiss, while the selected values are still held in
                // the fields.
                if (null != mClicker) {
                    mClicker.onClick(view);
                }
                dismiss();
                break;
            }
        }


    }

    /**
     * Returns this, so the call can be chained onto newInstance.
     */
    public ExpressDialog setConfirmListener(View.OnClickListener listener) {
        this.mClicker = listener;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getDollAmount() {
        return dollAmount;
    }

    public int getProductId() {
        return productRmbId;
    }

    public String getReturn_bet() {
        return return_bet;
    }

    public String getExpressPrice() {
        return mExpressPrice;
    }

    public int getExpressType() {
        return mExpressType;
    }

    public boolean isCoupon() {
        return isCoupon;
    }
}
