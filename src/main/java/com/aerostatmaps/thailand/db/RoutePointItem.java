package com.aerostatmaps.thailand.db;

/**
 * A row of a region database; tid holds the id of the filter that found it.
 */
public class RoutePointItem {
    public int uid;
    public int tid;
    public String name;
    public int category;
    public double lat;
    public double lng;
}
