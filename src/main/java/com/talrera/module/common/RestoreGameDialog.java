/*
 * Asks after an app restart whether to resume a game that was in progress, with a 10-second
 * countdown on the continue button. It reuses MessageDialog's layout and wiring: onCreate sets the
 * texts, and onViewCreated starts a CountDownTimer that updates the positive button and dismisses
 * when it runs out. The overridden onClick replaces the base handling. Continue opens
 * WaWaLiveRoomActivity with a restore flag, while the other buttons log and dismiss. show is
 * overridden so that the add is committed allowing state loss.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.service.LogService;

import java.lang.reflect.Field;

/**
 * 开始游戏时(未刷新)重启app的弹窗提示类
 */

public class RestoreGameDialog extends MessageDialog {
    private boolean playing;
    private CountDownTimer mTimer;
    /**
     * Remaining countdown milliseconds, written by the timer and read by onClick.
     */
    private long mils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogService.writeLog(App.mContext, "首页弹出游戏中重启应用继续游戏弹窗");
        // Set in onCreate so the base onViewCreated applies them to the views.
        setMsg("您有正在进行中的游戏是否继续?");
        // The (0s) label is replaced on the timer's first tick.
        setButton("放弃游戏，下次再来", "继续游戏(0s)");
        setTitle("");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mils = 10000;
        final TextView positive = view.findViewById(R.id.positive);
        // The extra 200 ms makes the first tick show 10 instead of 9: 10200 / 1000 = 10, while
        // 9999 / 1000 would give 9.
        mTimer = new CountDownTimer(mils + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mils = millisUntilFinished;
                positive.setText(String.format("继续游戏(%ds)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Zeroing mils makes any later tap on continue do nothing.
                mils = 0;
                positive.setText(String.format("继续游戏(%ds)", 0));
                // dismiss can throw once the host's state is saved; here the exception is caught
                // and printed.
                try {
                    LogService.writeLog(getContext(), "首页游戏中重启继续游戏弹窗：超时自动放弃");
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            // Cancelling stops ticks and the auto-dismiss from touching a dialog whose view is
            // gone.
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positive) {
            // With under a second left the tap is ignored, so it cannot race the automatic
            // dismissal.
            if (mils < 1000) {
                return;
            }
            setOnDismissListening(null);
            WaWaListInfo vWawa = new WaWaListInfo();
            Intent i = new Intent(getContext(), WaWaLiveRoomActivity.class);
            // Starts the live room with a freshly constructed WaWaListInfo and restore set to
            // true.
            i.putExtra("info", vWawa).putExtra("restore", true);
            getContext().startActivity(i);
            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击继续游戏");
            dismiss();
        } else if (v.getId() == R.id.negative) {
            // The flag only chooses which log line cancelGame writes.
            cancelGame(true);
            dismiss();
        } else if (v.getId() == R.id.close) {
            cancelGame(false);
            dismiss();
        }
    }

    /**
     * Only writes a log entry naming which button was pressed.
     */
    private void cancelGame(Boolean showText) {
        if (showText) {
            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击下次再来");
        } else {
            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击关闭");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets DialogFragment's private shown state through reflection, the same state the
            // base show sets. If a field is not found, the error is printed and the dialog is
            // still added.
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mDismissedField.setAccessible(true);
            mShownByMeField.setAccessible(true);
            mDismissedField.setBoolean(this, false);
            mShownByMeField.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss avoids the exception a normal commit throws after the host
        // has saved its state.
        ft.commitAllowingStateLoss();
    }
}
