/*
 * Shows the signed-in user's bank cards in a list and reloads them from the server on every
 * resume, so cards added or edited on other screens appear on return. initData wires the title,
 * the add area and a child-click listener that deletes a card, edits it, or returns it to the
 * caller when the screen was opened with From equal to FROM_CASH. getCardList replaces the
 * adapter's rows wholesale. deleteBank removes one row locally after the server confirms the
 * delete. The list field is shared with the adapter and is re-read from it on each click.
 */
package com.talrera.module.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BankCardInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankCardListActivity extends BaseActivity
{

    /**
     * Value of the "From" extra that makes tapping a row return that card via setResult; with any
     * other value, including the default 0, tapping the row body does nothing.
     */
    public static final  int FROM_CASH = 1002;
    @BindView(R.id.titlebar)
    NewTitleBar  titlebar;
    @BindView(R.id.view_add_bg)
    View         viewAddBg;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Starts as the adapter's backing list, but setNewData in getCardList may give the adapter a
     * different list, so the click handler reassigns this field from adapter.getData() before
     * indexing.
     */
    private List<BankCardInfo.Data> list = new ArrayList<>();
    private BankCardListAdapter adapter;
    private int mFrom;

    @Override
    protected int getContentView()
    {
        return R.layout.ac_bankcard_list;
    }

    @Override
    protected void initData()
    {
        // Falls back to 0 when the starter sent no "From" extra, which means not picking for cash.
        mFrom = getIntent().getIntExtra("From", 0);
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
        titlebar.setCenterTextBold(true);
        titlebar.setTitle("银行卡列表");
        // No result is awaited here; the new card shows up because onResume calls getCardList
        // again when this screen returns.
        viewAddBg.setOnClickListener(v -> WriteBankInfoActivity.start(this));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardListAdapter(R.layout.item_bank_card, list);
        recycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Index with the adapter's current rows so position matches what is on screen,
                // even after a reload has swapped the backing list.
                list = adapter.getData();
                switch (view.getId())
                {
                    // The rid is captured now; the row is looked up again by that rid when the
                    // delete response arrives, since the rows may have been reloaded in between.
                    case R.id.btnDelete:
                        //向服务器发送删除命令
                        deleteBank(position, list.get(position).getBank_rid());
                        break;
                    case R.id.cons_root:
                        //判断是从提现进来的还是从个人中心进来的
                        if (mFrom == FROM_CASH)
                        {
                            // The cast only succeeds if BankCardInfo.Data implements Serializable;
                            // the caller reads the card back under the "cardInfo" key.
                            Intent intent = new Intent();
                            intent.putExtra("cardInfo", (Serializable) list.get(position));
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }
                        break;
                    case R.id.iv_edit:
                        //银行卡的信息编辑
                        BankCardInfo.Data item = list.get(position);
                        // The name shown on the card is passed to the editor under the bank_flag
                        // parameter.
                        String bank_flag = item.getBank_name();
                        String bank_account_no = item.getBank_account_no();
                        String bank_rid = item.getBank_rid();
                        String banks_name_id = item.getBanks_name_id();
                        UpdataBankInfoActivity.start(BankCardListActivity.this, bank_flag, bank_account_no, bank_rid, banks_name_id);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        //添加银行卡后刷新显示界面
        super.onResume();
        // Runs on the first start too, after initData, so there is no separate initial load.
        getCardList();

    }

    /**
     * Shows progress and fetches the card list with the stored token. On code 200 the adapter's
     * rows are replaced; any other code toasts the server message. A missing body or a network
     * failure toasts the generic failure text, and both callbacks dismiss the progress.
     */
    private void getCardList()
    {
        showLoadingProgress();
        NewModel model = App.retrofit.create(NewModel.class);
        Call<BankCardInfo> call = model.getBankCardList(App.myAccount.data.token, 1);
        call.enqueue(new Callback<BankCardInfo>()
        {
            @Override
            public void onResponse(Call<BankCardInfo> call, Response<BankCardInfo> response)
            {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response != null && response.body() != null)
                {
                    if (response.body().getCode() == 200)
                    {
                        adapter.setNewData(response.body().getData());
                    }
                    else
                    {
                        if (response != null && response.body() != null)
                            ToastUtil.showToast(BankCardListActivity.this, response.body().getMsg());
                    }
                }
                else
                {
                    ToastUtil.showToast(BankCardListActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<BankCardInfo> call, Throwable t)
            {
                dismissLoadingProgress();
                ToastUtil.showToast(BankCardListActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }

    /**
     * On code 200 the card is dropped locally without refetching the list; any other outcome shows
     * a toast and leaves the rows unchanged.
     */
    private void deleteBank(int position, String bank_rid)
    {
        NewModel model = App.retrofit.create(NewModel.class);
        Call<BaseEntity> call = model.deleteBank(App.myAccount.data.token, bank_rid);
        call.enqueue(new Callback<BaseEntity>()
        {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response)
            {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response != null && response.body() != null)
                {
                    if (response.body().getCode() == 200)
                    {
                        ToastUtil.showToast(BankCardListActivity.this, "删除成功");
                        // Removes the row whose bank_rid matches the deleted card, wherever it is now.
                        List<BankCardInfo.Data> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++)
                        {
                            String rid = data.get(i).getBank_rid();
                            // Null-safe match: a null rid only matches a null rid, and the break
                            // means only the first matching row is removed.
                            if (bank_rid == null ? rid == null : bank_rid.equals(rid))
                            {
                                data.remove(i);
                                break;
                            }
                        }
                        // Redraws the whole list; if no row matched, nothing was removed and the
                        // list just redraws.
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        if (response != null && response.body() != null)
                            ToastUtil.showToast(BankCardListActivity.this, response.body().getMsg());
                    }
                }
                else
                {
                    ToastUtil.showToast(BankCardListActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t)
            {
                dismissLoadingProgress();
                ToastUtil.showToast(BankCardListActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });


    }
}
