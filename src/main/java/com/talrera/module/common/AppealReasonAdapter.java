/*
 * Renders each appeal reason row with its check mark and text. A tap marks that reason as the
 * selected item, redraws the list and enables the owning dialog's commit button.
 */
package com.talrera.module.common;

import android.content.Context;

import com.ecigarette.lentil.R;
import com.talrera.module.appeal.AppealListInfo;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;

class AppealReasonAdapter extends RecyclerAdapter<AppealListInfo> {
    final AppealDialog dialog;

    AppealReasonAdapter(AppealDialog dialog, Context context, int layoutResId) {
        super(context, layoutResId);
        this.dialog = dialog;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppealListInfo item) {
        holder.getView(R.id.iv_check).setSelected(item.isSelceted);
        holder.setText(R.id.tv_content,item.problem_name);
        holder.setOnItemClickListener(v -> {
            setSelectItem(item);
            // Rebinds every row, so each check mark is redrawn from its item's isSelceted flag.
            notifyDataSetChanged();
            dialog.bnCommit.setEnabled(true);
        });
    }
}
