/*
 * Routes between two map points with the GraphHopper in hopper, which must be assigned before
 * route is called; callers check the returned response for errors.
 */
package storage;

import android.content.Context;

import com.graphhopper.GHRequest;
import com.graphhopper.GHResponse;
import com.graphhopper.GraphHopper;
import com.mapbox.mapboxsdk.geometry.LatLng;

public final class RouteFinder {

    public final Context context;
    public GraphHopper hopper;

    public RouteFinder(Context context) {
        this.context = context;
    }

    public GHResponse route(LatLng from, LatLng to) {
        return hopper.route(new GHRequest(from.getLatitude(), from.getLongitude(),
                to.getLatitude(), to.getLongitude()));
    }
}
