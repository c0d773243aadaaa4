/*
 * Provides a screen for adding a bank card to the user's account. initData reads the user's cached
 * info, shows the card holder name and phone, and wires two clicks: the bank-name field opens a
 * popup list of banks, and the commit button sends the card. The popup stores the chosen bank in
 * supportingBanks, and commit() reads that field together with userInfoData. A bank must therefore
 * be picked before commit() can run. A successful response posts an event and closes the screen.
 */
package com.talrera.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import retrofit2.Callback;
import retrofit2.Response;

public class WriteBankInfoActivity extends BaseActivity {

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
     * Parsed from the cache in initData. commit() takes the holder name and phone from it, and
     * they match what the screen displays.
     */
    private UserInfoData userInfoData;
    /**
     * Stays null until a bank is picked in the popup, and the commit click is ignored while it is
     * null. Its banks_name_id is the bank id that is sent.
     */
    private Getconfig.SupportingBanks supportingBanks;
    /**
     * Starts empty. showPop replaces it with the configured bank list when App.getconfig is set,
     * and item clicks index into whatever list it holds.
     */
    private List<Getconfig.SupportingBanks> bankList = new ArrayList<>();

    private int tarWidth;
    private int tarHeight;

    /**
     * Rebuilt on every showPop call, together with bankAdapter, so each popup shows the current
     * bank list.
     */
    private RecyclerView bankRecyclerView;
    private BaseQuickAdapter bankAdapter;

    /**
     * Launches the screen with no extras. All of its data comes from the cache and the app config.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WriteBankInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_write_bankinfo;
    }

    @Override
    protected void initData() {

        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
        titlebar.setTitle("填写银行卡信息");

        // Reads the cached entry stored under "save_my_user_info_data". If parsing gives null, the
        // method returns before any listener is set, so the bank picker and the commit button do
        // nothing.
        String myUserInfoString = ACache.get(this).getAsString("save_my_user_info_data");
        LogUtil.i("--myUserInfoString-->" + myUserInfoString);
        userInfoData = JSON.parseObject(myUserInfoString, UserInfoData.class);
        if (userInfoData == null) return;

        tvCardUser.setText(userInfoData.getUserinfo().getUser_name());
        tvPhone.setText(userInfoData.getUserinfo().getMobile_number());

        tvCommit.setOnClickListener(v -> {
            // Blocks submission until a bank has been chosen from the popup.
            if (supportingBanks == null || TextUtils.isEmpty(supportingBanks.banks_name_id + "")) {
                return;
            }
            commit();
        });

        tvBankName.setOnClickListener(v -> {
            showPop();
        });
    }

    private void commit() {

        // The card number is only trimmed and is sent in whatever form the user typed it.
        String cardNumString = etBankCardNum.getText().toString().trim();
        // The progress indicator is dismissed in both onResponse and onFailure, so every outcome
        // clears it.
        showLoadingProgress();
        // Sends the account token, the bank id as a string, the cached holder name, the typed card
        // number and the cached phone, in that order.
        App.retrofit.create(NewModel.class)
                .addBank(App.myAccount.data.token,
                        supportingBanks.banks_name_id + "",
                        userInfoData.getUserinfo().getUser_name(),
                        cardNumString,
                        userInfoData.getUserinfo().getMobile_number())
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        // A body with code 200 counts as success, and any other code shows the
                        // server's message. A response with no body, such as an HTTP error status,
                        // shows the generic failure text.
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                ToastUtil.showToast(WriteBankInfoActivity.this, "添加成功");
                                // Posts the integer 2029 as an event before finishing, so it is
                                // delivered to subscribers even though this screen closes.
                                EventBus.getDefault().post(2029);
                                WriteBankInfoActivity.this.finish();
                            } else if (response != null && response.body() != null) {
                                ToastUtil.showToast(WriteBankInfoActivity.this, response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showToast(WriteBankInfoActivity.this, getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        // Covers network failures and failures to read the response, and shows the
                        // same generic text as a missing body.
                        dismissLoadingProgress();
                        ToastUtil.showToast(WriteBankInfoActivity.this, getResources().getString(R.string.string_request_failed));
                    }
                });
        //调接口保存
    }

    private void showPop() {

        PopupWindow pop;
        View view = LayoutInflater.from(this).inflate(R.layout.popu_setlect_bank_layout, null, false);
        // Measures the popup layout against a fixed exact spec of 10000 in both directions and
        // records the result in tarWidth and tarHeight.
        int w = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY);
        view.measure(w, h);
        tarWidth = view.getMeasuredWidth();
        tarHeight = view.getMeasuredHeight();


        bankRecyclerView = view.findViewById(R.id.recycleView);
        // The popup is as wide as the bank-name field minus App.dip2px(15), and its height wraps
        // its content. The field's width is read at click time, after layout.
        pop = new PopupWindow(view, tvBankName.getWidth() - App.dip2px(15), ViewGroup.LayoutParams.WRAP_CONTENT);
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(bankRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // Without a config the previous bankList is kept, which is empty on the first open.
        if (App.getconfig != null) {
            bankList = App.getconfig.supporting_banks;
        }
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
                // The position maps directly into bankList because the adapter was built over that
                // same list.
                supportingBanks = bankList.get(position);
                tvBankName.setText(bankList.get(position).bank_name);
                pop.dismiss();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });
        // Giving the popup a background together with setOutsideTouchable(true) makes a tap
        // outside the popup dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);

        // Anchors the popup directly below the bank-name field, with no offset.
        pop.showAsDropDown(tvBankName, 0, 0);
    }
}
