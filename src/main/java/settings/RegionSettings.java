/*
 * Keeps region data in static fields: init stores the regions string array and the default shared
 * preferences, and every other method needs that done first. getRegions parses every line on each
 * call, and setRemoved's apply updates the in-memory preferences at once, so the next call sees
 * the flag.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aerostatmaps.thailand.myobjects.RegionItem;

import java.util.ArrayList;
import java.util.List;

import app.route.R;

/** The "regions" array, one "id,c1,c2,c3,c4" a line; removed flags and current region in preferences. */
public final class RegionSettings {

    private static String[] lines;
    private static SharedPreferences prefs;

    public static void init(Context context) {
        lines = context.getResources().getStringArray(R.array.regions);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static List<RegionItem> getRegions() {
        List<RegionItem> regions = new ArrayList<>();
        for (String line : lines) {
            // Each line needs at least five comma-separated fields with numeric c1 to c4, e.g.
            // "x,100.3,13.5,100.9,14.0"; otherwise the indexing or parseDouble throws.
            String[] v = line.split(",");
            RegionItem r = new RegionItem();
            r.id = v[0];
            r.c1 = Double.parseDouble(v[1]);
            r.c2 = Double.parseDouble(v[2]);
            r.c3 = Double.parseDouble(v[3]);
            r.c4 = Double.parseDouble(v[4]);
            r.isRemoved = prefs.getBoolean("removed_" + r.id, false);
            regions.add(r);
        }
        return regions;
    }

    public static String getCurrentRegionId() {
        // With no stored region_id, the first line's id is the current region.
        return prefs.getString("region_id", lines[0].split(",")[0]);
    }

    public static void setRemoved(String id) {
        prefs.edit().putBoolean("removed_" + id, true).apply();
    }
}
