/*
 * A BottomSheetDialog that remembers the View given to setContentView. On each onStart it sets the
 * sheet's peek height to that content's measured height and pins the sheet container to the top
 * centre. It also makes the design_bottom_sheet background transparent. If no View was recorded,
 * fixHeight returns without changes.
 */
package com.talrera.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ecigarette.lentil.R;

/**
 * 按内容高度设置BottomSheetDialog的展开高度
 *
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {
    /**
     * Recorded only by the two View-taking setContentView overloads below and read by fixHeight.
     */
    private View mContentView;
    private Context context;

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart, so the sheet container and its behavior already exist.
        fixHeight();
        View design_bottom_sheet = this.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        design_bottom_sheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mContentView = view;
    }

    private void fixHeight() {
        if (mContentView == null) {
            return;
        }
        // The content's parent is the bottom sheet container, and BottomSheetBehavior.from reads
        // the behavior from its CoordinatorLayout layout params.
        View parent = (View) mContentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) measures with UNSPECIFIED specs, giving the content's natural height.
        // Content measuring 480 px gives a peek height of 480, so the whole content shows at once.
        mContentView.measure(0, 0);
        behavior.setPeekHeight(mContentView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Top plus horizontal-centre gravity keeps the sheet positioned from the top of the
        // coordinator.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
    }
}
