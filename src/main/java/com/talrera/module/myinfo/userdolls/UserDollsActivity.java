/*
 * Hosts one user's doll list. startUserDollsActivity packs the user id, avatar and nickname into
 * extras. initData reads them back, sets the status bar, and adds a UserDollsFragment built from
 * them into ll_container under the tag "dolls".
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Context;
import android.content.Intent;

import com.just.agentweb.R;
import com.talrera.module.base.BaseActivity;

public class UserDollsActivity extends BaseActivity {

    public static final String USER_ID = "userid";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_NICK = "user_nick";

    private String userId;
    private String avatar;
    private String nick;


    @Override
    protected int getContentView() {
        return com.ecigarette.lentil.R.layout.ac_user_dolls;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.white));
        setStatusBarWordColor(false);
        Intent intent = getIntent();
        // A missing extra comes back as null and is passed on to the fragment unchanged.
        userId = intent.getStringExtra(USER_ID);
        avatar = intent.getStringExtra(USER_AVATAR);
        nick = intent.getStringExtra(USER_NICK);
        UserDollsFragment userDollsFragment = UserDollsFragment.newInstance(userId, avatar, nick);
        // commitAllowingStateLoss does not throw if the activity's state was already saved; the
        // add may be lost instead.
        getSupportFragmentManager().beginTransaction().add(com.ecigarette.lentil.R.id.ll_container, userDollsFragment, "dolls").commitAllowingStateLoss();
    }

    public static void startUserDollsActivity(Context context, String userId, String avatar, String nick) {
        Intent intent = new Intent(context, UserDollsActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(USER_AVATAR, avatar);
        intent.putExtra(USER_NICK, nick);
        context.startActivity(intent);
    }

}
