/*
 * Shows the agent home screen: a card of shortcut buttons whose visibility follows ModulesUtil
 * switches, a settings image that opens shop creation, and a vertical list of users fetched from
 * NewModel.userlist. initData only sets visibility, click targets and the layout manager. The list
 * itself is reloaded on every onResume, which keeps the pending request in userlistCall so that
 * onPause can cancel that same request. Each successful reply builds a new BaseQuickAdapter, so rv
 * shows the result of the latest successful load.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.AgentManagementActivity;
import com.talrera.module.CreateProxyShopActivity;
import com.talrera.module.FranchiseStoreDetailsActivity;
import com.talrera.module.FranchiseStoreListActivity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.net.NewModel;
import com.talrera.net.Userlist;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.modules.ModulesUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProxyFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_lebi)
    TextView tvLebi;
    @BindView(R.id.ic_coin)
    ImageView icCoin;
    @BindView(R.id.rl_recharge)
    RelativeLayout rlRecharge;
    @BindView(R.id.rl_setting)
    ImageView rlSetting;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.Franchisestorelist)
    Button Franchisestorelist;
    @BindView(R.id.Agentmanagement)
    Button Agentmanagement;
    Unbinder unbinder1;
    /**
     * Request started by the latest onResume, kept so onPause can cancel it. A new one is created
     * on each resume because a Retrofit Call can be executed only once.
     */
    private Call<Userlist> userlistCall;

    /**
     * The arguments bundle is empty; setting it still makes getArguments return a bundle rather
     * than null.
     */
    public static ProxyFragment newInstance() {
        Bundle args = new Bundle();
        ProxyFragment fragment = new ProxyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.proxy_fragment;
    }

    @Override
    protected void initData() {
        // The card holds both buttons, so it is hidden only when neither module is on. Otherwise
        // at most one button is hidden. With the store list off, the agent button stays, since the
        // card is visible only because agents are on. With the store list on and agents off, only
        // the store list button remains.
        if (!(ModulesUtil.showFranchiseStoreList() || ModulesUtil.showAgentList())) {
            cv.setVisibility(View.GONE);
        } else {
            if (!ModulesUtil.showFranchiseStoreList()) {
                Franchisestorelist.setVisibility(View.GONE);
            } else {
                if (!ModulesUtil.showAgentList()) {
                    Agentmanagement.setVisibility(View.GONE);
                }
            }
        }
        // The image is hidden when shop creation is off; its listener below is still attached, but
        // a GONE view receives no taps.
        if (!ModulesUtil.showCreateFranchiseStore()) {
            rlSetting.setVisibility(View.GONE);
        }
        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateProxyShopActivity.start(getActivity());
            }
        });
        Franchisestorelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FranchiseStoreListActivity.start(getActivity());
            }
        });
        Agentmanagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentManagementActivity.start(getActivity());
            }
        });
        // Only the layout manager is set here; the adapter is attached later, from the reply to
        // the request made in onResume.
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new call on each resume means returning to the screen reloads the list; the two string
        // arguments are passed unchanged to NewModel.userlist.
        userlistCall = App.retrofit.create(NewModel.class).userlist("0", "1");
        userlistCall.enqueue(new Callback<Userlist>() {
            @Override
            public void onResponse(Call<Userlist> call, Response<Userlist> response) {
                // Only code 200 replaces the adapter. A null body, any other code or a failure
                // leaves whatever rv already showed.
                if (response != null && response.body() != null) {
                    if (response.body().code == 200) {
                        // Each row shows the user's picture rounded, then the name, login_id and
                        // level text; tapping the row opens the store details for that login_id.
                        BaseQuickAdapter<Userlist.Data, BaseViewHolder> adapter = new BaseQuickAdapter<Userlist.Data, BaseViewHolder>(R.layout.proxy_fragment_item, response.body().data) {
                            @Override
                            protected void convert(BaseViewHolder helper, Userlist.Data item) {
                                ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv), item.user_pic);
                                helper.setText(R.id.name, item.user_name).setText(R.id.sales_cheats, item.login_id).setText(R.id.flagship_store, item.user_level_val);
                                helper.setOnClickListener(R.id.layout_item, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FranchiseStoreDetailsActivity.start(getActivity(), item.login_id);
                                    }
                                });
                            }
                        };
                        // More than five users, for example six, adds a footer that opens the full
                        // store list; with five or fewer, no footer is added.
                        if (response.body().data.size() > 5) {
                            View view = View.inflate(getActivity(), R.layout.proxy_footer, null);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FranchiseStoreListActivity.start(getActivity());
                                }
                            });
                            adapter.addFooterView(view);
                        }
                        // The adapter shows this view in place of rows when data has no items.
                        adapter.setEmptyView(View.inflate(getActivity(), R.layout.empty, null));
                        rv.setAdapter(adapter);
                    }
                }
            }

            // Failures, including the cancellation issued from onPause, are ignored.
            @Override
            public void onFailure(Call<Userlist> call, Throwable t) {

            }
        });

    }

    @Override
    public void onPause() {
        // Cancels the in-flight request so that its reply is not turned into a new adapter while
        // the fragment is paused.
        if (userlistCall != null) {
            userlistCall.cancel();
        }
        super.onPause();
    }
}
