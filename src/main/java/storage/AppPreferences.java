/*
 * Gives static access to the default shared preferences, the same file RegionSettings uses, so
 * init must run before getString. A db_folder that is already stored is left as it is.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPreferences {

    private static SharedPreferences prefs;

    /** Stores the app's files folder as "db_folder" when it is unset. */
    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.contains("db_folder")) {
            prefs.edit().putString("db_folder", context.getFilesDir().getPath()).apply();
        }
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
