/*
 * Lists the user's saved addresses and lets them add, edit, delete or pick one. initData builds
 * the adapter over the addrs list and asks the server for page 1, and queryAddress replaces the
 * list's contents with the result. Child taps in a row arrive at onItemChildClick. Delete calls
 * the server and then removes the row locally. Edit opens EditAddrActivity under REQUEST_EDIT. A
 * tap on the row body returns the address as the activity result, but only when enter is
 * ENTER_ADDR. A RESULT_OK from adding or editing reloads the whole list instead of patching it.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.AddressDetail;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.db.Address;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 地址管理
 */

public class OrderAddrManagementActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    public static final String ADDRESSBEAN = "addressbean";
    public static final String ADDRESSID = "addressID";
    public static final String ADDR = "addr";
    public static final String PHONE = "phone";
    public static final String TO_NAME = "to_name";

    /**
     * 新增地址
     */
    public static final int REQUEST_NEW = 0;
    /**
     * 编辑地址
     */
    public static final int REQUEST_EDIT = 1;

    /**
     * initData reads this extra back with a default of 0, so an intent without it matches neither
     * ENTER_ADDR nor ENTER_INFO and row taps return nothing.
     */
    public static void start(Context context, int enter) {
        Intent it = new Intent(context, OrderAddrManagementActivity.class);
        it.putExtra("enter", enter);
        context.startActivity(it);
    }

    /**
     * 选择地址
     */
    public static final int ENTER_ADDR = 3001;

    /**
     * 编辑地址
     */
    public static final int ENTER_INFO = 3002;
    @BindView(R.id.btn_add_address)
    TextView btnAddAddress;
    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.rv_addr)
    RecyclerView rvAddr;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<AddressDetail.DataBean> addrs;

    private OrderAddrAdapter mAdapter;
    private Address address;

    /**
     * 进入方式，ENTER_ADDR时点击地址会返回所选地址
     */
    private int enter;

    /**
     * 请求地址分页加载 page_no
     */
    private int page_no = 1;

    @Override
    protected int getContentView() {
        return R.layout.ac_order_addr_management;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
        titlebar.setCenterTextBold(true);
        titlebar.setTitle("地址管理");

        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OrderAddrManagementActivity.this, EditAddrActivity.class);
                // The outcome comes back to onActivityResult under REQUEST_NEW, which reloads the
                // list on RESULT_OK.
                startActivityForResult(intent, REQUEST_NEW);
            }
        });


        enter = getIntent().getIntExtra("enter", 0);

        // The adapter keeps this same list object, so it must exist before requestAddress runs,
        // since the callback refills it through queryAddress. The empty view is shown by the
        // adapter while the list has no items.
        addrs = new ArrayList<AddressDetail.DataBean>();
        mAdapter = new OrderAddrAdapter(R.layout.item_order_addr, addrs);
        rvAddr.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEmptyView(View.inflate(this, R.layout.empty, null));
        rvAddr.setAdapter(mAdapter);
        requestAddress();
    }

    private void requestAddress() {
        showLoadingProgress();
        NewModel iAddrModel = App.retrofit.create(NewModel.class);

        // page_no is not changed anywhere in this class, so every call loads page 1 with the
        // account token.
        iAddrModel.requestUserAddress(App.myAccount.data.token, page_no).enqueue(new retrofit2.Callback<AddressDetail>() {
            @Override
            public void onResponse(Call<AddressDetail> call, Response<AddressDetail> response) {
                dismissLoadingProgress();
                // There are three outcomes: code 200 fills the list, any other code toasts the
                // server's message, and a missing body toasts a generic failure.
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        queryAddress(response.body().getData());
                    } else {
                        ToastUtil.showToast(OrderAddrManagementActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(OrderAddrManagementActivity.this, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<AddressDetail> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtil.showToast(OrderAddrManagementActivity.this, "无法连接，请检查网络");
            }
        });
    }

    /**
     * 根据地址 展示列表
     */
    private void queryAddress(List<AddressDetail.DataBean> addr) {
        // Clearing and refilling keeps the same list the adapter holds, so notifyDataSetChanged
        // sees the new rows. addAll throws if getData() is null.
        addrs.clear();
        addrs.addAll(addr);
        if (addrs != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // position indexes addrs directly, so it must stay in step with the adapter's rows.
        AddressDetail.DataBean addr = addrs.get(position);
        switch (view.getId()) {
            case R.id.btnDelete:
                requestDelAddr(position);
                break;
            case R.id.iv_edit:
                //编辑
                String receiveAddr = addr.getAddress();
                if (!TextUtils.isEmpty(receiveAddr)) {
                    if (!receiveAddr.contains(addr.getProvince()+addr.getCity()+addr.getArea())){
                        receiveAddr = addr.getProvince()+addr.getCity()+addr.getArea()+addr.getAddress();
                    }
                }

                // REQUEST_EDIT routes the editor's result to onActivityResult. The id is passed as
                // a string together with the stored address and the bean.
                EditAddrActivity.toEditAddrActivity(this, String.valueOf(addr.getAddr_id()),
                        addr.getConsignee_name(), addr.getMobile_number(), addr.getAddress(), REQUEST_EDIT, addr);

                break;

            case R.id.rl_receive_addr:
                //地址
                if (enter == ENTER_ADDR) {
                    Intent intent = new Intent();
                    intent.putExtra("address", addr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private void requestDelAddr(final int position) {

        // Only the index is carried into the callback. On success the row at that same index is
        // removed, so removing row 2 of 3 leaves 2 rows.
        final AddressDetail.DataBean delAddr = addrs.get(position);

        showLoadingProgress();
        String addr_id= String.valueOf(delAddr.getAddr_id());
        NewModel retrofit = App.retrofit.create(NewModel.class);
        Call<BaseEntity> call = retrofit.requestDeladdress(App.myAccount.data.token, addr_id);

        call.enqueue(new retrofit2.Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissLoadingProgress();

                if (response != null) {
                    if (response.body() != null) {
                        // A non-200 code or a missing body ends here without a toast and leaves
                        // the list unchanged.
                        if (response.body().code == 200) {
                            addrs.remove(position);
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(OrderAddrManagementActivity.this, "删除地址成功");
                            // After the last row is removed the list is fetched again, so the
                            // server's current state and the empty view are shown.
                            if (addrs.size() == 0) {
                                //删完了就请求一次地址，展示empty
                                requestAddress();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissLoadingProgress();

                ToastUtil.showToast(OrderAddrManagementActivity.this, "无法连接，请检查网络");
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled add or edit leaves the list as it is. Both request codes reload from the
        // server, because the editor's changes are not applied locally.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_NEW:
                //走接口
                requestAddress();
                break;
            case REQUEST_EDIT:
                requestAddress();
                break;
            default:
        }
    }

    /**
     * Puts mSpace pixels above every item, including the first, with no left, right or bottom
     * offset. The constructor converts the value from dp to pixels using this activity's display
     * metrics.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace = 0;

        public SpaceItemDecoration(int space) {
            this.mSpace = ALDisplayMetricsManager.dip2px(OrderAddrManagementActivity.this, space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = mSpace;

        }
    }
}
