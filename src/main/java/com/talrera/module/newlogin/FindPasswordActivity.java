/*
 * Collects a phone number to begin a password reset and hands it, with the caller's from_type, to
 * PhoneVerifyActivity. start() carries from_type as an intent extra, and initData reads it back
 * with a default of 3, tints the title and status bars, and attaches the commit handler. When
 * from_type is 4, the tip text changes, and the typed number must also equal the mobile number in
 * the user info cached under "save_my_user_info_data" before the flow moves on.
 */
package com.talrera.module.newlogin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.UserInfoData;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.tv_tip_1)
    TextView tvTip1;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Defaults to 3, the value LoginActivityNew passes for its forgot-password link. initData
     * overwrites it from the intent.
     */
    private int from_type = 3;

    public static void start(Context mContext, int from_type) {
        Intent intent = new Intent(mContext, FindPasswordActivity.class);
        intent.putExtra("from_type", from_type);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_find_password;
    }

    @Override
    protected void initData() {
        from_type = getIntent().getIntExtra("from_type", 3);

        titlebar.setBackgroundColor(getResources().getColor(R.color.c_F6F6F6));
        sm.setStatusBarTintColor(getResources().getColor(R.color.c_F6F6F6));
        if (from_type == 4) {
            tvTip1.setText("修改支付密码");
        }
        tvCommit.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (APPUtils.verifyPhone(phone)) {
                if (from_type == 4) {
                    ACache mACache = ACache.get(FindPasswordActivity.this);
                    String myUserInfocache = mACache.getAsString("save_my_user_info_data");
                    final UserInfoData asyncMyUserInfoData = JSON.parseObject(myUserInfocache, UserInfoData.class);
                    // If the cache yields no user info, the mobile-number check is skipped and the
                    // flow proceeds as for any other type.
                    if (asyncMyUserInfoData != null) {
                        if (!TextUtils.equals(phone, asyncMyUserInfoData.getUserinfo().getMobile_number())) {
                            ToastUtil.showToast(this, "手机号不正确");
                            return;
                        }
                    }
                }
                PhoneVerifyActivity.start(FindPasswordActivity.this, phone, from_type);
                // Finishing here means pressing back on the verify screen does not return to this
                // form.
                finish();
            }
        });
    }
}
