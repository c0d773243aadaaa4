/*
 * Lists the system messages stored locally through LitePal, highest id first, and shows an
 * empty-state panel when there are none. initData loads every stored Message once and builds an
 * inline adapter that formats each row's body, time and optional action button. Pressing a button
 * stores that message in clickMessage and passes its url to APPUtils.dealUrl. A later result with
 * request code 1 and isFinish true marks clickMessage as clicked, saves it and redraws the list,
 * so that button then shows disabled.
 */
package com.talrera.module.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ecigarette.lentil.R;
import com.talrera.bean.im.Message;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.litepal.LitePal;

public class NoticeActivtiy extends BaseActivity {
    public static final int REQUEST_ID = 0;
    /**
     * Set by the row listener and read in onActivityResult; it is the same object as the list
     * entry, so marking it clicked changes what the redraw shows.
     */
    public Message clickMessage;
    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.rv_show_messages)
    RecyclerView rvShowMessages;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_user_empty)
    LinearLayout llUserEmpty;
    //消息供给内容
    List<Message> messages;
    private RecyclerView.Adapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeActivtiy.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        ShortcutBadger.removeCount(this);
        sm.setStatusBarTintColor(getResources().getColor(R.color.white));
        setStatusBarWordColor(false);
        EventBus.getDefault().post(2027);
        titlebar.setTitle("系统消息");
        // All rows are loaded at once, sorted by id descending; the list is read only here and is
        // not reloaded later.
        messages = LitePal.order("id desc").find(Message.class);
        rvShowMessages.setLayoutManager(new LinearLayoutManager(this));
        if (messages.size() == 0) {
            llUserEmpty.setVisibility(View.VISIBLE);
        } else {
            llUserEmpty.setVisibility(View.GONE);
        }
        mAdapter = new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(View.inflate(NoticeActivtiy.this, R.layout.notice_item, null));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                ViewHolder holder = (ViewHolder) viewHolder;
                final Message message = messages.get(position);
                // True means the action was already completed, so the button is disabled and grey.
                boolean isClick = message.isClick;

                if (!TextUtils.isEmpty(message.body)) {
                    // Stored bodies use the marker #hh$^ for line breaks, and each occurrence
                    // becomes a newline.
                    holder.body.setText(message.body.replace("#hh$^", "\n"));
                } else {
                    holder.body.setText("");
                }

                // A missing at value is seconds since the epoch derived from time in milliseconds,
                // or from the clock when time is 0; e.g. time 1500000000123 gives at "1500000000".
                // The value is only kept in memory and is not saved.
                if (TextUtils.isEmpty(message.at)) {
                    if (message.time != 0) {
                        message.at = message.time / 1000 + "";
                    } else {
                        message.at = System.currentTimeMillis() / 1000 + "";
                    }
                }
                // at is parsed back to seconds and scaled to milliseconds, so a non-numeric at
                // throws NumberFormatException here.
                holder.time.setText(gettime(new Date(Long.parseLong(message.at) * 1000)));
                // Both branches set visibility because row views are recycled and keep the state
                // of the message they showed before.
                if (TextUtils.isEmpty(message.button)) {
                    holder.line.setVisibility(View.GONE);
                    holder.button.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                    holder.button.setVisibility(View.VISIBLE);
                    if (!isClick) {
                        holder.button.setClickable(true);
                        holder.button.setEnabled(true);
                        holder.button.setTextColor(getResources().getColor(R.color.c_FF7733));
                    } else {
                        holder.button.setClickable(false);
                        holder.button.setEnabled(false);
                        holder.button.setTextColor(getResources().getColor(R.color.c_ADADAD));
                    }
                    holder.button.setText(message.button);
                    holder.line.setVisibility(View.VISIBLE);
                }
                holder.title.setText(message.subject);
                // The listener is set again on every bind, so a recycled row never acts on its
                // previous message; a disabled button does not receive the click.
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickMessage = message;

                        if (!TextUtils.isEmpty(message.url)) {
                            APPUtils.dealUrl(NoticeActivtiy.this, message.url);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        };
        rvShowMessages.setAdapter(mAdapter);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.body)
        TextView body;
        @BindView(R.id.line)
        TextView line;
        @BindView(R.id.button)
        TextView button;
        @BindView(R.id.time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both dates are reduced to calendar days, and the whole-day difference picks the format. A
     * difference of 0 gives HH:mm, 1 gives 昨天 plus HH:mm (e.g. 昨天21:05), and any other count,
     * including the negative count of a future date, gives MM-dd HH:mm. Returns an empty string if
     * reparsing fails.
     */
    private String gettime(Date startDate) {
        String gettime = "";
        Date startDate1;
        Date endDate;
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        DateFormat formatters = new SimpleDateFormat("HH:mm");
        DateFormat formattert = new SimpleDateFormat("MM-dd HH:mm");
        String amt;
        String bmt;

        // Formatting and then parsing back through yyyy/MM/dd drops the time of day, so both dates
        // fall on local midnight.
        amt = formatter.format(new Date(System.currentTimeMillis()));
        bmt = formatter.format(startDate);

        try {
            startDate1 = formatter.parse(amt);
            endDate = formatter.parse(bmt);


            // 毫秒差值
            long diff = startDate1.getTime() - endDate.getTime();
            // For example, today's midnight minus yesterday's midnight is 86,400,000 ms, which
            // divides to days 1; integer division drops any remainder.
            long days = diff / (1000 * 60 * 60 * 24);
            if (days == 0) {
                gettime = formatters.format(startDate);

            } else {
                if (days == 1) {
                    gettime = formatters.format(startDate);
                    gettime = "昨天" + gettime;
                } else if (days == 2) {
                    gettime = formattert.format(startDate);
                } else {
                    gettime = formattert.format(startDate);

                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return gettime;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; isFinish defaults to false when the extra
        // is absent, and the message then stays unclicked.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            boolean isFinish = data.getBooleanExtra("isFinish", false);
            if (isFinish) {
                if (clickMessage != null) {
                    clickMessage.isClick = true;
                    // save persists the flag so the button stays disabled the next time the list
                    // loads; notifyDataSetChanged rebinds every row.
                    clickMessage.save();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.notice_activtiy;
    }
}
