/*
 * Names the per-region files after the current region, read at each call; e.g. bangkok gives
 * points_bangkok.sqlite, map_bangkok.mbtiles and map_bangkok_extra.mbtiles.
 */
package util;

import settings.RegionSettings;

public final class FileNames {

    public static String databaseName(String regionId) {
        return "points_" + regionId;
    }

    public static String currentDatabaseFile() {
        return databaseName(RegionSettings.getCurrentRegionId()) + ".sqlite";
    }

    public static String mapFileName() {
        return "map_" + RegionSettings.getCurrentRegionId() + ".mbtiles";
    }

    public static String extraMapFileName() {
        return "map_" + RegionSettings.getCurrentRegionId() + "_extra.mbtiles";
    }
}
