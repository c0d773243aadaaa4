/*
 * Shows the ban notice dialog, with a button that opens the customer service flow through
 * KefuLogin. When the dialog is cancelled, it deletes the cached account entry, closes the IM
 * connection and runs the app's pre-kick cleanup. newInstance attaches an empty argument bundle,
 * and onCreate applies the no-title dialog style.
 */
package com.talrera.module.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.kefu.KefuLogin;
import com.talrera.net.im.IMClient;
import com.talrera.util.ACache;

/**
 * 封号弹窗
 */
public class BanDialog extends ExposedDialogFragment {

    public static BanDialog newInstance() {
        Bundle args = new Bundle();
        BanDialog fragment = new BanDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ban, container, false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // onCancel runs for a cancel, such as a back press or a touch outside, and not for a plain
        // dismiss, so this cleanup follows only those.
        ACache.get(App.mContext).remove("save_my_account_data");

        // 关闭 IM 连接
        IMClient.disconnect();
        App.cleanBeforeKick();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing null still makes the root clickable, so taps on the background are consumed by
        // it.
        view.setOnClickListener(null);
        // The cast requires the host to be a BaseActivity, and launchKefu is given null.
        view.findViewById(R.id.positive).setOnClickListener(v ->
                KefuLogin.newInstance((BaseActivity) getActivity()).launchKefu(null));
    }
}
