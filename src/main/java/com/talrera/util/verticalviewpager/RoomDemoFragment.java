/*
 * Plays one video from the address given to setRes and shows a still preview image until the first
 * video frame renders. setRes must be called before initData runs, because initData parses res at
 * once. Playback is stopped when the fragment's view is destroyed.
 */
package com.talrera.util.verticalviewpager;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.media.IjkVideoView;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RoomDemoFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.videoView)
    IjkVideoView videoView;
    @BindView(R.id.iv_preview)
    ImageView iv_preview;

    private String res;
    public void setRes(String res) {
        this.res = res;
    }
    int videoHeight;

    @Override
    protected int setContentView() {
        return R.layout.fragment_room_demo;
    }

    @Override
    protected void initData() {
        // Deferred with post so that it runs after layout; read directly here, the measured height
        // would still be 0.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                videoHeight = videoView.getMeasuredHeight();
                LogUtil.e("--宽高-video-"+videoView.getMeasuredWidth()+"--h-"+videoHeight);

                // The preview image is requested at screen width by the video's measured height,
                // so it matches the player area.
                ImageUtil.loadImg(iv_preview,"http://ks3-cn-beijing.ksyun.com/doll/record/live/ks_e012_front/picture/ks_e012_front.jpg?imageView2/2/w/"+ App.screen_width+"/h/"+videoHeight);
            }
        });

        videoView.setVideoURI(Uri.parse(res));

        // The listener reacts only to the rendering-start event; every other event passes through
        // unhandled.
        videoView.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                //视频开始播放
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // iv_preview is set to null when the bindings are cleared, so a late callback
                    // checks it before hiding the preview.
                    if (iv_preview != null) iv_preview.setVisibility(View.GONE);
                    break;
            }
            return false;
        });

        videoView.start();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("-fragment--onCreate--");
    }
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("-fragment--onPause--");
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("-fragment--onResume--");
    }
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("-fragment--onStop--");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("-fragment--onDestroy--");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback when the view goes away, so no player keeps running for a fragment with
        // no view.
        if(videoView!=null){
            videoView.stopPlayback();
        }
        LogUtil.i("-fragment--onDestroyView--");
    }
}
