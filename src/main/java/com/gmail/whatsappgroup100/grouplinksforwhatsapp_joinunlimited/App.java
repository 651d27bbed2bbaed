/*
 * Sets up Firebase Remote Config once, when the application process starts. It registers in-app
 * defaults for three force-update keys, then fetches server values and activates them only if the
 * fetch succeeds. Until a fetched set is activated, reads of these keys return the defaults given
 * here.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class App extends Application
{
    private static final String TAG = App.class.getSimpleName();

    @Override
    public void onCreate()
    {
        super.onCreate();

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        Map<String, Object> remoteConfigDefaults = new HashMap<>();

        // Defaults are registered before the fetch so that any read made before activation, or
        // after a failed fetch, still gets a value; the store URL is built from this app's own
        // package name.
        remoteConfigDefaults.put("force_update_required", true);
        remoteConfigDefaults.put("force_update_current_version", "1.0");
        remoteConfigDefaults.put("force_update_store_url",
                "http://play.google.com/store/apps/details?id=" + getPackageName());

        firebaseRemoteConfig.setDefaults(remoteConfigDefaults);
        // The argument is the cache expiration in seconds: a cached result newer than 30 seconds
        // is reused instead of a new network fetch.
        firebaseRemoteConfig.fetch(30)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                     if(task.isSuccessful())
                     {
                         Log.d(TAG,"remote config is fetched.");
                         // Fetched values stay inactive until this call, so a failed task leaves
                         // the previous or default values in effect.
                         firebaseRemoteConfig.activateFetched();
                     }
                    }
                });
    }
}
