/*
 * Displays a promotion's title and its first plan's gift list in a DialogFragment. newInstance
 * stores the bean in the arguments, and onCreate sets a no-title style. onCreateView inflates the
 * layout and keeps the Unbinder. onViewCreated reads the bean back and fills the title and a
 * RecyclerView through MyAdapter. The close icon and the OK button both dismiss, and onDestroyView
 * releases the bindings.
 */
package com.talrera.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.PromotionBean;
import com.talrera.util.image.ImageUtil;

import java.util.List;

/**
 * 活动dialog
 */
public class EventDialog extends ExposedDialogFragment {


    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The fragment relies on this factory for its arguments. Created any other way, getArguments
     * returns null and onViewCreated fails.
     */
    public static EventDialog newInstance(PromotionBean.DataBean dataBean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", dataBean);
        EventDialog fragment = new EventDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_events, container, false);
        // Binding needs the inflated root passed in because a fragment has no window of its own at
        // this point.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The key must match the one used in newInstance. Only the first plan is shown, and an
        // empty plan list makes get(0) throw.
        PromotionBean.DataBean dataBean = (PromotionBean.DataBean) arguments.getSerializable("bean");
        mTvActivityTitle.setText(dataBean.getPlan_content());
        MyAdapter adapter = new MyAdapter(R.layout.iten_event, dataBean.getPlan_list().get(0).getGift_list());
        mRecylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecylerview.setAdapter(adapter);
        // Both controls only dismiss and report nothing back to the caller.
        mIvClose.setOnClickListener(v -> dismiss());
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and clears the view fields, so they must not be used
        // after this point.
        unbinder.unbind();
    }

    /**
     * Shows one gift per row: cover image, goods name, SKU name and quantity.
     */
    class MyAdapter extends BaseQuickAdapter<PromotionBean.DataBean.PlanListBean.GiftListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<PromotionBean.DataBean.PlanListBean.GiftListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PromotionBean.DataBean.PlanListBean.GiftListBean item) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.icon), item.getGoods_cover_pic());
            helper.setText(R.id.title, item.getGoods_name());
            helper.setText(R.id.content, item.getSku_name());
            // Appending "" makes the argument a String, so the CharSequence overload of setText is
            // used.
            helper.setText(R.id.purchase_num3, item.getGift_quantity() + "");
        }
    }
}
