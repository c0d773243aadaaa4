/*
 * Shows the user agreement screen. It supplies the ac_user_agreement layout and, in initData, sets
 * the title bar text from the user_agreement string resource.
 */
package com.talrera.module.myinfo.about;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.TitleBar;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_agreement;
    }

    @Override
    protected void initData() {
        titleBar.setTitle(R.string.user_agreement);
    }
}
