/*
 * Shows the user's task list and lets each row's button claim a reward, sign in or open the task's
 * link. Every onResume calls getData, which fetches tasks, flags section-header rows, stores
 * red-dot prefs and refills the shared data list that a single BaseQuickAdapter, created on the
 * first load, binds. A status 1 sign-in row goes through loginSignNew and then requestSignIn,
 * while other status 1 rows call reward, and both paths can end by calling getData again. Task
 * "10" in status 2 opens the app store and reports completion; other taps pass link_url to jump.
 */
package com.talrera.module.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.NewLoginSignBean;
import com.talrera.module.main.NewLoginSignInfo;
import com.talrera.module.main.SignCompleteInfo;
import com.talrera.module.myinfo.SecBanner;
import com.talrera.net.DollService;
import com.talrera.net.Reward;
import com.talrera.net.ServerApi;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.SystemUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 任务中心
 */
public class TaskHomeActivity extends BaseActivity{

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sc)
    ScrollView sc;

    /**
     * The adapter is built over this same list instance, so each refresh clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    List<TaskBean.Data> data = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_task_home;
    }

    /**
     * Needs no extras, because the screen loads everything itself on resume.
     */
    public static void start(Context c) {
        Intent mIntent = new Intent(c, TaskHomeActivity.class);
        c.startActivity(mIntent);
    }

    @Override
    protected void initData() {
        titleBar.setTitle("任务中心");
        // Vertical scrolling is disabled on the list itself; the layout also holds a ScrollView
        // bound as sc.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        recycleView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means coming back from a task's page or the app store shows the
        // statuses the server now reports.
        getData();
    }

    /**
     * Fetches the task list with the account sid and app version and keeps the loading indicator
     * up until either callback dismisses it. On success it rebuilds the shared list; it is also
     * called after a reward claim and after a sign-in reward so row statuses follow the server.
     */
    final void getData() {
        showLoadingProgress();
        App.gamehallRetrofit.create(ServerApi.class)
                .userTasks(App.myAccount.data.sid, App.curVersion)
                .enqueue(new Callback<TaskBean>() {
                    @Override
                    public void onResponse(Call<TaskBean> call, Response<TaskBean> response) {
                        dismissLoadingProgress();
                        // A non-200 HTTP code is only logged; the rows on screen are left as they
                        // were.
                        if (response.code() != 200) {
                            LogUtil.i("请求数据异常: code =" + response.code());
                            return;
                        }
                        // Any exception in this block, such as a null body,
                        // is swallowed and the shown list stays unchanged.
                        try {
                            // The first row is flagged for a header whatever its task_type, but
                            // convert only draws a header for task_type 0 or 1.
                            TaskBean bean = response.body();
                            //第一个item显示头部
                            if (!bean.data.isEmpty()) bean.data.get(0).isShowHead = true;
                            // The red-dot prefs are written from the response rows before the list
                            // on screen is replaced.
                            showRedDot(bean.data);
                            // Flags only the first daily row; e.g. task types [0, 0, 1, 1] flag
                            // rows 0 and 2, so the new-user and daily sections each get one
                            // header.
                            for (int i = 0; i < bean.data.size(); i++) {
                                TaskBean.Data data = bean.data.get(i);
                                if (data.task_type == 1) {
                                    //每日任务
                                    data.isShowHead = true;
                                    break;
                                }
                            }
                            // clear then addAll keeps the list instance the adapter was given.
                            TaskHomeActivity.this.data.clear();
                            TaskHomeActivity.this.data.addAll(bean.data);
                            // After the first load the adapter already exists, so a notify is
                            // enough and the adapter is created once per activity instance.
                            if (recycleView.getAdapter() != null) {
                                recycleView.getAdapter().notifyDataSetChanged();
                                return;
                            }
                            recycleView.setAdapter(new BaseQuickAdapter<TaskBean.Data, BaseViewHolder>(R.layout.task_item, TaskHomeActivity.this.data) {
                                // Binds one row. Row views are reused, which is why the header,
                                // progress visibility and reward colour are set on every call
                                // instead of only when a row needs them.
                                @Override
                                protected void convert(BaseViewHolder helper, TaskBean.Data item) {
                                    //先隐藏，在setVisible
                                    helper.setGone(R.id.ll_head, false);
                                    // Hiding first and then showing only flagged rows stops a
                                    // reused view from keeping a header that belonged to another
                                    // row.
                                    if (item.isShowHead) {
                                        if (item.task_type == 0) {
                                            //新手任务
                                            helper.setGone(R.id.ll_head, true).setText(R.id.head, "新手任务");
                                        } else if (item.task_type == 1) {
                                            //每日任务
                                            helper.setGone(R.id.ll_head, true).setText(R.id.head, "每日任务");
                                        }
                                    }
                                    ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.icon), item.icon);
                                    // The sign-in task shows no progress; every other row shows
                                    // current/target.
                                    if (item.link_url.equals("app://signIn")) {
                                        // 签到任务，不显示进度
                                        helper.setVisible(R.id.task_progress, false);
                                    } else {
                                        helper.setVisible(R.id.task_progress, true);
                                        try {
                                            // current and target are numeric strings and the shown
                                            // progress is capped, e.g. current "7" with target "5"
                                            // shows "5/5". If either does not parse, the exception
                                            // is printed and the view keeps whatever progress text
                                            // it already had.
                                            if (Integer.parseInt(item.current) >= Integer.parseInt(item.target)) {
                                                // 进度达到或超过目标时，显示target/target。（item.current,item.target为字符串类型，不能直接比较大小）
                                                helper.setText(R.id.task_progress, item.target + "/" + item.target);
                                            } else {
                                                helper.setText(R.id.task_progress, item.current + "/" + item.target);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The task_progress visibility set here repeats the sign-in
                                    // check above with the same result.
                                    helper.setText(R.id.title, item.task_name)
                                            .setText(R.id.reward_description, item.getAwardDescribe())
                                            .setText(R.id.tv_state, item.getStateDescribe())
                                            .setVisible(R.id.task_progress, !item.link_url.equals("app://signIn"))
                                            .setOnClickListener(R.id.tv_state, v -> {
                                                // The button acts on status: 1 claims, 2 with id
                                                // "10" goes to the app store, and anything else,
                                                // status 3 included, goes to jump with link_url.
                                                if (item.status == 1) {
                                                    //领取
                                                    showLoadingProgress();
                                                    // The sign-in task first calls loginSignNew; a body
                                                    // code of 200 passes its data to requestSignIn,
                                                    // which claims the reward, and any other code toasts
                                                    // the server msg. A null response or body only
                                                    // dismisses the indicator.
                                                    if (item.link_url.equals("app://signIn")) {
                                                        //每天登录签到任务
                                                        App.retrofit.create(DollService.class)
                                                                .loginSignNew(App.myAccount.data.sid, SystemUtil.getIMEI(App.mContext))
                                                                .enqueue(new Callback<BaseEntity<NewLoginSignBean>>() {
                                                                    @Override
                                                                    public void onResponse(Call<BaseEntity<NewLoginSignBean>> call, Response<BaseEntity<NewLoginSignBean>> response) {
                                                                        dismissLoadingProgress();
                                                                        if (response != null && response.body() != null) {
                                                                            if (response.body().code == 200) {
                                                                                //领取签到奖励
                                                                                requestSignIn(response.body().data);
                                                                            } else {
                                                                                ToastUtil.showToast(TaskHomeActivity.this,response.body().msg);
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<BaseEntity<NewLoginSignBean>> call, Throwable t) {
                                                                        dismissLoadingProgress();
                                                                    }
                                                                });
                                                        return;
                                                    }
                                                    // Other claimable tasks call reward with the task
                                                    // id; the loading indicator shown above is dismissed
                                                    // in both callbacks.
                                                    App.economicRetrofit.create(ServerApi.class)
                                                            .reward(App.myAccount.data.sid, item.id)
                                                            .enqueue(new Callback<Reward>() {
                                                                @Override
                                                                public void onResponse(Call<Reward> call, Response<Reward> response) {
                                                                    dismissLoadingProgress();
                                                                    try {
                                                                        // The server message is toasted before the code is
                                                                        // checked. A null body shows a generic message
                                                                        // instead.
                                                                        Toast.makeText(mContext, response.body() != null ? response.body().msg : "网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                                                                        // Only a 200 with data updates the cached balance;
                                                                        // amount is stored as a string and the account
                                                                        // object is posted on EventBus for any subscriber.
                                                                        if (response.code() == 200 && response.body() != null && response.body().data != null) {
                                                                            App.myAccount.data.amount = response.body().data.amount + "";
                                                                            EventBus.getDefault().post(App.myAccount);
                                                                        }
                                                                        // The list is reloaded after every response that
                                                                        // gets this far, success or not, so the row's status
                                                                        // comes from the server.
                                                                        TaskHomeActivity.this.getData();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(Call<Reward> call, Throwable t) {
                                                                    Toast.makeText(mContext, "网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                                                                    dismissLoadingProgress();
                                                                }
                                                            });
                                                    return;
                                                }
                                                // Status 2 for task "10" opens the app store and
                                                // reports completion at once. Both completeTask
                                                // callbacks are empty, so the result is never shown
                                                // and the row changes only when the list is next
                                                // fetched, such as on the following resume.
                                                if (item.status == 2 && item.id.equals("10")) {
                                                    //点击去完成：任务10跳转应用商店并上报完成
                                                    APPUtils.goAppStore(TaskHomeActivity.this);
                                                    App.gamehallRetrofit.create(DollService.class).completeTask(App.myAccount.data.sid, "10")
                                                            .enqueue(new Callback<BaseEntity<SecBanner>>() {
                                                                @Override
                                                                public void onResponse(Call<BaseEntity<SecBanner>> call, Response<BaseEntity<SecBanner>> response) {

                                                                }

                                                                @Override
                                                                public void onFailure(Call<BaseEntity<SecBanner>> call, Throwable t) {

                                                                }
                                                            });
                                                    return;
                                                }
                                                // Every tap that is neither a claim nor task "10" in
                                                // status 2 is handed to jump with the row's
                                                // link_url.
                                                jump(item.link_url);
                                            });

                                    ((CardView) helper.getView(R.id.cv_state)).setCardBackgroundColor(Color.parseColor(item.getStateColor()));
                                    // The button colour comes from getStateColor through
                                    // Color.parseColor. The reward text's original colours are
                                    // saved once on the view as a tag keyed by its own id, so a
                                    // reused view that was greyed can have them restored.
                                    TextView rewardView = helper.getView(R.id.reward_description);
                                    if (rewardView.getTag(R.id.reward_description) == null) {
                                        rewardView.setTag(R.id.reward_description, rewardView.getTextColors());
                                    }
                                    // Only a sign-in row already signed in (status 3) is greyed;
                                    // every other row gets the saved colours back.
                                    if (item.link_url.equals("app://signIn") && item.status == 3) {
                                        helper.setTextColor(R.id.reward_description, ContextCompat.getColor(TaskHomeActivity.this, R.color.c_909090));
                                    } else {
                                        rewardView.setTextColor((ColorStateList) rewardView.getTag(R.id.reward_description));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TaskBean> call, Throwable t) {
                        dismissLoadingProgress();
                    }
                });
    }

    /**
     * 领取签到活动 奖励
     */
    final void requestSignIn(NewLoginSignBean newLoginSignBeans) {
        // Returns without a request when the data is null or its sign list is null or empty.
        if (newLoginSignBeans == null || newLoginSignBeans.getSignList() == null || newLoginSignBeans.getSignList().isEmpty()) {
            return;
        }
        NewLoginSignInfo loignSignInfo = null;
        // 取出可领取奖励的状态
        for (NewLoginSignInfo info : newLoginSignBeans.getSignList()) {
            // 2 可领取
            if (info.getSignStatus() == 2) {
                // The first entry with sign status 2, the claimable state, is taken; if none is
                // found nothing is requested.
                loignSignInfo = info;
                break;
            }
        }
        if (loignSignInfo != null) {
            // Claims that entry with signNewReward, passing "2" and its sign id. A 200 with data
            // toasts the sign content and reloads the list; any other code toasts the server msg.
            App.retrofit.create(DollService.class)
                    .signNewReward(App.myAccount.data.sid, SystemUtil.getIMEI(App.mContext), "2", loignSignInfo.getSignId())
                    .enqueue(new retrofit2.Callback<BaseEntity<SignCompleteInfo>>() {
                        @Override
                        public void onResponse(Call<BaseEntity<SignCompleteInfo>> call, Response<BaseEntity<SignCompleteInfo>> response) {
                            // A null response or body is dropped without a message.
                            if (response != null && response.body() != null) {
                                if (response.body().code == 200 && response.body().data != null) {
                                    // 成功
                                    SignCompleteInfo info = response.body().data;
                                    if (response.body().code == 200) {
                                        // 领取成功
                                        ToastUtil.showToast(TaskHomeActivity.this, info.getSignContent());
                                        getData();
                                    }
                                } else {
                                    ToastUtil.showToast(TaskHomeActivity.this, response.body().msg);
                                }
                            }
                        }

                        // Network failures are ignored here; the loading indicator was already
                        // dismissed by the loginSignNew callback.
                        @Override
                        public void onFailure(Call<BaseEntity<SignCompleteInfo>> call, Throwable t) {
                        }
                    });
        }
    }

    /**
     * 统计status==1的数量,显示小红点
     */
    final void showRedDot(List<TaskBean.Data> data) {
        // Counts rows with status 1 and stores both the count and a flag under keys ending in the
        // user id, e.g. 3 claimable rows for user_id 42 write task_red_count_42 = 3 and
        // task_red_dot_42 = true; no claimable rows write false and 0.
        int count = 0;
        for (TaskBean.Data d :
                data) {
            if (d.status == 1) {
                count++;
            }
        }
        if (count > 0) {
            SPUtils.put(App.mContext, "task_red_count_" + App.myAccount.data.user_id, count);
            SPUtils.put(this, "task_red_dot_" + App.myAccount.data.user_id, true);
        } else {
            SPUtils.put(this, "task_red_dot_" + App.myAccount.data.user_id, false);
            SPUtils.put(App.mContext, "task_red_count_" + App.myAccount.data.user_id, 0);
        }
    }
}
