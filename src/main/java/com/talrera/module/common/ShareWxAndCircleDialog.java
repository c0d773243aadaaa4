/*
 * Shows a share prompt with a picture and a line of text built from an award count and a person
 * threshold. setData copies three strings from a WebShareParam into fields before the dialog is
 * shown. onViewCreated formats the award count and person count into share_0_yuan, renders the
 * result as HTML, and loads the image URL. The close button dismisses; the friends-circle and
 * WeChat views get click listeners.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.util.WebShareParam;
import com.talrera.util.image.ImageUtil;

/**
 * 描述      微信/朋友圈分享
 */

public class ShareWxAndCircleDialog extends ExposedDialogFragment {

    private String personCount;//满多少人可以0元抓中
    private String imageUrl;//图片地址
    private String awardNumber;//中奖人数

    public static ShareWxAndCircleDialog newInstance() {

        Bundle args = new Bundle();
        ShareWxAndCircleDialog fragment = new ShareWxAndCircleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the view is created; otherwise the null fields are formatted as the
     * text "null".
     */
    public ShareWxAndCircleDialog setData(WebShareParam param) {
        personCount = param.getPersonCount();
        imageUrl = param.getImageUrl();
        awardNumber = param.getAwardNumber();
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wx_friends, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView showDesc = (TextView) view.findViewById(R.id.show_desc);
        // Format order is the award number first, then the person count.
        showDesc.setText(Html.fromHtml(getString(R.string.share_0_yuan, awardNumber, personCount)));

        ImageView ivBmp = (ImageView) view.findViewById(R.id.iv_bmp);
        // Loads imageUrl exactly as given, without passing it through compatibleHttp.
        ImageUtil.loadImgWithChange(ivBmp, imageUrl);

        //关闭
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //朋友圈
        view.findViewById(R.id.ll_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //微信
        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Anything starting with http, https included, is returned as is; otherwise LOADIMAGE_URL is
     * prefixed, so "img/a.png" becomes App.LOADIMAGE_URL + "img/a.png". A null url throws
     * NullPointerException.
     */
    public String compatibleHttp(String url) {
        if (url.startsWith("http")) {
            return url;
        } else {
            return App.LOADIMAGE_URL + url;
        }
    }
}
