/*
 * Shows a dialog that lets the signed-in account claim a headwear reward. Once its view exists, it
 * requests the account's avatar, headwear image and ranking text from the server and starts a
 * spinning background and a Lottie star animation. Claiming sends a second request; on success the
 * claim button gives way to a success message and a share button, and an event goes out over
 * EventBus. Butter Knife fills the view fields in onCreateView, and every method that touches them
 * relies on that having run first.
 */
package com.talrera.module.rankings;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NewExposedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

public class HeadwearDialog extends NewExposedDialogFragment{
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_headwear)
    ImageView ivHeadwear;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_earn_success)
    TextView tvEarnSuccess;
    @BindView(R.id.tv_earn_share)
    TextView tvEarnShare;
    @BindView(R.id.tv_earn_headwear)
    TextView tvEarnHeadwear;
    @BindView(R.id.tv_ranking_hint)
    TextView tvRankingHint;
    @BindView(R.id.tv_headwear_hint)
    TextView tvHeadwearHint;
    @BindView(R.id.ll_earn_operation)
    LinearLayout llEarnOperation;
    @BindView(R.id.anim_star)
    LottieAnimationView animStar;

    Unbinder unbinder;

    /**
     * Attaches an empty argument Bundle; no values are passed in.
     */
    public static HeadwearDialog newInstance() {
        Bundle bundle = new Bundle();
        HeadwearDialog headwearDialog = new HeadwearDialog();
        headwearDialog.setArguments(bundle);
        return headwearDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: no title style
        setStyle(1, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_headwear, container, false);
        // Binding here, before onViewCreated, is what lets initData use ivBg, animStar and the
        // text views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        requestHeadwearWindowData();
        initAnim();
    }

    /**
     * Created in initAnim and cancelled in onDestroyView, so it lives only as long as the view.
     */
    private ObjectAnimator objectAnimator;

    private void initAnim() {
        // One turn of 359 degrees every 4000 ms, about 90 degrees a second, repeats without end at
        // a constant rate; ending 1 degree short of 360 means the restart at 0 does not draw the
        // same angle twice.
        objectAnimator = ObjectAnimator.ofFloat(ivBg, "rotation", 0f, 359f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(4000);
        objectAnimator.start();
        animStar.playAnimation();
    }

    private Drawable drawable;

    /**
     * Stops an AnimationDrawable shown by the given view and detaches the callbacks of it and of
     * each of its frames, so the frames no longer refer back to a view; any other kind of drawable
     * is left alone.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (imageView.getBackground() != null) {
            drawable = imageView.getBackground();
        }
        // The foreground image is checked after the background, so when a view has both, the
        // foreground is the one released.
        if (imageView.getDrawable() != null) {
            drawable = imageView.getDrawable();
        }
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable != null) {
                animationDrawable.stop();
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    Drawable frame = animationDrawable.getFrame(i);
                    if (frame instanceof BitmapDrawable) {
                        ((BitmapDrawable) frame).getBitmap().isRecycled();
                    }
                    frame.setCallback(null);
                }
                animationDrawable.setCallback(null);
            }
        }
    }

    private void requestHeadwearWindowData() {
        // The request sends the account's sid and a fixed 0; the callback's id decides the branch,
        // and any value of 0 or more counts as success.
        App.retrofit.create(DollService.class).reqHeadwearWindowData(App.myAccount.data.sid, 0).enqueue(new Tcallback<BaseEntity<HeadwearEntity>>() {
            @Override
            public void onCallback(BaseEntity<HeadwearEntity> response, int id) {
                if (id > -1) {
                    if (response.data == null) return;
                    HeadwearEntity ranking = response.data;
                    // Each field is applied only if non-empty, so a missing value keeps whatever
                    // the layout already shows.
                    if (!TextUtils.isEmpty(ranking.avatar)) {
                        ImageUtil.loadRoundImg(ivAvatar, ranking.avatar);
                    }
                    if (!TextUtils.isEmpty(ranking.headwear)) {
                        ImageUtil.loadImg(ivHeadwear, ranking.headwear);
                    }

                    if (!TextUtils.isEmpty(ranking.top)) {
                        // The rank value fills the placeholder of the earn_headwear_hint string.
                        tvRankingHint.setText(App.mContext.getString(R.string.earn_headwear_hint, ranking.top));
                    }

                } else {
                    // On failure, bundled drawables and a fixed rank text are shown instead of
                    // server data.
                    ImageUtil.loadRoundImg(ivAvatar, R.drawable.ic_kefu_avatar);
                    ImageUtil.loadRoundImg(ivHeadwear, R.drawable.toushi_da_1);
                    tvRankingHint.setText(App.mContext.getString(R.string.earn_headwear_hint, "一"));

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless rotation and releases animation frames on the background image once
        // the view is gone.
        objectAnimator.cancel();
        releaseImageViewResouce(ivBg);
    }

    /**
     * Both ids reach this method through the generated binding; closing uses
     * dismissAllowingStateLoss so it does not throw if the activity's state has already been
     * saved.
     */
    @OnClick({R.id.iv_close, R.id.tv_earn_headwear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_earn_headwear:
                handleEarnHeadwear();
                break;
        }
    }

    private void handleEarnHeadwear() {
        // Only a response with code 200 changes the screen; a null response or any other code
        // leaves the claim button in place so it can be tapped again.
        App.retrofit.create(DollService.class).handleReceiveHeadwear(App.myAccount.data.sid).enqueue(new Tcallback<BaseEntity>() {
            @Override
            public void onCallback(BaseEntity response, int id) {
                if (response == null) return;
                if (response.code == 200) {
                    tvEarnHeadwear.setVisibility(View.GONE);
                    tvEarnSuccess.setVisibility(View.VISIBLE);
                    tvEarnShare.setVisibility(View.VISIBLE);
                    tvEarnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogService.writeLog(getActivity(), "rank_headwear_share");
                            // The share dialog is shown through the child fragment manager, which
                            // makes it a child of this dialog.
                            HeadwearShareDialog.newInstance().show(getChildFragmentManager(), "headwear");
                        }
                    });
                    // Tells other screens the headwear was claimed; it is posted after the views
                    // are updated.
                    EventBus.getDefault().post(new EventTypes.EarnHeadwearSuccess());
                }
            }
        });


    }
}
