package com.talrera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrera.module.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (its host here), with the backend stand-in: launches the
 * launcher activity, lets the splash run its course, and writes a screenshot of the screen that
 * comes up. Not part of the test suite: {@code mvn test -Dtest=StartApp}; with
 * {@code -Dlentil.phone=PHONE} a seeded account is logged in first, so the splash goes home.
 */
@RunWith(LentilTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("lentil.phone");
        if (phone != null) {
            loginAs(phone); // an account cached by an earlier login: the splash goes straight home
        }
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(3500);
        Intent next = nextStarted(splash);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        idleFor(1000);
        File out = new File(System.getProperty("lentil.screenshot", "target/start.png")).getAbsoluteFile();
        screenshot(screen, out);
        System.out.println("The app started on " + type.getSimpleName() + "; screenshot: " + out);
    }

    public static void screenshot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
