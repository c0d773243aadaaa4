/*
 * Shop upgrade screen. It loads upgrade data and shows either a top-level layout or a normal
 * layout with current and next level, cost and balance. Control flows from initData to
 * getUpdateShopInfo, then to showInfo, which for upgradable users fires getUsableNum and
 * searchpromotion. A coupon chosen in CouponUseActivity comes back through onActivityResult as
 * mCdkey, which the confirm button passes to the upgrade dialog. A RefreshUpdateShop event reloads
 * everything.
 */
package com.talrera.module.myinfo;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.PromotionBean;
import com.talrera.bean.UpdateShopInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coupon.CouponUseActivity;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.net.NewModel;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.BabushkaText;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EventDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description 升级店铺
 */

public class UpdateShopActivity extends BaseActivity {
    /**
     * Layout holding both the normal and the top-level views.
     */
    @Override
    protected int getContentView() {
        return R.layout.ac_update_shop;
    }

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.tv_update_tip)
    BabushkaText tvUpdateTip;
    @BindView(R.id.tv_usable)
    TextView mTvUsable;
    @BindView(R.id.view_b3)
    View mViewB3;
    @BindView(R.id.tv_deduct_num)
    TextView tvDeductNum;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_top_tip)
    LinearLayout llTopTip;
    @BindView(R.id.cl_normal_layout)
    ConstraintLayout cl_normal_layout;
    @BindView(R.id.cl_highest_layout)
    ConstraintLayout cl_highest_layout;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.view_bg2)
    View mViewBg2;
    @BindView(R.id.tv_state)
    TextView mTvState;

    @BindView(R.id.view_bg)
    View viewBg;

    /**
     * Coupon count from the last successful getUsableNum reply; it stays 0 until then, so the
     * coupon row shows the "none" toast.
     */
    private int mData_count = 0;
    /**
     * Key of the chosen coupon; empty until a coupon is returned, and passed as is to the upgrade
     * dialog.
     */
    private String mCdkey = "";

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);

        titlebar.setTitle("升级");

        // Starts the request chain; every other section of the screen fills in only after this
        // reply.
        getUpdateShopInfo();

        tvCancel.setOnClickListener(view -> finish());

        // Opens the coupon list with the search values stored by getUsableNum, only when at least
        // one coupon is available.
        mViewBg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData_count > 0) {
                    CouponUseActivity.start(UpdateShopActivity.this, "抵货券", search_type, search_status, search_code);
                } else {
                    Toast.makeText(getApplicationContext(), "暂无抵货券", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Shows only the first promotion in a dialog; the tap does nothing when the list is empty.
        mViewB3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPromotionBeans != null && mPromotionBeans.size() > 0) {
                    EventDialog.newInstance(mPromotionBeans.get(0)).showAllowingLoss(getSupportFragmentManager(), null);
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread because of the method name; it runs the full load
     * again.
     */
    public void onEventMainThread(EventTypes.RefreshUpdateShop event) {
        getUpdateShopInfo();
    }

    /**
     * Replaced wholesale by each code-200 promotion reply.
     */
    private List<PromotionBean.DataBean> mPromotionBeans = new ArrayList<>();

    /**
     * A null info does nothing. is_upgrade 0 shows the top-level layout and returns, so no coupon
     * or promotion request is made. Any other value shows the normal layout, then requests coupons
     * (type 2, status 1, user level) and promotions for the user level.
     */
    private void showInfo(UpdateShopInfo updateShopInfo) {
        if (updateShopInfo == null) {
            return;
        }
        if (updateShopInfo.getData().getIs_upgrade() == 0) {
            cl_highest_layout.setVisibility(View.VISIBLE);
            cl_normal_layout.setVisibility(View.GONE);
            return;
        } else {
            cl_highest_layout.setVisibility(View.GONE);
            cl_normal_layout.setVisibility(View.VISIBLE);

            // reset clears earlier pieces so a refresh does not append the tip twice; the two
            // level values are colored c_FA545C between black text.
            tvUpdateTip.reset();
            tvUpdateTip.addPiece(new BabushkaText.Piece.Builder("目前等级为")
                    .textColor(getResources().getColor(R.color.c_000000))//设置颜色
                    .build());
            tvUpdateTip.addPiece(new BabushkaText.Piece.Builder(updateShopInfo.getData().getUser_level_val() + "")
                    .textColor(getResources().getColor(R.color.c_FA545C))//设置颜色
                    .build());
            tvUpdateTip.addPiece(new BabushkaText.Piece.Builder("，可升级为")
                    .textColor(getResources().getColor(R.color.c_000000))//设置颜色
                    .build());
            tvUpdateTip.addPiece(new BabushkaText.Piece.Builder(updateShopInfo.getData().getUpgrade_level_val() + "")
                    .textColor(getResources().getColor(R.color.c_FA545C))//设置颜色
                    .build());
            tvUpdateTip.addPiece(new BabushkaText.Piece.Builder("，完成升级流程即可立即升级")
                    .textColor(getResources().getColor(R.color.c_000000))//设置颜色
                    .build());
            tvUpdateTip.display();

            // Cost and balance come straight from the reply with fixed prefixes, for example an
            // upgrade_amount of 100 gives "扣除豆豆 100".
            tvDeductNum.setText("扣除豆豆 " + updateShopInfo.getData().getUpgrade_amount());
            tvCurrentNum.setText("当前豆豆：" + updateShopInfo.getData().getElec_amount());

            // The click reads is_upgrade from this reply: 1 opens the upgrade dialog with mCdkey,
            // 2 warns of low balance, 3 says upgrading is not allowed, and other values do
            // nothing; 0 never reaches here because of the early return.
            tvSure.setOnClickListener(view -> {

                switch (updateShopInfo.getData().getIs_upgrade()) {
                    case 1:
                        //允许升级
                        DialogUtils.showUpdateShopDialog(UpdateShopActivity.this, mCdkey);
                        break;
                    case 2:
                        //用户余额不足
                        ToastUtil.showToast(this, "余额不足");
                        break;
                    case 3:
                        ToastUtil.showToast(this, "不可升级");
                        break;
                    default:
                        break;
                }
            });
        }

        //获取抵货券数量，默认一种，写死
        getUsableNum(2, 1, updateShopInfo.getData().getUser_level()+"");

        //获取广告数量，需要上一个接口数据等级
        searchpromotion(updateShopInfo.getData().getUser_level() + "");

    }

    /**
     * Queries promotions with type "3" for the given level; a code-200 reply replaces
     * mPromotionBeans.
     */
    private void searchpromotion(String level) {
        App.retrofit.create(NewModel.class).searchpromotion("3", level)
                .enqueue(new retrofit2.Callback<PromotionBean>() {
                    @Override
                    public void onResponse(Call<PromotionBean> call, Response<PromotionBean> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(UpdateShopActivity.this, getResources().getString(R.string.string_request_failed));
                            return;
                        }

                        if (response.body().getCode() == 200) {
                            PromotionBean companyInfoModel = response.body();
                            mPromotionBeans = companyInfoModel.getData();
                            // The state label changes only when at least one promotion exists;
                            // otherwise the layout's text stays.
                            if (mPromotionBeans.size() > 0) {
                                mTvState.setText("进行中");
                            }
                        } else if (response == null || response.body() == null) {
                            return;
                        } else {
                            ToastUtil.showToast(UpdateShopActivity.this, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<PromotionBean> call, Throwable t) {
                        dismissLoadingProgress();
                        LogUtil.d("错误:" + t.getMessage());
                        ToastUtil.showToast(UpdateShopActivity.this, getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    /**
     * Shows the loading indicator, then hands a code-200 reply to showInfo; other codes show the
     * server's message.
     */
    private void getUpdateShopInfo() {
        showLoadingProgress();

        App.retrofit.create(NewModel.class).getUpdateShopInfo(App.myAccount.data.token)
                .enqueue(new retrofit2.Callback<UpdateShopInfo>() {
                    @Override
                    public void onResponse(Call<UpdateShopInfo> call, Response<UpdateShopInfo> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(UpdateShopActivity.this, getResources().getString(R.string.string_request_failed));
                            return;
                        }

                        if (response.body().getCode() == 200) {
                            UpdateShopInfo updateShopInfo = response.body();
                            showInfo(updateShopInfo);
                        } else if (response == null || response.body() == null) {
                            return;
                        } else {
                            ToastUtil.showToast(UpdateShopActivity.this, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateShopInfo> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(UpdateShopActivity.this, getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    /**
     * Search values kept from getUsableNum so the coupon row can open the list with the same
     * filter.
     */
    private int search_type;
    private int search_status;
    private String search_code = "";

    /**
     * Stores the arguments in the same-named fields, then fetches coupons with a last argument of
     * 1; it uses showProgress and dismissProgress, not the loading variants.
     */
    private void getUsableNum(int type, int search_status, String search_code) {
        search_type = type;
        this.search_status = search_status;
        this.search_code = search_code;
        showProgress();
        App.retrofit.create(NewModel.class).getCouponListData(search_type, this.search_status, search_code, 1).enqueue(new retrofit2.Callback<CouponEntity>() {
            @Override
            public void onResponse(Call<CouponEntity> call, Response<CouponEntity> response) {
                dismissProgress();
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                    return;
                }
                if (response.body().getCode() == 200) {

                    // Count 0 shows "暂无可用", any other count is shown as "N张可用", for example 3
                    // gives "3张可用".
                    mData_count = response.body().getData_count();
                    if (mData_count == 0) {
                        mTvUsable.setText("暂无可用");
                    } else {
                        mTvUsable.setText(mData_count + "张可用");
                    }
                } else if (response.body() == null) {
                    return;
                } else {
                    // Non-200 codes show the server's message through the application context.
                    ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<CouponEntity> call, Throwable t) {
                dismissProgress();
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
            }
        });
    }

    /**
     * Reacts only to RESULT_OK for the AVAILABLE_COUPON request: it keeps the coupon key for the
     * upgrade dialog and shows the price, for example "50" gives "已抵用50".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == CouponUseActivity.AVAILABLE_COUPON) {
            mCdkey = data.getStringExtra(CouponUseActivity.CHOICE_CDKEY);
            String couponPrice = data.getStringExtra(CouponUseActivity.COUPON_PRICE);
            mTvUsable.setText("已抵用" + couponPrice);
        }
    }

}
