package com.aerostatmaps.thailand.db;

import android.content.Context;

import java.io.File;

import storage.AppPreferences;
import util.FileNames;

public final class DatabaseProvider {

    /** Opens the current region's database in the "db_folder" preference folder. */
    public static AppDatabase getDatabase(Context context, boolean unused) {
        return new AppDatabase(new File(AppPreferences.getString("db_folder", null),
                FileNames.currentDatabaseFile()));
    }
}
