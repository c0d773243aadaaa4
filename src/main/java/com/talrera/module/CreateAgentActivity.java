/*
 * Lets the user create an agent by entering a name and phone number and picking a level. initData
 * wires the commit button and requests the available levels, which fill a three-column grid where
 * one level at a time is flagged as checked and checkData holds that choice. Commit sends the
 * name, phone and checkData's user_level to createagent, and the screen closes on success.
 * checkData stays null until the level list loads, so committing earlier only shows a toast.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Createagentsearch;
import com.talrera.net.Createuser;
import com.talrera.net.NewModel;
import com.talrera.view.TitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAgentActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateAgentActivity.class));
    }

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.input_phone_number)
    EditText inputPhoneNumber;
    @BindView(R.id.select_agent_level)
    TextView selectAgentLevel;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * The level currently flagged isCheck; null until the level list loads, which blocks
     * submitting.
     */
    private Createagentsearch.Data checkData;


    @Override
    protected void initData() {
        titlebar.setTitle("创建代理商");
        // Levels are laid out three per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData == null) {
                    Toast.makeText(CreateAgentActivity.this, "未选中级别", Toast.LENGTH_SHORT).show();
                } else {
                    // Name and phone are sent as typed, and the level number as text, so level 2
                    // is sent as "2".
                    App.retrofit.create(NewModel.class).createagent(inputName.getText().toString(), inputPhoneNumber.getText().toString(), checkData.user_level + "").enqueue(new Callback<Createuser>() {
                        @Override
                        public void onResponse(Call<Createuser> call, Response<Createuser> response) {
                            // On code 200 it confirms and closes. Another code shows the server's
                            // message, and a network failure shows a failure notice.
                            if (response != null && response.body() != null && response.body().code == 200) {
                                Toast.makeText(CreateAgentActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                                CreateAgentActivity.this.finish();
                            } else if (response != null && response.body() != null) {
                                Toast.makeText(CreateAgentActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Createuser> call, Throwable t) {
                            Toast.makeText(CreateAgentActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // Fetches the selectable levels; the grid and the default choice exist only after this
        // succeeds.
        App.retrofit.create(NewModel.class).createagentsearch().enqueue(new Callback<Createagentsearch>() {
            @Override
            public void onResponse(Call<Createagentsearch> call, final Response<Createagentsearch> response) {
                // The data checks come before the code check, so an empty or missing list never
                // reaches get(0).
                if (response != null && response.body() != null && response.body().data != null && response.body().data.size() != 0 && response.body().code == 200) {
                    // Preselect the first level
                    response.body().data.get(0).isCheck = true;
                    // checkData points at the same object flagged above, keeping the two in step.
                    checkData = response.body().data.get(0);
                    rv.setAdapter(new BaseQuickAdapter<Createagentsearch.Data, BaseViewHolder>(R.layout.proxy_item, response.body().data) {
                        @Override
                        protected void convert(BaseViewHolder helper, final Createagentsearch.Data item) {
                            // The row's root view is used as the TextView, so the proxy_item
                            // layout's root must be one.
                            TextView textView = (TextView) helper.itemView;
                            textView.setText(item.user_level_val);
                            // Checked levels get one background and text color, and all others get
                            // a second pair.
                            if (item.isCheck) {
                                textView.setBackgroundResource(R.drawable.arch_stroke_red_s);
                                textView.setTextColor(Color.parseColor("#FA545C"));
                            } else {
                                textView.setBackgroundResource(R.drawable.hui_full);
                                textView.setTextColor(Color.parseColor("#848484"));
                            }
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing every flag before setting this one keeps a single
                                    // level checked, and the full refresh restyles every visible
                                    // row.
                                    for (Createagentsearch.Data datum : response.body().data) {
                                        datum.isCheck = false;
                                    }
                                    item.isCheck = true;
                                    checkData = item;
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            }

            // A failed level request leaves the grid empty and checkData null, so submitting keeps
            // showing the not-selected toast.
            @Override
            public void onFailure(Call<Createagentsearch> call, Throwable t) {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.create_agent_activity;
    }
}
