/*
 * Runs the form for creating a franchise store. The user picks a level and an activation method,
 * may apply a coupon, and then submits after a confirmation dialog. The level-list response in
 * initData sets checkData, selects that level's first activation method, and starts both the
 * promotion lookup and the coupon count. Tapping another level repeats those steps and clears any
 * chosen coupon. A coupon picked in CouponUseActivity returns through onActivityResult, which sets
 * mCdkey and isSelectCoupon, and the activation adapter reads both while binding rows. The submit
 * handler reads checkData, active_type and mCdkey, so it depends on those earlier steps having
 * filled them.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.PromotionBean;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coupon.CouponUseActivity;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.Createuser;
import com.talrera.net.Createusersearch;
import com.talrera.net.NewModel;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.NumberUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.EventDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateProxyShopActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.cv)
    CardView            cv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.input_phone_number)
    EditText inputPhoneNumber;
    @BindView(R.id.select_agent_level)
    TextView selectAgentLevel;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.cv_1)
    CardView cv1;
    @BindView(R.id.activation_method)
    TextView activationMethod;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.cv_2)
    CardView mCv2;
    @BindView(R.id.tv_usable)
    TextView mTvUsable;
    @BindView(R.id.rv_active)
    RecyclerView mRvActive;
    @BindView(R.id.cb_xieyi)
    View cbXieyi;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.cv_3)
    CardView mCv3;

    /**
     * Starts the screen with a bare intent and no extras; all of its data comes from the network
     * calls in initData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CreateProxyShopActivity.class);
        context.startActivity(starter);
    }

    /**
     * Usable-coupon count from the last getUsableNum response; while it is 0 the coupon card only
     * shows a toast instead of opening the coupon list.
     */
    private int mData_count = 0;
    /**
     * Coupon key sent with createuser. It stays empty until onActivityResult fills it and is reset
     * to empty whenever the level changes.
     */
    private String mCdkey = "";
    private BaseQuickAdapter<Createusersearch.Data.ActiveType, BaseViewHolder> mBaseQuickAdapter;
    /**
     * True once a coupon has been chosen. While true, activation type 2 is disabled and unchecked,
     * and every row label shows its amount minus mCoupon_price.
     */
    private boolean isSelectCoupon = false;
    private String mCoupon_price;
    /**
     * search_type, search_status and search_code keep the arguments of the last getUsableNum call,
     * so the coupon card opens CouponUseActivity with the same filter as the displayed count.
     */
    private int search_type;
    private int search_status;
    private String search_code = "";
    /**
     * Promotions for the current level; the promotion card only ever shows the first element.
     */
    private List<PromotionBean.DataBean> mPromotionBeans;
    private CharSequence mStateDefault;

    @Override
    protected int getContentView() {
        return R.layout.create_proxy_shop_activity;
    }

    @Override
    protected void initData() {
        titlebar.setTitle("创建加盟店");
        // Captured before any promotion request is sent, so an empty promotion result can put this
        // layout text back.
        mStateDefault = mTvState.getText();
        // Checks run in a fixed order: agreement, selected level, activation method, name, phone.
        // Only the first failure is reported, and the request is sent only after the confirmation
        // dialog returns a value.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未同意协议
                if (!isAgreeXieyiMethod()) return;

                if (checkData == null) {
                    Toast.makeText(CreateProxyShopActivity.this, "未选中级别", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(active_type)) {
                    Toast.makeText(CreateProxyShopActivity.this, "还未选择激活方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(inputName.getText())) {
                    Toast.makeText(CreateProxyShopActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(inputPhoneNumber.getText())) {
                    Toast.makeText(CreateProxyShopActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String contents = "店铺级别：" + checkData.user_level_val + "\n" + "姓名：" + inputName.getText().toString();
                DialogUtils.showInputPwdDialog(CreateProxyShopActivity.this, "加盟店确认", contents, new DialogUtils.IDialogSelectObjData() {
                    @Override
                    public void onSelected(EasyDialog dialog, int i, Object mobile) {
                        // Arguments are name, phone, level number as text, activation type, the
                        // Md5.encode of the dialog's input, and mCdkey, which is empty when no
                        // coupon was chosen.
                        App.retrofit.create(NewModel.class).createuser(inputName.getText().toString(), inputPhoneNumber.getText().toString(),
                                checkData.user_level + "", active_type, Md5.encode(((String) mobile)), mCdkey).enqueue(new Callback<Createuser>() {
                            @Override
                            public void onResponse(Call<Createuser> call, Response<Createuser> response) {
                                // A code of 200 closes the screen. Any other body shows the
                                // server's msg, and a missing body shows the generic failure
                                // string.
                                if (response != null && response.body() != null && response.body().code == 200) {
                                    Toast.makeText(CreateProxyShopActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (response != null && response.body() != null) {
                                    Toast.makeText(CreateProxyShopActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(CreateProxyShopActivity.this, getResources().getString(R.string.string_request_failed), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(Call<Createuser> call, Throwable t) {
                                Toast.makeText(CreateProxyShopActivity.this, getResources().getString(R.string.string_request_failed), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });


            }
        });
        mCv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count comes from getUsableNum, so before its first response this branch
                // always shows the empty-coupon toast.
                if (mData_count > 0) {
                    CouponUseActivity.start(CreateProxyShopActivity.this, "抵货券", search_type, search_status, search_code);
                } else {
                    Toast.makeText(getApplicationContext(), "暂无抵货券", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first promotion is shown; a null or empty list makes the tap do
                // nothing.
                if(mPromotionBeans != null && mPromotionBeans.size() > 0) {
                    EventDialog eventDialog = EventDialog.newInstance(mPromotionBeans.get(0));
                    eventDialog.showAllowingLoss(getSupportFragmentManager(), null);}
            }
        });
        // Built on the initially empty active_types list; the real rows arrive later through
        // setNewData with the selected level's active_type list.
        mBaseQuickAdapter = new BaseQuickAdapter<Createusersearch.Data.ActiveType, BaseViewHolder>(R.layout.item_activity_type, active_types) {
            @Override
            protected void convert(BaseViewHolder helper, Createusersearch.Data.ActiveType item) {
                RadioButton view = (RadioButton) helper.getView(R.id.rb_select);
                // Binding also writes active_type, so the field tracks whichever row was last
                // bound as checked. If row 2 is selected while a coupon is active, it binds
                // unchecked and active_type stays as onActivityResult left it (empty), so submit
                // stops at the activation check.
                if (item.isSelect && !(item.active_type == 2 && isSelectCoupon)) {
                    view.setChecked(true);
                    active_type = item.active_type + "";
                } else {
                    view.setChecked(false);
                }

                // Type 2 is disabled and forced unchecked only while a coupon is applied; every
                // other type is always enabled.
                if (item.active_type == 2) {
                    if (isSelectCoupon) {
                        view.setEnabled(false);
                        view.setChecked(false);
                    } else {
                        view.setEnabled(true);
                    }
                } else {
                    view.setEnabled(true);
                }

                // With a coupon, the label shows NumberUtil.subtract(active_amount, mCoupon_price)
                // in place of the full amount.
                if (isSelectCoupon) {
                    String diff = NumberUtil.subtract(item.active_amount, mCoupon_price);
                    view.setText("扣除" + diff + item.active_name);
                } else {
                    view.setText("扣除" + item.active_amount + item.active_name);
                }
            }

        };
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Createusersearch.Data.ActiveType> datas = adapter.getData();

                // Ignores taps on type 2 while a coupon is applied, matching its disabled radio
                // button.
                if (datas.get(position).active_type == 2 && isSelectCoupon) {
                    return;
                }
                // Keeps a single selection. The setNewData rebind then runs convert again, which
                // is what updates active_type.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).isSelect = false;
                }
                datas.get(position).isSelect = true;

                mBaseQuickAdapter.setNewData(datas);

            }
        });
        mRvActive.setAdapter(mBaseQuickAdapter);
        // Levels appear in a three-column grid, and activation methods in a vertical list.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        mRvActive.setLayoutManager(new LinearLayoutManager(this));
        App.retrofit.create(NewModel.class).createusersearch().enqueue(new Callback<Createusersearch>() {
            @Override
            public void onResponse(Call<Createusersearch> call, Response<Createusersearch> response) {
                if (response != null && response.body() != null && response.body().code == 200) {
                    // The first returned level is the default selection, and its first activation
                    // method is preselected.
                    checkData = response.body().data.get(0);
                    checkData.isCheck = true;
                    checkData.active_type.get(0).isSelect = true;
                    mBaseQuickAdapter.setNewData(checkData.active_type);
                    // Loads the promotion state and the coupon count for the default level, the
                    // same calls a level tap makes.
                    searchpromotion(checkData.user_level + "");
                    getUsableNum(2, 1, checkData.user_level + "");
                    // The level grid binds directly to response.body().data. A level's isCheck
                    // flag chooses between the highlighted and grey styles.
                    rv.setAdapter(new BaseQuickAdapter<Createusersearch.Data, BaseViewHolder>(R.layout.proxy_item, response.body().data) {
                        @Override
                        protected void convert(BaseViewHolder helper, Createusersearch.Data item) {
                            TextView itemView = (TextView) helper.itemView;
                            itemView.setText(item.user_level_val);
                            if (item.isCheck) {
                                itemView.setBackgroundResource(R.drawable.arch_stroke_red_s);
                                itemView.setTextColor(Color.parseColor("#FA545C"));
                            } else {
                                itemView.setBackgroundResource(R.drawable.hui_full);
                                itemView.setTextColor(Color.parseColor("#848484"));
                            }
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the level that is already checked returns early, so
                                    // an applied coupon is kept.
                                    if (item.isCheck) return;

                                    // Clears isCheck on every level in the response list, checks
                                    // the tapped one, and reselects only the first of its
                                    // activation methods.
                                    for (Createusersearch.Data d1 : response.body().data) {
                                        d1.isCheck = false;
                                    }
                                    item.isCheck = true;
                                    List<Createusersearch.Data.ActiveType> datas = item.active_type;
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (i == 0) datas.get(i).isSelect = true;
                                        else datas.get(i).isSelect = false;
                                    }
                                    searchpromotion(item.user_level + "");
                                    // isSelectCoupon is reset before setNewData, so the rebound
                                    // rows show full amounts and type 2 is enabled again.
                                    isSelectCoupon = false;  // 切换级别时重置为未选中
                                    mCdkey = "";
                                    checkData = item;
                                    mBaseQuickAdapter.setNewData(datas);
                                    getUsableNum(2, 1, item.user_level + "");
                                    // Rebinds the level grid so the old and new levels swap
                                    // styles.
                                    notifyDataSetChanged();

                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Createusersearch> call, Throwable t) {
                ToastUtil.showToast(CreateProxyShopActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }




    /**
     * Requests the promotions for the given level, with "1" as the first argument. It replaces
     * mPromotionBeans and the state label on code 200, and shows the server msg for other codes.
     */
    private void searchpromotion(String active_level) {
        App.retrofit.create(NewModel.class).searchpromotion("1", active_level).enqueue(new Callback<PromotionBean>() {
            @Override
            public void onResponse(Call<PromotionBean> call, Response<PromotionBean> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        PromotionBean promotionBean = response.body();
                        mPromotionBeans = promotionBean.getData();
                        // The state label shows in-progress when promotions exist. An empty result
                        // restores the label's original text.
                        if(mPromotionBeans.size() > 0){
                            mTvState.setText("进行中");
                        } else {
                            mTvState.setText(mStateDefault);
                        }
                    } else {
                        if (response != null && response.body() != null) {
                            ToastUtil.showToast(CreateProxyShopActivity.this, response.body().getMsg());
                        }
                    }
                } else {
                    ToastUtil.showToast(CreateProxyShopActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<PromotionBean> call, Throwable t) {
                dismissLoadingProgress();
                LogUtil.d("错误:" + t.getMessage());
                ToastUtil.showToast(CreateProxyShopActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }
    /**
     * Rows of the activation adapter until the first setNewData replaces them.
     */
    List<Createusersearch.Data.ActiveType> active_types = new ArrayList<>();
    /**
     * Currently selected level; null until the level-list request succeeds, and submit refuses to
     * proceed while it is null.
     */
    Createusersearch.Data checkData = null;

    /**
     * Mirrors the agreement view's activated state and is toggled in onViewClicked.
     */
    private boolean isAgreeXieyi = false;
    /**
     * Selected activation type as text. convert writes it during binding, and onActivityResult
     * clears it when a coupon is applied.
     */
    private String active_type = "";

    /**
     * Returns false and shows a toast unless the agreement view is activated; onViewClicked is the
     * only place that activates it.
     */
    private boolean isAgreeXieyiMethod(){
        if (!cbXieyi.isActivated()){
            ToastUtils.showShortToast(this,"请先阅读并同意会员注册协议");
            return false;
        }
        return true;
    }

    /**
     * 获取可用抵货券数量
     */
    private void getUsableNum(int search_type, int search_status, String user_level) {
        // Stores the filter before the request so the coupon card can reuse it, even if the
        // request then fails.
        this.search_type = search_type;
        this.search_status = search_status;
        this.search_code = user_level;
        showProgress();
        App.retrofit.create(NewModel.class).getCouponListData(search_type, search_status, search_code, 1).enqueue(new Callback<CouponEntity>() {
            @Override
            public void onResponse(Call<CouponEntity> call, Response<CouponEntity> response) {
                dismissProgress();
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        CouponEntity couponEntity = response.body();
                        // On code 200 the count drives both the label text and whether the coupon
                        // card opens the list.
                        mData_count = couponEntity.getData_count();
                        if (mData_count == 0) {
                            mTvUsable.setText("暂无可用");
                        } else {
                            mTvUsable.setText(mData_count + "张可用");
                        }

                    } else {
                        if (response != null && response.body() != null) {
                            ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                        }
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<CouponEntity> call, Throwable t) {
                dismissProgress();
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the coupon picker request; any other result leaves the
        // coupon state untouched.
        if (RESULT_OK == resultCode && requestCode == CouponUseActivity.AVAILABLE_COUPON) {
            mCdkey = data.getStringExtra(CouponUseActivity.CHOICE_CDKEY);
            mCoupon_price = data.getStringExtra(CouponUseActivity.COUPON_PRICE);
            mTvUsable.setText("已抵用" + mCoupon_price);
            isSelectCoupon = true;
            // active_type is cleared so the rebind below derives it again under the coupon rules.
            active_type = "";
            mBaseQuickAdapter.notifyDataSetChanged();

        }
    }
    /**
     * One handler serves both the agreement box and the agreement link.
     */
    @OnClick({R.id.cb_xieyi, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_xieyi:
                // isAgreeXieyi starts false, as the box does, and flips on each tap. Submission
                // checks the view's activated state, not this field.
                isAgreeXieyi = !isAgreeXieyi;
                cbXieyi.setActivated(isAgreeXieyi);
                break;
            case R.id.tv_xieyi:     //打开协议页面
                // Opens the agreement page at the address held in the app's loaded config.
                WebViewActivity.toWebView(this, App.getconfig.explain.agreement);
                break;
        }
    }
}
