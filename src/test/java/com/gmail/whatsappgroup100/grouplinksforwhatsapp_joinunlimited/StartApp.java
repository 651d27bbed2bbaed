package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, on the database stand-in loaded from stubs/database.json:
 * the application from the manifest, then the launcher activity by the launcher intent, and each
 * activity that the app starts in turn, printing every screen's texts until Home shows its
 * categories. It does so twice: a first run, then a later one. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The system creates the manifest's providers; Robolectric 4.18.1 does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        System.out.println("== first run");
        run();
        System.out.println("== later run");
        run();
    }

    private void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        while (next != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("-- " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            if (activity instanceof IntroActivity) {
                activity.findViewById(R.id.intro_start_id).performClick();
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
