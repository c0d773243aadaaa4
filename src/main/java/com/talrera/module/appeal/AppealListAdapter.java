/*
 * Draws each appeal reason row. A button's selected state shows the user's current pick and its
 * activated state shows the reason stored in a submitted appeal. A divider is hidden on the last
 * row, and the "其他" row has an input that shows only when that row is selected or activated. Every
 * bind of the "其他" row posts its EditText on EventBus for the activity to read at submit.
 */
package com.talrera.module.appeal;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AppealListAdapter extends BaseQuickAdapter<AppealListInfo, BaseViewHolder> {
    private String selectedId;
    /**
     * Same list the activity fills, used here to find the last row.
     */
    private List<AppealListInfo> data;
    private String otherContent;

    public AppealListAdapter(@LayoutRes int layoutResId, @Nullable List<AppealListInfo> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppealListInfo item) {
        helper.getView(R.id.iv_button).setSelected(item.isSelceted);
        // With no stored selectedId nothing is activated, so only the current pick shows.
        if (!TextUtils.isEmpty(selectedId)) {
            boolean isActivated = TextUtils.equals(item.id, selectedId);
            helper.getView(R.id.iv_button).setActivated(isActivated);
        } else {
            helper.getView(R.id.iv_button).setActivated(false);
        }
        // With 4 rows, position 3 hides its divider.
        if (helper.getLayoutPosition() == data.size() - 1) {
            helper.setVisible(R.id.v_line, false);
        } else {
            helper.setVisible(R.id.v_line, true);
        }
        helper.setText(R.id.tv_content, item.problem_name);
        // setGone with true shows et_content and with false hides it.
        if (helper.getView(R.id.iv_button).isSelected() || helper.getView(R.id.iv_button).isActivated()) {
            if (!TextUtils.equals(item.problem_name, "其他")) {
                helper.setGone(R.id.et_content, false);
            } else {
                helper.setGone(R.id.et_content, true);
                // A current pick shows the row's own other_content; a stored appeal shows the text
                // from setOtherContent.
                if (helper.getView(R.id.iv_button).isSelected()) {
                    checkContent(helper, item.other_content);
                } else if (helper.getView(R.id.iv_button).isActivated()) {
                    checkContent(helper, otherContent);
                }
            }
        } else {
            helper.setGone(R.id.et_content, false);

        }
        if (TextUtils.equals(item.problem_name, "其他")) {
            EditText et = helper.getView(R.id.et_content);
            EventBus.getDefault().post(et);
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setOtherContent(String otherContent) {
        this.otherContent = otherContent;
    }

    /**
     * 设置内容
     *
     * @param helper
     */
    private void checkContent(BaseViewHolder helper, String otherContent) {
        EditText et = helper.getView(R.id.et_content);
        // Existing text fills and locks the field; no text leaves it editable.
        if (!TextUtils.isEmpty(otherContent)) {
            et.setText(otherContent);
            et.setEnabled(false);
        } else {
            et.setEnabled(true);
        }
    }
}
