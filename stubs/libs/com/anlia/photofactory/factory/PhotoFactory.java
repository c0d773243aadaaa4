// Stand-in for PhotoFactory (com.anlia:photofactory, not served here): only the members this app calls.
// The camera/gallery Activity is started from a headless android.app.Fragment added to the calling
// Activity (or to the Activity in front when an application Context was given); its
// onActivityResult delivers the photo to the listener.
package com.anlia.photofactory.factory;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.anlia.photofactory.result.ResultData;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Each constructor call registers Activity lifecycle callbacks when the application Context is an
 * Application other than the last one registered, so that a static weak reference follows the most
 * recently created or resumed Activity. FromCamera and FromGallery build an intent and pass it to
 * start(), which reuses the tagged ResultFragment or adds one. start() stores the listener and
 * output Uri on that fragment, and retries a failed camera start with an output once, without it.
 * The fragment clears its listener before answering, so a request is answered at most once. A
 * camera result takes a non-empty output file first, then the returned thumbnail.
 */
public class PhotoFactory {
    private static final String FRAGMENT_TAG = "PhotoFactoryFragment";
    private static final int REQUEST_CAMERA = 0x5046;
    private static final int REQUEST_GALLERY = 0x5047;

    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static WeakReference<Context> sCallbacksRegistered = new WeakReference<>(null);

    private final Context context;
    private final String dir;
    private final String name;

    public interface OnResultListener {
        void onSuccess(ResultData resultData);

        void onCancel();

        void onError(String message);
    }

    public PhotoFactory(Context context, String dir, String name) {
        this.context = context;
        this.dir = dir;
        this.name = name;
        trackActivities(context);
    }

    public FromCamera FromCamera() {
        return new FromCamera();
    }

    public FromGallery FromGallery() {
        return new FromGallery();
    }

    public class FromCamera {
        private boolean addOutput;

        public FromCamera AddOutPutExtra() {
            addOutput = true;
            return this;
        }

        public void StartForResult(OnResultListener listener) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri output = null;
            if (addOutput) {
                File folder = new File(dir);
                folder.mkdirs();
                output = Uri.fromFile(new File(folder, name + ".jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            }
            start(intent, REQUEST_CAMERA, output, listener);
        }
    }

    public class FromGallery {
        public void StartForResult(OnResultListener listener) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            start(intent, REQUEST_GALLERY, null, listener);
        }
    }

    private void start(Intent intent, int requestCode, Uri output, OnResultListener listener) {
        Activity activity = context instanceof Activity ? (Activity) context : sTopActivity.get();
        if (activity == null || activity.isFinishing()) {
            listener.onError("no Activity to start from");
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.listener = listener;
        fragment.output = output;
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // No camera/gallery app, or a file:// output refused on newer systems.
            if (output != null) {
                intent.removeExtra(MediaStore.EXTRA_OUTPUT);
                fragment.output = null;
                try {
                    fragment.startActivityForResult(intent, requestCode);
                    return;
                } catch (Exception ignored) {
                }
            }
            listener.onError(e.getMessage());
        }
    }

    private static void trackActivities(Context context) {
        // once per Application (a process may see several, as under test)
        if (sCallbacksRegistered.get() == context.getApplicationContext()
                || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        sCallbacksRegistered = new WeakReference<>(context.getApplicationContext());
        if (context instanceof Activity) {
            sTopActivity = new WeakReference<>((Activity) context);
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static class ResultFragment extends Fragment {
        OnResultListener listener;
        Uri output;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            OnResultListener l = listener;
            listener = null;
            if (l == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                l.onCancel();
                return;
            }
            Context ctx = getActivity();
            if (requestCode == REQUEST_GALLERY) {
                Uri uri = data != null ? data.getData() : null;
                if (uri == null) {
                    l.onError("no image chosen");
                } else {
                    l.onSuccess(new ResultData(ctx, uri, null));
                }
                return;
            }
            if (output != null && new File(output.getPath()).length() > 0) {
                l.onSuccess(new ResultData(ctx, output, null));
                return;
            }
            Object thumbnail = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
            if (thumbnail instanceof Bitmap) {
                l.onSuccess(new ResultData(ctx, null, (Bitmap) thumbnail));
            } else {
                l.onError("no photo returned");
            }
        }
    }
}
