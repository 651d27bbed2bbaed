/*
 * Drives GroupActivity under Robolectric along the path a user takes. Home loads, its first
 * category ("Friends") is tapped, the intent Home started builds the group screen, and that
 * screen's first group is tapped to open its popup dialog. Preferences written beforehand set the
 * day and the join count that the screen reads. The tests then read them back to check counting,
 * the daily cap and the restart on a new day. The main looper is idled after each step, so queued
 * work such as the data load, the ad close or the link start runs before the assertions.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.format.DateUtils;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /**
     * The application context reaches the same preference files the activities use.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The stored day key is a short month name plus a two-digit day. It must use the same "MMM-dd"
     * pattern GroupActivity compares against, or every stored count would look like it came from
     * another day.
     */
    private final String today = new SimpleDateFormat("MMM-dd").format(new Date());
    /**
     * Set by openFirstGroup; the tests use it afterwards, so openFirstGroup must run first.
     */
    private GroupActivity group;

    @Before
    public void setUp() {
        // Registers Picasso's content provider, which Picasso depends on, before any screen loads
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Opens the "Friends" category as Home does, and taps its first group. */
    private Dialog openFirstGroup() {
        // openHome has already idled, so the first category row exists when it is clicked.
        HomeActivity home = HomeActivityTest.openHome();
        ((RecyclerView) home.findViewById(R.id.home_recyclerView_id)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The group screen is built from the very intent Home started, so it reads the extras Home
        // actually sent.
        group = Robolectric.buildActivity(GroupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Idling lets the group list load. Without it, findViewHolderForAdapterPosition below
        // would return null.
        idle();
        ((RecyclerView) group.findViewById(R.id.group_recyclerView_second)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The group popup is the most recently shown dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs every main-looper task posted with a delay of up to 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(Dialog popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    /**
     * Both files are written because the screen keeps the day and the count apart, and a count
     * counts only when its day is today.
     */
    private void storeJoins(String day, int count) {
        context.getSharedPreferences("SaveDate", Context.MODE_PRIVATE).edit().putString("today", day).apply();
        context.getSharedPreferences(GroupActivity.PREFS, Context.MODE_PRIVATE).edit().putInt("clickCountTag", count).apply();
    }

    private int storedJoins() {
        // The -1 default tells "never written" apart from a stored 0.
        return context.getSharedPreferences(GroupActivity.PREFS, Context.MODE_PRIVATE).getInt("clickCountTag", -1);
    }

    @Test
    public void listsTheCategorysGroupsUnderItsBanner() {
        // Stored before the screen opens, because the banner id is read when the screen is
        // created.
        context.getSharedPreferences("Adid", Context.MODE_PRIVATE).edit().putString("jahirBan", "banner-id").apply();
        openFirstGroup();

        assertEquals("Friends", ((CollapsingToolbarLayout) group.findViewById(R.id.group_collapsingToolbar_id)).getTitle());
        assertEquals("banner-id", ((AdView) ((ViewGroup) group.findViewById(R.id.group_banner_id)).getChildAt(0)).getAdUnitId());
        RecyclerView list = group.findViewById(R.id.group_recyclerView_second);
        // The group list is a three-column grid.
        assertEquals(3, ((android.support.v7.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The "Friends" category holds two groups; row 1 is the second of them.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Weekend Hikers", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group_name_id)).getText().toString());
    }

    @Test
    public void popupShowsNameAndTodaysJoinsAndCloses() {
        // With 4 joins stored for today, the popup shows that number unchanged.
        storeJoins(today, 4);
        Dialog popup = openFirstGroup();

        assertEquals("Old Classmates", text(popup, R.id.show_group_name));
        assertEquals("Today Group Join: 4", text(popup, R.id.show_join_count));
        popup.findViewById(R.id.close_popup).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void joinShowsInterstitialThenOpensLinkInWhatsapp() {
        // The join click goes through the interstitial. Idling lets its close callback run, and
        // that callback starts the link.
        openFirstGroup().findViewById(R.id.join_group_btn).performClick();
        idle();

        Intent intent = shadowOf(group).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://chat.whatsapp.com/Fr1endsGr0upInv1teC0de1", intent.getDataString());
        // The intent names the WhatsApp package, so the invite goes to WhatsApp and not to a
        // browser.
        assertEquals("com.whatsapp", intent.getPackage());
        // No count was stored, so the first join writes 1 and stamps the day as today.
        assertEquals(1, storedJoins());
        assertEquals(today, context.getSharedPreferences("SaveDate", Context.MODE_PRIVATE).getString("today", null));

        // A closed interstitial is loaded again, so a second join on this screen opens its link too.
        ((RecyclerView) group.findViewById(R.id.group_recyclerView_second)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.join_group_btn).performClick();
        idle();
        // Counts accumulate on the same screen: the first join gave 1, so this one gives 2.
        assertEquals(2, storedJoins());
        assertEquals("https://chat.whatsapp.com/Fr1endsGr0upInv1teC0de2", shadowOf(group).getNextStartedActivity().getDataString());
        // Two joins leave the activity running.
        assertFalse(group.isFinishing());
    }

    @Test
    public void dailyCapRefusesJoin() {
        // A stored count of 11 for today is enough to be refused.
        storeJoins(today, 11);
        Dialog popup = openFirstGroup();
        popup.findViewById(R.id.join_group_btn).performClick();
        idle();

        assertEquals("You reached Daily Limit", ShadowToast.getTextOfLatestToast());
        // A refusal writes nothing: the count stays at 11, the popup stays open, and no activity
        // starts.
        assertEquals(11, storedJoins());
        assertTrue(popup.isShowing());
        assertNull(shadowOf(group).getNextStartedActivity());
    }

    @Test
    public void countFromAnEarlierDayStartsAgain() {
        // The same format applied to the current time minus one day gives yesterday's key.
        String yesterday = new SimpleDateFormat("MMM-dd").format(new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS));
        storeJoins(yesterday, 11);
        Dialog popup = openFirstGroup();
        // A count stamped with another day shows as 0 instead of the stored 11.
        assertEquals("Today Group Join: 0", text(popup, R.id.show_join_count));

        popup.findViewById(R.id.join_group_btn).performClick();
        idle();
        // The count restarts from zero, so this join gives 1, not 12, and the day is restamped as
        // today.
        assertEquals(1, storedJoins());
        assertEquals(today, context.getSharedPreferences("SaveDate", Context.MODE_PRIVATE).getString("today", null));
        assertEquals("com.whatsapp", shadowOf(group).getNextStartedActivity().getPackage());
    }
}
