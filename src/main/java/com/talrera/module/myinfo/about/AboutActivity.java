/*
 * Shows the about screen. It supplies the ac_about layout, and in initData it sets a white status
 * bar tint, passes false to setStatusBarWordColor, makes the title bold and sets it, then fills in
 * the version text.
 */
package com.talrera.module.myinfo.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.view.NewTitleBar;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;

    @BindView(R.id.tv_cur_version)
    TextView tvCurVersion;

    @Override
    protected int getContentView() {
        return R.layout.ac_about;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
        titleBar.setCenterTextBold(true);
        titleBar.setTitle(getString(R.string.about));
        // The current_versions format string receives whatever APPUtils.getVersion returns for
        // this activity with false as its flag.
        tvCurVersion.setText(getString(R.string.current_versions, APPUtils.getVersion(this, false)));
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
