/*
 * Stand-in for the LinkedME deep-link SDK's com.microquation.linkedme.android.LinkedME (vendor jar, not
 * served). LinkedME's servers are not used: the link itself is read. LinkedMEInitProvider attaches it to
 * the application at start. When an activity is opened by a VIEW intent with a link (the app's
 * UriSchemeProcessActivity), the link's query parameters and the intent's string extras become the
 * control params; the link is then handed, as the extra "lmLinkProperties", to the activity named by the
 * application meta-data "linkedme.sdk.handleActivity" (the app's MiddleActivity) when the next other
 * activity comes to the front. After setImmediate(false) the link is held until setImmediate(true), which
 * hands it over at once.
 */
package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

public class LinkedME {
    public static final String LM_LINK_PROPERTIES = "lmLinkProperties";
    public static final String META_HANDLE_ACTIVITY = "linkedme.sdk.handleActivity";
    private static final String PREFS = "linkedme_stand_in";

    private static LinkedME instance;

    private Application app;
    private LinkProperties pending;
    private Activity linkActivity;
    private boolean immediate = true;

    public static synchronized LinkedME getInstance() {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    void attach(Context context) {
        if (app != null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (savedInstanceState == null) {
                    capture(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (immediate && pending != null && activity != linkActivity) {
                    deliver();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == linkActivity) {
                    linkActivity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** false holds links until the next setImmediate(true); true hands a waiting link over now. */
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
        if (immediate) {
            deliver();
        }
    }

    private void capture(Activity activity) {
        Intent intent = activity.getIntent();
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || !data.isHierarchical()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : data.getQueryParameterNames()) {
            params.put(name, data.getQueryParameter(name));
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String) {
                        params.put(key, (String) value);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Extras of classes this app cannot unparcel: the link's own parameters still count.
        }
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean newUser = !sp.getBoolean("link_opened", false);
        sp.edit().putBoolean("link_opened", true).apply();
        String channel = data.getQueryParameter("channel");
        pending = new LinkProperties(channel == null ? "" : channel, data.toString(), params, newUser);
        linkActivity = activity;
    }

    private void deliver() {
        if (pending == null || app == null) {
            return;
        }
        String handler = handleActivity();
        LinkProperties link = pending;
        pending = null;
        if (handler == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(app, handler);
        intent.putExtra(LM_LINK_PROPERTIES, link);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    private String handleActivity() {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(META_HANDLE_ACTIVITY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
