/*
 * Shows a floating notice built from an Open result over the whole activity content, moves it in,
 * holds it, slides it off screen and then removes itself. show adds the fragment to
 * android.R.id.content. onViewCreated fills the avatar, the background and one randomly chosen
 * message from the arguments, then chains two 3-second animations with a 3-second pause between
 * them. onDestroy advances the queue held in BaseActivity.bayWindowList: it drops the head entry
 * and posts the next one on EventBus with isFragmentSend set.
 */
package com.talrera.module.main;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.bean.live.OpenResult;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.CompatFragment;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.Random;

public class DollGoalNoticeFragment extends CompatFragment{

    /**
     * Main-thread handler for the delayed slide-out; onDestroy clears its pending callbacks so the
     * second animation does not start after the fragment is gone.
     */
    Handler mHand = new Handler();

    /**
     * open is dereferenced in onViewCreated, so it must be non-null; openIsGoal is stored under
     * the key click.
     */
    public static DollGoalNoticeFragment newInstance(OpenResult.Open open, boolean openIsGoal) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("open", open);
        bundle.putBoolean("click",openIsGoal);
        DollGoalNoticeFragment fragment = new DollGoalNoticeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_float_doll_notice, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView cvAvatar = view.findViewById(R.id.cv_avatar);
        TextView tvPeopleName = view.findViewById(R.id.tv_people_name);
        RelativeLayout rlPeopleInfo = view.findViewById(R.id.rl_people_info);
        // Expects the arguments set by newInstance.
        OpenResult.Open open = (OpenResult.Open) getArguments().getSerializable("open");
        final boolean isclick =getArguments().getBoolean("click");
        // A special value of "1" selects the hidden variant, with the avatar icon and the hidden
        // background; any other value, null included, uses the normal background without the
        // avatar.
        if ("1".equals(open.special)) {
            cvAvatar.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(cvAvatar, R.drawable.piaoping_icon_yincang);
            rlPeopleInfo.setBackgroundResource(R.drawable.shape_bay_window_hide);
        } else {
            cvAvatar.setVisibility(View.GONE);
            rlPeopleInfo.setBackgroundResource(R.drawable.shape_bay_window_normal);
        }
        rlPeopleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isclick){

                }
            }
        });

        getShowText(open, tvPeopleName);

        // Animates translationX to 0 over 3000 ms; if the view already sits at 0, this phase is
        // just a 3-second hold.
        view.animate().translationX(0).setDuration(3000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a further 3000 ms, the view slides left by 1.6 screen widths over 3000 ms,
                // for example to -1728 on a screen 1080 wide, so it ends well off screen.
                mHand.postDelayed(() -> view.animate().translationX((float) (-1.6 * App.screen_width)).setDuration(3000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fragment may already be detached when the animation ends;
                        // commitAllowingStateLoss lets the removal go through even after the
                        // activity has saved its state.
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().beginTransaction().remove(DollGoalNoticeFragment.this).commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start(), 3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The head entry is dropped, and the new head is posted only when another entry is still
        // waiting.
        if (!BaseActivity.bayWindowList.isEmpty()) {
            BaseActivity.bayWindowList.remove(0);
            if (!BaseActivity.bayWindowList.isEmpty()) {
                OpenResult notice = BaseActivity.bayWindowList.get(0);
                notice.isFragmentSend = true;
                EventBus.getDefault().post(notice);
            }
        }
        // Cancels the delayed slide-out if the fragment is destroyed before it runs.
        mHand.removeCallbacksAndMessages(null);
    }

    public void show(FragmentActivity activity) {
        // Adds the overlay only when the activity has a window and a content view to host it;
        // otherwise the call does nothing.
        if (activity != null && activity.getWindow() != null && activity.findViewById(android.R.id.content) != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(android.R.id.content, this).commitAllowingStateLoss();
        }
    }


    /**
     * Picks one of five message templates at random, since nextInt(5) gives 0 to 4, and puts the
     * nick in brackets. Appends the box name coloured c_FFEA3E, or a fixed word when special is
     * "1". Sets the styled text on textView and returns it as a plain string without the colour
     * span.
     */
    public String getShowText(OpenResult.Open open, TextView textView) {

        Random ran = new Random();
        int number = ran.nextInt(5);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(TextUtils.equals(open.special, "1") ? "隐藏" : open.boxName + "");
        // The span covers the whole name, and it stays in place when ss is appended to the
        // builder.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_FFEA3E)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Values 0 to 4 each have a case, so the text is always one of the five templates.
        switch (number) {
            case 0:
                ssb.append("厉害了！[" + open.nick + "] 时来运转，拆到了一只");
                ssb.append(ss);
                break;
            case 1:
                ssb.append("[" + open.nick + "]拆到了一只");
                ssb.append(ss);
                ssb.append("，为你撒花");
                break;
            case 2:
                ssb.append("[" + open.nick + "]拆到了一只");
                ssb.append(ss);
                ssb.append("，请接下我的膝盖");
                break;
            case 3:
                ssb.append("[" + open.nick + "]时来运转，拆到了一只");
                ssb.append(ss);
                break;
            case 4:
                ssb.append("不得了啦，[" + open.nick + "]时来运转，拆到了一只");
                ssb.append(ss);
                ssb.append("啊");
                break;
        }

        textView.setText(ssb);

        return ssb.toString();
    }


}
