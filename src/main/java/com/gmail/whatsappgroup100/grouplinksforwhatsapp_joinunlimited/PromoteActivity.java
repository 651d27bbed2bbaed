/*
 * Lets the user submit a group name, an invite link and a category to the Firebase node
 * "AddGroupList", with up to two banner ads around the form. onCreate shows the ads using unit ids
 * cached in the "Adid" preferences. It then fills the category spinner from a one-time read of
 * "CategoryList". The spinner listener keeps spinnerText current, and the button runs upload().
 * upload() checks the inputs, writes one record under the current day and a timestamp key, and
 * drives the button animation from the write's result.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;
import br.com.simplepass.loading_button_lib.interfaces.OnAnimationEndListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PromoteActivity extends AppCompatActivity {
    private CircularProgressButton circularProgressButton;
    private EditText groupName;
    private EditText groupLink;
    private Spinner spinner;
    /**
     * The label of the spinner's selected item, updated only by the listener set in
     * spinnerClick(); upload() reads it as the chosen category.
     */
    private String spinnerText;
    /**
     * saveCurrentDate and randomName are reset on each accepted upload and form the two path
     * levels under "AddGroupList".
     */
    private String saveCurrentDate;
    private String randomName;
    private DatabaseReference databaseReference;
    /**
     * The backing list shared by the spinner adapter and the category fetch; index 0 always holds
     * the placeholder that upload() rejects.
     */
    private List<String> onlyCatList;
    private String jahban;
    private String kanban;
    private AdView mAdView;
    private AdView mAdView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);

        //Ad Unit for Smart Banner
        SharedPreferences prefs1 = getSharedPreferences("Adid", MODE_PRIVATE);
        // "hello" and "hello2" are the defaults returned only when a key is absent, so each later
        // equals() check means that no ad id has been cached. SplashActivity stores "jahirBan" and
        // "karanPro" from the "test" node.
        jahban = prefs1.getString("jahirBan", "hello");
        kanban = prefs1.getString("karanPro", "hello2");

        //Ad Id Call
        if (kanban.equals("hello2")) {
            Toast.makeText(this, "ad id is empty", Toast.LENGTH_SHORT).show();
        } else {
            // The top banner uses the "karanPro" unit id; the banner is built in code and added to
            // the container from the layout.
            RelativeLayout adContainerView = findViewById(R.id.promote_banner_top_id);
            // Create an AdView and set the ad unit ID on it.
            mAdView = new AdView(PromoteActivity.this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(kanban);
            adContainerView.addView(mAdView);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mAdView.loadAd(adRequestBuilder.build());
        }
        if (jahban.equals("hello")) {
            Toast.makeText(this, "ad id is empty", Toast.LENGTH_SHORT).show();
        } else {
            // The bottom banner uses the "jahirBan" unit id, the same key that TermsActivity uses
            // for its top banner.
            RelativeLayout adContainerView = findViewById(R.id.promote_banner_bottom_id);
            // Create an AdView and set the ad unit ID on it.
            mAdView2 = new AdView(PromoteActivity.this);
            mAdView2.setAdSize(AdSize.SMART_BANNER);
            mAdView2.setAdUnitId(jahban);
            adContainerView.addView(mAdView2);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mAdView2.loadAd(adRequestBuilder.build());
        }

        //hooks
        circularProgressButton = findViewById(R.id.circular_btn_sendGroupLink);
        groupName = findViewById(R.id.groupName_id);
        groupLink = findViewById(R.id.groupLink_id);
        spinner = findViewById(R.id.spinner);

        onlyCatList = new ArrayList<>();

        // The placeholder goes in first so fetched categories land after it and it stays at
        // position 0.
        onlyCatList.add(0, "Choose Category");


        databaseReference = FirebaseDatabase.getInstance().getReference("CategoryList");
        // This read is asynchronous and runs only once. Category names are appended later to the
        // same list the adapter below wraps, after the placeholder, and the adapter is notified.
        fetchCategoriesFromFirebase();

        // The adapter wraps onlyCatList directly, without a copy, which is why the fetch callback
        // can append to the list and only needs notifyDataSetChanged().
        ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, onlyCatList);
        categoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(categoriesAdapter);

        spinnerClick();

        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast; nothing is written unless
     * every check passes.
     */
    private void upload() {
        String nameUp = groupName.getText().toString().trim();
        String linkUp = groupLink.getText().toString().trim();
        String catUp = spinnerText;

        if (nameUp.isEmpty()) {
            Toasty.warning(this, "please enter your group name", Toast.LENGTH_SHORT).show();
        } else if (linkUp.isEmpty()) {
            Toasty.warning(this, "please enter your group Link", Toast.LENGTH_SHORT).show();
        } else if (!linkUp.contains("https://chat.whatsapp.com/")) {
            Toasty.error(this, "please enter a valid group link", Toast.LENGTH_SHORT).show();
        } else if (linkUp.length() < 48) {
            // Reached when the link contains the prefix but is shorter than 48 characters; the
            // prefix is 26 characters, so a link that starts with it needs at least 22 more.
            Toasty.error(this, "please check your group link", Toast.LENGTH_SHORT).show();
        } else if (catUp.equals("Choose Category")) {
            // Rejects the placeholder, which stays selected until the user picks a real category.
            Toasty.warning(this, "please select a group category", Toast.LENGTH_SHORT).show();
        } else {
            //Button Animation
            circularProgressButton.startAnimation();

            //Date
            Calendar calendar = Calendar.getInstance();
            // The pattern gives a three-letter month and a two-digit day in the device's default
            // locale, so every upload on the same day shares one parent node.
            SimpleDateFormat currentDate = new SimpleDateFormat("MMM-dd");
            saveCurrentDate = currentDate.format(calendar.getTime());

            // Time to get a random name
            randomName = String.valueOf(System.currentTimeMillis());

            //use hashmap to save data to firebase
            HashMap hashMap = new HashMap();
            // The keys are the field names stored in each record; anything that reads
            // "AddGroupList" must use the same names.
            hashMap.put("GroupName", nameUp);
            hashMap.put("GroupLink", linkUp);
            hashMap.put("GroupCategory", catUp);

            DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference("AddGroupList");

            // The try only covers errors thrown while queuing the write. A failed write is
            // reported through the task, which then says so and brings the button back.
            try {
                // Final path is AddGroupList/<MMM-dd>/<current millis>/{GroupName, GroupLink,
                // GroupCategory}, and setValue replaces whatever is at that key.
                rootRef.child(saveCurrentDate).child(randomName).setValue(hashMap)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                                if (task.isSuccessful()) {
                                    Toasty.success(PromoteActivity.this, "Your group was added successfully", Toast.LENGTH_SHORT).show();

                                    // On success the button turns teal and shows the done icon,
                                    // then reverts; the fields are cleared only after the revert
                                    // animation ends.
                                    circularProgressButton.doneLoadingAnimation(Color.parseColor("#14a895"), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
                                    circularProgressButton.revertAnimation(new OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            circularProgressButton.setText("Successfully added");
                                            groupName.setText("");
                                            groupLink.setText("");
                                        }
                                    });
                                } else {
                                    Toasty.error(PromoteActivity.this, "Your group was not added, please try again", Toast.LENGTH_SHORT).show();
                                    // On failure the button reverts, and the typed name and link
                                    // stay so the user can try again.
                                    circularProgressButton.revertAnimation();
                                }
                            }
                        });
            } catch (Exception e) {
                Toast.makeText(PromoteActivity.this, "You have not add your personal details yet : " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void spinnerClick() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Takes the item's text, so choosing the placeholder at position 0 stores "Choose
                // Category".
                spinnerText = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Registers a single-value listener, which fires once and then detaches; categories are not
     * refreshed while the screen is open.
     */
    private void fetchCategoriesFromFirebase() {
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // Reads each child's "text" field; when that field is absent, String.valueOf
                    // turns the null into the literal entry "null".
                    String s = String.valueOf(ds.child("text").getValue());
                    onlyCatList.add(s);
                }
                ((ArrayAdapter<?>) spinner.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toasty.error(PromoteActivity.this, "could not load the categories: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
