/*
 * Shows the groups of one category, named in the intent extras, in a three-column grid loaded once
 * from Firebase under GroupList/<category name>. Tapping a group opens a popup with its name and
 * today's join count, and joins are limited per day by a counter and a date kept in shared
 * preferences. A join shows an interstitial ad, and the group's link is opened in the com.whatsapp
 * package only when that ad closes, so currentLink, set in onItemClick, carries the choice across
 * the ad. If no interstitial is loaded, the activity finishes instead.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GroupActivity extends AppCompatActivity implements GroupItemAdapter.OnItemClickListner
{

    private RecyclerView recyclerView;
    private GroupItemAdapter groupItemAdapter;
    private List<GroupItem> grouplst;
    private DatabaseReference databaseReference;
    private static final String EXTRA_CATEGORY_IMAGE_TRANSITION_NAME = "image_transition_name";
    /**
     * saveCurrentDate and dateGivenSharedPref hold today's day and the last stored join day as
     * "MMM-dd" strings; comparing them decides whether the daily count still applies.
     */
    private String categoryImage,categoryName,categoryImageTransitionName,saveCurrentDate,dateGivenSharedPref,currentLink,currentGroupName;
    private Dialog myDialog;


    ///@@saving sharedPreferences
    public static final String PREFS = "sharedPrefName";
    /**
     * Joins made on the stored day, mirrored in PREFS under "clickCountTag" and reloaded each time
     * the popup opens.
     */
    private int groupJoinCountClick = 0;


    private AdView mAdView;
    private String jahban;

    private InterstitialAd mInterestial;
    private static final String TAG = "GroupActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        ///@@*********ads part****

        jahban = getSharedPreferences("Adid", MODE_PRIVATE).getString("jahirBan", "hello");

        // The default "hello" comes back only when no id was stored, so the banner is skipped.
        if (jahban.equals("hello"))
        {
            Toast.makeText(this, "ad id is empty", Toast.LENGTH_SHORT).show();
        } else
            {
            //First banner ad
            RelativeLayout relativeLayout = findViewById(R.id.group_banner_id);
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(jahban);
            relativeLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        myDialog = new Dialog(this);

        ImageView imageView = findViewById(R.id.group_imageview_second);

        Bundle mBundle = getIntent().getExtras();


        if(mBundle != null)
        {
            categoryName = mBundle.getString("CategoryName");
           categoryImage = mBundle.getString("CategoryImage");


            // The transition name and header image are applied only on API 21 and up, where
            // shared-element transitions exist; on older versions the header image is not loaded.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
               categoryImageTransitionName = mBundle.getString(EXTRA_CATEGORY_IMAGE_TRANSITION_NAME);
               imageView.setTransitionName(categoryImageTransitionName);
               Picasso.get().load(categoryImage).into(imageView);

            }
        }

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.group_collapsingToolbar_id);
        collapsingToolbarLayout.setTitle(categoryName);



        Calendar calendar = Calendar.getInstance();
        // In an English locale this gives strings such as "Oct-05"; the day key is only compared
        // for equality, never parsed.
        SimpleDateFormat currentDate = new SimpleDateFormat("MMM-dd");
        saveCurrentDate = currentDate.format(calendar.getTime());

        SharedPreferences prefs = getSharedPreferences("SaveDate",MODE_PRIVATE);
        // The "Oct-01" default applies before any join has been saved; on any other day it differs
        // from today, which resets the count.
        dateGivenSharedPref = prefs.getString("today", "Oct-01");

        recyclerView = findViewById(R.id.group_recyclerView_second);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3 ));

        grouplst = new ArrayList<>();
        // Items are read from GroupList/<categoryName>, so the category name passed in must match
        // the database key exactly.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("GroupList").child(categoryName);

        // The load is asynchronous; the adapter and click listener are attached only when data
        // arrives, so onItemClick cannot run before grouplst is filled.
        fetchDataFromFirebase();


        mInterestial = new InterstitialAd(this);
        mInterestial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loaded ahead of time so it may be ready by the first join; showInterestial checks
        // isLoaded before showing.
        mInterestial.loadAd(adRequest);

        // The link opens only after the ad closes; onItemClick sets currentLink before the ad can
        // show. The next ad is loaded then, for a later join on this screen.
        mInterestial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
                super.onAdClosed();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(currentLink));
                // setPackage limits the intent to com.whatsapp; if no activity there handles the
                // link, startActivity throws ActivityNotFoundException.
                intent.setPackage("com.whatsapp");
                startActivity(intent);
                mInterestial.loadAd(new AdRequest.Builder().build());

            }
        });

    }

    private void fetchDataFromFirebase()
    {
        // A single-value read fills the list once; later database changes do not update this
        // screen.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each child node becomes one grid cell, in the order the snapshot returns them.
                for (DataSnapshot snapshot: dataSnapshot.getChildren())
                {
                    GroupItem item = snapshot.getValue(GroupItem.class);
                    grouplst.add(item);
                }

                // The adapter is built on the filled list and shares it, so onItemClick's
                // grouplst.get(position) indexes the same items the grid shows.
                groupItemAdapter = new GroupItemAdapter(GroupActivity.this,grouplst);
                recyclerView.setAdapter(groupItemAdapter);
                groupItemAdapter.setOnItemClickListner(GroupActivity.this);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toasty.error(GroupActivity.this, "could not load the groups: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(int position) {

        GroupItem clickedItem = grouplst.get(position);
        currentLink = clickedItem.getLink();

        currentGroupName = clickedItem.getGroupName();

        showPopup();


    }

    private void showPopup() {
        // The same Dialog is reused for every tap; setContentView replaces its views, so fresh
        // listeners are attached each time.
        myDialog.setContentView(R.layout.layout_custom_popup);
        ImageView close_popup = myDialog.findViewById(R.id.close_popup);
        Button join_group_btn = myDialog.findViewById(R.id.join_group_btn);
        TextView show_group_name = myDialog.findViewById(R.id.show_group_name);

        TextView show_join_count = myDialog.findViewById(R.id.show_join_count);


        ///@@set group name
        show_group_name.setText(currentGroupName);

       SharedPreferences mypref = getSharedPreferences(PREFS,MODE_PRIVATE);
        // Reloading here picks up the count saved by earlier joins, including joins made before
        // this activity opened.
        groupJoinCountClick = mypref.getInt("clickCountTag",0);

        // A differing date means the stored count belongs to an earlier day, so the popup shows 0;
        // the stored value changes only when the user joins.
        if (!saveCurrentDate.equals(dateGivenSharedPref))
        {
            groupJoinCountClick = 0;
        }

        show_join_count.setText("Today Group Join: "+ groupJoinCountClick);


        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                myDialog.dismiss();
            }
        });


        join_group_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same day: the limit applies. The check is greater than 10 and counts start at 0,
                // so joins pass at counts 0 through 10, eleven per day, and the twelfth shows the
                // warning.
                if (saveCurrentDate.equals(dateGivenSharedPref))
                {
                    if (groupJoinCountClick > 10)
                    {
                        Toasty.warning(GroupActivity.this, "You reached Daily Limit", Toast.LENGTH_SHORT).show();

                    } else
                    {
                        groupJoinCountClick = groupJoinCountClick + 1;
                        SharedPreferences pref = getSharedPreferences(PREFS,MODE_PRIVATE);
                        // Saved before the ad shows, so the count holds even if the user leaves
                        // during the ad.
                        pref.edit().putInt("clickCountTag",groupJoinCountClick).apply();
                        myDialog.dismiss();
                        showInterestial();
                    }


                }

                else
                {
                    // New day: today's date replaces the stored one, and counting restarts from
                    // the 0 set in showPopup, so this join is saved as 1. Updating
                    // dateGivenSharedPref sends later joins in this session through the same-day
                    // branch.
                    getSharedPreferences("SaveDate",MODE_PRIVATE).edit().clear().apply();
                    SharedPreferences pref = getSharedPreferences("SaveDate",MODE_PRIVATE);
                    pref.edit().putString("today", saveCurrentDate).apply();
                    dateGivenSharedPref = saveCurrentDate;
                    groupJoinCountClick = groupJoinCountClick + 1;

                    ///@@again saving
                    SharedPreferences mypref = getSharedPreferences(PREFS,MODE_PRIVATE);
                    mypref.edit().putInt("clickCountTag",groupJoinCountClick).apply();

                    myDialog.dismiss();
                    showInterestial();

                }
            }
        });



        // A transparent window background lets the popup layout's own shape and margins show
        // instead of the default dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();


    }

    ///@@intersial function is here

    public void showInterestial()
    {
        try
        {
            // Only a shown ad reaches onAdClosed, which opens the link; when none is ready the
            // activity finishes and returns to the previous screen, with the join already counted.
            if (mInterestial.isLoaded())
            {
                mInterestial.show();
            } else
            {
                finish();
            }
        } catch (Exception e)
        {
            Toast.makeText(this, "this is an exception error:" , Toast.LENGTH_LONG).show();

        }
    }

}
