/*
 * Shows a recharge number as a QR code and a barcode, then polls the server about that recharge
 * until it is done and closes the screen. initData reads the intent extras, draws both codes and
 * schedules the first check. The shared runnable calls checkelecrecharge, and its callback either
 * finishes the activity or posts the same runnable again. onDestroy sets mDestroyed and removes
 * pending posts, so a response that arrives late cannot start another round.
 */
package com.talrera.module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.ElecreChargeCheck;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.QRCodeUtil;
import com.talrera.view.TitleBar;

public class RechargeQRCodeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.tv_recharge_num)
    TextView mTvRechargeNum;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.iv_barcode)
    ImageView mIvBarcode;

    /**
     * Recharge identifier from the intent; it is encoded in both images and sent with every status
     * check.
     */
    private String mRech_no;
    /**
     * Poll delay in milliseconds: 5 * 1000 = 5000, so each check runs five seconds after it was
     * posted.
     */
    public static final int Time = 5 * 1000;
    /**
     * Created with the activity, so the runnable runs on the activity's thread, where the views
     * can be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Needed because removeCallbacks only drops posted runnables, not a request already enqueued;
     * its callback checks this flag first.
     */
    private boolean mDestroyed;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_qrcode;
    }

    @Override
    protected void initData() {
        mTitlebar.setTitle("豆豆");

        Intent intent = getIntent();
        mRech_no = intent.getStringExtra("rech_no");
        String rechargeNum = intent.getStringExtra("rechargeNum");
        mTvRechargeNum.setText("充值："+rechargeNum+"豆豆");

        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(mRech_no, 400, 400);
        mIvQrcode.setImageBitmap(qrCodeBitmap);
        Bitmap barCode = QRCodeUtil.creatBarcode(mRech_no, 600, 120);
        mIvBarcode.setImageBitmap(barCode);

        // The first check runs five seconds after the screen opens, not at once.
        mHandler.postDelayed(runnable,Time);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // If starting the request throws, for example on a missing account, the error is only
            // printed and nothing is re-posted, so polling stops.
            try {
                checkelecrecharge();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void checkelecrecharge() {
        // The token is read from App.myAccount at each call.
        App.retrofit.create(NewModel.class).checkelecrecharge(App.myAccount.data.token, mRech_no)
                .enqueue(new NetCallback<>(new BaseCallBack<ElecreChargeCheck>() {
                    @Override
                    public void onResult(ElecreChargeCheck elecreChargeCheck, int code) {
                        if (mDestroyed) {
                            return;
                        }

                        // A null result counts as not finished yet and is retried after another
                        // interval; polling has no retry limit.
                        if (elecreChargeCheck == null) {
                            mHandler.postDelayed(runnable,Time);
                            return;
                        }

                        if (elecreChargeCheck.getCode() != 200) {
                            mHandler.postDelayed(runnable,Time);
                            return;
                        }

                        // status "1" ends the polling and closes the screen
                        if ("1".equals(elecreChargeCheck.getData().getStatus())) {
                            // Drops any extra pending post before closing, so no later check runs.
                            mHandler.removeCallbacks(runnable);
                            finish();
                        } else {
                            mHandler.postDelayed(runnable,Time);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        mHandler.removeCallbacks(runnable);
    }

}
