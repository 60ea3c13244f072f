/*
 * Starts the app once under Robolectric. It either shows the login screen or, when lamp.account is
 * given, logs in through that screen and opens MainActivity. It then prints every visible text on
 * the screen and the toast if there is one, and writes the drawn screen to target/screen.png.
 */
package com.alnotra.intellilamp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotra.intellilamp.activity.LoginActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start"): the cloud stand-in and the launcher under Robolectric. Prints the texts
 * on the screen and writes target/screen.png. With -Dlamp.account=phone:password it logs in through the login
 * screen and shows MainActivity. Its name keeps it out of the normal test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before the try so that the stop in finally always pairs with a started server.
        CloudTestSupport.start();
        try {
            String account = System.getProperty("lamp.account");
            Activity screen;
            if (account == null) {
                screen = CloudTestSupport.launch(LoginActivity.class, null);
            } else {
                // Limit 2 keeps any colon inside the password: "13800000001:a:b" gives phone
                // 13800000001 and password "a:b"; with no colon the password is empty.
                String[] parts = account.split(":", 2);
                Activity login = CloudTestSupport.typeLogin(parts[0], parts.length > 1 ? parts[1] : "");
                // A login ends either by starting an activity or by showing a toast; a toast means
                // it failed, and the login screen is what gets printed.
                CloudTestSupport.waitFor(() ->
                        shadowOf(login).peekNextStartedActivity() != null || CloudTestSupport.toast() != null);
                screen = CloudTestSupport.toast() == null ? CloudTestSupport.openMain(login) : login;
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            if (CloudTestSupport.toast() != null) {
                System.out.println("toast: " + CloudTestSupport.toast());
            }
            View root = screen.getWindow().getDecorView();
            // Sized to the laid-out decor view; the native graphics mode set on the class makes
            // draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so a target directory must exist
            // there.
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to target/screen.png");
        } finally {
            CloudTestSupport.stop();
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text and password fields fall back to the hint, so a filled-in password is
            // never printed.
            CharSequence shown = text.getText().length() > 0
                    && !(text.getTransformationMethod() instanceof PasswordTransformationMethod) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
