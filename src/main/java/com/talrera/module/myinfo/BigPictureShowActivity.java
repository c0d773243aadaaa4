package com.talrera.module.myinfo;

import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.image.ImageUtil;

/**
 * Shows one image full screen from the "picture_url" extra and closes on touch. When show_type is
 * 1, every "/132" in the URL is rewritten to "/0" before loading; any other show_type loads the
 * URL as given.
 */
public class BigPictureShowActivity extends BaseActivity
{
    /**
     * Read from the "show_type" extra in initData; only the value 1 changes the URL.
     */
    private int SHOW_TYPE = 0;

    @BindView(R.id.iv_big_picture)
    ImageView ivBigPicture;
    @Override
    protected int getContentView()
    {
        return R.layout.activity_big_pictureshow;
    }

    @Override
    protected void initData()
    {
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
        SHOW_TYPE = getIntent().getIntExtra("show_type", 0);
        String URL = getIntent().getStringExtra("picture_url");
        if (SHOW_TYPE == 1)
        {
            if (!TextUtils.isEmpty(URL) && URL.contains("/132"))
            {
                // String.replace rewrites every occurrence, e.g. "a/132/b/132" becomes "a/0/b/0".
                URL = URL.replace("/132", "/0");
            }
        }
        ImageUtil.loadImg(ivBigPicture, URL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch event the activity receives triggers the return transition, not only a tap;
        // the event is still passed on to super.
        ActivityCompat.finishAfterTransition(this);
        return super.onTouchEvent(event);
    }
}
