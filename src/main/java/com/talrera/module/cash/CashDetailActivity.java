/*
 * Shows a paged list of the user's cash bills in a refreshable list. The activity only places
 * InnerFragment in its container. The fragment's RecyclerAdapter tracks paging, and both refresh
 * and load-more go through request, which fetches the adapter's next page and passes the result or
 * the error back to it. When the list is empty an empty view appears, and its button opens a web
 * page only if an invitation-switch request returns a URL.
 */
package com.talrera.module.cash;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.cash.bean.CashBill;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.inviteqrcode.IInviteQRCodeMVP;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashDetailActivity extends BaseActivity {


    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new InnerFragment()).commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.act_cash_detail;
    }

    public static class InnerFragment extends RefreshFragment implements OnLoadMoreListener {

        private RecyclerAdapter<CashBill.Bean> mAdp;
        private SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        /**
         * Indexed by bill status code; getStatus maps any code outside 0..9 to the first entry.
         */
        private String[] billStatus = {"待审核",
                "审核驳回",
                "发放成功",
                "发放失败",
                "发放中",
                "用户未领取",
                "审核通过",
                "审批驳回",
                "审批通过财务驳回",
                "过期扣除",
        };
        /**
         * Indexed by bill type. Each %s template receives the cash amount, so type 0 with cash 5
         * renders "5元". The last entry has no placeholder and ignores the amount.
         */
        private String[] type = new String[]{
                "%s元",
                "支付宝红包提现%s元",
                "兑换乐币%s元",
                "师徒奖励%s元",
                "无门槛充值券%s元",
                "过期",
        };

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mAdp = new RecyclerAdapter<CashBill.Bean>(getContext(), R.layout.list_cash_detail) {
                @Override
                protected void convert(BaseViewHolder helper, CashBill.Bean item) {
                    // A type of 6 or more is rewritten to 1 on the item itself, so both the title
                    // template and the sign test below then treat it as type 1.
                    if (item.getType() >= type.length) item.setType(1);
                    helper.setText(R.id.tv_title, String.format(type[item.getType()], item.getCash()));
                    // Dateline holds seconds. Multiplying by 1000L converts it to milliseconds in
                    // long arithmetic, e.g. 60 becomes 60000.
                    helper.setText(R.id.tv_date, sd.format(new Date(item.getDateline() * 1000L)));
                    // Only type 3 shows a "+": type 3 with cash 8 reads "+8元", and any other type
                    // reads "-8元".
                    helper.setText(R.id.tv_amount, (item.getType() == 3 ? "+" : "-") + item.getCash() + "元");
                    helper.getView(R.id.tv_status).setActivated(item.getStatus() != 2);
                    helper.setText(R.id.tv_status, getStatus(item.getStatus()));
                    // Hides the divider under the last row: with 20 items, index 19 meets 19 >=
                    // 19.
                    helper.getView(R.id.divider).setVisibility(getItemIndex(item) >= getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
                }
            };
            mAdp.setPageSize(20);
            mAdp.setOnLoadMoreListener(this);
        }

        /**
         * Kept so that reqInviteActivity can reach the button inside the empty view. It is
         * inflated in onCreateView, which runs before onViewCreated starts that request.
         */
        View emptyView;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            emptyView = inflater.inflate(R.layout.empty_cash_detail, container, false);
            mAdp.setEmptyView(emptyView);
            return inflater.inflate(R.layout.simple_refresh, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            RecyclerView rv = view.findViewById(R.id.recycle);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(mAdp);
            reqInviteActivity();

        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // The refresh flag is set before request so the adapter knows whether the coming
            // result starts over or continues; onLoadMoreRequested sets it false.
            mAdp.setRefresh(true);
            request();
        }

        @Override
        protected void request() {
            App.economicRetrofit.create(DollService.class).reqCashDetail(App.myAccount.data.sid, mAdp.getNextPage(), mAdp.getPageSize()).enqueue(new Tcallback<BaseEntity<CashBill>>() {
                @Override
                public void onCallback(BaseEntity<CashBill> data, int status) {
                    if (status > 0) {
                        // data.data is read only when status > 0, and any other status goes to
                        // onLoadError. endRefresh runs in both cases.
                        mAdp.onLoadSuccess(data.data.getList());
                    } else {
                        mAdp.onLoadError();
                    }

                    endRefresh();
                }
            });
        }

        @Override
        public void onLoadMoreRequested() {
            mAdp.setRefresh(false);
            request();
        }

        private String getStatus(int status) {
            if (status >= billStatus.length || status < 0) return billStatus[0];
            return billStatus[status];
        }

        private void reqInviteActivity() { // 邀请有礼显示
            App.retrofit.create(IInviteQRCodeMVP.Model.class).invitation_switch(App.myAccount.data.sid,
                    "android",
                    App.curVersion).enqueue(new Callback<InvitationSwitch>() {
                @Override
                public void onResponse(Call<InvitationSwitch> call, Response<InvitationSwitch> response) {
                    // Without a body or data, and also on network failure, the empty view's button
                    // gets no click listener from here.
                    if (response.body() == null || response.body().data == null) {
                        return;
                    }
                    final InvitationSwitch.Data data = response.body().data;
                    emptyView.findViewById(R.id.bn_go).setOnClickListener(view -> WebViewActivity.toWebView(getActivity(), data.url));
                }

                @Override
                public void onFailure(Call<InvitationSwitch> call, Throwable t) {
                }
            });
        }
    }

}
