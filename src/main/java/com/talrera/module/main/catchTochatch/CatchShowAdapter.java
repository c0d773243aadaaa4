/*
 * Binds each recommended room entry to one list row: a preview image sized to the measured video
 * view, the current player's avatar and nick, the revive count, the trading value, the audience
 * count, the price, the doll name, the stream URI, up to three watcher avatars and a nested chat
 * list. BaseQuickAdapter calls convert once per row bound. The fields userList, videoHeight and
 * messageAdapter are shared by all rows, so after any bind they hold the values of the row bound
 * last. The chat RecyclerView keeps its layout listener in a view tag, so a recycled row removes
 * the old listener before adding a new one.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.im.Message;
import com.talrera.media.IjkVideoView;
import com.talrera.module.app.App;
import com.talrera.net.im.IMUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.SemicircleProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatchShowAdapter extends BaseQuickAdapter<CatchRecommendDollsBean.Data.RoomRecommendInfo, BaseViewHolder> {
    /**
     * Scratch list reused on every bind; it is cleared and refilled in convert and holds at most
     * three watcher entries for the row being bound.
     */
    private List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> userList = new ArrayList<>();
    private Context mContext;


    /**
     * Written inside the posted runnable once the video view has been measured; because it is
     * shared, it holds whichever row measured last.
     */
    int videoHeight;

    public CatchShowAdapter(Context context, int layoutResId, @Nullable List<CatchRecommendDollsBean.Data.RoomRecommendInfo> data) {
        super(layoutResId, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CatchRecommendDollsBean.Data.RoomRecommendInfo item) {

        IjkVideoView videoView = helper.getView(R.id.videoView);
        ImageView iv_preview = helper.getView(R.id.iv_preview);
        // Posting defers the read until after layout, so getMeasuredHeight reflects the row's real
        // size rather than an unmeasured view.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                videoHeight = videoView.getMeasuredHeight();
                LogUtil.e("--宽高-video-" + videoView.getMeasuredWidth() + "--h-" + videoHeight);

                // The query asks the image URL for a version bounded by the screen width and the
                // measured video height, so the preview fills the video area.
                ImageUtil.loadImg(iv_preview, item.getDollImage() + "?imageView2/2/w/" + App.screen_width + "/h/" + videoHeight);


            }
        });
        RelativeLayout relativeLayout = helper.getView(R.id.rl_video);

        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        SemicircleProgressBar semicircleProgressBar = helper.getView(R.id.bao_clip);
        ImageView ivPlayAvatar = helper.getView(R.id.iv_paly_avatar);

        // An empty avatar means no current player; the same check below also hides the name and
        // player blocks, so the whole player section disappears together.
        if (TextUtils.isEmpty(item.getAvatar())) {
            ivPlayAvatar.setVisibility(View.GONE);
        } else {
            ivPlayAvatar.setVisibility(View.VISIBLE);
            ImageUtil.loadInto(mContext, item.getAvatar(), ivPlayAvatar);
        }
        if (TextUtils.isEmpty(item.getAvatar())) {
            helper.setGone(R.id.ll_play_name, false);
            helper.setGone(R.id.rl_play_people, false);

        } else {
            helper.setVisible(R.id.ll_play_name, true);
            helper.setVisible(R.id.rl_play_people, true);
            String userNick = item.getUserNick();
            // Nicks longer than 9 characters are cut to 9 plus "...", e.g. a 12-character nick
            // shows its first 9 characters followed by "..."; a null or short nick passes through
            // unchanged.
            if (!TextUtils.isEmpty(userNick) && userNick.length() > 9) {
                userNick = userNick.substring(0, 9) + "...";
            }
            helper.setText(R.id.tv_people_name, userNick);

        }

        // A revive count of zero hides the block; otherwise the count is formatted through the
        // ww_revive string resource.
        if (item.getReviveNum() == 0) {
            helper.setGone(R.id.ll_changwan_ka, false);
        } else {
            helper.setVisible(R.id.ll_changwan_ka, true);
            helper.setText(R.id.tv_cw_count, mContext.getString(R.string.ww_revive, String.valueOf(item.getReviveNum())));

        }

        if (item.getTotalTradingValue() == 0) {
            helper.setGone(R.id.ll_baojia, false);
        } else {
            helper.setVisible(R.id.ll_baojia, true);
            helper.setText(R.id.progress_text, "?/" + item.getTotalTradingValue());
            semicircleProgressBar.setProgress(50);
        }
        // An audience of zero hides all three audience blocks; otherwise it shows the count with
        // "人" and the room id with "房间".
        if (item.getAudience() == 0) {
            helper.setGone(R.id.ll_people_avatar, false);
            helper.setGone(R.id.ll_room_people, false);
            helper.setGone(R.id.rl_room_in, false);
        } else {

            helper.setVisible(R.id.ll_people_avatar, true);
            helper.setVisible(R.id.ll_room_people, true);
            helper.setVisible(R.id.rl_room_in, true);
            helper.setText(R.id.tv_count_people, item.getAudience() + "人");
            helper.setText(R.id.tv_room_number, item.getRoomId() + "房间");
        }
        helper.setText(R.id.tv_need_lebi, item.getPrice() + "币/次");
        helper.setText(R.id.wawa_name, item.getDollName());

        String game_sid = item.getGame_sid();
        // The stream prefers game_sid and falls back to sid1 when game_sid is null or empty.
        videoView.setVideoURI(Uri.parse(TextUtils.isEmpty(game_sid) ? item.getSid1() : game_sid));

        List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> avatarList = item.getUserBasicInfos();

        if (avatarList != null && !avatarList.isEmpty()) {
            //头像处理
            ImageView avatarView1 = helper.getView(R.id.cv_avatar_1);
            ImageView avatarView2 = helper.getView(R.id.cv_avatar_2);
            ImageView avatarView3 = helper.getView(R.id.cv_avatar_3);

            //全部隐藏
            avatarView1.setVisibility(View.GONE);
            avatarView2.setVisibility(View.GONE);
            avatarView3.setVisibility(View.GONE);

            userList.clear();
            userList.addAll(avatarList);
            //只保留前3项
            if (avatarList.size() >= 3) {
                userList.clear();
                userList.addAll(avatarList.subList(0, 3));
            }

            if (userList.size() > 0) {
                avatarView1.setVisibility(View.VISIBLE);
                loadAvatar(userList.get(0).getAvatar(), helper.getView(R.id.cv_avatar_1));
            }
            if (userList.size() > 1) {
                avatarView2.setVisibility(View.VISIBLE);
                loadAvatar(userList.get(1).getAvatar(), helper.getView(R.id.cv_avatar_2));
            }
            if (userList.size() > 2) {
                avatarView3.setVisibility(View.VISIBLE);
                loadAvatar(userList.get(2).getAvatar(), helper.getView(R.id.cv_avatar_3));
            }
        } else {
            helper.setGone(R.id.cv_avatar_1, false);
            helper.setGone(R.id.cv_avatar_2, false);
            helper.setGone(R.id.cv_avatar_3, false);
        }

        RecyclerView rvChat = helper.getView(R.id.rv_chat);
        List<String> message = item.getMessage();
        // A null or empty message list hides the chat; no adapter is set in that case.
        if (message == null || message.isEmpty()) {
            rvChat.setVisibility(View.GONE);
        } else {
            rvChat.setVisibility(View.VISIBLE);

            List<Message> chatItems = new ArrayList<>();
            // Each message string is parsed as XML into a Message, then the list is reversed, so
            // the last string in the source list is shown first.
            for (String str : item.getMessage()) {
                Message parseXml = IMUtils.parseXml(str, Message.class);
                chatItems.add(parseXml);
            }
            Collections.reverse(chatItems);
            // A new adapter and layout manager are created on every bind; the messageAdapter field
            // only keeps the one from the latest row.
            messageAdapter = new CatchMessageAdapter(mContext, chatItems);
            rvChat.setLayoutManager(new LinearLayoutManager(mContext));
            rvChat.setAdapter(messageAdapter);

            // The tag stored under R.id.rv_chat holds the listener from an earlier bind of this
            // recycled view; removing it stops listeners piling up on the same tree observer.
            Object oldListener = rvChat.getTag(R.id.rv_chat);
            if (oldListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                rvChat.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) oldListener);
            }
            ViewTreeObserver.OnGlobalLayoutListener chatLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Height times 100 over width is the height as a percentage of the width. At
                    // 78% or more, the height is set to 65% of the width and the listener removes
                    // itself. For example, width 400 and height 320 give 80, so the height becomes
                    // 260. Width 400 and height 300 give 75, so the size is left alone and the
                    // listener stays for later layouts.
                    int width = rvChat.getWidth();
                    int height = rvChat.getHeight();
                    float i1 = height * 100.0f;
                    if ((i1 / width) >= 78) {
                        ViewGroup.LayoutParams layoutParams = rvChat.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = (int) ((width) * 0.65f);
                        rvChat.setLayoutParams(layoutParams);
                        rvChat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            rvChat.setTag(R.id.rv_chat, chatLayoutListener);
            rvChat.getViewTreeObserver().addOnGlobalLayoutListener(chatLayoutListener);

            messageAdapter.notifyDataSetChanged();
        }


    }

    /**
     * An empty URL falls back to the bundled ic_kefu_avatar drawable instead of requesting an
     * image.
     */
    private void loadAvatar(String avatar, ImageView imageView) {
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.drawable.ic_kefu_avatar);
        } else {
            ImageUtil.loadImg(imageView, avatar);
        }
    }

    private CatchMessageAdapter messageAdapter;
}
