/*
 * Binds chat messages to one text row with the text "nick:body", where the nick and its colon are
 * yellow and the body is white. Nicks longer than five characters are cut to five characters
 * followed by "...". Messages flagged with colorAlpha use the same colours at reduced opacity.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.im.Message;

import java.util.List;

public class CatchMessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    private Context mContext;

    public CatchMessageAdapter(Context context, @Nullable List<Message> data) {
        super(R.layout.fr_ww_chat_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        // A null nick is treated as empty, so the row then reads ":body".
        String nick = item.nick == null ? "" : item.nick;
        try {
            // For example, "abcdefgh" becomes "abcde...", and that longer text is the nick
            // measured for colouring.
            if (nick.length() > 5) {
                nick = nick.substring(0, 5) + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String content = nick + ":" + item.body;
        helper.setText(R.id.tv_name, content);

        int nickLength = 0;
        if (!TextUtils.isEmpty(nick)) {
            nickLength = nick.length();
        }

        String colorStr = "#FFD542";
        String bodyColorStr = "#FFFFFF";
        // The 99 prefix is the ARGB alpha byte (0x99, about 60% opacity), applied to both the nick
        // and the body colours.
        if (item.colorAlpha) {
            colorStr = "#99FFD542";
            bodyColorStr = "#99FFFFFF";
        }

        // The whole text takes the body colour, and the span below then recolours only the nick.
        helper.setTextColor(R.id.tv_name, Color.parseColor(bodyColorStr));
        int color = Color.parseColor(colorStr);
        // 昵称连同冒号着色
        nickLength++;
        SpannableString nickSpannable = new SpannableString(content);
        nickSpannable.setSpan(new ForegroundColorSpan(color), 0, nickLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // This replaces the plain text set above with the coloured version.
        helper.setText(R.id.tv_name, nickSpannable);
    }
}
