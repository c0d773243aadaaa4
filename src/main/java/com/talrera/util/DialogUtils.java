/*
 * Builds the app's popup dialogs and hands user choices back to the caller. Most methods are
 * static factories that wrap a layout in an EasyDialog, fill its views, attach click listeners and
 * end with one toggleDialog call; a few only build the dialog and return it, leaving that call to
 * the caller. Choices reach the caller through IDialogSelect, IDialogSelectObjData or a list
 * callback, as an integer index that is usually 0 for close, left or cancel and 1 for the main
 * action. Some listeners call dismissDialog or toggleDialog themselves before or after reporting,
 * while others leave closing to the callback owner. A few methods do more work: a countdown, a
 * six-field code entry, drawing an off-screen view into a bitmap, opening notification settings,
 * an upload and a network call. The static signInt table is shared between showNewLoginAwardDialog
 * and handleSignItem.
 */
package com.talrera.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ecigarette.lentil.R;
import com.talrera.WheelView.adapter.ArrayWheelAdapter;
import com.talrera.WheelView.listener.OnItemSelectedListener;
import com.talrera.WheelView.view.WheelView;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.CardInfo;
import com.talrera.module.coin.buycoin.CouponBean;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.MainFragment;
import com.talrera.module.main.NewLoginSignBean;
import com.talrera.module.main.NewLoginSignInfo;
import com.talrera.module.main.SignCompleteInfo;
import com.talrera.net.NewModel;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CircleClock;
import com.talrera.view.FrameAnimiImage;
import com.talrera.view.dialog.BottomSelectDialog;
import com.talrera.view.dialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogUtils {

    /**
     * LEFT_BTN and RIGHT_BTN hold the same values, 0 and 1, that most listeners below pass to
     * onSelected as the button index.
     */
    public static final int LEFT_BTN = 0;
    /**
     * Passed by showPhoneDialog as the shareType argument of uploadPhoto.
     */
    public static final int QQ = 500;
    public static final int RIGHT_BTN = 1;

    private static android.os.CountDownTimer rankTimer = null;

    /**
     * 登录签到弹窗
     *
     * @param activity
     * @param tip
     * @param text
     * @param iDialogSelect 点击按钮后的回调
     * @return
     */
    public static EasyDialog showLoginAwardDialog(Activity activity, String tip, String text, IDialogSelect iDialogSelect) {
        // This factory builds the dialog but never calls toggleDialog, so the caller receives it
        // unshown and must toggle it itself.
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_login_award, false);
        LogService.writeLog(App.mContext, "弹出登录 签到");
        // Close calls dismissDialog first and then reports index 0, so the callback always
        // receives a dialog that has already been told to dismiss.
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "关闭登录签到");
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });
        TextView tv_tip = dialog.getView(R.id.tv_tip);
        tv_tip.setText(tip);
        TextView tv_sign = dialog.getView(R.id.tv_sign);
        tv_sign.setTag(false);

        // The sign button reports index 1 but does not dismiss, so the callback owner decides when
        // this dialog goes away.
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 1);
                }
            }
        });
        return dialog;
    }

    /**
     * Shows a description dialog whose only control is the close icon; nothing is reported to any
     * caller.
     */
    public static void showRankingsDescriptionDialog(Activity activity) {
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_rankings_description,
                false, false, true);
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.toggleDialog();
    }

    /**
     * 充值赠送金币弹窗
     *
     * @param iDialogSelect 点击对应按钮回调
     */
    public static EasyDialog showBroughtGold(Activity activity, IDialogSelect iDialogSelect) {
        // Like showLoginAwardDialog, the dialog is returned without toggleDialog, so showing it is
        // the caller's job.
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_brought_gold, false);
        // Close dismisses before reporting 0; the tv_sign button below reports 1 and leaves
        // dismissal to the callback.
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });
        final TextView tv_sign = (TextView) dialog.getView(R.id.tv_sign);
        tv_sign.setTag(false);

        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 1);
                }
            }
        });
        return dialog;
    }

    /**
     * 到你上场了弹窗
     *
     * @param millisInFuture 倒计时时长(毫秒)
     * @param iDialogSelect  点击对应按钮回调
     */
    public static void showMyTrunDialog(Activity activity, long millisInFuture, String queueInfo, IDialogSelect iDialogSelect) {

        // The timer, the circular clock and all three buttons share this one dialog; each way out
        // also stops the CountDownTimer.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_ww_trun_you, false, false, true);
        LogService.writeLog(App.mContext, "弹出到你上场了弹窗");
        final TextView tv_count_down = dialog.getView(R.id.tv_count_down);
        CircleClock settleClock = dialog.getView(R.id.settle_clock);
        TextView tv_queue_info = dialog.getView(R.id.queue_info);
        tv_queue_info.setText("排队信息：" + queueInfo);
        // Whole seconds are used for the clock, with the fraction dropped: 15500 ms gives 15,
        // which is set as both the maximum and the seconds left.
        int cdTime = (int) (millisInFuture / 1000);
        settleClock.setMax(cdTime);
        settleClock.setLeftSecs(cdTime);
        // The CircleClock runs on its own, apart from the CountDownTimer below, so the two
        // displays are driven by separate clocks from the same starting value.
        settleClock.start();

        // Ticks once per 1000 ms for millisInFuture in total; integer division in onTick
        // truncates, so 14998 ms left shows as 14s.
        final android.os.CountDownTimer countDownTimer = new android.os.CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {


                tv_count_down.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {

                // Time running out counts as giving up: the dialog is dismissed and index 0 is
                // reported, the same index as the close and give-up buttons.
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：超时自动放弃");

                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        };

        // The timer starts before the listeners are attached; each listener cancels it first, so
        // onFinish cannot send a second callback after the user has chosen.
        countDownTimer.start();
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {//关闭窗口
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：点击关闭");
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });
        // rl_input_information is the give-up button and reports index 0, just like close and
        // timeout.
        dialog.getView(R.id.rl_input_information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：点击放弃");
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });
        // rl_play_again is the only way to get index 1, the start-now choice.
        dialog.getView(R.id.rl_play_again).setOnClickListener(new View.OnClickListener() {//立即开启
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：点击马上开始");
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 1);
                }
            }
        });

        dialog.toggleDialog();
    }

    /**
     * Title and content views are hidden when their text is empty, and each button text view is
     * hidden when its label is empty. The click listeners sit on the rl_left and rl_right
     * containers and do not dismiss, so the callback must close the returned dialog.
     */
    public static EasyDialog showTwoBtnSimpleDialog(Context context, String title, String content, String leftText, String rightText, final IDialogSelect iDialogSelect) {
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_is_save, false);
        LogService.writeLog(App.mContext, "弹窗 含有两个按钮，一个文本的dialog");

        final TextView tv_content = (TextView) dialog.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            // Any '<' sends the text through Html.fromHtml, so "<b>5</b> coins" renders bold; text
            // without '<' is set verbatim.
            if (content.contains("<")) {
                tv_content.setText(Html.fromHtml(content));
            } else {
                tv_content.setText(content);
            }
        } else {
            tv_content.setVisibility(View.GONE);
        }

        TextView tv_title = (TextView) dialog.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        TextView tv_left_btn = (TextView) dialog.getView(R.id.tv_left_btn);
        if (TextUtils.isEmpty(leftText)) {
            tv_left_btn.setVisibility(View.GONE);
        }
        tv_left_btn.setText(leftText);
        TextView tv_right_btn = (TextView) dialog.getView(R.id.tv_right_btn);
        if (TextUtils.isEmpty(rightText)) {
            tv_right_btn.setVisibility(View.GONE);
        }
        tv_right_btn.setText(rightText);
        dialog.getView(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });
        dialog.getView(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 1);
                }
            }
        });
        // The dialog is toggled before it is returned, so a caller that stores it can dismiss it
        // later from inside the callback.
        dialog.toggleDialog();
        return dialog;


    }

    /**
     * Uses the dialog_two_dialog layout and puts the listeners on the button text views
     * themselves. Each button dismisses before it reports, and iDialogSelect is called without a
     * null check, so callers must pass one.
     */
    public static EasyDialog showSimpleOneBtnDialog(Context context, String title, String content, final String leftText, final String rightText, final IDialogSelect iDialogSelect) {
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_two_dialog, false);
        LogService.writeLog(App.mContext, "弹窗 含有两个按钮，一个文本的dialog");

        TextView tv_content = (TextView) dialog.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            if (content.contains("<")) {
                tv_content.setText(Html.fromHtml(content));
            } else {
                tv_content.setText(content);
            }
        } else {
            tv_content.setVisibility(View.GONE);
        }

        TextView tv_title = (TextView) dialog.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        TextView tv_left_btn = (TextView) dialog.getView(R.id.tv_left_btn);
        if (TextUtils.isEmpty(leftText)) {
            tv_left_btn.setVisibility(View.GONE);
        }
        tv_left_btn.setText(leftText);
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                iDialogSelect.onSelected(dialog, 0);
            }
        });
        TextView tv_right_btn = (TextView) dialog.getView(R.id.tv_right_btn);
        if (TextUtils.isEmpty(rightText)) {
            tv_right_btn.setVisibility(View.GONE);
        }
        tv_right_btn.setText(rightText);
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                iDialogSelect.onSelected(dialog, 1);
            }
        });
        dialog.toggleDialog();
        return dialog;


    }

    /**
     * 福利群
     *
     * @param topPath
     * @return
     */
    public static EasyDialog showFangroupDialog(Context context, String topPath, IDialogSelect iDialogSelect) {
        // Closing uses toggleDialog rather than dismissDialog, and nothing is reported through
        // iDialogSelect.
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_fan_group, false);
        final ImageView iv_qrcode = (ImageView) dialog.getView(R.id.iv_qrcode);
        TextView tv_save_image = (TextView) dialog.getView(R.id.tv_save_image);
        // ImageUtil fills iv_qrcode from topPath; the save button later captures whatever drawable
        // the view holds at the moment it is tapped.
        ImageUtil.loadImg(iv_qrcode, topPath);

        tv_save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity here, so this method needs an Activity even
                // though its parameter type is Context; a non-empty returned path is counted as
                // success.
                String fileUri = FileUtil.saveBitmap((Activity) context, FileUtil.drawableToBitmap(iv_qrcode.getDrawable()), Bitmap.CompressFormat.PNG);

                if (!TextUtils.isEmpty(fileUri)) {
                    ToastUtil.showToast(context, "保存成功");
                } else {
                    ToastUtil.showToast(context, "保存失败");
                }


            }
        });
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.toggleDialog();
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * Shows a bottom-aligned payment choice sheet. Choosing an option reports 0 or 1 and starts
     * the order-creation loading text; dismissal, by any route, stops the loading and releases it.
     */
    public static EasyDialog showChoicePay(Context activity, boolean disCancel, final IDialogSelect dialogSelect) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_choice_pay, disCancel);
        LogService.writeLog(App.mContext, "弹出 选择 微信 支付宝支付");
        TextView tvOrderGenerating = dialog.getView(R.id.order_generating);
        // The manager drives the tvOrderGenerating text view with the order_creating_loading
        // string; startTiming and stopTiming below start and stop it.
        final OrderCreateLoadingManager loadingManager = new OrderCreateLoadingManager(tvOrderGenerating,
                activity.getString(R.string.order_creating_loading), 10);
        // The animation style and bottom gravity are applied before toggleDialog, so the sheet
        // opens with them in place.
        dialog.setAnimations(R.style.dialog_animation);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close icon only dismisses and logs; no index is reported, so the caller
                // learns of it only through its own handling of the dismissal.
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 叉叉 关闭 选择 微信 支付宝支付");
            }
        });

        dialog.getView(R.id.ll_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startTiming runs only when a callback exists, so without a listener a tap
                // neither reports nor shows the loading text.
                if (dialogSelect != null) {
                    dialogSelect.onSelected(dialog, 0);
                    loadingManager.startTiming();
                }
            }
        });

        dialog.getView(R.id.ll_ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogSelect != null) {
                    dialogSelect.onSelected(dialog, 1);
                    loadingManager.startTiming();
                }
            }
        });
        // onDismiss stops the timer and then destroys the manager, so it stops updating the text
        // view of a dialog that is gone.
        dialog.setDialogShowListener(new EasyDialog.DialogShowListener() {
            @Override
            public void onDismiss() {
                if (loadingManager != null) {
                    loadingManager.stopTiming();
                    loadingManager.destroy();
                }
            }
        });

        dialog.toggleDialog();
        return dialog;
    }


    /**
     * 分享到微信弹窗
     */
    public static EasyDialog showFirstInviteShareDialog(Activity activity, final IDialogSelect dialogSelect) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_share_continue, true);
        LogService.writeLog(App.mContext, "弹出 首次邀请分享弹框");
        dialog.setAnimations(R.style.dialog_animation);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 叉叉 关闭 首次邀请分享弹框");
            }
        });
        TextView textView = (TextView) dialog.getView(R.id.tv_invite);
        // The invite line is an HTML string resource rendered through Html.fromHtml.
        textView.setText(Html.fromHtml(activity.getString(R.string.dialog_share_tip1)));
        dialog.getView(R.id.ll_wx_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelect.onSelected(dialog, 0);
            }
        });
        dialog.toggleDialog();
        return dialog;
    }


    /**
     * 广告弹窗
     */
    public static EasyDialog showHomeActDialog(Activity activity, final String image, final IDialogSelect iDialogSelect) {
        // Close reports 0 and a tap on the image reports 1; neither one dismisses, so the callback
        // owner closes the dialog.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_login_activity, false);
        LogService.writeLog(App.mContext, "弹出 首页活动弹框");
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });
        final ImageView iv_content = (ImageView) dialog.getView(R.id.iv_content);

        // Posting the work defers it until the view's message queue runs, after the layout params
        // from the inflated layout are in place.
        iv_content.post(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(image)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_content.getLayoutParams();
                    // Height comes from width / 0.75, a 3:4 portrait box: 600 px wide gives 800 px
                    // high. It reads the layout-params width, not a measured width, so it depends
                    // on the layout giving iv_content a fixed pixel width.
                    layoutParams.height = (int) (layoutParams.width / 0.75f);
                    LogUtil.e("--广告弹窗--w-" + layoutParams.width + "--h-" + layoutParams.height);
                    iv_content.setLayoutParams(layoutParams);
                    // The image is loaded only when image is non-empty, after the box has been
                    // resized, so the loader fills the new height.
                    ImageUtil.loadOverShapeImg(iv_content, image);
                }
            }
        });

        dialog.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 1);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }


    /**
     * 现金红包弹窗
     *
     * @param activity
     */
    public static EasyDialog showRedPacketDialog(final Activity activity, String avatar, final IDialogSelect iDialogSelect) {
        LogService.writeLog(activity, "首页现金红包弹窗：点击开启");
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_red_packet, false);
        LogService.writeLog(App.mContext, "弹出 首页红包弹框和领取成功弹框");

        // With an empty avatar no image is requested, and iv_close keeps whatever visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(avatar)) {

            final ImageView iv_unOpen_redPacket = (ImageView) dialog.getView(R.id.iv_unOpen_redPacket);

            // The avatar path is joined to App.LOADIMAGE_URL, and the close icon is revealed only
            // once the bitmap has loaded.
            ImageLoader.getInstance()
                    .loadImage(App.LOADIMAGE_URL + avatar, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            iv_unOpen_redPacket.setImageBitmap(loadedImage);
                            dialog.getView(R.id.iv_close).setVisibility(View.VISIBLE);
                        }
                    });
        }

        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    LogService.writeLog(activity, "首页现金红包弹窗：点击关闭");
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });

        dialog.getView(R.id.iv_close2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    LogService.writeLog(activity, "首页现金红包弹窗：点击关闭");
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });

        dialog.getView(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // APPUtils.isFastClick drops taps that come too quickly, so a double tap on open
                // sends a single index 1.
                if (!APPUtils.isFastClick()) {
                    if (iDialogSelect != null) {
                        LogService.writeLog(activity, "首页现金红包弹窗：点击获取更多现金");
                        iDialogSelect.onSelected(dialog, 1);
                    }
                }
            }
        });

        // tv_button is the only control that reports index 2, and it is not logged.
        dialog.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 2);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * android 首页签到
     *
     * @param activity
     * @param newLoginSignBean 新版签到
     */
    public static EasyDialog showNewLoginAwardDialog(Activity activity, NewLoginSignBean newLoginSignBean, IDialogSelect iDialogSelect) {
        // The back key is consumed, so the dialog can be left only through its buttons: close
        // dismisses and reports 0, and sign reports 1 without dismissing.
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_new_login_award, false, true);

        dialog.setOnKeyDown(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes both the down and the up event, so the
                // system never sees the back press.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        LogService.writeLog(App.mContext, "弹出 新版签到奖励");
        ((FrameAnimiImage) dialog.getView(R.id.iv_anim)).startAnimation();
        TextView tvSignNumber = dialog.getView(R.id.tv_day);
        //签到天数为0时隐藏天数
        if (TextUtils.equals(newLoginSignBean.getDays(), "0")) {
            tvSignNumber.setVisibility(View.INVISIBLE);
        } else {
            tvSignNumber.setText(App.mContext.getString(R.string.new_sign_day, newLoginSignBean.getDays()));
        }

        List<NewLoginSignInfo> signList = newLoginSignBean.getSignList();
        // Null or empty sign lists leave the seven day slots as the layout defines them.
        if (signList != null && !signList.isEmpty()) {
            //签到item
            handleSignItem(dialog, activity, signList);
        }

        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 叉叉 关闭 新版签到奖励");
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });
        dialog.getView(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "点击了 新版签到奖励");
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 1);
                }

            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * View ids of the seven day slots in display order; entry i of the sign list fills signInt[i].
     */
    private static int[] signInt = new int[]{
            R.id.view_1,
            R.id.view_2,
            R.id.view_3,
            R.id.view_4,
            R.id.view_5,
            R.id.view_6,
            R.id.view_7
    };

    /**
     * 新版签到布局
     *
     * @param dialog
     * @param activity
     * @param signList
     */
    private static void handleSignItem(EasyDialog dialog, Activity activity, List<NewLoginSignInfo> signList) {
        int size = signList.size();
        // Capping at the table length keeps signInt[i] in range: a 10-entry list fills only the
        // first 7 slots, and a 3-entry list leaves slots 4 to 7 untouched.
        if (size > 7) {
            size = 7;
        }
        for (int i = 0; i < size; i++) {
            NewLoginSignInfo info = signList.get(i);
            //布局
            View inflate = dialog.getView(signInt[i]);

            ((TextView) inflate.findViewById(R.id.tv_sign_title)).setText(info.getTitle());

            ImageView iv_reward = inflate.findViewById(R.id.iv_reward);
            if (!TextUtils.isEmpty(info.getSignImg())) {
                ImageUtil.loadImg(iv_reward, info.getSignImg());
            }
            // The small badge shows only when getIsDouble() is exactly 1.
            inflate.findViewById(R.id.iv_smallIcon).setVisibility(info.getIsDouble() == 1 ? View.VISIBLE : View.GONE);

            //签到的属性
            int signStatus = info.getSignStatus();
            final TextView tv_sign_content = inflate.findViewById(R.id.tv_sign_content);
            final ImageView iv_sign = inflate.findViewById(R.id.iv_sign);
            final View v_bg = inflate.findViewById(R.id.v_bg);
            tv_sign_content.setText(info.getContent());

            if (signStatus == 1) {//签到完成有勾
                v_bg.setVisibility(View.VISIBLE);
                iv_sign.setVisibility(View.VISIBLE);
                tv_sign_content.setBackgroundResource(R.drawable.shape_sign_1);


            } else {//未签到
                v_bg.setVisibility(View.GONE);
                iv_sign.setVisibility(View.GONE);
                // Not-done days get white text from the AgentWeb library's R class; done days keep
                // the layout's text color.
                tv_sign_content.setTextColor(ContextCompat.getColor(App.mContext, com.just.agentweb.R.color.white));//字体颜色

                // For status 2 the day's signId is written into the MainFragment tagged "main",
                // which the sign call uses. This requires activity to be a HomeActivity that holds
                // that fragment, or the cast or the lookup fails.
                if (signStatus == 2) {//把今天签到的id传给签到接口
                    ((MainFragment) ((HomeActivity) activity).getSupportFragmentManager().findFragmentByTag("main"))
                            .signId = info.getSignId();
                }
                tv_sign_content.setBackgroundResource(signStatus == 2 ? R.drawable.shape_sign_2 : R.drawable.shape_sign_3);

            }


        }

    }


    /**
     * 新版签到完成之后的框
     *
     * @param context
     * @param info
     */

    public static void showNewSignDialog(final Activity context, final SignCompleteInfo info) {
        EasyDialog dialog = new EasyDialog(context, R.layout.dialog_new_sign, false, true);
        LogService.writeLog(App.mContext, "弹出 签到完成之后的框");
        final ImageView left = (ImageView) dialog.getView(R.id.iv_left);
        final ImageView up = (ImageView) dialog.getView(R.id.iv_up);
        final ImageView right = (ImageView) dialog.getView(R.id.iv_right);
        final ImageView iv_img = (ImageView) dialog.getView(R.id.iv_img);
        ImageView view = (ImageView) dialog.getView(R.id.iv_bg);
        // Going 0 to 359 rather than 360 means the last frame of each loop differs from the first,
        // since 360 and 0 face the same way.
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0F, 359F);
        // A repeat count of -1 is ValueAnimator.INFINITE, so with a 4000 ms duration the
        // background turns once every 4 seconds until cancel() is called.
        rotation.setRepeatCount(-1);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(4000);
        rotation.start();


        //缩放动画，中间图片的
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_img, "scaleX", 0.1F, 1.0F);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_img, "scaleY", 0.1F, 1.0F);

        AnimatorSet signSet = new AnimatorSet();
        // The centre image grows from 10% to full size on both axes together over 500 ms.
        signSet.playTogether(scaleX, scaleY);
        signSet.setDuration(500);
        signSet.start();

        // The returned set is kept so both exit listeners can cancel the star animation together
        // with the other two.
        AnimatorSet animatorSet = APPUtils.showStarAnimation(left, right, up);
        dialog.setText(R.id.tv_finish, info.getButtonText());
        if (!TextUtils.isEmpty(info.getSignImg())) {
            ImageUtil.loadImg(iv_img, info.getSignImg());
        }

        dialog.setText(R.id.tv_content, info.getSignContent());


        if (context != null) {
            dialog.getView(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animatorSet.cancel();
                    signSet.cancel();
                    rotation.cancel();
                    // The URL is opened only when present; then the dialog is hidden and
                    // MainFragment.showActivityDialog queues the next popup.
                    if (!TextUtils.isEmpty(info.getButtonUrl())) {
                        APPUtils.dealUrl(context, info.getButtonUrl());
                    }
                    dialog.toggleDialog();
                    ((MainFragment) ((HomeActivity) context).getSupportFragmentManager().findFragmentByTag("main"))
                            .showActivityDialog();
                }
            });
        }
        if (context != null) {
            // Close cancels the same three animations but does not call showActivityDialog, so no
            // follow-up popup is chained.
            dialog.getView(R.id.iv_close).setOnClickListener((View v) -> {
                animatorSet.cancel();
                signSet.cancel();
                rotation.cancel();
                dialog.toggleDialog();
            });
        }
        dialog.toggleDialog();
    }


    /**
     * app好评弹窗
     *
     * @param context
     * @param dialogSelect
     */


    public static void showPraiseDialog(Activity context, IDialogSelect dialogSelect) {

        EasyDialog dialog = new EasyDialog(context, R.layout.dialog_new_praise, false, true);
        LogService.writeLog(App.mContext, "弹出 app好评弹框");
        dialog.getView(R.id.tv_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userRoi must be a parseable number: Double.parseDouble throws
                // NullPointerException on null and NumberFormatException on other text.
                double roi = Double.parseDouble(App.myAccount.data.userRoi);
                String s;
                // Three buckets: exactly 0 gives "free", anything below 1 such as "0.5" gives
                // "roi<1", and 1 or more gives "roi>1".
                if (roi == 0) {
                    s = "free";
                } else if (roi < 1) {
                    s = "roi<1";
                } else {
                    s = "roi>1";
                }
                Map<String, String> map = new HashMap<>();
                map.put("userType", s);

                APPUtils.goAppStore(context);

                dialog.dismissDialog();
                if (dialogSelect != null) {
                    dialogSelect.onSelected(dialog, 0);
                }
            }
        });
        dialog.getView(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 再玩一会 关闭  app好评弹框");
                if (dialogSelect != null) {
                    dialogSelect.onSelected(dialog, 1);
                }
            }
        });

        dialog.toggleDialog();

    }


    /**
     * 返回优惠券 弹窗
     *
     * @param context
     * @param text
     */

    public static void showCoupon(Activity context, String text) {
        Toast toast = new Toast(context);
        // Inflating with a null parent is needed here, since a Toast owns its view and provides no
        // container to attach it to.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_toast, null);
        toast.setView(inflate);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tv_textView = inflate.findViewById(R.id.tv_text);
        tv_textView.setText(text);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 支付邮费弹窗
     *
     * @param activity
     * @param showText
     * @param pay
     * @return
     */
    public static EasyDialog showPayPostage(Activity activity, String showText, String pay, String orderId, final IDialogSelect dialogSelectListener) {
        // A bottom-aligned postage payment sheet. Each pay button starts the loading text before
        // it reports 0 or 1, and dialogSelectListener is called unchecked, so it must be non-null.
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_pay_postage, false, true);
        dialog.setAnimations(R.style.dialog_animation);
        dialog.setGravity(Gravity.BOTTOM);
        LogService.writeLog(App.mContext, "弹窗 支付邮费弹窗");
        TextView tvOrderGenerating = dialog.getView(R.id.order_generating);
        final OrderCreateLoadingManager loadingManager = new OrderCreateLoadingManager(tvOrderGenerating,
                activity.getString(R.string.order_creating_loading), 10);
        // An empty showText keeps the layout's default text; pay and orderId are always written as
        // given.
        if (!TextUtils.isEmpty(showText)) {
            ((TextView) dialog.getView(R.id.tv_show_text)).setText(showText);
        }
        ((TextView) dialog.getView(R.id.tv_money)).setText(pay);
        ((TextView) dialog.getView(R.id.tv_order_info)).setText(orderId);

        dialog.getView(R.id.iv_weixin_pay).setOnClickListener(view -> {
            loadingManager.startTiming();
            dialogSelectListener.onSelected(dialog, 0);
        });
        dialog.getView(R.id.iv_alipay_pay).setOnClickListener(view -> {
            loadingManager.startTiming();
            dialogSelectListener.onSelected(dialog, 1);
        });
        // Close uses toggleDialog, which still reaches the dismissal listener below.
        dialog.getView(R.id.iv_close).setOnClickListener(view -> {
            dialog.toggleDialog();
            LogService.writeLog(App.mContext, "按 叉叉 关闭 支付邮费弹窗");
        });

        // As in showChoicePay, dismissal stops and destroys the loading manager.
        dialog.setDialogShowListener(new EasyDialog.DialogShowListener() {
            @Override
            public void onDismiss() {
                if (loadingManager != null) {
                    loadingManager.stopTiming();
                    loadingManager.destroy();
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * chargeType 5 selects the 30-day figures and every other value the 7-day figures; the title
     * picks the week label only for 4 and the month label for anything else.
     */
    public static void showWeekCardTipDialog(Activity activity, CardInfo cardInfo, final IDialogSelect dialogSelect) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_week_month_card, false, true);
        LogService.writeLog(App.mContext, "弹窗 显示 周月卡");
        int chargeType = cardInfo.getChargeType();

        int totalNumber;
        int days;
        if (chargeType == 5) {
            totalNumber = 30;
            days = 30;
        } else {
            totalNumber = 7;
            days = 7;
        }
        dialog.setText(R.id.tv_title, App.mContext.getString(R.string.buy_blank, chargeType == 4 ? "周卡" : "月卡"));
        // Both strings must be plain integers or parseInt throws: an amount of "100" with an award
        // of "50" shows "+150".
        int amount = Integer.parseInt(cardInfo.getAmount()) + Integer.parseInt(cardInfo.getAwardAmount());
        dialog.setText(R.id.tv_coin, "+" + amount);
        dialog.setText(R.id.text_1, App.mContext.getString(R.string.card_desc_1, cardInfo.getAmount()));
        // The per-day award uses integer division: 50 over 7 days gives 7, and 60 over 30 days
        // gives 2.
        dialog.setText(R.id.text_2, App.mContext.getString(R.string.card_desc_2
                , cardInfo.getAwardAmount(), totalNumber + "", (Integer.parseInt(cardInfo.getAwardAmount()) / days) + ""
                , amount + ""));

        // The OK button dismisses before reporting 0, the only index this dialog sends.
        dialog.getView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 知道了 关闭 显示 周月卡");
                if (dialogSelect != null) {
                    dialogSelect.onSelected(dialog, 0);
                }
            }
        });

        dialog.toggleDialog();
    }

    /**
     * An empty postagePrice is shown as "0" inside the HTML stamp_tip string; OK stores false
     * under show_order_postage before it dismisses.
     */
    public static void showStampTipDialog(Activity activity, String postagePrice) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_stamp_tip, false, true);
        LogService.writeLog(App.mContext, "弹窗 显示邮费通知");
        ((TextView) dialog.getView(R.id.tv_stamp)).setText(Html.fromHtml(activity.getString(R.string.stamp_tip, TextUtils.isEmpty(postagePrice) ? "0" : postagePrice)));

        dialog.getView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(activity, "show_order_postage", false);
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 知道了 关闭 显示邮费通知");
            }
        });

        dialog.toggleDialog();
    }


    /**
     * 背景图 一个按钮
     *
     * @param context
     * @param resId      背景图
     * @param textString 中间文字
     * @param tvString   底部按钮文字
     * @return
     */
    public static EasyDialog showBgImageOneBtnDialog(Context context, @DrawableRes int resId, String textString, String tvString, final IDialogSelect iDialogSelect) {
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_bg_image_one_btn, false);
        LogService.writeLog(context, "首页0元拉新弹框：立刻开启我的0元抢");
        dialog.setGravity(Gravity.CENTER);
        TextView tv_go = (TextView) dialog.getView(R.id.tv_go);
        TextView tvText = dialog.getView(R.id.tv_text);
        ImageView ivDialog = dialog.getView(R.id.iv_dialog);
        if (resId != 0) {
            ivDialog.setImageResource(resId);
        }
        if (!TextUtils.isEmpty(textString)) {
            tvText.setText(textString);
        }
        if (!TextUtils.isEmpty(tvString)) {
            tv_go.setText(tvString);
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            });
        } else {
            tv_go.setVisibility(View.GONE);
        }
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(context, "首页0元拉新弹框：点击关闭");
                iDialogSelect.onSelected(dialog, 1);
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 百娃娃弹窗
     *
     * @param context
     * @return
     */
    public static EasyDialog showBaiwawaDialog(Context context, IDialogSelect iDialogSelect) {

        // Only the positive button reports anything, index 1, before it toggles; negative and
        // close just toggle the dialog with no callback.
        LogService.writeLog(App.mContext, "弹出召唤摆娃娃弹窗");
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_settle_doll, false);
        dialog.getView(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "召唤摆娃娃弹窗：点击召唤小哥哥");
                iDialogSelect.onSelected(dialog, 1);
                dialog.toggleDialog();
            }
        });
        dialog.getView(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击取消");
                dialog.toggleDialog();
            }
        });
        dialog.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击关闭");
                dialog.toggleDialog();
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 收藏弹窗
     *
     * @param activity
     */
    public static EasyDialog showCollectionDialog(Activity activity, String isCollection, IDialogSelect iDialogSelect) {
        // A tap on cl_root, the area outside the child controls, dismisses without a callback;
        // ll_interest reports 0 and ll_collection reports 1, each followed by toggleDialog.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_collection_layout, true, true, true);
        dialog.getView(R.id.cl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });

        ImageView iv_favorite = dialog.getView(R.id.iv_favorite);
        TextView tv_favorite_text = dialog.getView(R.id.tv_favorite_text);
        // Only the exact string "1" counts as already collected and shows the filled icon; null,
        // empty or any other value shows the plain one.
        if (TextUtils.equals("1", isCollection)) {
            iv_favorite.setImageResource(R.drawable.zhibo_shoucang_p_icon);
            tv_favorite_text.setText("取消收藏");
        } else {
            iv_favorite.setImageResource(R.drawable.zhibo_shoucang_icon);
            tv_favorite_text.setText("收藏");
        }
        dialog.getView(R.id.ll_interest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDialogSelect.onSelected(dialog, 0);
                dialog.toggleDialog();
            }
        });

        dialog.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDialogSelect.onSelected(dialog, 1);
                dialog.toggleDialog();
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 开启通知栏弹窗
     *
     * @param activity
     */
    public static EasyDialog showTurnOnNotifycationDialog(Activity activity, final IDialogSelect iDialogSelect) {
        // Button 0 reports and then opens notification settings; the underlined text and the back
        // key both report 1. iDialogSelect is called unchecked in all three paths.
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_notification_show, true, true, true);
        dialog.setOnKeyDown(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only the back key's ACTION_UP reports, so one press sends one callback;
                // returning false leaves the key for the dialog's default handling.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    iDialogSelect.onSelected(dialog, 1);
                }
                return false;
            }
        });
        TextView btn = dialog.getView(R.id.dialog_notify_btn);
        TextView tv = dialog.getView(R.id.dialog_notify_tv);
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing is switched
        // back on just after.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDialogSelect.onSelected(dialog, 0);
                // The callback runs before gotoNotificationSetting starts the settings screen, and
                // only then is the dialog toggled.
                gotoNotificationSetting(activity);
                dialog.toggleDialog();
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDialogSelect.onSelected(dialog, 1);
                dialog.toggleDialog();
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * Callback for dialogs that report only a button index; the meaning of each index is set by
     * the factory that calls it.
     */
    public interface IDialogSelect {
        void onSelected(EasyDialog dialog, int btnIndex);
    }

    /**
     * Same as IDialogSelect with a charge coupon attached to the choice.
     */
    public interface IDialogSelectData {
        void onSelected(EasyDialog dialog, int btnIndex, CouponBean.DataBean.ChargeCouponBean data);
    }

    /**
     * Used when a dialog hands back a value along with the index: the joined code string from
     * showInputPwdDialog, or the WheelView from showStreetTownship.
     */
    public interface IDialogSelectObjData {
        void onSelected(EasyDialog dialog, int btnIndex, Object data);
    }

    private static CouponBean.DataBean.ChargeCouponBean beans;

    /**
     * The dialog shows coupon_name in text and loads coupon_type as the image path. Copy puts
     * coupon_name on the clipboard; save draws a separate off-screen layout into a bitmap and
     * stores it.
     */
    public static void showGetBenifitsDialog(final Activity context, ReceiveBenefitsIq receivingBenefitsIq) {
        EasyDialog dialog = new EasyDialog(context, R.layout.dialog_get_benifits, false, true);
        dialog.setText(R.id.tv_wx, App.mContext.getString(R.string.str_wx, receivingBenefitsIq.coupon_name));
        ImageUtil.loadImg((ImageView) dialog.getView(R.id.iv_pic), receivingBenefitsIq.coupon_type);
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.getView(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtils.copyToClipboard(App.mContext, receivingBenefitsIq.coupon_name);
                ToastUtil.showToast(context, App.mContext.getString(R.string.copy_success));
            }
        });
        dialog.getView(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh view is inflated rather than capturing the dialog, so the saved image is
                // drawn from the dialog_get_benifits_copy layout.
                final View view = View.inflate(App.mContext, R.layout.dialog_get_benifits_copy, null);
                int width = APPUtils.getWidth(context);
                // Width is fixed to the screen width and height is left unspecified, so the layout
                // takes whatever height its content needs.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                ImageView iv_pic = view.findViewById(R.id.iv_pic);
                TextView tv_wx = view.findViewById(R.id.tv_wx);
                tv_wx.setText(App.mContext.getString(R.string.str_wx, receivingBenefitsIq.coupon_name));
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + receivingBenefitsIq.coupon_type, iv_pic, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view2, Bitmap loadedImage) {
                        // Measuring and laying out again after the image arrives takes in the
                        // height the loaded bitmap adds.
                        view.measure(widthSpec, heightSpec);
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        int width = view.getMeasuredWidth();
                        int height = view.getMeasuredHeight();
                        // Wide views are scaled down to at most 750 px with the aspect ratio kept:
                        // 1080x1920 becomes 750x1333, with a canvas scale of about 0.694; a view
                        // 750 px wide or narrower keeps scale 1.
                        int targetWidth = Math.min(width, 750);
                        int targetHeight = height * targetWidth / width;
                        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        float scale = 1;
                        if (targetWidth != width) {
                            scale = (targetWidth / (float) width);
                        }
                        canvas.scale(scale, scale);
                        view.draw(canvas);

                        // The success toast shows only when savePictureToLocal returns normally.
                        // An IOException is printed and a failure toast is shown.
                        try {
                            ImageUtil.savePictureToLocal(context, bitmap);
                            ToastUtil.showToast(context, App.mContext.getString(R.string.save_album));
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, "保存失败");
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view2, FailReason failReason) {
                        // A failed image download saves nothing and shows a network hint.
                        super.onLoadingFailed(imageUri, view2, failReason);
                        ToastUtil.showToast(context, "下载图片失败,请检查网络后重试!");
                    }
                });
            }

        });

        dialog.toggleDialog();
    }

    private static int mLastCheckedPosition = -1;
    private static SparseBooleanArray mBooleanArray;

    /**
     * 街道/乡镇弹框
     *
     * @param context
     * @param data
     * @return
     */
    public static EasyDialog showStreetTownship(final Activity context, final List<String> data, int currentItem, final IDialogSelectObjData iDialogSelect) {
        // A wheel picker over data that starts at currentItem. Either button passes the WheelView
        // itself as the data object, so the caller reads the chosen value from it, then toggles
        // the dialog.
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_street_township, false);
        final WheelView wheelView = (WheelView) dialog.getView(R.id.wheelView);
        wheelView.setAdapter(new ArrayWheelAdapter(data));
        // currentItem must be a valid index into data; the selection listener reads
        // data.get(index) directly.
        wheelView.setCurrentItem(currentItem);
        //1.设置wheelview为选项
        wheelView.setIsOptions(true);
        //2.是否循环
        wheelView.setCyclic(false);
        //3.是否显示分割线
        wheelView.setDividerType(WheelView.DividerType.FILL);
        //3.1分割线颜色
        wheelView.setDividerColor(context.getResources().getColor(R.color.c_F0F0F0));
        //3.2中间文字颜色
        wheelView.setTextColorCenter(context.getResources().getColor(R.color.c_FF7733));
        //3.3外部文字颜色
        wheelView.setTextColorOut(context.getResources().getColor(R.color.c_666666));

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // setObject is called only from this listener, so the wheel carries a chosen
                // string only after the user has scrolled at least once.
                wheelView.setObject(data.get(index));
                LogService.writeLog(context, "选择了：" + data.get(index) + ":" + index);
                Log.i("TAG_onItemSelected", data.get(index) + ": " + index);
            }
        });
        //设置中心文字居中显示
        wheelView.setGravity(Gravity.CENTER);
        //设置字体大小
        wheelView.setTextSize(16F);
        wheelView.setTextOuterSize(13F);


        dialog.getView(R.id.tv_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left reports 0 and right reports 1, both with the same WheelView, so the index
                // alone tells the two buttons apart.
                iDialogSelect.onSelected(dialog, 0, wheelView);
                dialog.toggleDialog();
            }
        });
        dialog.getView(R.id.tv_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDialogSelect.onSelected(dialog, 1, wheelView);
                dialog.toggleDialog();
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 测试弹框
     *
     * @param context
     * @param contentView
     * @param iDialogSelect
     * @return
     */
    public static EasyDialog showTest(Activity context, View contentView, IDialogSelectObjData iDialogSelect) {
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_test, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) dialog.getView(R.id.root);
        constraintLayout.addView(contentView);

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 转圈圈弹窗
     *
     * @param context
     * @return
     */
    public static EasyDialog showRecharging(Activity context) {
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_recharging, false);
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * Opens the settings screen best matched to the API level: the app's notification page from 21
     * up, the app details page on exactly 19, and general settings otherwise, which includes 20.
     * Any exception falls back to general settings. All paths use the same request code for
     * onActivityResult.
     */
    public static void gotoNotificationSetting(Activity activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        String packageName = activity.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;

        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                // The plain "app_package" and "app_uid" extras repeat the package and uid under
                // other keys, beside the Settings constants.
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 0x3d9);
            } else if (Build.VERSION.SDK_INT == 19) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + packageName));
                activity.startActivityForResult(intent, 0x3d9);
            } else {
                Intent intent = new Intent("android.settings.SETTINGS");
                activity.startActivityForResult(intent, 0x3d9);
            }

        } catch (Exception e) {
            Intent intent = new Intent("android.settings.SETTINGS");
            activity.startActivityForResult(intent, 0x3d9);
        }
    }

    /**
     * The first button saves the bitmap as PNG, starts the upload and toggles the dialog; close
     * only toggles. The price shown is cut to its whole part.
     */
    public static EasyDialog showPhoneDialog(final Activity activity, String phoneNum, final Bitmap bitmap, String price) {
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_share_phone, true, true, true);
        TextView phoneTv = (TextView) easyDialog.getView(R.id.dialog_share_phone_tv);
        TextView tv_reward = (TextView) easyDialog.getView(R.id.tv_reward);
        int phoneLen = phoneNum.length();
        SpannableString spannableString = new SpannableString("请告知对方 (" + phoneNum + ") 查看短信，登录乐萌抓娃娃App。亲友登录成功，您可获得奖励。");
        // The colored span starts 25 + phoneLen characters into the text and runs to its end: an
        // 11-digit number starts it at index 36.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4040")), 5 + 20 + phoneLen, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneTv.setText(spannableString);

        TextView qqBtn = (TextView) easyDialog.getView(R.id.dialog_share_phone_qq_btn);
        TextView vxBtn = (TextView) easyDialog.getView(R.id.dialog_share_phone_vx_btn);
        // Only the part before the first '.' is kept: "12.50" becomes "12", and a price with no
        // '.' is used as given.
        if (price.contains(".")) {
            price = price.substring(0, price.indexOf("."));
        }

        tv_reward.setText(activity.getString(R.string.dialog_reward_amount, price));
        qqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileUri = FileUtil.saveBitmap(activity, bitmap, Bitmap.CompressFormat.PNG);

                // uploadPhoto handles a null path by doing nothing, so a failed save ends quietly,
                // after which the dialog is toggled.
                uploadPhoto(activity, fileUri, QQ);
                easyDialog.toggleDialog();
            }
        });

        ((ImageView) easyDialog.getView(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyDialog.toggleDialog();
            }
        });
        easyDialog.toggleDialog();

        return easyDialog;
    }

    /**
     * A null path does nothing, and a path to a missing file shows a toast and stops. Otherwise
     * the file is uploaded by absolute path; a failure is only logged, and success gives a URL
     * prefixed with App.LOADIMAGE_URL.
     */
    private static void uploadPhoto(final Activity activity, String path, final int shareType) {

        final File file;
        if (path != null) {
            file = new File(path);
            if (!file.exists()) {
                ToastUtil.showToast(activity, "图片不存在，上传失败");
                return;
            }

            Type type = new Type("PhotoServlet", "jpg", "imeach");
            // The upload manager is built from App.qiNiuUploadUrl and the Type descriptor above,
            // and the upload call receives a null first argument.
            TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, type).upload(null, file.getAbsolutePath(), new IUploadCallback() {

                @Override
                public void onUploadFail(int errorCode) {
                    LogUtil.e("----onUploadFail----");
                }

                @Override
                public void onComplete(String url) {
                    String imgUrl = App.LOADIMAGE_URL + url;
                }
            });
        }
    }

    /**
     * String codes passed from showPasteDialog1 to showPasteDialog2 to pick the background and the
     * app that opens after copying.
     */
    private static final String SHARE_PASTE_TYPE_QQ = "0";
    private static final String SHARE_PASTE_TYPE_VX = "1";

    /**
     * Each share button opens the second dialog with its type code and then toggles this one, so
     * the new dialog is created before this one closes.
     */
    public static EasyDialog showPasteDialog1(final Activity activity, final String url) {
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_share_paste1, true, true, true);
        ImageView qqBtn = (ImageView) easyDialog.getView(R.id.dialog_share_paste_qq_btn);
        ImageView vxBtn = (ImageView) easyDialog.getView(R.id.dialog_share_paste_vx_btn);

        qqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasteDialog2(activity, SHARE_PASTE_TYPE_QQ, url);
                easyDialog.toggleDialog();
            }
        });
        vxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasteDialog2(activity, SHARE_PASTE_TYPE_VX, url);
                easyDialog.toggleDialog();
            }
        });

        ((ImageView) easyDialog.getView(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyDialog.toggleDialog();
            }
        });

        easyDialog.toggleDialog();

        return easyDialog;
    }

    /**
     * Inside this method the String parameter Type hides the imported upload Type class. A code
     * other than the two constants keeps the layout's background and launches nothing.
     */
    public static EasyDialog showPasteDialog2(final Activity activity, final String Type, final String inviteUrl) {
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_share_paste2, true, true, true);
        ImageView bg = (ImageView) easyDialog.getView(R.id.dialog_share_paste2_bg);
        if (Type.equals(SHARE_PASTE_TYPE_QQ)) {
            bg.setImageResource(R.drawable.yaoqing_tanchu_qq_bj);
        } else if (Type.equals(SHARE_PASTE_TYPE_VX)) {
            bg.setImageResource(R.drawable.yaoqing_tanchu_bj_2);
        }

        easyDialog.getView(R.id.dialog_share_paste2_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite text with inviteUrl appended is put on the clipboard before any app
                // is opened, ready to paste.
                APPUtils.copyText(activity, "Hi~亲爱的老朋友，我在【乐萌抓娃娃】送你一张畅玩卡，快来使用吧" + inviteUrl);
                easyDialog.toggleDialog();
                Intent it = null;
                PackageManager packageManager = activity.getPackageManager();
                if (Type.equals(SHARE_PASTE_TYPE_QQ)) {
                    // getLaunchIntentForPackage returns null when that package has no launcher
                    // entry, in which case only the copy happens.
                    it = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                    if (it != null) {
                        activity.startActivity(it);
                    }
                } else if (Type.equals(SHARE_PASTE_TYPE_VX)) {
                    // For the second code an explicit launcher component is started with
                    // FLAG_ACTIVITY_NEW_TASK instead of a package lookup.
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    activity.startActivity(intent);
                }
            }
        });

        ((ImageView) easyDialog.getView(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyDialog.toggleDialog();
            }
        });

        easyDialog.toggleDialog();

        return easyDialog;
    }

    /**
     * A title-less overload: content is always set as plain text and button labels are never
     * hidden. Close reports -1 and then dismisses; the containers report 0 and 1 and leave
     * dismissal to the callback.
     */
    public static EasyDialog showTwoBtnSimpleDialog(Context context, String content, String leftText, String rightText, final IDialogSelect iDialogSelect) {
        final EasyDialog dialog = new EasyDialog(context, R.layout.dialog_is_save, false);
        LogService.writeLog(App.mContext, "弹窗 含有两个按钮，一个文本的dialog");

        ((TextView) dialog.getView(R.id.tv_content)).setText(content);
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    // -1 is a third index next to 0 and 1, so callbacks shared with the other
                    // overload must handle it.
                    iDialogSelect.onSelected(dialog, -1);
                }
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 叉叉关闭 ");
            }
        });
        ((TextView) dialog.getView(R.id.tv_left_btn)).setText(leftText);
        ((TextView) dialog.getView(R.id.tv_right_btn)).setText(rightText);

        dialog.getView(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 0);
                }
            }
        });

        dialog.getView(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogSelect != null) {
                    iDialogSelect.onSelected(dialog, 1);
                }
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * Six single-character fields move focus forward as each one fills and back as each one
     * empties. Sure joins the six values, rejects an all-empty result and passes the string with
     * index 1 before toggling; cancel only toggles with no callback.
     */
    public static EasyDialog showInputPwdDialog(final Activity activity, String title, String tip, final IDialogSelectObjData iDialog) {
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_update_shop, true, true, true);
        final TextView btnCancel = (TextView) easyDialog.getView(R.id.tv_cancel);
        final TextView btnSure = (TextView) easyDialog.getView(R.id.tv_sure);
        final TextView tvTitle = (TextView) easyDialog.getView(R.id.tv_title);
        final TextView tvUpdateTip = (TextView) easyDialog.getView(R.id.tv_update_tip);
        final EditText tv_pay_num_1 = (EditText) easyDialog.getView(R.id.tv_pay_num_1);
        final EditText tv_pay_num_2 = (EditText) easyDialog.getView(R.id.tv_pay_num_2);
        final EditText tv_pay_num_3 = (EditText) easyDialog.getView(R.id.tv_pay_num_3);
        final EditText tv_pay_num_4 = (EditText) easyDialog.getView(R.id.tv_pay_num_4);
        final EditText tv_pay_num_5 = (EditText) easyDialog.getView(R.id.tv_pay_num_5);
        final EditText tv_pay_num_6 = (EditText) easyDialog.getView(R.id.tv_pay_num_6);

        tvTitle.setText(title);
        if (!TextUtils.isEmpty(tip)) {
            tvUpdateTip.setVisibility(View.VISIBLE);
            tvUpdateTip.setText(tip);
        } else {
            tvUpdateTip.setVisibility(View.GONE);
        }


        tv_pay_num_1.requestFocus();
        // Focus and the soft keyboard go to the first field at once, so typing can start without a
        // tap.
        APPUtils.showSoftInput(tv_pay_num_1);
        tv_pay_num_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("TAG_beforeTextChanged", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("TAG_beforeTextChanged", "onTextChanged");
            }

            // The first field only moves forward: typing a character moves focus to field 2.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_2.requestFocus();
                }
            }
        });
        tv_pay_num_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("TAG_beforeTextChanged", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("TAG_beforeTextChanged", "onTextChanged");
            }

            // Middle fields go both ways: a character in field 2 moves to field 3, and clearing
            // field 2 moves back to field 1. Delete in an already empty field changes no text, so
            // no watcher runs and focus stays.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_3.requestFocus();
                } else {
                    tv_pay_num_1.requestFocus();
                }
            }
        });
        tv_pay_num_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("TAG_beforeTextChanged", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("TAG_beforeTextChanged", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_4.requestFocus();
                } else {
                    tv_pay_num_2.requestFocus();
                }
            }
        });
        tv_pay_num_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("TAG_beforeTextChanged", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("TAG_beforeTextChanged", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_5.requestFocus();
                } else {
                    tv_pay_num_3.requestFocus();
                }
            }
        });
        tv_pay_num_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("TAG_beforeTextChanged", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("TAG_beforeTextChanged", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_6.requestFocus();
                } else {
                    tv_pay_num_4.requestFocus();
                }
            }
        });
        tv_pay_num_6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("TAG_beforeTextChanged", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("TAG_beforeTextChanged", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last field only moves back, to field 5, when it is cleared.
                if (s.length() <= 0) {
                    tv_pay_num_5.requestFocus();
                }
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String spwd = tv_pay_num_1.getText().toString() + tv_pay_num_2.getText().toString()
                        + tv_pay_num_3.getText().toString() + tv_pay_num_4.getText().toString()
                        + tv_pay_num_5.getText().toString() + tv_pay_num_6.getText().toString();

                // The joined string is empty only when all six fields are empty, so a partial
                // entry such as "123" is still passed on.
                if (TextUtils.isEmpty(spwd)) {
                    ToastUtil.showToast(activity, "请输入支付密码");
                    return;
                }


                // The raw code goes to the callback as the Object argument; hashing or checking it
                // is up to the callee.
                iDialog.onSelected(easyDialog, 1, spwd);
                easyDialog.toggleDialog();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyDialog.toggleDialog();
            }
        });

        easyDialog.toggleDialog();

        return easyDialog;
    }

    /**
     * 超过限额提示框
     *
     * @param activity
     * @param title
     * @param tip
     * @param iDialog
     * @return
     */
    public static EasyDialog showExceedQuotaDialog(final Activity activity, String title, String tip, final IDialogSelect iDialog) {
        // Sure reports 1 and toggles; cancel only toggles, so the callback never hears of a
        // cancel.
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_quota_cash, true, true, true);
        final TextView btnCancel = (TextView) easyDialog.getView(R.id.tv_cancel);
        final TextView btnSure = (TextView) easyDialog.getView(R.id.tv_sure);
        final TextView tvTitle = (TextView) easyDialog.getView(R.id.tv_title);
        final TextView tvUpdateTip = (TextView) easyDialog.getView(R.id.tv_update_tip);

        tvTitle.setText(title);
        if (!TextUtils.isEmpty(tip)) {
            tvUpdateTip.setVisibility(View.VISIBLE);
            tvUpdateTip.setText(tip);
        } else {
            tvUpdateTip.setVisibility(View.GONE);
        }

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDialog.onSelected(easyDialog, 1);
                easyDialog.toggleDialog();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyDialog.toggleDialog();
            }
        });

        easyDialog.toggleDialog();

        return easyDialog;
    }

    /**
     * Uses the same six-field layout and focus chain as showInputPwdDialog but without the
     * soft-keyboard call, and makes the request itself instead of calling back. activity must be a
     * BaseActivity, since the loading methods are reached by casting.
     */
    public static EasyDialog showUpdateShopDialog(final Activity activity, final String cdkey) {
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_update_shop, true, true, true);
        final TextView btnCancel = (TextView) easyDialog.getView(R.id.tv_cancel);
        final TextView btnSure = (TextView) easyDialog.getView(R.id.tv_sure);
        final EditText tv_pay_num_1 = (EditText) easyDialog.getView(R.id.tv_pay_num_1);
        final EditText tv_pay_num_2 = (EditText) easyDialog.getView(R.id.tv_pay_num_2);
        final EditText tv_pay_num_3 = (EditText) easyDialog.getView(R.id.tv_pay_num_3);
        final EditText tv_pay_num_4 = (EditText) easyDialog.getView(R.id.tv_pay_num_4);
        final EditText tv_pay_num_5 = (EditText) easyDialog.getView(R.id.tv_pay_num_5);
        final EditText tv_pay_num_6 = (EditText) easyDialog.getView(R.id.tv_pay_num_6);

        tv_pay_num_1.requestFocus();
        tv_pay_num_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_2.requestFocus();
                }
            }
        });
        tv_pay_num_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_3.requestFocus();
                } else {
                    tv_pay_num_1.requestFocus();
                }
            }
        });
        tv_pay_num_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_4.requestFocus();
                } else {
                    tv_pay_num_2.requestFocus();
                }
            }
        });
        tv_pay_num_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_5.requestFocus();
                } else {
                    tv_pay_num_3.requestFocus();
                }
            }
        });
        tv_pay_num_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_pay_num_6.requestFocus();
                } else {
                    tv_pay_num_4.requestFocus();
                }
            }
        });
        tv_pay_num_6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    tv_pay_num_5.requestFocus();
                }
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Joined in field order: 1, 2, 3 in the first three fields and the rest empty
                // gives "123".
                String spwd = tv_pay_num_1.getText().toString() + tv_pay_num_2.getText().toString()
                        + tv_pay_num_3.getText().toString() + tv_pay_num_4.getText().toString()
                        + tv_pay_num_5.getText().toString() + tv_pay_num_6.getText().toString();

                if (TextUtils.isEmpty(spwd)) {
                    ToastUtil.showToast(activity, "请输入支付密码");
                    return;
                }

                ((BaseActivity) activity).showLoadingProgress();
                // A NewModel proxy is created from App.retrofit on every tap, and the request
                // carries the account token, the MD5 of the code and cdkey.
                NewModel newModel = App.retrofit.create(NewModel.class);
                newModel.updateShop(App.myAccount.data.token, Md5.encode(spwd), cdkey).enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        ((BaseActivity) activity).dismissLoadingProgress();
                        LogUtil.i(response.toString());
                        // A missing response or body shows the generic request-failed message; the
                        // loading indicator has already been dismissed.
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.string_request_failed));
                            return;
                        }
                        // Code 200 posts RefreshUpdateShop on the default EventBus so subscribers
                        // can refresh; any other code shows the server's message.
                        if (response.body().getCode() == 200) {
                            ToastUtil.showToast(activity, "升级成功");
                            EventBus.getDefault().post(new EventTypes.RefreshUpdateShop());
                        } else {
                            if (response == null || response.body() == null) {
                                ToastUtil.showToast(activity, activity.getResources().getString(R.string.string_request_failed));
                                return;
                            }
                            ToastUtil.showToast(activity, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        ((BaseActivity) activity).dismissLoadingProgress();
                        ToastUtil.showToast(activity, activity.getResources().getString(R.string.string_request_failed));
                    }
                });

                // The dialog is toggled right after enqueue, without waiting for the reply, so the
                // results appear as toasts over the activity.
                easyDialog.toggleDialog();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyDialog.toggleDialog();
            }
        });

        easyDialog.toggleDialog();

        return easyDialog;
    }

    /**
     * 底部选择弹窗
     */

    public static Dialog showBottomSelectDialog(Context context, List<String> list, BottomSelectDialog.DialogCallBack callBack) {
        BottomSelectDialog dialog = new BottomSelectDialog(context, list, callBack);
        dialog.show();
        return dialog;
    }

}
