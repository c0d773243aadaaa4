package com.talrera.module.base;

import android.support.v4.app.Fragment;

import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;

/**
 * Plain support Fragment base for screens that build their own view. It does not register with
 * EventBus itself: subclasses that want events register and unregister on their own.
 */
public abstract class CompatFragment extends Fragment {

    private DollService mDollService;

    /**
     * Created lazily, once per fragment instance.
     */
    public DollService getApi() {
        if (mDollService == null) {
            mDollService = App.retrofit.create(DollService.class);
        }
        return mDollService;
    }

    public void onEventMainThread(MsgEvent msg) {
    }
}
