package com.talrera.module.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrera.bean.ErrorCode;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.localservices.response.RequestUploadHandler;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.website.WebSite;
import com.talrera.module.account.Account;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.kefu.KefuContext;
import com.talrera.module.main.BannerInfo;
import com.talrera.module.newlogin.LoginActivityNew;
import com.talrera.net.Getconfig;
import com.talrera.net.NewModel;

import org.litepal.LitePal;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: global context, the logged-in account, the Retrofit clients of the backends,
 * the base config and the stack of open activities.
 */
public class App extends Application {

    public static Context mContext;
    public static App app;
    public static Account myAccount;

    public static Retrofit retrofit;
    public static Retrofit economicRetrofit;
    public static Retrofit gamehallRetrofit;
    public static Retrofit logRetrofit;
    public static Retrofit activateRetrofit;

    public static Getconfig getconfig;

    public static String curVersion = "1.0";
    public static String platForm = "android";
    public static String downLoadUrl = "";
    public static String LOADIMAGE_URL = AppConfig.BASE_URL + "img/";
    public static String qiNiuUploadUrl = AppConfig.BASE_URL + "upload";

    public static String SAVE_PIC_PATH;
    public static String ICON_PATH;

    public static int screen_width;
    public static int screen_height;

    public static boolean isMaintain;
    public static boolean hasActivity;
    public static boolean isSwicthAccount;
    public static boolean weekCardTip;
    public static List<BannerInfo> myCenterAdInfos = new ArrayList<>();

    public static List<BaseActivity> myActivities = new ArrayList<>();

    /**
     * Port of the local upload server (RequestUploadHandler at /upload): 8080, or the system
     * property lentil.local.port.
     */
    public static final int LOCAL_SERVER_PORT = Integer.getInteger("lentil.local.port", 8080);
    public static Server localServer;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mContext = getApplicationContext();
        TalreraHttp.application = this;
        try {
            curVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        File root = new File(Environment.getExternalStorageDirectory(), "VoiceLive");
        SAVE_PIC_PATH = new File(root, "pic").getPath();
        ICON_PATH = new File(root, "icon").getPath();

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePal.initialize(this);
        KefuContext.getInstance().init(this);
        initRetrofit();
        getBaseConfig();
        startLocalServer();
    }

    /**
     * Starts the local HTTP server that receives files by multipart POST to /upload from this
     * device; each one is saved under VoiceLive/Music and announced as LocalServiceGetFile on
     * EventBus.
     */
    private static void startLocalServer() {
        if (localServer == null) {
            // AndServer 1.0.2 needs a website; this one has no pages of its own.
            WebSite noPages = new WebSite() {
                @Override
                public void onRegister(Map<String, RequestHandler> handlers) {
                }
            };
            localServer = new AndServer.Build().port(LOCAL_SERVER_PORT).timeout(10 * 1000)
                    .registerHandler("upload", new RequestUploadHandler()).website(noPages)
                    .build().createServer();
        }
        if (!localServer.isRunning()) {
            localServer.start();
        }
    }

    @Override
    public void onTerminate() {
        // Never called on a device; a host that ends the application (a test) frees the port.
        if (localServer != null) {
            localServer.stop();
            localServer = null;
        }
        super.onTerminate();
    }

    private static void initRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Calls that carry no token of their own are made in the name of the logged-in user.
                Request request = chain.request();
                HttpUrl url = request.url();
                if (url.queryParameter("token") == null && myAccount != null && myAccount.data != null
                        && myAccount.data.token != null && myAccount.data.token.length() > 0) {
                    request = request.newBuilder().url(url.newBuilder()
                            .addQueryParameter("token", myAccount.data.token).build()).build();
                }
                Response response = chain.proceed(request);
                // The servers answer 401 to an expired or unknown token (BaseActivity logs the
                // user out) and 503 while they are under maintenance (the splash holds).
                if (response.code() == 401) {
                    EventBus.getDefault().post(new ErrorCode(401));
                } else if (response.code() == 503) {
                    isMaintain = true;
                }
                return response;
            }
        }).build();
        retrofit = build(client);
        economicRetrofit = build(client);
        gamehallRetrofit = build(client);
        logRetrofit = build(client);
        activateRetrofit = build(client);
    }

    private static Retrofit build(OkHttpClient client) {
        // Answers go to the main thread, as Retrofit's Android platform does on a device (off a
        // device Retrofit would call back on OkHttp's threads).
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(AppConfig.BASE_URL).client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Loads Other/getconfig into {@link #getconfig}. */
    public static void getBaseConfig() {
        retrofit.create(NewModel.class).getconfig().enqueue(new Callback<Getconfig>() {
            @Override
            public void onResponse(Call<Getconfig> call, retrofit2.Response<Getconfig> response) {
                if (response.body() != null && response.body().code == 200) {
                    getconfig = response.body();
                }
            }

            @Override
            public void onFailure(Call<Getconfig> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void checkVoiceLiveDir() {
        new File(SAVE_PIC_PATH).mkdirs();
        new File(ICON_PATH).mkdirs();
    }

    public static void addActivity(BaseActivity activity) {
        myActivities.add(activity);
    }

    public static void remove(BaseActivity activity) {
        myActivities.remove(activity);
    }

    /** Finishes every open screen but the top one, so that the screen a login leads to stands alone. */
    public static void cleanBeforeKick() {
        for (int i = 0; i < myActivities.size() - 1; i++) {
            myActivities.get(i).finish();
        }
    }

    /** Closes every open screen and shows the login screen. */
    public static void cleanAndKick(Activity activity) {
        for (Activity a : new ArrayList<>(myActivities)) {
            if (a != activity) a.finish();
        }
        Intent intent = new Intent(activity, LoginActivityNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
