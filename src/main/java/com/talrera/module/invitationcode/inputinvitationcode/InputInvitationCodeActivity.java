/*
 * Lets the user submit an invitation code and, once a code has been accepted, shows the
 * invite-friend panel in place of the input form. initData chooses which of the two panels is
 * visible from the shared App.myAccount.data.isInvite flag. A commit click checks the typed code
 * and passes it with the session id to the presenter, whose callbacks come back through
 * handleResult, handleAlreadyInput or hideLoading. An accepted or already-claimed result sets
 * isInvite to 1 in that shared account data, so later visits open on the invite panel.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

public class InputInvitationCodeActivity extends BaseActivity<IInputInvitationCodeMVP.Model, InputInvitationCodePresenter> implements IInputInvitationCodeMVP.View {


    @BindView(R.id.et_input_invitation_code)
    EditText etInputInvitationCode;
    @BindView(R.id.rl_input_code)
    RelativeLayout rlInputCode;
    @BindView(R.id.ll_invite_friend)
    View llInviteFriend;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rl_input_bg)
    RelativeLayout rlInputBg;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;

    @BindView(R.id.tv_hint_title)
    TextView tvHintTitle;

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;

    @BindView(R.id.tv_coupon_amount1)
    TextView tv_coupon_amount1;
    @BindView(R.id.tv_coupon_amount2)
    TextView tv_coupon_amount2;
    @BindView(R.id.tv_coupon_title2)
    TextView tv_coupon_title2;
    @BindView(R.id.tv_coupon_title1)
    TextView tv_coupon_title1;

    /**
     * Result codes compared against BaseBean.code in handleResult, which also accepts the bare
     * codes 704 and 705.
     */
    private static final int SUCCESS = 200;

    private static final int FAIL = 701;

    private static final int NORECEIVE = 0;

    private static final int ALREADY_RECEIVED = 702;

    @Override
    protected int getContentView() {
        return R.layout.activity_input_invitation_code;
    }

    @Override
    protected void initData() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
        setStatusBarWordColor(false);
        titleBar.setTitle(R.string.input_invitation_code);
        // isInvite of 1 means a code was already entered, so the invite-friend panel is shown and
        // the input background hidden; any other value shows the input form.
        if (App.myAccount.data.isInvite ==1){//1 是
            llInviteFriend.setVisibility(View.VISIBLE);
            rlInputBg.setVisibility(View.GONE);

        }else {
            llInviteFriend.setVisibility(View.GONE);
            rlInputBg.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void handleResult(BaseBean baseBean) {
        // The spinner is dismissed first, so it is cleared on every outcome that reaches this
        // method.
        dismissLoadingProgress();
        // Every server message except for code 500 is toasted, failures such as 701 included.
        if (baseBean.code != 500) {
            ToastUtil.showToast(this, baseBean.msg);
        }
        // Codes 200, 702, 704 and 705 all switch to the invite panel; for example 702 hides the
        // keyboard, hides the input, shows the panel and sets isInvite to 1 so initData restores
        // the same state next time.
        if (baseBean.code == SUCCESS || baseBean.code ==704|| baseBean.code ==705 ||baseBean.code == ALREADY_RECEIVED){
            APPUtils.hideInputMethod(this);
            rlInputBg.setVisibility(View.GONE);
            llInviteFriend.setVisibility(View.VISIBLE);
            App.myAccount.data.isInvite =1;
        }
    }

    /**
     * Uses a plain intent with no extras, because the screen reads its state from App.myAccount.
     */
    public static void start(Context context){
       context.startActivity(new Intent(context,InputInvitationCodeActivity.class));
    }

    @Override
    public void handleAlreadyInput(boolean isInput) {
        // Same panel switch as initData, but driven by the server's answer; the false branch also
        // sets a background drawable on the input area.
        if (isInput){
            llInviteFriend.setVisibility(View.VISIBLE);
            rlInputBg.setVisibility(View.GONE);
        }else {
            llInviteFriend.setVisibility(View.GONE);
            rlInputBg.setVisibility(View.VISIBLE);
            rlInputBg.setBackgroundResource(R.drawable.ww_fenxiang_lingquchenggong_bg);

        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingProgress();
    }

    @OnClick({R.id.tv_commit, R.id.tv_invite_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The spinner is shown before validation, so the empty-input branch must dismiss
                // it again.
                showLoadingProgress();
                String code = etInputInvitationCode.getText().toString();
                if (TextUtils.isEmpty(code)){
                    dismissLoadingProgress();
                    ToastUtil.showToast(this,R.string.input_code_please);
                }else {
                    // The request is sent only when a session id is present.
                    if (!TextUtils.isEmpty(App.myAccount.data.sid)){
                        mPresenter. inputInvitationCode(App.myAccount.data.sid,code);

                    }
                }


                break;
            case R.id.tv_invite_friend:
                // The invite-friend button only closes this screen.
                finish();

                break;
        }
    }

}
