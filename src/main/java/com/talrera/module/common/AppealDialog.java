/*
 * Shows a dialog in which the user picks an appeal reason, may type a text, and submits the appeal
 * for the current flow. newInstance stores flow and room as arguments, and onCreate reads them and
 * builds the reason adapter. onViewCreated then fills the list from whatever setData stored. The
 * commit click checks the choice and the text length, sends the appeal through the IAppealMVP
 * model and dismisses on success. A global layout listener detects the soft keyboard from the
 * visible window height and slides the content frame so the commit button stays above it.
 */
package com.talrera.module.common;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.appeal.AppealListInfo;
import com.talrera.module.appeal.IAppealMVP;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 游戏申诉
 */

public class AppealDialog extends ExposedDialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.rv_reason)
    RecyclerView rvReason;
    @BindView(R.id.content_frame)
    View cFrame;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.bn_commit)
    View bnCommit;

    private RecyclerAdapter<AppealListInfo> mAdp;
    /**
     * Cached screen height; 0 means it has not been read yet.
     */
    private int mScreenHeight;
    /**
     * mKeyboardShow and mScrolled track the keyboard state and the current upward shift, so the
     * frame is moved back only once, and only if it was moved.
     */
    private boolean mKeyboardShow;
    private int mScrolled;
    private ObjectAnimator mOa;
    private String mFlow = "";
    private String mRoom = "";
    private List<AppealListInfo> mData = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Set just before a successful submit dismisses the dialog, so the dismiss listener logs a
     * close only for other dismissals.
     */
    boolean isClickCommitDimiss = false;

    /**
     * Create the dialog through this method, because onCreate calls getArguments().getString
     * without a null check.
     */
    public static AppealDialog newInstance(String flow, String room) {
        Bundle args = new Bundle();
        args.putString("flow", flow);
        args.putString("room",room);

        AppealDialog fragment = new AppealDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        LogService.writeLog(App.mContext, "弹出游戏中申诉弹窗");
        mFlow = getArguments().getString("flow");
        mRoom = getArguments().getString("room");
        mAdp = new AppealReasonAdapter(this, getContext(), R.layout.list_dialog_appeal);

        setOnDismissListening(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isClickCommitDimiss == false) {
                    LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击关闭");
                }
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appeal, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
        // Registers this fragment so that onGlobalLayout runs on every layout pass; onDestroyView
        // removes it again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvReason.setAdapter(mAdp);
        rvReason.setNestedScrollingEnabled(false);
        rvReason.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReason.addItemDecoration(new LinearDivider(0, UIUtil.dip2px(getContext(), 13)));

        mAdp.setRefresh(true);
        // Shows whatever list setData stored before the view was created. setData itself never
        // notifies the adapter.
        mAdp.onLoadSuccess(mData, false);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener first, while getView still returns the view, keeps onGlobalLayout
        // from running on fields that unbind is about to clear.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.bn_commit)
    public void onViewClicked() {


        if (mAdp.getSelectItem() == null) {
            ToastUtil.showToast(getContext(), "请选择申诉理由");
            return;
        }

        AppealListInfo item = mAdp.getSelectItem();

        // A wordMinNumber of 0 or less means there is no minimum. With a minimum of 10 and 7 typed
        // characters, the toast shows and nothing is sent.
        if (item.wordMinNumber > 0 && etReason.length() < item.wordMinNumber) {
            ToastUtil.showToast(getContext(), getString(R.string.appeal_length_10, item.wordMinNumber));
            return;
        }

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingProgress();
        }
        LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击提交申诉");
        App.retrofit.create(IAppealMVP.Model.class).sendAppeal(
                App.myAccount.data.sid, mFlow, item.problem_name, item.id, etReason.getText().toString()).enqueue(
                new Tcallback<BaseEntity>() {
                    @Override
                    public void onCallback(BaseEntity baseEntity, int i) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissLoadingProgress();
                        }
                        // A positive i counts as success: the flow is recorded as appealed, the
                        // server message is shown, and the flag is set before dismiss. Otherwise
                        // only the progress is cleared and the dialog stays open.
                        if (i > 0) {
                            MyContext.flowInfo.appealedFlow = mFlow;
                            ToastUtil.showToast(App.mContext, baseEntity.msg);
                            isClickCommitDimiss = true;
                            dismiss();
                        }

                    }
                }.acceptNullData(true));

    }

    private int getScreenHeight() {
        // Reads the height from APPUtils once and reuses it afterwards.
        if (mScreenHeight > 0) {
            return mScreenHeight;
        }

        mScreenHeight = APPUtils.getHeight(getContext());
        return mScreenHeight;
    }

    @Override
    public void onGlobalLayout() {

        //判断窗口可见区域大小
        Rect r = new Rect();
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //如果屏幕高度和Window可见区域高度差值大于整个屏幕高度的1/5，则表示键盘弹出
        int screenHeight = getScreenHeight();
        // dh is how far the visible frame ends above the screen bottom. With a 2000 px screen and
        // r.bottom at 1200, dh is 800, which is above 2000 / 5 = 400, so the keyboard counts as
        // shown.
        int dh = screenHeight - r.bottom;
        int cfTop = cFrame.getTop();

        if (Math.abs(dh) > screenHeight / 5) {
            mKeyboardShow = true;
            // 计算需要上移的高度
            int bt = dh - cfTop - (cFrame.getHeight() - bnCommit.getTop());
            if (bt > 0) {
                mScrolled = bt;
                mOa = ObjectAnimator.ofFloat(cFrame, View.Y, cFrame.getY(), cfTop - mScrolled);
                startFlip();
            }

        } else if (mKeyboardShow) {
            mKeyboardShow = false;
            if (mScrolled > 0) {
                mScrolled = 0;
                mOa = ObjectAnimator.ofFloat(cFrame, View.Y, cFrame.getY(), cfTop);
                startFlip();
            }
        }
    }

    /**
     * Plays the prepared animator over 100 ms with linear timing, and does nothing while mOa is
     * null.
     */
    private void startFlip() {
        if (mOa != null) {
            mOa.setDuration(100).setInterpolator(new LinearInterpolator());
            mOa.start();
        }
    }

    /**
     * Returns this so the call can be chained after newInstance. The list is stored as given, not
     * copied.
     */
    public AppealDialog setData(List<AppealListInfo> list) {
        mData = list;
        return this;
    }
}
