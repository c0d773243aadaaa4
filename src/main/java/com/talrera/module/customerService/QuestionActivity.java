/*
 * Shows a single play record passed in the intent under "doll": its name, start time, grab result
 * and icon. When the feedback view is tapped, it opens customer-service chat with the same record
 * in a Bundle. If the extra is missing, the views keep their layout defaults.
 */
package com.talrera.module.customerService;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.kefu.KefuLogin;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionActivity extends BaseActivity {

    public static final String DOLL_NAME = "doll_name";
    public static final String DOLL_AVATAR = "doll_avatar";
    public static final String STAUTS = "stauts";
    public static final String GRASP = "1";
    public static final String UNGRASP = "0";
    public static final String DATE = "date";

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.cv_avatar_q)
    ImageView mCvAvatarQ;
    @BindView(R.id.tv_name_q)
    TextView mTvNameQ;
    @BindView(R.id.tv_date_q)
    TextView mTvDateQ;
    @BindView(R.id.tv_status_q)
    TextView mTvStatusQ;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    private DollsRecordEntity.PlayListBean mDoll;


    @Override
    protected int getContentView() {
        return R.layout.activity_question;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("问题反馈");

        mDoll = (DollsRecordEntity.PlayListBean) getIntent().getSerializableExtra("doll");
        if (mDoll != null) {
            String icon = mDoll.getIcon();
            mTvNameQ.setText(mDoll.getDollname());
            // start_time is a string of seconds, so it is scaled to the milliseconds Date expects.
            // For example, "60" becomes 60000 ms.
            long timeStamp = Long.parseLong(mDoll.getStart_time());
            Date date = new Date(timeStamp * 1000L);
            // Formatting uses the device's default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String dateStr = sdf.format(date);
            mTvDateQ.setText(dateStr);
            String status = mDoll.getResult();
            // Only "0" and "1" set a status text. Any other result leaves the view's default text.
            switch (status) {
                case UNGRASP:
                    mTvStatusQ.setText(getResources().getString(R.string.ungrasp));
                    break;
                case GRASP:
                    mTvStatusQ.setText(getResources().getString(R.string.grasp));
                    break;
            }
            // Falls back to a bundled drawable when the record has no icon.
            if (!TextUtils.isEmpty(icon))
                ImageUtil.loadImg(mCvAvatarQ, icon);
            else ImageUtil.loadImg(mCvAvatarQ, R.drawable.ic_kefu_avatar);

        }

    }

    @OnClick({R.id.tv_feedback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback:
                Bundle b = new Bundle();
                // The chat launch receives the same record under the same "doll" key. If the extra
                // was missing at start, that value is null.
                b.putSerializable("doll", mDoll);
                KefuLogin.newInstance(this).launchKefu(b);
                break;

        }
    }

}
