/*
 * Transfers an amount to another account identified by phone number. Typing in the phone field
 * asks the server for matching users and lists them in a popup under the field. Picking one fills
 * the field and stores it in checkItem, which keeps that change from starting another search. The
 * commit button opens a password dialog whose callback parses the amount as an integer and sends
 * the phone, the MD5 of the password and the amount. On success it posts a refresh event and
 * closes.
 */
package com.talrera.module.myinfo.Electronic;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.EventTypes;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Inputthink;
import com.talrera.net.NewModel;
import com.talrera.util.DialogUtils;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThquanTransferActivity extends BaseActivity {
    /**
     * Belongs to the popup's content view; it is found once when the popup is built, and each
     * search result gets a new adapter on it.
     */
    RecyclerView rv;
    /**
     * Suggestion the user last tapped; null until one is picked.
     */
    Inputthink.Data checkItem;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.phonenumber)
    TextView phonenumber;
    @BindView(R.id.input_phonenumber)
    EditText inputPhonenumber;
    @BindView(R.id.Transferout)
    TextView Transferout;
    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.input_rmb)
    EditText inputRmb;
    @BindView(R.id.close)
    ImageView close;
    @BindView(cn.forward.androids.R.id.line)
    View line;
    @BindView(R.id.Electroniccurrencybalance)
    TextView Electroniccurrencybalance;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Built on the first non-empty search result and reused after that.
     */
    PopupWindow popupWindow;

    @Override
    protected int getContentView() {
        return R.layout.activity_thquan_transfer;
    }

    @Override
    protected void initData() {
        titlebar.setTitle("提货券转让");
        // The amount extra is appended as given; if it is absent, string concatenation shows the
        // text "null".
        Electroniccurrencybalance.setText("提货券余额" + getIntent().getStringExtra("amount"));
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is built from the raw field text before any parsing, so it
                // shows whatever was typed.
                String confirm = "转让" + inputRmb.getText().toString() + "提货券" + "\n" + "给" + inputPhonenumber.getText().toString();
                DialogUtils.showInputPwdDialog(ThquanTransferActivity.this, "转让确认", confirm, new DialogUtils.IDialogSelectObjData() {
                    @Override
                    public void onSelected(EasyDialog dialog, int which, Object obj) {
                        NewModel model = App.retrofit.create(NewModel.class);
                        int amount;
                        try {
                            // The amount is parsed only after the password is entered: "12.5" or
                            // an empty field fails, shows a toast and sends nothing.
                            amount = Integer.parseInt(inputRmb.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(ThquanTransferActivity.this, "请输入整数数量", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The dialog passes the typed password as obj; only its Md5.encode result
                        // is sent.
                        Call<BaseBean> call = model.transThquan(inputPhonenumber.getText().toString(), Md5.encode((String) obj), amount);
                        call.enqueue(new Callback<BaseBean>() {
                            @Override
                            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                // A missing body or a non-200 code counts as failure, and the
                                // toast uses the server's msg whenever a body exists.
                                if (response == null || response.body() == null || response.body().code != 200) {
                                    String msg = (response != null && response.body() != null)
                                            ? response.body().msg
                                            : getResources().getString(R.string.string_request_failed);
                                    Toast.makeText(ThquanTransferActivity.this, msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ThquanTransferActivity.this, "转让成功", Toast.LENGTH_SHORT).show();
                                    // Other screens that subscribe to this event can reload user
                                    // data before this one closes.
                                    EventBus.getDefault().post(new EventTypes.RefreshUserInfoData());
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseBean> call, Throwable t) {
                                Toast.makeText(ThquanTransferActivity.this, getResources().getString(R.string.string_request_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the amount field; the phone number and checkItem are left as they
                // are.
                inputRmb.setText("");
            }
        });
        inputPhonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Text equal to the picked suggestion's number comes from the setText in the
                    // click handler below, so no search is made. While checkItem is null the field
                    // access throws, the catch absorbs it, and the search goes ahead.
                    if (charSequence.toString().equals(checkItem.mobile_number)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NewModel model = App.retrofit.create(NewModel.class);
                // Each text change sends its own lookup with the field's current text.
                Call<Inputthink> call = model.inputthink(inputPhonenumber.getEditableText().toString());
                call.enqueue(new Callback<Inputthink>() {
                    @Override
                    public void onResponse(Call<Inputthink> call, Response<Inputthink> response) {
                        // Errors and non-200 codes are dropped silently, leaving any open popup as
                        // it was.
                        if (response == null || response.body() == null || response.body().code != 200) {
                            return;
                        }
                        // An empty result neither builds nor dismisses the popup.
                        if (response.body().data.size() > 0) {
                            if (popupWindow == null) {
                                View view = LayoutInflater.from(App.mContext).inflate(R.layout.ele_seach, null, false);
                                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

                                rv = (RecyclerView) view.findViewById(R.id.rv);

                                rv.setLayoutManager(new LinearLayoutManager(ThquanTransferActivity.this, LinearLayoutManager.VERTICAL, false));

                                //设置PopupWindow属性
                                popupWindow.setBackgroundDrawable(new ColorDrawable());
                                // 设置点击窗口外边窗口消失
                                popupWindow.setOutsideTouchable(true);
                                // Without focus the popup leaves keyboard input in the phone
                                // field, so the user can keep typing while the list is shown.
                                popupWindow.setFocusable(false);
                            }
                            // A fresh adapter per result replaces the list shown by the previous
                            // search.
                            rv.setAdapter(new BaseQuickAdapter<Inputthink.Data, BaseViewHolder>(R.layout.ele_seach_item, response.body().data) {
                                @Override
                                protected void convert(BaseViewHolder helper, Inputthink.Data item) {
                                    helper.setText(R.id.name, item.user_name);
                                    helper.setText(R.id.uid, item.login_id + "/" + item.mobile_number);
                                    helper.setText(R.id.shop, item.user_level_val);
                                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // checkItem is set before setText, so the
                                            // onTextChanged that setText triggers sees a matching
                                            // number and skips a new search.
                                            checkItem = item;
                                            inputPhonenumber.setText(item.mobile_number);
                                            popupWindow.dismiss();
                                        }
                                    });
                                }
                            });

                            // PopupWindow ignores show calls while it is already showing, so
                            // dismissing first lets it reopen under the field with the new list.
                            popupWindow.dismiss();
                            popupWindow.showAsDropDown(inputPhonenumber, 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<Inputthink> call, Throwable t) {

                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
