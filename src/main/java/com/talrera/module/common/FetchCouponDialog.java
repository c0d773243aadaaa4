/*
 * A bottom-sheet prompt that opens VipActivity and then closes itself. A tap on the bn_open_vip
 * button and a tap anywhere else on the root view do the same thing: the button's own listener
 * handles its clicks, and the root listener catches taps elsewhere.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ecigarette.lentil.R;
import com.talrera.module.vip.VipActivity;

/**
 * vip提示弹窗
 */
public class FetchCouponDialog extends ExposedDialogFragment {


    public static FetchCouponDialog newInstance() {

        // No arguments are needed; the empty Bundle only makes getArguments non-null.
        Bundle args = new Bundle();

        FetchCouponDialog fragment = new FetchCouponDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyleDownToTop);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fetch_coupon, container, false);
        view.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), VipActivity.class));
            dismiss();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.bn_open_vip).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), VipActivity.class));
            dismiss();
        });
    }
}
