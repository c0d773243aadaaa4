/*
 * Binds the rows of a topic list, picking one of eight layouts by item type and filling
 * backgrounds, titles, images and countdowns. convert applies the shared background and title
 * handling to every type except 1 and 6, then calls the handler for the type. Types 0 and 2 run a
 * per-row countdown: initCountDown records one CountDownEntity per hour TextView in
 * countDownTimers, and startCountDown and stopCountDown restart or pause every recorded timer at
 * once. Remaining time is always computed again from the stored deadline, so a restart counts time
 * that passed while the timers were stopped.
 */
package com.talrera.module.main;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.util.DateUtils;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 专题列表adapter
 */
public class TopicAdapter extends BaseMultiItemQuickAdapter<ThematicItemEntity, BaseViewHolder> {
    /**
     * Holds the most recent timer made in initCountDown; the timers that actually run are the ones
     * startCountDown stores in each CountDownEntity.
     */
    private MyCountDown countDown;
    /**
     * Both default colours are resolved from App.mContext when the adapter is constructed, so that
     * context must already be set by then.
     */
    private int defaultTitleColor = ContextCompat.getColor(App.mContext, R.color.c_FF5F5F);//颜色
    private int defaultsubtitleColor = ContextCompat.getColor(App.mContext, R.color.c_4F4F4F);
    /**
     * Holds one entry per countdown row, keyed by that row's hour TextView; because views are
     * recycled, initCountDown keeps at most one entry per TextView.
     */
    private List<CountDownEntity> countDownTimers = new ArrayList<>();

    public TopicAdapter(List<ThematicItemEntity> datas) {
        // Each item's type must be one of the eight codes registered below, or the adapter has no
        // layout for it.
        super(datas);
        //限时抢购
        addItemType(0, R.layout.item_topic_limit_buy);
        //4/6左图右文 1张图
        addItemType(7, R.layout.item_topic_four_on_six_left_right_1_pic);
        //最新到货
        addItemType(1, R.layout.item_topic_new_goods);
        //爆将专区
        addItemType(2, R.layout.item_topic_baojia_area);
        //全宽布满3张独立单品图
        addItemType(3, R.layout.item_topic_full_3_pic);
        //左图右文1张图
        addItemType(4, R.layout.item_topic_left_right_1_pic);
        //上图下文1张图
        addItemType(5, R.layout.item_topic_top_bottom_1_pic);
        //主题图
        addItemType(6, R.layout.item_topic_title);
    }


    @Override
    protected void convert(BaseViewHolder helper, ThematicItemEntity item) {
        // The view type comes from the holder, so it always matches the layout that was inflated
        // for this row.
        int itemType = helper.getItemViewType();
        //最新到货 和 主图 不走公共的背景、标题设置
        if (itemType != 1 && itemType != 6) {
            commonOperation(helper, item);
        }
        switch (itemType) {
            case 0:
                //限时抢购
                showLimitBuyView(helper, item);
                break;
            case 7:
                //左右四宫六图文
                showFourOnSixLeftRight1PicView(helper, item);
                break;
            case 1:
                //最新到货
                showNewGoodsView(helper, item);
                break;
            case 2:
                //爆将专区
                showBaoJiaView(helper, item);
                break;
            case 3:
                //全宽布满3张独立单品图
                showFull3PicView(helper, item);
                break;
            case 4:
                //左图右文1张图
                showLeftRight1PicView(helper, item);
                break;
            case 5:
                //上图下文1张图
                showTopBottom1PicView(helper, item);
                break;
            case 6:
                //主图
                showFull1PicView(helper, item);
                break;
        }
    }

    //设置公共操作方法
    private void commonOperation(BaseViewHolder helper, ThematicItemEntity entity) {
        //背景
        ImageView bgImg = helper.getView(R.id.iv_item_bg);
        // An empty or null bgPic falls back to the gray shape drawable instead of loading an
        // image.
        if (!TextUtils.isEmpty(entity.bgPic)) {
            ImageUtil.loadImg(bgImg,entity.bgPic);
        }else {
            helper.setBackgroundRes(R.id.iv_item_bg,R.drawable.shape_topic_gray_bg);
        }
        //设置每个item的标题 和 副标题
        String title = entity.title;
        String titleColor = entity.titleColor;
        TextView tv_title = helper.getView(R.id.tv_item_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            // Flag 0 ties the divider line's visibility to whether a title exists, and flag 1
            // below ties the arrow to the subtitle.
            showOrHideTopicDecoration(helper, 0, true);
        } else {
            showOrHideTopicDecoration(helper, 0, false);
            tv_title.setText("");
        }
        if (!TextUtils.isEmpty(titleColor)) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
            // colour string must be a form like "#FF5F5F".
            tv_title.setTextColor(Color.parseColor(titleColor));
        } else {
            tv_title.setTextColor(defaultTitleColor);
        }
        String subtitle = entity.subtitle;
        String subtitleColor = entity.subtitleColor;
        TextView tv_subhead = helper.getView(R.id.tv_item_subhead);
        if (!TextUtils.isEmpty(subtitle)) {
            tv_subhead.setText(subtitle);
            showOrHideTopicDecoration(helper, 1, true);
        } else {
            showOrHideTopicDecoration(helper, 1, false);
            tv_subhead.setText("");
        }
        if (!TextUtils.isEmpty(subtitleColor)) {
            tv_subhead.setTextColor(Color.parseColor(subtitleColor));
        } else {
            tv_subhead.setTextColor(defaultsubtitleColor);
        }
    }

    //限时抢购
    private void showLimitBuyView(BaseViewHolder helper, ThematicItemEntity entity) {
        //显示倒计时
        long spikeTime = entity.spikeTime * 1000L;
        if (spikeTime > 0) {
            initCountDown(helper, spikeTime);
            // With the holder's setGone, true makes the view visible and false hides it (GONE), so
            // the countdown block is shown only when a deadline exists.
            helper.setGone(R.id.fl_count_down, true);
        } else {
            helper.setGone(R.id.tv_item_tag, false);
            helper.setGone(R.id.fl_count_down, false);
        }
        List<String> coverPicList = entity.coverPicList;
        //显示图片
        showPics(helper, coverPicList);
    }

    private void initCountDown(BaseViewHolder helper, long spikeTime) {
        // The remaining time is the deadline minus the current time; a deadline already in the
        // past makes it zero or negative and takes the else branch that shows 00.
        long todayCountDown = spikeTime - System.currentTimeMillis();
        TextView tv_count_down_hour_ = helper.getView(R.id.tv_count_down_hour);
        TextView tv_count_down_minute_ = helper.getView(R.id.tv_count_down_minute);
        TextView tv_count_down_second_ = helper.getView(R.id.tv_count_down_second);
        boolean running = false;
        Iterator<CountDownEntity> bound = countDownTimers.iterator();
        while (bound.hasNext()) {
            CountDownEntity old = bound.next();
            // An entry on this hour view with another deadline means the recycled view now shows a
            // different item, so its old timer is cancelled and removed.
            if (old.tvHour == tv_count_down_hour_ && old.deadline != spikeTime) {
                if (old.timer != null) {
                    old.timer.cancel();
                }
                bound.remove();
            } else if (old.tvHour == tv_count_down_hour_) {
                // The same view with the same deadline already has a running entry, so binding the
                // row again must not add a second timer.
                running = true;
            }
        }
        //一个秒杀在这一行只开一个计时器
        if (running) {
            return;
        }
        if (todayCountDown > 0) {
            helper.setGone(R.id.tv_item_tag, false);
            // This timer is never started directly: startCountDown cancels it and puts a freshly
            // started timer with the same listener into the entry.
            countDown = new MyCountDown(todayCountDown, 1000);
            CountDownEntity entity = new CountDownEntity(countDown, spikeTime, tv_count_down_hour_,
                    tv_count_down_minute_, tv_count_down_second_, new CountDownListener() {
                @Override
                public void onFinish() {
                    helper.setGone(R.id.tv_item_tag, false);
                    tv_count_down_hour_.setText("00");
                    tv_count_down_minute_.setText("00");
                    tv_count_down_second_.setText("00");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // The split expects getHMSTime to return three ':'-separated fields; fewer
                    // would make the index lookups throw.
                    String countDown = DateUtils.getHMSTime(millisUntilFinished);
                    String[] countDownStr = countDown.split(":");
                    tv_count_down_hour_.setText(countDownStr[0]);
                    tv_count_down_minute_.setText(countDownStr[1]);
                    tv_count_down_second_.setText(countDownStr[2]);
                }
            });
            countDown.setCountDownListener(entity.listener);
            //添加CountDownEntity数据集
            countDownTimers.add(entity);
            //开启计时器
            startCountDown();
        } else {
            if (helper.getView(R.id.tv_item_tag) != null) {
                helper.setGone(R.id.tv_item_tag, false);
            }
            tv_count_down_hour_.setText("00");
            tv_count_down_minute_.setText("00");
            tv_count_down_second_.setText("00");
        }
    }


    //最新到货
    private void showNewGoodsView(BaseViewHolder helper, ThematicItemEntity entity) {
        //背景
        ImageView bgImg = helper.getView(R.id.iv_item_bg);
        if (!TextUtils.isEmpty(entity.bgPic)) {
            ImageUtil.loadImg(bgImg,entity.bgPic);
        } else {
            helper.setBackgroundRes(R.id.iv_item_bg, R.drawable.shape_topic_gray_bg);
        }
        // 标题 前两个字写死 后面写的字为副标题
        String title = entity.title;
        String titleColor = entity.titleColor;
        TextView bigTitleTv = helper.getView(R.id.tv_item_title);
        TextView biSubTitleTv = helper.getView(R.id.tv_item_subhead);
        if (!TextUtils.isEmpty(title)) {
            // The first two characters go to the big title and the rest to the second line; for
            // example "ABCD" gives "AB" and "CD". A one-character title makes substring(0, 2)
            // throw StringIndexOutOfBoundsException.
            String title1 = title.substring(0, 2);
            String title2 = title.substring(2);
            bigTitleTv.setText(title1);
            biSubTitleTv.setText(title2);
            showOrHideTopicDecoration(helper, 0, true);
        } else {
            bigTitleTv.setText("");
            biSubTitleTv.setText("");
            showOrHideTopicDecoration(helper, 0, false);
        }
        if (!TextUtils.isEmpty(titleColor)) {
            // Both parts of the split title use titleColor, while the description below has its
            // own subtitle colour.
            bigTitleTv.setTextColor(Color.parseColor(titleColor));
            biSubTitleTv.setTextColor(Color.parseColor(titleColor));
        } else {
            bigTitleTv.setTextColor(defaultTitleColor);
            biSubTitleTv.setTextColor(defaultTitleColor);
        }

        // 副标题
        String subtitle = entity.subtitle;
        String subtitleColor = entity.subtitleColor;
        // Unlike commonOperation, the subtitle here goes to tv_item_desc, because tv_item_subhead
        // already holds the second part of the title.
        TextView biSubTv = helper.getView(R.id.tv_item_desc);
        if (!TextUtils.isEmpty(subtitle)) {
            biSubTv.setText(subtitle);
            showOrHideTopicDecoration(helper, 1, true);
        } else {
            showOrHideTopicDecoration(helper, 1, false);
            biSubTv.setText("");
        }
        if (!TextUtils.isEmpty(subtitleColor)) {
            biSubTv.setTextColor(Color.parseColor(subtitleColor));
        } else {
            biSubTv.setTextColor(defaultsubtitleColor);
        }
        List<String> coverPicList = entity.coverPicList;
        //显示图片
        showPics(helper, coverPicList);
    }

    //爆将专区
    private void showBaoJiaView(BaseViewHolder helper, ThematicItemEntity entity) {
        List<String> coverPicList = entity.coverPicList;
        //显示图片
        showPics(helper, coverPicList);
        //显示倒计时
        long spikeTime = entity.spikeTime * 1000L;
        // Same countdown handling as the limit-buy row, but the pictures are loaded before the
        // countdown is set up.
        if (spikeTime > 0) {
            initCountDown(helper, spikeTime);
            helper.setGone(R.id.fl_count_down, true);
        } else {
            helper.setGone(R.id.fl_count_down, false);
            helper.setGone(R.id.tv_item_tag, false);
        }

    }

    //全宽布满3张独立单品图
    private void showFull3PicView(BaseViewHolder helper, ThematicItemEntity entity) {
        List<String> coverPicList = entity.coverPicList;
        //显示图片
        showPics(helper, coverPicList);
    }

    //左图右文1张图
    private void showLeftRight1PicView(BaseViewHolder helper, ThematicItemEntity entity) {
        List<String> coverPicList = entity.coverPicList;
        //显示图片
        showPics(helper, coverPicList);
    }

    //上图下文1张图
    private void showTopBottom1PicView(BaseViewHolder helper, ThematicItemEntity entity) {
        List<String> coverPicList = entity.coverPicList;
        //显示图片
        showPics(helper, coverPicList);
    }

    //主图
    private void showFull1PicView(BaseViewHolder helper, ThematicItemEntity entity) {
        String picUrl = entity.thematicTitleUrl;
        ImageView imageView = helper.getView(R.id.iv_item_topic_title);
        // The title image is made visible and loaded on every bind, with no empty-URL fallback.
        helper.setGone(R.id.iv_item_topic_title,true);
        ImageUtil.loadImg(imageView,picUrl);
    }

    //四宫六左图右文1张图
    private void showFourOnSixLeftRight1PicView(BaseViewHolder helper, ThematicItemEntity entity) {
        List<String> coverPicList = entity.coverPicList;
        //显示图片
        showPics(helper, coverPicList);
    }


    //显示图片
    private void showPics(BaseViewHolder helper, List<String> list) {
        // A null or empty list returns early and loads no images.
        if (list == null || list.isEmpty()) {
            return;
        }
        // At most three pictures are used; for example a list of 5 URLs loads only the first
        // three.
        int i = list.size() <= 3 ? list.size() : 3;
        switch (i) {
            case 1:
                // Each image view is checked for null because the layouts for the different types
                // contain different numbers of picture slots.
                if (helper.getView(R.id.iv_item_pic1) != null) {
                    ImageUtil.loadImg((ImageView)helper.getView(R.id.iv_item_pic1), list.get(0));
                }
                break;
            case 2:
                if (helper.getView(R.id.iv_item_pic1) != null) {
                    ImageUtil.loadImg((ImageView)helper.getView(R.id.iv_item_pic1), list.get(0));
                }
                if (helper.getView(R.id.iv_item_pic2) != null) {
                    ImageUtil.loadImg((ImageView)helper.getView(R.id.iv_item_pic2), list.get(1));
                }
                break;
            case 3:
                if (helper.getView(R.id.iv_item_pic1) != null) {
                    ImageUtil.loadImg((ImageView)helper.getView(R.id.iv_item_pic1), list.get(0));
                }
                if (helper.getView(R.id.iv_item_pic2) != null) {
                    ImageUtil.loadImg((ImageView)helper.getView(R.id.iv_item_pic2), list.get(1));
                }
                if (helper.getView(R.id.iv_item_pic3) != null) {
                    ImageUtil.loadImg((ImageView)helper.getView(R.id.iv_item_pic3), list.get(2));
                }
                break;
        }
    }


    //设置title的值 分格线 或者 下拉更多的箭头
    private static final int DECORATION_LINE = 0;
    private static final int DECORATION_ARROW = 1;
    private static final int DECORATION_ALL = 2;

    /**
     * Shows the line or arrow when isShow is true and hides it otherwise; a layout without the
     * view is skipped.
     */
    private void showOrHideTopicDecoration(BaseViewHolder helper, int flag, boolean isShow) {
        switch (flag) {
            case DECORATION_LINE:
                if (!isNullView(helper.getView(R.id.view_line))) {
                    helper.setGone(R.id.view_line, isShow);
                }
                break;
            case DECORATION_ARROW:
                if (!isNullView(helper.getView(R.id.iv_arrow))) {
                    helper.setGone(R.id.iv_arrow, isShow);
                }
                break;
            case DECORATION_ALL:
                if (!isNullView(helper.getView(R.id.iv_arrow))) {
                    if (isNullView(helper.getView(R.id.view_line))) {
                        helper.setGone(R.id.view_line, isShow);
                        helper.setGone(R.id.iv_arrow, isShow);
                    }
                }

                break;
        }
    }

    // 开启计时器
    public void startCountDown() {
        // Can be called after stopCountDown to resume; each timer is rebuilt from its deadline, so
        // the remaining time stays correct after a pause.
        if (countDownTimers == null || countDownTimers.isEmpty()) {
            return;
        }
        Iterator<CountDownEntity> iterator = countDownTimers.iterator();
        while (iterator.hasNext()) {
            CountDownEntity next = iterator.next();
            MyCountDown myCountDown = (MyCountDown) next.timer;
            if (myCountDown != null) {
                myCountDown.cancel();
            }
            // An entry whose deadline has passed is removed, so the list shrinks as countdowns
            // expire.
            long todayCountDown = next.deadline - System.currentTimeMillis();
            if (todayCountDown > 0) {
                MyCountDown countDown = new MyCountDown(todayCountDown, 1000);
                countDown.setCountDownListener(next.listener);
                countDown.start();
                next.timer = countDown;
            } else {
                iterator.remove();
            }
        }
    }

    //关闭计时器
    public void stopCountDown() {
        // Cancels the timers but keeps the entries, so startCountDown can later rebuild every one
        // of them.
        if (countDownTimers == null || countDownTimers.isEmpty()) {
            return;
        }
        Iterator<CountDownEntity> iterator = countDownTimers.iterator();
        while (iterator.hasNext()) {
            CountDownEntity next = iterator.next();
            if (next.timer != null) {
                next.timer.cancel();
            }
        }
    }


    /**
     * Links one countdown deadline, in epoch milliseconds, to the timer and the three TextViews it
     * updates; tvHour is the key initCountDown uses to find the row's entry.
     */
    public static class CountDownEntity {
        public long deadline;
        /**
         * Replaced by startCountDown on every restart, so the timer stored here changes over the
         * life of the entry.
         */
        public CountDownTimer timer;
        /**
         * The listener is kept apart from the timer so a restarted timer can reuse the same view
         * updates.
         */
        public CountDownListener listener;
        public TextView tvHour;
        public TextView tvMinute;
        public TextView tvSecond;

        public CountDownEntity(CountDownTimer timer, long deadline, TextView tvHour, TextView
                tvMinute, TextView tvSecond, CountDownListener listener) {
            this.timer = timer;
            this.deadline = deadline;
            this.tvHour = tvHour;
            this.tvMinute = tvMinute;
            this.tvSecond = tvSecond;
            this.listener = listener;
        }
    }

    interface CountDownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    /**
     * Forwards each tick and the finish to the listener set on it, if any, so a timer can be
     * rebuilt and pointed at an existing listener.
     */
    public class MyCountDown extends CountDownTimer {
        private CountDownListener listener;
        private boolean isStart = false;

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setCountDownListener(CountDownListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isStart = true;
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            isStart = false;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * Tells whether a lookup returned no view, which means the current layout lacks that id.
     */
    private boolean isNullView(View view) {
        return view == null;
    }
}
