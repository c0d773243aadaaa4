/*
 * Shows one box's details in a bottom-sheet dialog: a header with its number, name and price, then
 * a column of detail pictures. newInstance puts the Box into the arguments as a Serializable.
 * onCreateView binds views through ButterKnife; onViewCreated then builds the header before
 * initData reads the box, sets the adapter and header, and calls init to fill them. The close
 * button dismisses the dialog, and onDestroyView releases the bindings.
 */
package com.talrera.module.dolls.dollsdetails;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.module.wawajiLive.EnterBoxData;
import com.talrera.view.dialog.FixBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DollsDetailsFragment extends FixBottomSheetDialogFragment {
    /**
     * Bundle key under which newInstance stores the Box and initData reads it back.
     */
    public static final String DOLL_ID = "box";
    @BindView(R.id.rv_doll_detail)
    RecyclerView rvDollDetail;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    /**
     * These header views are not bound by ButterKnife; initTopView looks them up in the header
     * layout, so unbind does not clear them.
     */
    TextView jifen;
    TextView wawa_name;
    TextView tvDollNameTitle;
    TextView tvExchangeScoreTitle;
    TextView tvPayTitle;
    TextView tvPay;
    private List<String> dollDetails;
    private DollsDetailsAdapter mAdapter;
    private View top_view;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            //禁止拖动，保持收起状态
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
    Unbinder unbinder;
    private EnterBoxData.Box box;
    public static DollsDetailsFragment newInstance(EnterBoxData.Box box) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(DOLL_ID, box);
        DollsDetailsFragment fragment = new DollsDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens here, before onViewCreated, so rvDollDetail, rl_loading and rl_close are
        // already set when initData uses them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dolls_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTopView must run first, because initData attaches top_view as the adapter header and
        // init writes into its text views.
        initTopView();
        initData();
    }


    private void initTopView() {
        // Inflated without a parent because the adapter adds it as its header view.
        top_view = View.inflate(getActivity(), R.layout.layout_top_box_detail_room, null);
        jifen = (TextView) top_view.findViewById(R.id.jifen);
        wawa_name = (TextView) top_view.findViewById(R.id.wawa_name);

        tvDollNameTitle = (TextView) top_view.findViewById(R.id.tv_doll_name_title);
        tvExchangeScoreTitle = (TextView) top_view.findViewById(R.id.tv_exchange_score_title);
        tvPayTitle = (TextView) top_view.findViewById(R.id.tv_pay_title);
        tvPay = (TextView) top_view.findViewById(R.id.tv_pay);
    }

    private void initData() {
        // A missing Box yields null, which init checks; getArguments itself is dereferenced here,
        // so the fragment must be created through newInstance.
        box = (EnterBoxData.Box) getArguments().getSerializable(DOLL_ID);
        dollDetails = new ArrayList<>();
        rvDollDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DollsDetailsAdapter(R.layout.item_doll_detail, dollDetails);
        rvDollDetail.setAdapter(mAdapter);
        // The header becomes the adapter's first row, above the picture rows that init adds.
        mAdapter.setHeaderView(top_view);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击事件
                dismiss();
            }
        });
        init();
    }


    private void init() {
        // The overlay is hidden at once since all content comes from the argument and no request
        // is made.
        rl_loading.setVisibility(View.GONE);
        if (box != null) {
            String boxId = box.detailPic;
            // Each header field is written only when its value is non-empty; otherwise the header
            // layout's own text stays.
            if (!TextUtils.isEmpty(box.box_number) && jifen != null) {
                jifen.setText(box.box_number);
            }
            if (!TextUtils.isEmpty(box.name) && wawa_name != null) {
                wawa_name.setText(box.name);
            }
            // The price also needs isAdded; it gets a ¥ prefix, e.g. "29.9" shows as ¥29.9.
            if (!TextUtils.isEmpty(box.price) && tvPay != null && isAdded()) {
                tvPay.setText("¥" + box.price);
            }

            // detailPic holds comma-separated picture paths, one row each: "a.jpg,b.jpg" adds two
            // rows. split drops trailing empty pieces, while empty pieces between commas reach the
            // adapter, which binds nothing for them.
            if (!TextUtils.isEmpty(boxId)) {
                String[] split = boxId.split(",");
                mAdapter.addData(Arrays.asList(split));
                rvDollDetail.invalidate();
                rvDollDetail.requestLayout();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife fields once the view is gone; nulling unbinder stops a later call
        // from unbinding again, which would throw.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
