/*
 * Drives a single claw-machine game screen: it plays a live video stream, requests a game session
 * over Retrofit, and sends control messages as iq stanzas through IMUtils.writeString. The start
 * response is kept in bean, and its data.flow value is embedded in every later control stanza, so
 * the buttons do nothing until a start request has succeeded. Game results arrive through
 * EventBus, registered in onCreate and unregistered in onDestroy, and are shown as toasts. The
 * source button swaps between two stream URLs, tracked by isTopView.
 */
package com.talrera.module.test;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.StartGameBean;
import com.talrera.bean.im.GameResult;
import com.talrera.media.IjkVideoView;
import com.talrera.net.RequestMode;
import com.talrera.net.im.IMUtils;
import com.talrera.util.APPUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class wawaji extends Activity {
    @BindView(R.id.video)
    IjkVideoView video;
    @BindView(R.id.zuo)
    Button zuo;
    @BindView(R.id.shang)
    Button shang;
    @BindView(R.id.you)
    Button you;
    @BindView(R.id.xia)
    Button xia;
    @BindView(R.id.zhua)
    Button zhua;
    @BindView(R.id.reopen)
    Button reopen;
    @BindView(R.id.source)
    Button source;

    // true while the top camera stream is playing
    boolean isTopView;

    /**
     * Unregistering matches the register call in onCreate; without it EventBus would keep a
     * reference to this activity after it is destroyed and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted GameResult while the activity is
     * registered, which is why the toast can be shown directly.
     */
    public void onEventMainThread(GameResult result) {
        Toast.makeText(this, "hit:" + result.hit + "-flow:" + result.flow, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wawaji);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);


        video.setVideoURI(Uri.parse("http://live.example/stream/doll_front.flv"));
        video.start();


        // Starts a session. On a non-empty response it stores the bean for control() before
        // sending the gameStart stanza with the returned flow. Failures and empty bodies are
        // dropped silently, which leaves bean null so every control stays inert.
        APPUtils.getService(RequestMode.class).start("1234", "1").enqueue(new Callback<StartGameBean>() {
            @Override
            public void onResponse(Call<StartGameBean> call, Response<StartGameBean> response) {
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                bean = response.body();
                IMUtils.writeString("<iq id=\"f4eda302\" type=\"set\" from=\"10087@mk\" to=\"TestMachine1@doll\" roomid=\"2\">" +
                        "\t<query xmlns=\"jabber:iq:doll:gameStart\">" +
                        "<flow>" + response.body().data.flow + "</flow>" +
                        "<req>StartNew</req>" +
                        "\t</query>" +
                        "</iq>");
            }

            @Override
            public void onFailure(Call<StartGameBean> call, Throwable t) {

            }
        });
    }

    /**
     * Set only by a successful start or reopen, and each new start replaces it, so later controls
     * always carry the newest flow.
     */
    StartGameBean bean;

    /**
     * Sends req together with the current flow from bean. Does nothing while bean or bean.data
     * is null.
     */
    public void control(String req) {
        if (bean == null || bean.data == null) {
            return;
        }
        IMUtils.writeString("<iq id=\"f4eda302\" type=\"set\" from=\"10087@mk\" to=\"TestMachine1@doll\" roomid=\"2\">" +
                "\t<query xmlns=\"jabber:iq:doll:operatDoll\">" +
                "\t\t<req>" + req + "</req>" +
                "\t\t<flow>" + bean.data.flow + "</flow>" +
                "\t</query>" +
                "</iq>");

    }

    /**
     * Every click, including reopen and source, falls through to a final ButtonRelease control,
     * which does nothing while bean is still null. For reopen, the release goes out with the old
     * flow, because the new bean only arrives later through the asynchronous callback.
     */
    @OnClick({R.id.zuo, R.id.shang, R.id.you, R.id.xia, R.id.zhua, R.id.reopen, R.id.source})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // zuo, shang, you, xia and zhua each map to one req string: MoveLeft, MoveUp,
            // MoveRight, MoveDown and Catch.
            case R.id.zuo:
                control("MoveLeft");

                break;
            case R.id.shang:
                control("MoveUp");
                break;
            case R.id.you:
                control("MoveRight");
                break;
            case R.id.xia:
                control("MoveDown");
                break;
            case R.id.zhua:
                control("Catch");
                break;
            case R.id.reopen:
                // Uses the same start sequence as onCreate, but shows a toast for the empty-body
                // and failure cases as well as for success.
                APPUtils.getService(RequestMode.class).start("1234", "1").enqueue(new Callback<StartGameBean>() {
                    @Override
                    public void onResponse(Call<StartGameBean> call, Response<StartGameBean> response) {
                        if (response.body() == null || response.body().data == null) {
                            Toast.makeText(wawaji.this, "重新开始失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        bean = response.body();
                        IMUtils.writeString("<iq id=\"f4eda302\" type=\"set\" from=\"10087@mk\" to=\"TestMachine1@doll\" roomid=\"2\">" +
                                "\t<query xmlns=\"jabber:iq:doll:gameStart\">" +
                                "<flow>" + response.body().data.flow + "</flow>" +
                                "<req>StartNew</req>" +
                                "\t</query>" +
                                "</iq>");
                        Toast.makeText(wawaji.this, "重新开始了", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<StartGameBean> call, Throwable t) {
                        Toast.makeText(wawaji.this, "重新开始失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.source:
                // Playback stops before the URI changes. isTopView is flipped only after start, so
                // while it is false the top stream is loaded, and the reverse.
                video.stopPlayback();
                if (isTopView) {
                    video.setVideoURI(Uri.parse("http://live.example/stream/doll_front.flv"));

                } else {
                    video.setVideoURI(Uri.parse("http://live.example/stream/doll_top.flv"));
                }
                video.start();
                isTopView = !isTopView;

                break;
        }

        control("ButtonRelease");
    }
}
