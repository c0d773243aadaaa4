/*
 * Shows a full-screen recharge prompt whose description is built from three coloured text pieces.
 * When AppConfig.isPlugin is set, the left button gets different text and the close icon is
 * hidden. Clicks on the left button, the right area and the close icon all go through
 * onViewClicked. Each click logs a message and dismisses the dialog, and only the right area first
 * starts BuyActivity with the stored context.
 */
package com.talrera.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.module.app.AppConfig;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.service.LogService;
import com.talrera.view.BabushkaText;

public class BalanceInsufficientDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R.id.tv_desc)
    BabushkaText tv_desc;
    /**
     * Set once in the constructor and used for inflating, logging, colour lookup and starting
     * BuyActivity.
     */
    private Context mContext;


    private IDialogBtnOnClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with mContext. ButterKnife.bind must come after setContentView
        // because the binding looks views up in this content.
        setContentView(View.inflate(mContext, R.layout.dialog_balance_insufficient, null));
        ButterKnife.bind(this);
        LogService.writeLog(mContext, "弹出乐币不足充值弹窗");
        // Plugin mode swaps the left button text and removes the close icon, which leaves the left
        // button and the right area as the ways to leave.
        if (AppConfig.isPlugin) {
            tvLeftBtn.setText("取消");
            ivClose.setVisibility(View.GONE);
        }
        // The pieces are added in display order: grey, red, then grey again starting on a new line
        // because of the leading newline. display is called once, after the last piece.
        tv_desc.reset();
        tv_desc.addPiece(new BabushkaText.Piece.Builder("现在首充")
                .textColor(mContext.getResources().getColor(R.color.c_909090))
                .build());
        tv_desc.addPiece(new BabushkaText.Piece.Builder("特惠奖励")
                .textColor(mContext.getResources().getColor(R.color.c_FF4945))
                .build());
        tv_desc.addPiece(new BabushkaText.Piece.Builder("\n最少连续游戏3局，可霸机充值")
                .textColor(mContext.getResources().getColor(R.color.c_909090))
                .build());
        tv_desc.display();
    }

    public BalanceInsufficientDialog(@NonNull Context context) {
        // The DialogActivityStyle theme is fixed here, and the context is kept for use in onCreate
        // and in click handling.
        super(context, R.style.DialogActivityStyle);
        this.mContext = context;
    }

    @Override
    public void show() {
        super.show();
        // Window size is applied after super.show(), on every show, forcing both width and height
        // to MATCH_PARENT.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
    }


    /**
     * rl_right has no field in this class and is bound only for clicks, so it can be handled here
     * but not changed from code.
     */
    @OnClick({R.id.tv_left_btn, R.id.rl_right, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left_btn:
                LogService.writeLog(mContext, "乐币不足充值弹窗：点击邀请好友");
                dismiss();
                break;
            case R.id.rl_right:
                LogService.writeLog(mContext, "乐币不足充值弹窗：点击立即充值");
                // The intent is started before dismiss, using the dialog's context rather than any
                // activity passed in elsewhere.
                Intent intent = new Intent(mContext, BuyActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.iv_close:
                LogService.writeLog(mContext, "乐币不足充值弹窗：点击关闭");
                dismiss();
                break;
        }
    }

    public interface IDialogBtnOnClickListener {
        void onLeftBtnClicked();

        void onRightBtnClicked();
    }

}
