/*
 * Covers app start: the application's remote-config fetch, SplashActivity's routing on first and
 * later runs, and its offline dialog. The "first" flag in the "PREFERENCE" file picks the route.
 * With no flag stored, a first run stores four ad unit ids, starts Intro and sets the flag to
 * false. With the flag already false, the splash goes straight to Home. Each splash test idles the
 * main looper for three seconds so the splash's delayed work runs before the checks.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appFetchesRemoteConfigAndActivatesIt() {
        // Idling lets the application's fetch callback run and write its log entry.
        shadowOf(Looper.getMainLooper()).idle();

        // The first "App" entry is expected to be the fetch message, logged at debug level.
        assertEquals("remote config is fetched.", ShadowLog.getLogsForTag("App").get(0).msg);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("App").get(0).type);
    }

    @Test
    public void firstRunStoresAdIdsAndOpensIntro() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        SharedPreferences ids = context.getSharedPreferences("Adid", Context.MODE_PRIVATE);
        assertEquals("ca-app-pub-0000000000000000/1000000001", ids.getString("jahirBan", null));
        assertEquals("ca-app-pub-0000000000000000/1000000002", ids.getString("karanCon", null));
        assertEquals("ca-app-pub-0000000000000000/1000000003", ids.getString("karanPro", null));
        assertEquals("ca-app-pub-0000000000000000/1000000004", ids.getString("karanTer", null));

        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The flag is now false, so the next launch takes the later-run path.
        assertFalse(context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("first", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensHome() {
        // Presetting the flag to false makes this launch count as a later run.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsDialogWhoseButtonCloses() {
        // With no active network info the device counts as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The dialog is already showing right after setup, before any idling.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // The positive button finishes the splash without starting any other screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
