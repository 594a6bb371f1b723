/*
 * The start (README): Android is the app's host, here Robolectric. Starts the local server (stubs/server),
 * then has Robolectric create FareApplication and the launcher activity as Android does, follows the
 * activities the app starts until the flow settles, prints the activity that shows and its texts (and
 * those of any dialog over it), saves target/start.png and stops the server. Not a test: surefire
 * does not run it (its name is no *Test).
 *   mvn -q test-compile exec:java     (pom.xml names this class for exec:java)
 * The phone number Digits signs in: -Dfare.digits.phone=... (default +15125550100, the seed's passenger).
 */
package com.misazo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.misazo.localserver.LocalServer;
import com.misazo.ridefare.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final long SETTLE_MS = 3000;
    private static final long TIMEOUT_MS = 60000;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars",
                System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        System.setProperty("fare.digits.phone", System.getProperty("fare.digits.phone", "+15125550100"));
        LocalServer server = LocalServer.shared(); // sets fare.server.url before Robolectric creates the app
        Result result = JUnitCore.runClasses(Start.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Launches the app, follows each activity it starts, and shows where it settles. */
    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> controller = open(launch);
        Activity activity = controller.get();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + TIMEOUT_MS;
        while (System.currentTimeMillis() - quietSince < SETTLE_MS || activity instanceof SplashActivity && !showsDialog()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not settle within " + TIMEOUT_MS + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                if (activity.isFinishing()) {
                    controller.pause().stop().destroy();
                }
                controller = open(next);
                activity = controller.get();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        System.out.println(activity.getClass().getName());
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (View window : windows) {
            printTexts(window);
        }
        save(windows, new File("target/start.png"));
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A window over the activity, such as a rating dialog, waits for the user. */
    private static boolean showsDialog() {
        return WindowManagerGlobal.getInstance().getWindowViews().size() > 1;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the activity's window and any dialog over it, centred and dimmed behind, as the screen shows them. */
    private static void save(List<View> windows, File file) throws IOException {
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            if (window != screen) {
                canvas.drawColor(0x99000000);
            }
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
