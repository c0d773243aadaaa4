/*
 * Shows a list of ActInfo promotions as a swipeable pager inside a dialog fragment, with a close
 * button and a row of dots marking the current page. newInstance stores the list in the arguments
 * under "showList". onViewCreated reads the list back, builds the page adapter and scaling
 * transformer and draws one dot per item. HeadViewPagerListener then keeps the highlighted dot in
 * step with the selected page. Tapping a page opens its url, while tapping close only notifies the
 * listener given to setOnClickListener.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.lancewu.graceviewpager.GracePageTransformer;
import com.lancewu.graceviewpager.GracePagerAdapter;
import com.lancewu.graceviewpager.GraceViewPager;
import com.talrera.bean.ActInfo;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动弹框
 */

public class HomeActivityPagerDialog extends ExposedDialogFragment {


    @BindView(R.id.iv_close)
    ImageView ivClose;


    @BindView(R.id.view_pager)
    GraceViewPager mViewPager;
    @BindView(R.id.ll_guide_group)
    LinearLayout llGuideGroup;


    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    Unbinder unbinder;

    /**
     * Replaced in onViewCreated by the list from the arguments; the adapter, the dots and the page
     * listener all read this one list, so its size decides how many dots exist.
     */
    private List<ActInfo> showList = new ArrayList<>();


    private Adapter mAdapter;


    private IDialogClickListener listener;




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies DialogStyle; DialogFragment only honours setStyle when
        // it runs before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_activity_pager, container, false);
        unbinder = ButterKnife.bind(this, view);



        return view;
    }


    /**
     * Builds one dot per item and highlights the first, because the pager opens on page 0. For
     * three items the row gets one shape_banner_tab1 dot followed by two shape_banner_tab2 dots,
     * each with a 10 pixel right margin.
     */
    private void initDots() {

        if (showList != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 10;
            if (showList.size() > 0) {
                // Clearing first keeps a repeated call from adding a second set of dots, which
                // would break the one-child-per-item match HeadViewPagerListener indexes by.
                llGuideGroup.removeAllViews();
                for (int i = 0; i < showList.size(); i++) {
                    ImageView imageview = new ImageView(llGuideGroup.getContext());
                    imageview.setLayoutParams(layoutParams);
                    imageview.setBackgroundResource(i == 0 ? R.drawable.shape_banner_tab1 : R.drawable.shape_banner_tab2);
                    llGuideGroup.addView(imageview);
                }
            }
        }
    }

    private class Adapter extends GracePagerAdapter<ActInfo> {

        Adapter(@NonNull List<ActInfo> data) {
            super(data);
        }

        @NonNull
        @Override
        protected View instantiateItemView(@NonNull ViewGroup parent, ActInfo actInfo, int vtPosition) {
            return getLayoutInflater().inflate(R.layout.item_home_page_activity, parent,false);
        }

        @Override
        protected void bindItemView(@NonNull View itemView, final ActInfo actInfo, int vtPosition, boolean isActivePage) {


            ImageView ivContent = itemView.findViewById(R.id.iv_content);
            // Posted so it runs after layout, when getMeasuredWidth holds a real width. The height
            // is then set to width / 0.75, so a 600 pixel wide image gets 800 pixels of height
            // before the image loads.
            ivContent.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(actInfo.getImage()) && ivContent != null) {
                        // This cast requires iv_content to sit directly inside a LinearLayout in
                        // item_home_page_activity.
                        LinearLayout.LayoutParams paramsimg = (LinearLayout.LayoutParams) ivContent.getLayoutParams();

                        paramsimg.width = ivContent.getMeasuredWidth();
                        paramsimg.height = (int) (paramsimg.width / 0.75f);
                        LogUtil.e("--广告弹窗--w-" + paramsimg.width + "--h-" + paramsimg.height);
                        ivContent.setLayoutParams(paramsimg);
                        ImageUtil.loadOverShapeImg(ivContent, actInfo.getImage());

                    }

                }
            });




            // The url goes to APPUtils.dealUrl with the host activity. The box_activity analytics
            // event is sent only when AppConfig.ENABLE_DATA_DOT is on.
            ivContent.setOnClickListener(v -> {
                String url = actInfo.getUrl();
                APPUtils.dealUrl(getActivity(), url);

                if (AppConfig.ENABLE_DATA_DOT) {
                    MobclickAgent.onEvent(getContext(), "box_activity");
                }

            });
        }
    }




    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        showList = (List<ActInfo>) arguments.getSerializable("showList");
        mAdapter = new Adapter(showList);
        mViewPager.setGraceAdapter(mAdapter);
        mViewPager.setGracePageTransformer(false,new Transformer(mAdapter));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("HomeActivityPagerDialog", "onPageSelected() called with: position = [" + position + "]");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        initMagicIndicator3();




        // A single page needs no position indicator, so the dot row shows only for two or more
        // items.
        if (showList.size() > 1) {
            llGuideGroup.setVisibility(View.VISIBLE);
        } else {
            llGuideGroup.setVisibility(View.GONE);
        }



        // The cast requires ll_bottom's parent to be a RelativeLayout. When
        // APPUtils.checkPhoneRatio returns true, the bar is lifted 150 dp from the bottom,
        // converted to pixels by App.dip2px.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();

        if (APPUtils.checkPhoneRatio()) {
            LogUtil.i("--aaa-bbbb-");
            layoutParams2.setMargins(0, 0, 0,  App.dip2px(150));
            ll_bottom.setLayoutParams(layoutParams2);


        }


        HeadViewPagerListener headViewPagerListener = new HeadViewPagerListener(llGuideGroup);
        initDots();
        mViewPager.addOnPageChangeListener(headViewPagerListener);






    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing running later may use them.
        unbinder.unbind();
    }

    private class HeadViewPagerListener implements ViewPager.OnPageChangeListener {
        LinearLayout llGuideGroup;

        public HeadViewPagerListener(LinearLayout llGuideGroup) {
            this.llGuideGroup = llGuideGroup;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // With fewer than two items the dot row is hidden and may hold no matching children,
            // so recoloring is skipped.
            if (showList == null || showList.size() < 2) {
                return;
            }
            for (int i = 0; i < showList.size(); i++) {
                if (i == position) {
                    llGuideGroup.getChildAt(i).setBackgroundResource(R.drawable.shape_banner_tab1);
                } else {
                    llGuideGroup.getChildAt(i).setBackgroundResource(R.drawable.shape_banner_tab2);
                }
            }


        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    /**
     * Scales each page by its distance from the center. Position 0 gives 1.0, position ±0.5 gives
     * (1 − 0.5) × 0.1 + 0.9 = 0.95, and any position beyond ±1 stays at SCALE, 0.9.
     */
    private class Transformer extends GracePageTransformer {

        private final static float SCALE = 0.9f;

        Transformer(@NonNull GracePagerAdapter<ActInfo> adapter) {
            super(adapter);
        }

        @Override
        public void transformPageWithCorrectPosition(@NonNull View page, float position) {
            if (position >= -1 && position <= 1) {
                float scale = (1 - Math.abs(position)) * (1 - SCALE) + SCALE;
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                page.setScaleX(SCALE);
                page.setScaleY(SCALE);
            }
        }
    }

    /**
     * Only the close button is bound here. It reports -1 and this dialog to the listener and does
     * not dismiss the dialog itself.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onDialogClick(-1, HomeActivityPagerDialog.this);
                }
                break;
        }
    }


    public void setOnClickListener(IDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored through a Serializable cast, so the List passed in must be serializable,
     * as ArrayList is. Keeping it in the arguments lets it survive the fragment being re-created.
     */
    public static HomeActivityPagerDialog newInstance(List<ActInfo> showList) {

        Bundle args = new Bundle();
        args.putSerializable("showList", (Serializable) showList);

        HomeActivityPagerDialog fragment = new HomeActivityPagerDialog();
        fragment.setArguments(args);
        return fragment;
    }


    private void initMagicIndicator3() {
    }
}
