/*
 * Shows one agent's details. start passes a uid in the Intent, and initData requests agentview for
 * it and fills the header and info cards when the reply has code 200. The uid from that reply is
 * kept for the cv_3 card, which opens ProxyAuthorizationActivity for this agent.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.Agentview;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.myinfo.ProxyAuthorizationActivity;
import com.talrera.net.NewModel;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 代理商详情
 */

public class AgentDetailsActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.uid)
    TextView uid;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.cv_1)
    CardView cv1;
    @BindView(R.id.Agentinformation)
    TextView Agentinformation;
    @BindView(R.id.ReferrerID)
    TextView ReferrerID;
    @BindView(R.id.show_ReferrerID)
    TextView showReferrerID;
    @BindView(R.id.Creationtime)
    TextView Creationtime;
    @BindView(R.id.show_Creationtime)
    TextView showCreationtime;
    @BindView(R.id.contactnumber)
    TextView contactnumber;
    @BindView(R.id.show_contactnumber)
    TextView showContactnumber;
    @BindView(R.id.cv_2)
    CardView cv2;
    private String mUid;


    /**
     * The "uid" extra key must match the one initData reads.
     */
    public static void start(Context mContext, String uid) {
        Intent intent = new Intent(mContext, AgentDetailsActivity.class);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.agent_details_activity;
    }

    @Override
    protected void initData() {

        titlebar.setTitle("代理详情");

        App.retrofit.create(NewModel.class).agentview(getIntent().getStringExtra("uid")).enqueue(new retrofit2.Callback<Agentview>() {
            @Override
            public void onResponse(Call<Agentview> call, Response<Agentview> response) {
                // Any other result, and onFailure, leaves the views as the layout defines them,
                // with no message.
                if (response != null && response.body() != null && response.body().code == 200) {
                    Agentview.Data data = response.body().data;
                    ImageUtil.loadRoundImg(head, data.user_pic);
                    name.setText(data.user_name);
                    // The view named uid shows the mobile number, and the contact row below shows
                    // it again.
                    uid.setText(data.mobile_number);
                    vip.setText(data.user_level_val);
                    // Taken from the reply rather than the Intent extra, so it stays null until a
                    // code 200 reply arrives.
                    mUid = data.uid;

                    showReferrerID.setText(data.tuijian_uid);
                    showCreationtime.setText(data.create_time);
                    showContactnumber.setText(data.mobile_number);

                }
            }

            @Override
            public void onFailure(Call<Agentview> call, Throwable t) {

            }
        });

    }


    @OnClick(R.id.cv_3)
    public void onClick() {
        // Opens the authorization screen for the loaded agent with -1 as the second argument;
        // before the reply arrives, mUid is still null.
        ProxyAuthorizationActivity.start(this, -1,mUid);
    }
}
