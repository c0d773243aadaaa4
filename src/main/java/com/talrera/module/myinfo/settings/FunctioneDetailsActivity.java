/*
 * Displays a text passed through the intent under a fixed title. start is the launcher that
 * supplies the "content" extra which initData reads back.
 */
package com.talrera.module.myinfo.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.NewTitleBar;

public class FunctioneDetailsActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    NewTitleBar mTitlebar;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // This is null when the activity is launched without the extra, and the TextView then
        // shows nothing.
        String content = intent.getStringExtra("content");
        mTitlebar.setTitle("功能介绍详情");
        mTvContent.setText(content);
    }

    public static void start(Activity activity, String content) {
        Intent intent = new Intent(activity, FunctioneDetailsActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_functione_details;
    }
}
