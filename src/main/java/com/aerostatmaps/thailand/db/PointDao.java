/*
 * Turns the rows of one table into RoutePointItem objects, and all three lookups share query,
 * which adds an optional WHERE clause with at most one bound argument. Rows come back in SQLite's
 * table order because no ORDER BY is given.
 */
package com.aerostatmaps.thailand.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads the points of one table of a region database. */
public final class PointDao {

    private final SQLiteDatabase db;
    private final String table;

    PointDao(SQLiteDatabase db, String table) {
        this.db = db;
        this.table = table;
    }

    public List<RoutePointItem> getAll() {
        return query(null, null);
    }

    public List<RoutePointItem> getByCategory(int category) {
        return query("category = ?", String.valueOf(category));
    }

    /**
     * instr matches the filter as a case-sensitive substring of tags, so a filter also matches
     * inside a longer tag.
     */
    public List<RoutePointItem> findByFilter(String filter) {
        return query("instr(tags, ?) > 0", filter);
    }

    private List<RoutePointItem> query(String where, String arg) {
        List<RoutePointItem> items = new ArrayList<>();
        try (Cursor c = db.query(table, new String[]{"uid", "name", "category", "lat", "lng"},
                where, arg == null ? null : new String[]{arg}, null, null, null)) {
            while (c.moveToNext()) {
                RoutePointItem item = new RoutePointItem();
                // Columns are read by position and must follow the projection order above; tags is
                // not fetched and tid stays 0.
                item.uid = c.getInt(0);
                item.name = c.getString(1);
                item.category = c.getInt(2);
                item.lat = c.getDouble(3);
                item.lng = c.getDouble(4);
                items.add(item);
            }
        }
        return items;
    }
}
