package com.aerostatmaps.thailand.myobjects;

/**
 * A region of the map: c1 west, c2 south, c3 east, c4 north.
 */
public class RegionItem {
    public String id;
    public double c1;
    public double c2;
    public double c3;
    public double c4;
    public boolean isRemoved;
}
