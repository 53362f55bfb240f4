/*
 * Sorts points by name with String.compareTo, so the order is case-sensitive, uppercase before
 * lowercase, and a null name throws.
 */
package app.route.tasks;

import com.aerostatmaps.thailand.db.RoutePointItem;

import java.util.Comparator;

/** Orders points by name. */
public final class PointComparator implements Comparator<RoutePointItem> {
    @Override
    public int compare(RoutePointItem a, RoutePointItem b) {
        return a.name.compareTo(b.name);
    }
}
