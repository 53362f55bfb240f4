/*
 * Sorts regions by box area in square degrees, (c3 - c1) * (c4 - c2), smallest first; e.g. a 1 by
 * 2 box (2) comes before a 3 by 1 box (3).
 */
package app.route.tasks;

import com.aerostatmaps.thailand.myobjects.RegionItem;

import java.util.Comparator;

/** Puts the region of smaller area first. */
public final class RegionComparator implements Comparator<RegionItem> {
    @Override
    public int compare(RegionItem a, RegionItem b) {
        return Double.compare((a.c3 - a.c1) * (a.c4 - a.c2), (b.c3 - b.c1) * (b.c4 - b.c2));
    }
}
