/*
 * Builds database paths from the db_folder preference, falling back to the files directory; e.g.
 * region bangkok gives <folder>/points_bangkok.sqlite.
 */
package storage;

import android.content.Context;

import java.io.File;

import util.FileNames;

public final class DatabaseFileNames {

    private final Context context;

    public DatabaseFileNames(Context context) {
        this.context = context;
    }

    /** The path of a region's database file. */
    public String resolve(String regionId) {
        return new File(AppPreferences.getString("db_folder", context.getFilesDir().getPath()),
                FileNames.databaseName(regionId) + ".sqlite").getPath();
    }
}
