/*
 * Shows a terms screen with up to two banner ads whose unit ids come from the "Adid" preferences.
 * When a cached id is absent, that banner is skipped and a toast is shown.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TermsActivity extends AppCompatActivity {
    //Define Views
    private AdView mAdView2;
    /**
     * Both AdViews are created only when their unit id is present, so either may stay null.
     */
    private AdView mAdView;
    private String jahban;
    private String kanban;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        //hooks
        TextView textView = findViewById(R.id.tt);

        //Ad Unit for Smart Banner
        SharedPreferences prefs = getSharedPreferences("Adid", MODE_PRIVATE);
        // "hello" and "hello2" are the defaults for absent keys; SplashActivity writes "jahirBan"
        // and "karanTer" from the "test" node.
        jahban = prefs.getString("jahirBan", "hello");
        kanban = prefs.getString("karanTer", "hello2");

        //Ad Id Call
        if (jahban.equals("hello")) {
            Toast.makeText(this, "ad id is empty", Toast.LENGTH_SHORT).show();
        } else {
            // The top banner uses the "jahirBan" unit id, whereas PromoteActivity places that id
            // at the bottom.
            RelativeLayout adContainerView = findViewById(R.id.terms_bannerAd_layout_top_id);
            // Create an AdView and set the ad unit ID on it.
            mAdView = new AdView(TermsActivity.this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(jahban);
            adContainerView.addView(mAdView);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mAdView.loadAd(adRequestBuilder.build());
        }
        if (kanban.equals("hello2")) {
            Toast.makeText(this, "ad id is empty", Toast.LENGTH_SHORT).show();
        } else {
            // The bottom banner uses the "karanTer" unit id and is skipped on its own,
            // independently of the top one.
            RelativeLayout adContainerView = findViewById(R.id.terms_bannerAd_layout_bottom_id);
            // Create an AdView and set the ad unit ID on it.
            mAdView2 = new AdView(TermsActivity.this);
            mAdView2.setAdSize(AdSize.SMART_BANNER);
            mAdView2.setAdUnitId(kanban);
            adContainerView.addView(mAdView2);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mAdView2.loadAd(adRequestBuilder.build());
        }


    }
}
