/*
 * Shows the staff template screen. After setting the page title, it asks the config endpoint for
 * its settings. When the response reports code 200, it loads the template picture into the image
 * view and sets the notes text that goes with it. A failure or any other code leaves both views as
 * the layout defines them.
 */
package com.talrera.module.company_identify;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.UserInfoData;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Getconfig;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplateAcitivty extends BaseActivity {

    @BindView(R.id.titleBar)
    NewTitleBar  mTitleBar;
    @BindView(R.id.iv_template)
    ImageView    mIvTemplate;
    @BindView(R.id.tv_module_notes)
    TextView     mTvModuleNotes;
    private UserInfoData userInfoData;

    @Override
    protected void initData() {

        // The title text reads "template".
        mTitleBar.setTitle("模板");

        getBaseConfig();
    }


    public void getBaseConfig() {
        Log.d("mylog","执行getBaseConfig");
        // The call is queued asynchronously. Retrofit delivers the callbacks on the main thread on
        // Android, which is why the views can be touched directly, but the views must still be
        // bound when the callbacks arrive.
        App.retrofit.create(NewModel.class).getconfig().enqueue(new Callback<Getconfig>() {
            @Override
            public void onResponse(Call<Getconfig> call, Response<Getconfig> response) {
                LogUtil.i("ECIMainFragment 1");
                // Only a non-null body with code 200 updates the views; any other code is ignored
                // without feedback.
                if (response != null && response.body() != null && response.body().code == 200) {
                    LogUtil.i("ECIMainFragment 2");
                    Getconfig body = response.body();
                    ImageUtil.loadImg(mIvTemplate, body.explain.company_staff_module_pic);
                    mTvModuleNotes.setText(body.explain.company_staff_module_notes);

                }
            }

            @Override
            public void onFailure(Call<Getconfig> call, Throwable t) {
                // A transport failure is only printed to the log; nothing is shown to the user.
                t.printStackTrace();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_template_acitivty;
    }
}
