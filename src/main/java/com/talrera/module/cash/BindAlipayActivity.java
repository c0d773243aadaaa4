/*
 * Lets the user bind a payment account number and holder name, or view one that is already bound.
 * initData reads the account cached on App.myAccount. If one exists, it shows that account
 * read-only, hides the submit button and shows the support button; otherwise the form stays
 * editable. A click on submit runs commit, which validates the input and sends the pair to the
 * server. On success it writes the pair back to App.myAccount and returns it to the caller as an
 * activity result.
 */
package com.talrera.module.cash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.bean.AlipayAccount;
import com.talrera.module.kefu.KefuLogin;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;

import org.json.JSONObject;

public class BindAlipayActivity extends BaseActivity {

    @BindView(R.id.et_acount)
    EditText etAcount;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.bn_kefu)
    TextView bnKefu;
    @BindView(R.id.bn_commit)
    View bnCommit;
    /**
     * Filled only in commit. Once the server accepts it, it is stored in App.myAccount and
     * returned in the result Intent under "ali".
     */
    private AlipayAccount mAlipay = new AlipayAccount();

    @Override
    protected int getContentView() {
        return R.layout.act_bind_alipay;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(this.getResources().getColor(R.color.white));
        setStatusBarWordColor(false);
        // Null means no account is bound yet; this one reference decides both the support button's
        // visibility and whether the form is locked.
        AlipayAccount alipay = App.myAccount.data.alipayAccount;
        if (alipay == null) {
            bnKefu.setVisibility(View.GONE);
        } else {
            bnKefu.setVisibility(View.VISIBLE);
        }
        if (alipay != null) {
            bnCommit.setVisibility(View.GONE);
            etAcount.setText(alipay.getAlipay());
            etName.setText(alipay.getName());
            etAcount.setEnabled(false);
            etName.setEnabled(false);
        }

    }

    private void commit() {
        String account = etAcount.getText().toString();
        String name = etName.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so input made of spaces passes
        // both checks and is sent as typed.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(this, "请输入支付宝账号");
            etAcount.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入支付宝账号姓名");
            etName.requestFocus();
            return;
        }
        showLoadingProgress();
        mAlipay.setAlipay(account);
        mAlipay.setName(name);
        // The fields stay locked while the request is pending and are unlocked in the callback
        // whatever the status.
        etAcount.setEnabled(false);
        etName.setEnabled(false);
        getApi().bindAlipay(App.myAccount.data.sid, account, name).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> data, int status) {
                dismissLoadingProgress();
                etAcount.setEnabled(true);
                etName.setEnabled(true);
                // On a non-positive status the screen stays open with the fields editable again,
                // so the user can submit once more.
                if (status > 0) {
                    App.myAccount.data.alipayAccount = mAlipay;
                    Intent i = new Intent();
                    i.putExtra("ali", mAlipay);
                    setResult(RESULT_OK, i);
                    ToastUtil.showToast(App.mContext, "绑定成功");
                    finish();
                }

            }
        }.acceptNullData(true));


    }

    @OnClick({R.id.bn_kefu, R.id.bn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_kefu:
                KefuLogin.newInstance(this).launchKefu(null);
                break;
            case R.id.bn_commit:
                commit();
                break;
            default:
                break;
        }
    }
}
