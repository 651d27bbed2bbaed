/*
 * Checks the start of the main path. Intro's button starts Home and finishes Intro, Home lists the
 * categories and hands a tapped one to GroupActivity, and Home's menu opens the other three
 * screens. openHome is shared with GroupActivityTest, which starts from the same filled grid.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Picasso's provider must be registered before Home loads category images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Static and package-private so GroupActivityTest can begin from the same loaded Home.
     */
    static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling 100 ms lets the single database read deliver and the adapter be set before
        // callers look up rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    @Test
    public void introButtonOpensHome() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.intro_start_id).performClick();

        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Intro finishes itself, so going back from Home does not return to it.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void showsCategoriesAndTapOpensTheirGroups() {
        HomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.home_recyclerView_id);

        // Three categories are expected, with "Study" at position 1.
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Study", ((TextView) row.itemView.findViewById(R.id.category_name_id)).getText().toString());
        row.itemView.performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Study", intent.getStringExtra("CategoryName"));
        // The image string is passed on unchanged. The transition name equals the category name,
        // which is the value that row's image carries.
        assertEquals("android.resource://com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited/mipmap/ic_launcher",
                intent.getStringExtra("CategoryImage"));
        assertEquals("Study", intent.getStringExtra("image_transition_name"));
    }

    @Test
    public void menuOpensPromoteContactAndTerms() {
        HomeActivity home = openHome();

        // clickMenuItem goes through onOptionsItemSelected. Each started intent is taken off the
        // queue before the next click, so each assertion sees only its own screen.
        shadowOf(home).clickMenuItem(R.id.menu_promote);
        assertEquals(PromoteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_contact);
        assertEquals(ContactActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_terms);
        assertEquals(TermsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
