/*
 * Screen for editing a saved bank card. It fills the form from launch extras and the cached user
 * profile, offers a popup list of supported banks, and sends the changed card data. start() writes
 * the four extras that initData reads back. showPop may replace banks_name_id with the picked
 * bank's id. commit then sends that id with mBank_rid, the profile's name and mobile number, and
 * the trimmed card number. A code-200 reply posts the integer 2029 on the default EventBus and
 * closes the screen.
 */
package com.talrera.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserInfoData;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Getconfig;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description 修改银行卡信息
 */

public class UpdataBankInfoActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.ac_write_bankinfo;
    }

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    
    @BindView(R.id.ll_layout_1)
    LinearLayout llLayout1;
    @BindView(R.id.et_bank_card_num)
    EditText etBankCardNum;
    @BindView(R.id.ll_layout_2)
    LinearLayout llLayout2;
    @BindView(R.id.tv_card_user)
    TextView tvCardUser;
    @BindView(R.id.ll_layout_3)
    LinearLayout llLayout3;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_layout_4)
    LinearLayout llLayout4;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Profile parsed from the cache in initData; when it is null, the form's submit and
     * bank-picker listeners are never attached.
     */
    private UserInfoData userInfoData;
    /**
     * Bank entry picked most recently in the popup.
     */
    private Getconfig.SupportingBanks supportingBanks;

    /**
     * Measured size of the popup content, taken again each time showPop runs.
     */
    private int tarWidth;
    private int tarHeight;

    private RecyclerView bankRecyclerView;
    private BaseQuickAdapter bankAdapter;
    /**
     * Starts empty and is replaced by the configured bank list when App.getconfig is set at the
     * time the popup opens.
     */
    private List<Getconfig.SupportingBanks> bankList = new ArrayList<>();
    /**
     * Values read from the launch extras; banks_name_id is later overwritten by a popup pick,
     * while mBank_name keeps its launch value.
     */
    private String mBank_name, mBank_account_no, mBank_rid, banks_name_id;


    /**
     * The extra keys written here must match those read in initData, or the fields come back null.
     */
    public static void start(Context context, String bankName, String bankAccountNo, String bankRid,String banksNameId) {
        Intent intent = new Intent(context, UpdataBankInfoActivity.class);
        intent.putExtra("bank_name", bankName);
        intent.putExtra("bank_account_no", bankAccountNo);
        intent.putExtra("bank_rid", bankRid);
        intent.putExtra("banks_name_id", banksNameId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);

        titlebar.setTitle("修改银行卡信息");

        tvCommit.setText("修改");

        // Reads the profile JSON cached under "save_my_user_info_data" and logs it before parsing.
        String myUserInfoString = ACache.get(this).getAsString("save_my_user_info_data");
        LogUtil.i("--myUserInfoString-->" + myUserInfoString);
        userInfoData = JSON.parseObject(myUserInfoString, UserInfoData.class);

        mBank_name = getIntent().getStringExtra("bank_name");
        mBank_account_no = getIntent().getStringExtra("bank_account_no");
        mBank_rid = getIntent().getStringExtra("bank_rid");
        banks_name_id = getIntent().getStringExtra("banks_name_id");

        // Bank name and card number are shown before the profile check, so they appear even when
        // no profile is cached.
        tvBankName.setText(mBank_name);
        etBankCardNum.setText(mBank_account_no);

        // Without a profile, owner name and phone stay empty and neither click listener is set, so
        // commit, which reads the profile, cannot be reached.
        if (userInfoData == null) return;
        tvCardUser.setText(userInfoData.getUserinfo().getUser_name());
        tvPhone.setText(userInfoData.getUserinfo().getMobile_number());

        tvCommit.setOnClickListener(view -> commit());
        tvBankName.setOnClickListener(view -> showPop());
    }

    /**
     * Sends the update with the account token; the card number is only trimmed, with no length or
     * empty check, so an empty field goes out as an empty string.
     */
    private void commit() {
        String trim = etBankCardNum.getText().toString().trim();

        // The loading indicator is dismissed first in both callbacks, so it clears whether the
        // call succeeds or fails.
        showLoadingProgress();
        App.retrofit.create(NewModel.class).updatebank(App.myAccount.data.token, mBank_rid, banks_name_id,
                userInfoData.getUserinfo().getUser_name(), trim, userInfoData.getUserinfo().getMobile_number())
                .enqueue(new retrofit2.Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        // A reply with no body, which Retrofit gives for non-2xx statuses, shows
                        // the generic failure text.
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(UpdataBankInfoActivity.this, getResources().getString(R.string.string_request_failed));
                            return;
                        }

                        // Code 200 posts 2029 so other subscribers can react, then finishes; any
                        // other code shows the server's message.
                        if (response.body().getCode() == 200) {
                            ToastUtil.showToast(UpdataBankInfoActivity.this, "修改");
                            EventBus.getDefault().post(2029);
                            finish();
                        } else if (response == null || response.body() == null) {
                            return;
                        } else {
                            ToastUtil.showToast(UpdataBankInfoActivity.this, response.body().getMsg());
                        }
                    }

                    // Reached on network errors or when the reply cannot be converted into
                    // BaseEntity.
                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(UpdataBankInfoActivity.this, getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    //显示pop
    private void showPop() {
        // The popup layout is inflated again on every open, so each popup gets a fresh list and
        // adapter.
        View view1 = LayoutInflater.from(this).inflate(R.layout.popu_setlect_bank_layout, null, false);
        // Measures the detached layout with an exact spec in both directions so its measured size
        // can be read before it is shown.
        int spec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY);
        view1.measure(spec, spec);
        tarWidth = view1.getMeasuredWidth();
        tarHeight = view1.getMeasuredHeight();
        bankRecyclerView = (RecyclerView) view1.findViewById(R.id.recycleView);

        // Width is tvBankName's current width minus 15dp passed through App.dip2px; height wraps
        // the content.
        PopupWindow popupWindow = new PopupWindow(view1, tvBankName.getWidth() - App.dip2px(15.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        bankRecyclerView.setLayoutManager(new LinearLayoutManager(bankRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // With no config loaded, the earlier list, initially empty, is kept and the popup shows no
        // rows.
        if (App.getconfig != null) {
            bankList = App.getconfig.supporting_banks;
        }

        // Each row shows only the bank's bank_name.
        bankAdapter = new BaseQuickAdapter<Getconfig.SupportingBanks, BaseViewHolder>(R.layout.item_select_bank, bankList) {

            @Override
            protected void convert(BaseViewHolder helper, Getconfig.SupportingBanks item) {

                helper.setText(R.id.tv_bank_name, item.bank_name);

            }
        };

        bankRecyclerView.setAdapter(bankAdapter);

        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A pick updates the label and banks_name_id, turned into a String by the + ""
                // concatenation, which the next commit sends; then the popup closes.
                supportingBanks = bankList.get(position);
                tvBankName.setText(bankList.get(position).bank_name);
                banks_name_id = bankList.get(position).banks_name_id + "";
                popupWindow.dismiss();
            }
        });

        // Dismissing the popup takes no further action.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        //需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // Opens directly under the bank-name view with no offset.
        popupWindow.showAsDropDown(tvBankName, 0, 0);

    }

}
