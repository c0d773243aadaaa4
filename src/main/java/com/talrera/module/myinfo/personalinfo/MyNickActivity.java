/*
 * Lets the user edit a nickname and hands it back to the caller with RESULT_OK. The field is
 * preloaded from the "nick" extra, and newNick follows the trimmed field text. Input filters block
 * emoji and anything past 10 characters. On save it refuses an empty nick or one containing a
 * cached sensitive word, and returns at once if nothing changed. Otherwise it calls modifyNick
 * with the account token, and on success posts the patched cached user info and the account on
 * EventBus so other screens can refresh.
 */
package com.talrera.module.myinfo.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserInfoData;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.ACache;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改昵称
 */
public class MyNickActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.bn_save)
    TextView bnSave;

    private String nick;
    private String newNick;
    private String[] sensitiveArrs;

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_name)
    void afterTextChanged(Editable editable) {
        newNick = editable.toString().trim();
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_nick;
    }

    @Override
    protected void initData() {
        titlebar.setCenterTextBold(true);
        titlebar.setTitle("昵称");
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);

        // The preloaded nick is set before the filters below are installed, so it is not checked
        // for emoji or cut to 10 characters.
        nick = getIntent().getStringExtra("nick");
        if (!TextUtils.isEmpty(nick)) {
            etName.setText(nick);
            etName.setSelection(etName.length());
        }
        getSensitiveWorld();
        // This watcher only toggles the save button on raw length, so a nick of only spaces
        // enables the button but is still refused in onViewClicked because newNick is trimmed.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    bnSave.setEnabled(true);
                } else {
                    bnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Filters run in array order: the emoji filter may drop the whole inserted chunk first,
        // then LengthFilter caps what remains at 10 characters.
        etName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        // Sets the initial button state, since the watcher above was added after the preloaded
        // text and never saw it.
        if (etName.getText().toString().length() > 0) {
            bnSave.setEnabled(true);
        } else {
            bnSave.setEnabled(false);
        }
    }

    /**
     * 昵称敏感词分割
     */
    private void getSensitiveWorld() {
        // Reads a comma separated list stored under "save_sensitive_world"; when it is absent or
        // empty, sensitiveArrs stays null and the save check is skipped.
        ACache aCache = ACache.get(App.mContext);
        String sensitiveWorld = aCache.getAsString("save_sensitive_world");
        if (!TextUtils.isEmpty(sensitiveWorld)) {
            sensitiveArrs = sensitiveWorld.split(",");
        }
    }

    @OnClick(R.id.bn_save)
    public void onViewClicked() {
        if (TextUtils.isEmpty(newNick)) {
            ToastUtil.showToast(this, getString(R.string.please_input_nick));
            return;
        }

        if (sensitiveArrs != null) {
            for (String word : sensitiveArrs) {
                // Plain substring match, so with the list "ab,cd" the nick "xaby" is refused;
                // empty entries such as the one in "ab,,cd" are skipped because contains("") is
                // always true.
                if (!TextUtils.isEmpty(word) && newNick.contains(word)) {
                    ToastUtil.showToast(this, "昵称包含敏感词");
                    return;
                }
            }
        }

        // An unchanged nick finishes with RESULT_OK and the same value, without a network call.
        if (TextUtils.equals(nick, newNick)) {
            Intent intent = new Intent();
            intent.putExtra("nick", newNick);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        showLoadingProgress();
        App.retrofit.create(NewModel.class).modifyNick(App.myAccount.data.token, newNick).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity>() {
            @Override
            public void onResult(BaseEntity entity, int flag) {
                // The progress dialog is closed on both branches; a null entity closes it without
                // any message.
                if (entity != null) {
                    dismissProgress();
                    if (entity.code == 200) {

                        Intent intent = new Intent();
                        intent.putExtra("nick", newNick);

                        ACache aCache = ACache.get(MyNickActivity.this);
                        String myUserInfoString = aCache.getAsString("save_my_user_info_data");
                        LogUtil.i("--myUserInfoString-->" + myUserInfoString);

                        // The cached user info JSON is parsed, given the new nick and posted so
                        // EventBus subscribers such as PersonalInfoActivity receive it; when
                        // parsing yields null nothing is posted.
                        UserInfoData userInfoData = JSON.parseObject(myUserInfoString, UserInfoData.class);
                        if (userInfoData != null) {
                            userInfoData.getUserinfo().setNick_name(newNick);
                            EventBus.getDefault().post(userInfoData);
                        }

                        setResult(Activity.RESULT_OK, intent);
                        EventBus.getDefault().post(App.myAccount);
                        ToastUtil.showToast(MyNickActivity.this, "保存成功");
                        finish();
                    } else {
                        ToastUtil.showToast(MyNickActivity.this, entity.msg);
                    }
                } else {
                    dismissProgress();
                }
            }
        }));
    }

    /**
     * 过滤表情
     */
    InputFilter inputFilter = new InputFilter() {

        // Matches characters in two surrogate-pair ranges and in the U+2600 to U+27FF symbol
        // block.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Searches the whole inserted chunk; any hit shows a toast and returns "" so the
            // entire insertion is dropped, while returning null keeps the input as typed.
            Matcher emoji1 = emoji.matcher(source);
            if (emoji1.find()) {
                ToastUtil.showToast(MyNickActivity.this, "不支持输入表情");
                return "";
            }
            return null;
        }
    };
}
