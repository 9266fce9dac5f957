package com.ys.soul;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

/** Stand-in for the outside Soul SDK: it logs its start and hands out the system user agent. */
public class Soul {
    public static void litBonfire(Application application, boolean debug) {
        Log.d("Soul", "litBonfire debug=" + debug);
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
