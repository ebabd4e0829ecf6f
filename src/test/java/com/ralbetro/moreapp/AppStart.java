package com.ralbetro.moreapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.authentication.LoginActivity;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.stub.LoginEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): launches the app's launcher activity from the manifest, as
 * Android would, against the API stand-in server on this machine, prints the texts the screen
 * shows and saves it as target/screenshots/start.png. Its name keeps it out of the test run.
 * With -Dmoreapp.start.signIn=true it then signs in as a person would: taps Sign in on the splash,
 * types the sample customer's e-mail and password, taps the login button, and prints and saves
 * (target/screenshots/signed-in.png) the screen where the app lands.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** The switch that makes the start sign in as the sample customer. */
    static final String SIGN_IN_PROPERTY = "moreapp.start.signIn";

    @Test
    public void start() throws Exception {
        ApiStandInServer server = ScreenTestSupport.startServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(activity, "start");
            if (Boolean.getBoolean(SIGN_IN_PROPERTY)) {
                show(signIn(activity), "signed-in");
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    /** Signs in from the splash as the sample customer and returns the screen where the app lands. */
    private static Activity signIn(Activity splash) throws Exception {
        splash.findViewById(R.id.txt_login).performClick();
        Intent loginIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Robolectric lists a start for result among the plain starts too: that one is the login's.
        shadowOf(splash).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.account_login_username)).setText(LoginEndpoints.SAMPLE_EMAIL);
        ((EditText) login.findViewById(R.id.account_login_password)).setText(LoginEndpoints.SAMPLE_PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null && shadowOf(login).getResultCode() == Activity.RESULT_OK) {
            // The login hands back to the splash, which opens the wizard after its delay.
            shadowOf(splash).receiveResult(loginIntent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("Stayed on the login screen");
            return login;
        }
        Activity landed = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("Landed on " + landed.getClass().getName());
        return landed;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
