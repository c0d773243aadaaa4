/*
 * Shows one authorization certificate image fetched from the server and lets the user save it.
 * initData() chooses the title from authorization_type and uid. It then asks for an image URL by
 * uid, by type 1 or 2, or both. Each response with code 200 loads imgurl into the same icon view.
 * The commit button saves whatever icon currently shows through FileUtil.
 */
package com.talrera.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.talrera.Authorization;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.FileUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import org.litepal.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProxyAuthorizationActivity extends BaseActivity {

    @BindView(com.ecigarette.lentil.R.id.titleBar2)
    TitleBar titleBar2;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(com.ecigarette.lentil.R.id.tv_commit)
    TextView tvCommit;
    private int mAuthorization_type;

    @Override
    protected int getContentView() {
        return com.ecigarette.lentil.R.layout.pa_activity;
    }

    @Override
    protected void initData() {
        // Defaults to 1 when the extra is missing; start() always supplies it.
        mAuthorization_type = getIntent().getIntExtra("authorization_type", 1);
        String uid = getIntent().getStringExtra("uid");
        if (mAuthorization_type == 1){
            titleBar2.setTitle("加盟商授权证书");
        }else if(mAuthorization_type == 2){
            titleBar2.setTitle("企业授权证书");
        }

        // A non-empty uid replaces any title set above and adds a request by uid. If
        // authorization_type is also 1 or 2, both requests run and both write into icon, so
        // whichever response arrives last decides the image.
        if(!TextUtils.isEmpty(uid)){
            titleBar2.setTitle("代理授权书");
            // Non-200 codes, empty bodies and network failures all leave icon unchanged and show
            // no message.
            App.retrofit.create(NewModel.class).authorization_type(uid).enqueue(new Callback<Authorization>() {
                @Override
                public void onResponse(Call<Authorization> call, Response<Authorization> response) {
                    if(response != null && response.body()!=null){
                        if(response.body().code ==200){
                            ImageUtil.loadImg(icon,response.body().imgurl);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Authorization> call, Throwable t) {

                }
            });
        }

        // Any type other than 1 or 2 skips this request, so without a uid icon gets no image from
        // the server.
        if (mAuthorization_type == 1 || mAuthorization_type == 2) {
            App.retrofit.create(NewModel.class).authorization(mAuthorization_type).enqueue(new Callback<Authorization>() {
                @Override
                public void onResponse(Call<Authorization> call, Response<Authorization> response) {
                    if (response != null && response.body() != null) {
                        if (response.body().code == 200) {
                            ImageUtil.loadImg(icon, response.body().imgurl);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Authorization> call, Throwable t) {

                }
            });
        }

        tvCommit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Saving captures the ImageView as drawn, so a tap before the image loads saves
                // whatever it currently shows. Exceptions are printed and reported with a toast.
                try {
                    FileUtil.SaveBitmapFromView(ProxyAuthorizationActivity.this, icon);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(ProxyAuthorizationActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * uid may be null or empty, in which case only authorization_type decides which certificate is
     * requested.
     */
    public static void start(Context context, int authorization_type,String uid) {
        Intent intent = new Intent(context, ProxyAuthorizationActivity.class);
        intent.putExtra("authorization_type", authorization_type);
        intent.putExtra("uid",uid);
        context.startActivity(intent);
    }
}
