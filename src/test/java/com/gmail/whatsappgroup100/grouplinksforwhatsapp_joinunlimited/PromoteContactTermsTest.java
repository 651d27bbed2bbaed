/*
 * Tests the three screens behind Home's menu. open() builds one activity, after storing four ad
 * unit ids in the "Adid" preferences if asked, and idles so the banners and setup callbacks
 * finish. submit() clicks a button, idles, and returns the latest toast, so each check reads the
 * message that click caused. Promote is checked for the order of its input checks, for a
 * successful write under today's "AddGroupList" child, and for a refused write. Contact is checked
 * for its empty-message warning and its mail intent, and Terms for its banners with and without
 * stored ids.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromoteContactTermsTest {

    /**
     * A WhatsApp invite link with a 22-character code. The refused cases below differ from it by
     * host, and by a code one character shorter (21).
     */
    private static final String VALID_LINK = "https://chat.whatsapp.com/AbCdEfGhIjKlMnOpQrStUv";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * With adIdsStored false nothing is written, so the screen has only whatever ids the
     * preferences already hold.
     */
    private <T extends Activity> T open(Class<T> screen, boolean adIdsStored) {
        if (adIdsStored) {
            // One shared banner id plus one id per screen. Each screen is expected to show its own
            // id in one container and the shared id in the other.
            context.getSharedPreferences("Adid", Context.MODE_PRIVATE).edit().putString("jahirBan", "ban")
                    .putString("karanCon", "con").putString("karanPro", "pro").putString("karanTer", "ter").apply();
        }
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String banner(Activity activity, int container) {
        ViewGroup layout = activity.findViewById(container);
        // Returns null when the container got no AdView, meaning the screen added no banner there.
        return layout.getChildCount() == 0 ? null : ((AdView) layout.getChildAt(0)).getAdUnitId();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String submit(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the latest toast overall, so a click that shows no toast returns the text of an
        // earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void promoteRefusesEachIncompleteEntryInTurn() {
        PromoteActivity promote = open(PromoteActivity.class, false);
        int button = R.id.circular_btn_sendGroupLink;

        // The checks run in a fixed order: name, link present, link host, link length, category.
        // Each step fills one more field so the next message appears.
        assertEquals("please enter your group name", submit(promote, button));
        type(promote, R.id.groupName_id, "My group");
        assertEquals("please enter your group Link", submit(promote, button));
        type(promote, R.id.groupLink_id, "https://example.com/AbCdEfGhIjKlMnOpQrStUvWxYz0123456789");
        assertEquals("please enter a valid group link", submit(promote, button));
        type(promote, R.id.groupLink_id, "https://chat.whatsapp.com/AbCdEfGhIjKlMnOpQrStU");
        assertEquals("please check your group link", submit(promote, button));
        type(promote, R.id.groupLink_id, VALID_LINK);
        assertEquals("please select a group category", submit(promote, button));
    }

    @Test
    public void promoteWritesValidEntryUnderToday() {
        PromoteActivity promote = open(PromoteActivity.class, true);
        assertEquals("pro", banner(promote, R.id.promote_banner_top_id));
        assertEquals("ban", banner(promote, R.id.promote_banner_bottom_id));

        Spinner spinner = promote.findViewById(R.id.spinner);
        // Index 0 is the "Choose Category" prompt, followed by three categories.
        assertEquals(4, spinner.getCount());
        assertEquals("Choose Category", spinner.getAdapter().getItem(0));
        assertEquals("Sports", spinner.getAdapter().getItem(3));
        // Index 2 is "Study", as the stored entry confirms below.
        spinner.setSelection(2);
        // The surrounding spaces are there to show the name is stored trimmed.
        type(promote, R.id.groupName_id, " Chess Club ");
        type(promote, R.id.groupLink_id, VALID_LINK);
        assertEquals("Your group was added successfully", submit(promote, R.id.circular_btn_sendGroupLink));

        // On success the button shows its done text and both fields are cleared.
        assertEquals("Successfully added", ((Button) promote.findViewById(R.id.circular_btn_sendGroupLink)).getText().toString());
        assertEquals("", ((EditText) promote.findViewById(R.id.groupName_id)).getText().toString());
        assertEquals("", ((EditText) promote.findViewById(R.id.groupLink_id)).getText().toString());

        final List<DataSnapshot> added = new ArrayList<>();
        String today = new SimpleDateFormat("MMM-dd").format(new Date());
        // Reads today's child of "AddGroupList" back once. The last child is taken as the entry
        // this test wrote.
        FirebaseDatabase.getInstance().getReference("AddGroupList").child(today).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    added.add(entry);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idles so the single read delivers its snapshot before the list is used.
        shadowOf(Looper.getMainLooper()).idle();
        DataSnapshot entry = added.get(added.size() - 1);
        assertEquals("Chess Club", entry.child("GroupName").getValue());
        assertEquals(VALID_LINK, entry.child("GroupLink").getValue());
        assertEquals("Study", entry.child("GroupCategory").getValue());
    }

    @Test
    public void promoteTellsOfRefusedWriteAndKeepsEntry() {
        PromoteActivity promote = open(PromoteActivity.class, true);
        ((Spinner) promote.findViewById(R.id.spinner)).setSelection(1);
        type(promote, R.id.groupName_id, "Chess Club");
        type(promote, R.id.groupLink_id, VALID_LINK);
        // Makes the database refuse writes to "AddGroupList". The finally block lifts this even if
        // the assertion fails, so later tests can still write.
        FirebaseDatabase.getInstance().setDenied("AddGroupList", true);
        try {
            assertEquals("Your group was not added, please try again", submit(promote, R.id.circular_btn_sendGroupLink));
        } finally {
            FirebaseDatabase.getInstance().setDenied("AddGroupList", false);
        }

        Button button = promote.findViewById(R.id.circular_btn_sendGroupLink);
        // After a refused write the button is enabled again with its original label and the input
        // is kept, so the user can retry. The button's revert is posted, and submit's idle runs
        // it.
        assertTrue(button.isEnabled());
        assertEquals(context.getString(R.string.add_group), button.getText().toString());
        assertEquals("Chess Club", ((EditText) promote.findViewById(R.id.groupName_id)).getText().toString());
    }

    @Test
    public void contactWarnsOnEmptyMessageElseAsksMailApp() {
        ContactActivity contact = open(ContactActivity.class, true);
        assertEquals("con", banner(contact, R.id.contact_banner_layout_top_id));
        assertEquals("ban", banner(contact, R.id.contact_banner_layout_bottom_id));

        assertEquals("please enter your message", submit(contact, R.id.send_email));
        // An empty message starts no mail app.
        assertNull(shadowOf(contact).getNextStartedActivity());

        type(contact, R.id.edit_text_subject, "Hello there");
        type(contact, R.id.edit_text_message, "Is this a group? Yes & no");
        contact.findViewById(R.id.send_email).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The subject and body are percent-encoded into the mailto URI: a space becomes %20, "?"
        // becomes %3F and "&" becomes %26.
        assertEquals("mailto:contact@app.example?subject=Hello%20there&body=Is%20this%20a%20group%3F%20Yes%20%26%20no", mail.getDataString());
        assertEquals("contact@app.example", ((TextView) contact.findViewById(R.id.default_email)).getText().toString());
    }

    @Test
    public void termsShowBannersForStoredIds() {
        TermsActivity terms = open(TermsActivity.class, true);

        assertEquals(context.getString(R.string.terms_text), ((TextView) terms.findViewById(R.id.tt)).getText().toString());
        assertEquals("ban", banner(terms, R.id.terms_bannerAd_layout_top_id));
        assertEquals("ter", banner(terms, R.id.terms_bannerAd_layout_bottom_id));
        // With both ids present, no toast is shown.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void termsWithoutIdsToastInsteadOfBanners() {
        TermsActivity terms = open(TermsActivity.class, false);

        assertNull(banner(terms, R.id.terms_bannerAd_layout_top_id));
        assertNull(banner(terms, R.id.terms_bannerAd_layout_bottom_id));
        // Without ids, one toast is shown per missing banner, and no AdView is added.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("ad id is empty", ShadowToast.getTextOfLatestToast());
    }
}
