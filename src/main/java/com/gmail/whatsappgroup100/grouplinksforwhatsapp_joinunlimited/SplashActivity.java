package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private ImageView imageView;
    private TextView textView;
    private Animation fromTop;
    private Animation fromBottom;
    private Typeface myFont;
    private DatabaseReference myRef;
    private List<String> idList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // below line is used to check if device is connected to internet or not.
        if (isConnected()) {
            setContentView(R.layout.activity_splash);

            //hooks
            imageView = findViewById(R.id.splash_image_id);
            textView = findViewById(R.id.splash_text_id);

            myFont = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript-Regular.otf");
            textView.setTypeface(myFont);

            //Animations
            fromTop = AnimationUtils.loadAnimation(this, R.anim.splash_anim_from_top);
            fromBottom = AnimationUtils.loadAnimation(this, R.anim.splash_anim_from_bottom);
            imageView.setAnimation(fromTop);
            textView.setAnimation(fromBottom);

            // on below line we are creating a new sharedpreferences.
            SharedPreferences preferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);

            // on below line we are creating a variable for first time.
            final Boolean isRunFirst = preferences.getBoolean("first", true);

            myRef = FirebaseDatabase.getInstance().getReference("test");

            // This fetch races the 3000 ms delay below. The next screen reads the ids from "Adid",
            // so on a first launch they may still be absent if the fetch has not finished.
            fetchData();

            // on below line we are creating a new handler.
            Handler handler = new Handler();

            // on the below line we are adding a delay to our handler.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // on below line we are checking if its the first time the app is running
                    // if its true we are displaying the on-boarding screen.
                    if (isRunFirst) {
                        // on below line we are updating our shared preferences.
                        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("first",
                                false).apply();
                        // on below line we are calling goto intro activity method.
                        goIntroActivity();
                    } else {
                        // if its not the first time we are redirecting our splash screen to our home activity.
                        goHomeActivity();
                    }
                }
            }, 3000);
        } else {
            // When offline no layout is set. Only this dialog shows, and its button closes the
            // activity.
            buildDialog(SplashActivity.this).show();
        }
    }

    private void fetchData() {
        // This listener stays registered, so every later change under "test" rewrites the stored
        // ids.
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                idList = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // on below line we are get the data from our firebase dataSnapshot.
                    String id = ds.getValue(String.class);
                    idList.add(id);
                }

                SharedPreferences adidPrefs = getSharedPreferences("Adid", MODE_PRIVATE);
                SharedPreferences.Editor editor = adidPrefs.edit();

                // Ids are taken by position from the children of "test" in key order. With fewer
                // than four children, get() throws IndexOutOfBoundsException.
                editor.putString("jahirBan", idList.get(0));
                editor.putString("karanCon", idList.get(1));
                editor.putString("karanPro", idList.get(2));
                editor.putString("karanTer", idList.get(3));
                editor.apply();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public boolean isConnected() {
        // below line is for running a block of code which is use to check the internet connection.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // This needs an active network that is connected or connecting, and either the wifi or the
        // mobile network must also be up. Any other network type counts as offline.
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting() ||
                    wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    // below is the method to launch intro activity.
    private void goIntroActivity() {
        // we are calling a new activity.
        Intent i = new Intent(SplashActivity.this, IntroActivity.class);
        startActivity(i);

        // on below line we are calling finish method.
        finish();
    }

    private void goHomeActivity() {
        //calling a new activity.
        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
        builder.setIcon(R.drawable.ic_error_black_24dp);
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        return builder;
    }
}
