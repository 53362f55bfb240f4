/*
 * Serves MainModel as both an RxJava Consumer and Function, with kind choosing the branch in each.
 * apply does the work: sorting points, picking the region that holds a LatLng, reloading the
 * model, reading attractions from the database, loading the region database file and loading the
 * offline routing graph. accept hands results to the model's listener: item lists, updated points,
 * route errors and progress. Both sides read and write shared MainModel fields such as
 * filteredPoints, bounds, regions, mapFileManager and routeFinder. Kinds without a case fall to
 * each switch's default: accept reports progress 100, apply loads the graph.
 */
package app.route.tasks;

import android.util.Log;

import com.aerostatmaps.thailand.db.AppDatabase;
import com.aerostatmaps.thailand.db.DatabaseProvider;
import com.aerostatmaps.thailand.db.RoutePointItem;
import com.aerostatmaps.thailand.myobjects.RegionItem;
import com.graphhopper.GraphHopper;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import settings.RegionSettings;
import storage.AppPreferences;
import storage.MapFileManager;
import storage.RouteFinder;
import util.FileNames;

public final class MainModelHandler
        implements Consumer<Object>, Function<Object, Object> {

    /**
     * Chooses the branch in both accept and apply; the same value has separate meanings in the two
     * switches.
     */
    public final int kind;
    public final MainModel model;

    public MainModelHandler(MainModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void accept(Object o) {

        switch (kind) {
            case 0:
                List items = (List) o;
                model().listener.showItems(items);
                break;

            // An empty list keeps the previous filteredPoints, but the listener is still told that
            // points were updated.
            case 6:
                List<RoutePointItem> attractionPoints = (List<RoutePointItem>) o;
                if (attractionPoints.size() != 0) {
                    model().filteredPoints = attractionPoints;
                }
                model().filteredPoints.size();
                model().listener.onPointsUpdated();
                break;

            // On a route error the listener gets null in place of a response, so onRouteBuilt must
            // accept null.
            case 12:
                Throwable e7 = (Throwable) o;
                Log.e("MainModel", "Route build error", e7);
                model().listener.onRouteBuilt(null);
                break;
            // Every kind without its own case reports progress as 100.
            default:
                model().listener.onProgress(100);
        }
    }

    private MainModel model() {
        return model;
    }

    @Override
    public Object apply(Object o) {
        // Stays null for kind 5 when the database is not ready.
        List<RoutePointItem> attractions = null;
        switch (kind) {


            // Sorts the given list in place with PointComparator and returns that same list.
            case 1:

                List<RoutePointItem> filteredItems = (List<RoutePointItem>) o;
                Collections.sort(filteredItems, new PointComparator());
                return filteredItems;

            case 2:
                LatLng p = (LatLng) o;
                RegionItem fRegion;
                // If bounds, regions or the point is missing, an empty RegionItem is returned.
                if (model().bounds != null && model().regions != null && p != null) {
                    double pointLat = p.getLatitude();
                    double pointLng = p.getLongitude();
                    // Regions containing the point, unless the point lies inside the current bounds
                    List<RegionItem> filteredMapRegions = new ArrayList<>();
                    for (RegionItem r : model().regions) {
                        // This test depends only on the point and the current bounds, not on r.
                        // Example: bounds from (10,100) to (20,110) and point (15,105) lie inside,
                        // so no region is added and an empty RegionItem is returned.
                        boolean regionContainsBoundingBox = model().bounds.getNorthEast().getLongitude() > pointLng
                                && pointLng > model().bounds.getSouthWest().getLongitude()
                                && pointLat > model().bounds.getSouthWest().getLatitude()
                                && pointLat < model().bounds.getNorthEast().getLatitude();
                        if (!regionContainsBoundingBox) {
                            // c1 and c3 bound the longitude, c2 and c4 the latitude; the
                            // inequalities are strict, so a point on an edge does not match.
                            if (r.c2 < pointLat
                                    && pointLat < r.c4
                                    && pointLng > r.c1
                                    && pointLng < r.c3) {
                                filteredMapRegions.add(r);
                            }
                        }
                    }
                    // With several matches, the first after sorting by RegionComparator is chosen;
                    // with none, an empty RegionItem is returned.
                    if (filteredMapRegions.size() > 1) {
                        Collections.sort(filteredMapRegions, new RegionComparator());
                    } else if (filteredMapRegions.size() == 1) {
                    } else {
                        fRegion = new RegionItem();
                        return fRegion;
                    }
                    fRegion = filteredMapRegions.get(0);

                } else {
                    fRegion = new RegionItem();
                }

                return fRegion;
            case 3:

                // Yields the result's b flag, or false when the call returns null or throws one of
                // the two caught exceptions, which are only printed.
                d3.a_2.a_3 routeInfo = null;
                try {
                    routeInfo = d3.a_2.a(Mapbox.getApplicationContext());
                } catch (g3.f_2
                        | IOException e) {
                    e.printStackTrace();
                }
                return (routeInfo != null ? routeInfo.b : false);

            case 4:

                // Reloads the model with false, then returns true.
                model().reload(false);
                return true;

            case 5:

                if (model().mapFileManager.databaseReady) {
                    // The database is closed right after the read; the returned list outlives it.
                    AppDatabase db = DatabaseProvider.getDatabase(model().context, false);
                    attractions = db.attractionDao().getAll();
                    db.close();
                }
                return attractions;

            // Kinds 7, 8 and 10 only notify the listener; false is just the value passed
            // downstream.
            case 7:
                model().listener.onLoadingStarted();
                return false;

            case 8:
                model().listener.onLoadingFinished();
                return false;

            case 9:

                MapFileManager manager = model().mapFileManager;
                // The remote path is "map/" plus the region's database name plus ".sqlite"; the
                // local target lives in the folder stored under the "db_folder" preference.
                String dbName = FileNames.databaseName(RegionSettings.getCurrentRegionId());
                String httpDbFile = "map/" + dbName + ".sqlite";
                File dbFile = new File(AppPreferences
                        .getString("db_folder", null),
                        FileNames.currentDatabaseFile());
                manager.loadFile(dbFile, httpDbFile);
                return true;

            case 10:

                model().listener.onRoutingStarted();
                return false;

            default:

                // Replaces any earlier hopper on routeFinder with a new one in mobile mode with CH
                // off, configured before load. For a region id of 7 the graph is read from
                // "offlineMap7-gh" in the files directory.
                RouteFinder lineFinder = model().routeFinder;
                lineFinder.hopper = new GraphHopper();
                lineFinder.hopper.forMobile();
                lineFinder.hopper.setCHEnabled(false);
                File localRoadFileDir = new File(
                        lineFinder.context.getFilesDir(), "offlineMap" + RegionSettings.getCurrentRegionId() + "-gh");

                String ghLocation =
                        localRoadFileDir.getAbsolutePath();
                lineFinder.hopper.load(ghLocation);
                return true;

        }
    }

}
