/*
 * Asks for a new phone number and, when APPUtils.verifyPhone accepts it, opens PhoneVerifyActivity
 * with from_type 6. Unlike FindPasswordActivity, it stays open after launching the verify screen.
 * It closes only when a MsgEvent whose what equals 2028 reaches onEventMainThread.
 */
package com.talrera.module.newlogin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.view.NewTitleBar;

/**
 * 输入新手机号
 */
public class InputNewPhoneActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    protected int getContentView() {
        return R.layout.activity_input_new_phone;
    }

    @Override
    protected void initData() {
        titlebar.setBackGroundColor(ContextCompat.getColor(this, R.color.c_F6F6F6));
    }

    @OnClick(R.id.tv_commit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The untrimmed text is both checked and passed on, so any spaces typed around the
                // number reach verifyPhone and the verify screen as they are.
                if (APPUtils.verifyPhone(etPhone.getText().toString())) {
                    PhoneVerifyActivity.start(this, etPhone.getText().toString(), 6);
                }
                break;
        }
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, InputNewPhoneActivity.class);
        ctx.startActivity(intent);
    }


    @Override
    public void onEventMainThread(MsgEvent event) {
        // Any other event code is ignored, and the screen stays open.
        if (event.what == 2028) {
            finish();
        }
    }
}
