/*
 * A pop-up that shows one image, named by the "image" argument, and reports taps to an
 * IDialogClickListener instead of acting on them itself. The image's height is set from its width
 * in a task posted after the view is created. Both the close icon and the image only call the
 * listener, so the listener must be set with setOnClickListener for either tap to have any effect.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;

public class HomeActivityDialog extends ExposedDialogFragment {


    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    Unbinder unbinder;
    /**
     * Optional; while it is null, every tap does nothing, including a tap on close.
     */
    private IDialogClickListener listener;
    private String image;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_activity, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        image = getArguments().getString("image");
        // Posting runs the sizing on a later main-thread pass. The task returns early if there is
        // no image, or if unbind has already cleared ivContent because the view was torn down
        // first.
        ivContent.post(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(image) || ivContent == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivContent.getLayoutParams();
                // Height is width divided by 0.75, giving a 3:4 box: a width of 600 gives 800,
                // while a width of MATCH_PARENT (-1) gives (int)(-1.33) = -1, which is
                // MATCH_PARENT again. The cast above requires the image's parent to be a
                // RelativeLayout.
                int h = (int) (layoutParams.width / 0.75f);
                layoutParams.height = h;
                LogUtil.e("--广告弹窗--w-" + layoutParams.width + "--h-" + layoutParams.height);
                ivContent.setLayoutParams(layoutParams);
                ImageUtil.loadOverShapeImg(ivContent, image);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @OnClick({R.id.iv_close,R.id.iv_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Close reports -1 and the image reports 2, each along with this dialog. Neither
            // branch dismisses, so closing is left to the listener.
            case R.id.iv_close:{
                if(listener != null) {
                    listener.onDialogClick(-1, HomeActivityDialog.this);
                }
                break;
            }
            case R.id.iv_content:
                if(listener != null) {
                    listener.onDialogClick(2, HomeActivityDialog.this);
                }
                break;
        }
    }

    public void setOnClickListener(IDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * The image string travels in the arguments Bundle, so it is restored when the fragment is
     * recreated.
     */
    public static HomeActivityDialog newInstance(String image) {

        Bundle args = new Bundle();
        args.putString("image",image);
        HomeActivityDialog fragment = new HomeActivityDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
