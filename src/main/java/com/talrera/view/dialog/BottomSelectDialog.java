/*
 * Shows a list of strings in a full-width dialog anchored to the bottom and reports which row was
 * tapped. onCreate sets the window gravity and layout, then fills a RecyclerView through
 * ItemAdapter. Tapping an item dismisses the dialog and then calls callBack.onClick with the row
 * index. The tv_text view and an outside touch only dismiss, without calling callBack.
 */
package com.talrera.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;

import java.util.List;

public class BottomSelectDialog extends Dialog {
    private List<String> list;
    private Context context;
    private DialogCallBack callBack;

    public BottomSelectDialog(@NonNull Context context, List<String> list, DialogCallBack callBack) {
        super(context, R.style.ListDialog);
        // The list goes to the adapter as given, and callBack must be non-null because an item tap
        // calls it directly.
        this.list = list;
        this.context = context;
        this.callBack = callBack;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window gravity and size are set before the content is attached, so the dialog shows as a
        // full-width sheet at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_bottom_select_view);
        RecyclerView listView = (RecyclerView) findViewById(R.id.listView);
        TextView tvText = (TextView) findViewById(R.id.tv_text);
        listView.setHasFixedSize(true);

        //给RecyclerView设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        listView.setLayoutManager(manager);

        ItemAdapter adapter = new ItemAdapter(list);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismiss runs before the callback. The position is the row index into list, so
                // tapping the third string passes 2.
                dismiss();
                callBack.onClick(position);
            }

        });
        // This button only closes the dialog, so callers get no callback for it.
        tvText.setOnClickListener(view -> dismiss());
        setCanceledOnTouchOutside(true);
    }




    /**
     * Binds each string to a row and shows the divider line under every row except the last.
     */
    private class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ItemAdapter(@Nullable List<String> data) {
            super(R.layout.layout_item_bottom_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvText = helper.getView(R.id.tv_text);
            View view_line=helper.getView(R.id.view_line);
            tvText.setText(item);
            // With three items, getItemCount()-1 is 2, so only the row at position 2 hides its
            // line. The else branch restores visibility, because recycled holders may still carry
            // GONE from an earlier last row.
            if(helper.getAdapterPosition()==getItemCount()-1){
                view_line.setVisibility(View.GONE);
            }else{
                view_line.setVisibility(View.VISIBLE);
            }

        }
    }


    public interface DialogCallBack {
        void onClick(int position);
    }
}
