/*
 * Shows a contact form between two optional banner ads and hands the typed subject and message to
 * an email app. Each banner's ad unit id is read from the "Adid" preferences; when its key was
 * never stored, getString returns the given default and that banner is replaced by a toast. The
 * send button runs sendMail, which requires a message and builds a mailto URI from both fields.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import es.dmoral.toasty.Toasty;

public class ContactActivity extends AppCompatActivity {

    /**
     * Ad unit ids read from preferences: kanban drives the top banner and jahban the bottom one.
     */
    private String jahban,kanban;
    private AdView mAdView,mAdView2;

    private EditText edtSubject,edtMessage;
    private TextView defaultEmail;
    private Button sendBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
///@@*********ads part****


        jahban = getSharedPreferences("Adid", MODE_PRIVATE).getString("jahirBan", "hello");
        kanban=getSharedPreferences("Adid",MODE_PRIVATE).getString("karanCon","hello2");



        // The getString default comes back only when "karanCon" was never stored, so equality with
        // it means no id is available.
        if (kanban.equals("hello2")) {
            Toast.makeText(this, "ad id is empty", Toast.LENGTH_SHORT).show();
        } else {
            //First banner ad
            RelativeLayout relativeLayout = findViewById(R.id.contact_banner_layout_top_id);
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(kanban);
            relativeLayout.addView(mAdView);
            // The AdView has to be in the layout with its size and unit id set before loadAd is
            // called.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


        if (jahban.equals("hello")) {
            Toast.makeText(this, "ad id is empty", Toast.LENGTH_SHORT).show();
        } else {
            //Second banner ad
            RelativeLayout relativeLayout2 = findViewById(R.id.contact_banner_layout_bottom_id);
            mAdView2 = new AdView(this);
            mAdView2.setAdSize(AdSize.SMART_BANNER);
            mAdView2.setAdUnitId(jahban);
            relativeLayout2.addView(mAdView2);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView2.loadAd(adRequest);
        }
        edtSubject = findViewById(R.id.edit_text_subject);
        edtMessage = findViewById(R.id.edit_text_message);
        defaultEmail = findViewById(R.id.default_email);
        sendBtn = findViewById(R.id.send_email);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                sendMail();
            }
        });


    }

    private void sendMail()
    {
        String subject = edtSubject.getText().toString();
        String message = edtMessage.getText().toString();
        

        // Only the message is required; an empty subject still produces a valid mailto link with
        // an empty subject parameter.
        if (message.isEmpty())
        {
            Toasty.warning(this,"please enter your message" , Toast.LENGTH_SHORT).show();

        }
        else 
        {

            Intent sendingIntent = new Intent(Intent.ACTION_VIEW);
            // Uri.encode percent-escapes spaces, ampersands and other reserved characters so the
            // text cannot break the query; for example the subject "Hi & bye" becomes
            // "Hi%20%26%20bye".
            Uri data = Uri.parse("mailto:contact@app.example?subject="+ Uri.encode(subject)+"&body="+Uri.encode(message));
            sendingIntent.setData(data);
            // ACTION_VIEW on a mailto URI opens whichever app handles it; startActivity throws
            // ActivityNotFoundException if none is installed.
            startActivity(sendingIntent);
        }


    }

}
