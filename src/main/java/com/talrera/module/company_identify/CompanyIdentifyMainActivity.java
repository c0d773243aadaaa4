/*
 * Shows the signed-in user's company verification state and sends taps to the next step. Each time
 * the screen resumes, getUserInfo fetches the user record with the account token. It stores the
 * auth status and user in fields, switches which rows are visible, and caches the whole response
 * as JSON under "save_my_user_info_data", which SubmitIdentifyActivity reads back. The click
 * listeners set in initData read those same fields, so they do nothing useful until a fetch has
 * filled mUserinfo.
 */
package com.talrera.module.company_identify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.UserInfoData;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.myinfo.ProxyAuthorizationActivity;
import com.talrera.module.newlogin.PhoneVerifyActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import retrofit2.Call;
import retrofit2.Response;

public class CompanyIdentifyMainActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    NewTitleBar mTitleBar;
    @BindView(R.id.tv_notes)
    TextView mTvNotes;
    @BindView(R.id.tv_identify_company)
    TextView mTvIdentifyCompany;
    @BindView(R.id.rl_identify_company)
    RelativeLayout mRlIdentifyCompany;
    @BindView(R.id.rl_company_warrant)
    RelativeLayout mRlCompanyWarrant;
    @BindView(R.id.tv_status_val)
    TextView mTvStatusVal;
    @BindView(R.id.rl_status_val)
    RelativeLayout mRlStatusVal;
    @BindView(R.id.arrow1)
    ImageView mArrow;
    /**
     * Last company auth status from the server, and 0 until a fetch succeeds. Status 2 shows the
     * company rows and any other value shows the status text row. The status row's click handler
     * acts only on 0, 1 or 3.
     */
    private int mCompany_auth_status;
    private UserInfoData.Userinfo mUserinfo;
    private UserInfoData userInfoData;

    /**
     * Starts this screen with no extras; all of its state comes from the network fetch.
     */
    public static void start(Context con) {
        Intent it = new Intent(con, CompanyIdentifyMainActivity.class);
        con.startActivity(it);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_company_identify;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("企业认证");
        mRlStatusVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made before the first successful fetch, when no user record or
                // mobile number is known yet.
                if (mUserinfo == null) {
                    return;
                }
                // Statuses 0 and 3 go through phone verification first, passing the user's mobile
                // number. Status 1 opens the submit screen directly with an empty verify number,
                // where that screen shows read-only. Status 2 hides this row, so the tap cannot
                // happen.
                if (mCompany_auth_status == 0 || mCompany_auth_status == 3) {
                    PhoneVerifyActivity.start(CompanyIdentifyMainActivity.this, "企业认证", mUserinfo.getMobile_number(), 10);
                }
                if (mCompany_auth_status == 1) {
                    SubmitIdentifyActivity.start(CompanyIdentifyMainActivity.this, "");
                }
            }
        });
        mRlCompanyWarrant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProxyAuthorizationActivity.start(CompanyIdentifyMainActivity.this, 2, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than initData refreshes the status each time the user
        // returns from verification or submission.
        getUserInfo();
    }

    private void getUserInfo() {
        showLoadingProgress();
        App.retrofit.create(NewModel.class).getUserInfo(App.myAccount.data.token).enqueue(new retrofit2.Callback<UserInfoData>() {
            @Override
            public void onResponse(Call<UserInfoData> call, final Response<UserInfoData> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                // A null body covers non-2xx HTTP replies, which Retrofit delivers to onResponse
                // rather than onFailure.
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        final UserInfoData userInfoData = response.body();
                        mUserinfo = userInfoData.getUserinfo();

                        mCompany_auth_status = mUserinfo.getCompany_auth_status();
                        // Status 2 hides the status row, notes and arrow, and shows the company
                        // name and warrant rows. Any other status hides those two rows and shows
                        // the server-supplied status text. The notes, arrow and status row are not
                        // set visible again in that branch.
                        if (mCompany_auth_status==2){
                            mRlStatusVal.setVisibility(View.GONE);
                            mTvNotes.setVisibility(View.GONE);
                            mArrow.setVisibility(View.INVISIBLE);
                            mRlIdentifyCompany.setVisibility(View.VISIBLE);
                            mRlCompanyWarrant.setVisibility(View.VISIBLE);
                            mTvIdentifyCompany.setText(mUserinfo.getCompany_name());
                        }else {
                            mRlIdentifyCompany.setVisibility(View.GONE);
                            mRlCompanyWarrant.setVisibility(View.GONE);
                            mTvStatusVal.setText(mUserinfo.getCompany_auth_status_val());
                        }

                        // Stores the full response so SubmitIdentifyActivity.initData can prefill
                        // from it without another request. Calling run() executes the write on the
                        // callback's own thread before onResponse returns.
                        new Thread() {
                            @Override
                            public void run() {
                                ACache.get(CompanyIdentifyMainActivity.this).put("save_my_user_info_data", JSON.toJSONString(userInfoData));
                            }
                        }.run();
                    } else {
                        if (response != null && response.body() != null) {
                            ToastUtil.showToast(CompanyIdentifyMainActivity.this, response.body().getMsg());
                        }
                    }

                } else {
                    ToastUtil.showToast(CompanyIdentifyMainActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<UserInfoData> call, Throwable t) {
                // On a network or conversion failure the loading dialog is closed and the fields
                // keep their previous values.
                dismissLoadingProgress();
                ToastUtil.showToast(CompanyIdentifyMainActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }
}
