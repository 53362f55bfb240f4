// Stand-in for Mapbox (a renderer): it only keeps the application context.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Context context;

    public static void getInstance(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
