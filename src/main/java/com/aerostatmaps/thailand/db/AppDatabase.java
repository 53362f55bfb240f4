/*
 * Wraps one SQLite file holding three tables with the same point schema; the constructor opens or
 * creates the file and adds any missing table without touching existing rows. Each DAO getter
 * returns a new PointDao over the one shared connection, so close makes all of them unusable.
 */
package com.aerostatmaps.thailand.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** A region database; its tables are created when missing. */
public final class AppDatabase {

    private final SQLiteDatabase db;

    public AppDatabase(File file) {
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : new String[]{"attractions", "places", "points"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (uid INTEGER PRIMARY KEY, name TEXT,"
                    + " category INTEGER, lat REAL, lng REAL, tags TEXT)");
        }
    }

    public PointDao attractionDao() {
        return new PointDao(db, "attractions");
    }

    public PointDao placeDao() {
        return new PointDao(db, "places");
    }

    public PointDao pointDao() {
        return new PointDao(db, "points");
    }

    public void close() {
        db.close();
    }
}
