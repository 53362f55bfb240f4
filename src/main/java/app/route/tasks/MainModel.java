/*
 * Holds the main screen's state, which is the loaded points, the subset on show, the filter lists,
 * the current region's bounds and the region list, and starts the RxJava chains that fill it. Most
 * methods build one chain and hand results to main, a scheduler over the context's main executor.
 * Where subscribeOn or observeOn sits decides which steps leave the calling thread. Steps are
 * MainModelHandler, TaskDispatcher and MiscCallback objects picked by number, so one chain often
 * mixes all three. The activity reads the public fields directly as well as calling the methods.
 */
package app.route.tasks;

import android.content.Context;
import android.util.Pair;

import com.aerostatmaps.thailand.db.RoutePointItem;
import com.aerostatmaps.thailand.myobjects.RegionItem;
import com.graphhopper.GHResponse;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.route.R;
import fragments.ItemListFragment;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import settings.RegionSettings;
import storage.DatabaseFileNames;
import storage.MapFileManager;
import storage.RouteFinder;

/**
 * Starts every job of the main screen as a chain of the handler kinds: background steps on the io
 * scheduler, callbacks on the main thread.
 */
public final class MainModel {

    public interface Listener {
        void showItems(List items);
        void showFilters(List filters);
        void onPointsLoaded();
        void onPointsLoadError();
        void onPointsUpdated();
        void onProgress(int percent);
        void onLoadingStarted();
        void onLoadingFinished();
        void onFilesCopyStarted();
        void onFilesCopyFinished();
        void onRoutingStarted();
        void onRouteBuilt(GHResponse response);
    }

    public interface MainView {
        void showMessage(String message);
        ItemListFragment getItemListFragment();
    }

    public final Context context;
    public final Listener listener;
    public final MainView view;
    public final MapFileManager mapFileManager;
    public final RouteFinder routeFinder;
    /**
     * points is the full list that search scans; filteredPoints is the subset the activity shows
     * in onPointsUpdated.
     */
    public List<RoutePointItem> points;
    public List<RoutePointItem> filteredPoints;
    /**
     * Holds Pairs of an Integer filter id and a List of RoutePointItem, as showFilter and the
     * activity read it; it stays null until set.
     */
    public List filters;
    public LatLngBounds bounds;
    public List<RegionItem> regions;
    private final DatabaseFileNames fileNames;
    private final Scheduler main;

    public MainModel(Context context, Listener listener, MainView view) {
        this.context = context;
        this.listener = listener;
        this.view = view;
        fileNames = new DatabaseFileNames(context);
        // This TaskDispatcher is the progress consumer that receives each download percentage from
        // MapFileManager.
        mapFileManager = new MapFileManager(context, fileNames, new TaskDispatcher(this, 13));
        routeFinder = new RouteFinder(context);
        main = Schedulers.from(context.getMainExecutor());
        // The ad-tracking check
        Single.just(true).map(new MainModelHandler(this, 3)).subscribeOn(Schedulers.io())
                .subscribe(new MiscCallback(1), new MiscCallback(0));
    }

    /**
     * With download true, the four handlers run through inBackground and bounds is left as it was.
     * With false, the bounds are recomputed and the current region's database file is checked on
     * disk.
     */
    public void reload(boolean download) {
        if (download) {
            inBackground(new MainModelHandler(this, 7), new MainModelHandler(this, 9),
                    new MainModelHandler(this, 4), new MainModelHandler(this, 8));
            return;
        }
        String current = RegionSettings.getCurrentRegionId();
        regions = RegionSettings.getRegions();
        // Takes the bounds of the region whose id matches the current one; if none matches, bounds
        // keeps its old value, which is null at first. Corners go in as north c4, east c3, south
        // c2 and west c1, the order LatLngBounds.from expects.
        for (RegionItem r : regions) {
            if (r.id.equals(current)) {
                bounds = LatLngBounds.from(r.c4, r.c3, r.c2, r.c1);
            }
        }
        // subscribeOn puts the steps before observeOn on io: the path lookup, the existence check
        // stored in databaseReady and the TaskDispatcher step. The later steps run on main. The
        // assignment passes the Boolean exists flag on, and the last map turns any result into
        // true.
        Single.just(current).map(new LookupFunction(fileNames))
                .map(path -> mapFileManager.databaseReady = new File((String) path).exists())
                .map(new TaskDispatcher(this, 0)).subscribeOn(Schedulers.io()).observeOn(main)
                .doOnSuccess(new TaskDispatcher(this, 14)).map(new MainModelHandler(this, 1))
                .doOnSuccess(new TaskDispatcher(this, 4)).map(loaded -> true)
                .subscribe(new TaskDispatcher(this, 11), new TaskDispatcher(this, 7));
    }

    public void copyFiles() {
        inBackground(new TaskDispatcher(this, 8), new TaskDispatcher(this, 6),
                new TaskDispatcher(this, 9), new TaskDispatcher(this, 10));
    }

    private void inBackground(Function<Object, Object> start, Function<Object, Object> first,
            Function<Object, Object> second, Function<Object, Object> finish) {
        // start has no scheduler ahead of it, so it runs on the calling thread before the method
        // returns. first and second run on io and finish runs on main; any failure skips the
        // remaining steps and goes to the MainModelHandler error step.
        Single.just(true).map(start).observeOn(Schedulers.io()).map(first).map(second).observeOn(main)
                .map(finish).subscribe(new MiscCallback(1), new MainModelHandler(this, 13));
    }

    public void loadAttractions() {
        updatePoints(Single.just(true).map(new MainModelHandler(this, 5)));
    }

    public void showCategory(int category) {
        updatePoints(Single.just(true).map(new StateCallback(category, this)));
    }

    public void showFilter(int id) {
        // Collects the uids from every filter whose id matches, and the set drops duplicates.
        // Example: filters [(0,[a]),(1,[b,c])] with id 1 give {b.uid, c.uid}, and an unknown id
        // gives an empty set. filters must already be set.
        HashSet<Integer> uids = new HashSet<>();
        for (Object f : filters) {
            Pair filter = (Pair) f;
            if ((Integer) filter.first == id) {
                for (RoutePointItem p : (List<RoutePointItem>) filter.second) {
                    uids.add(p.uid);
                }
            }
        }
        updatePoints(Single.just(uids).map(new TaskDispatcher(this, 3)).map(new MainModelHandler(this, 1)));
    }

    private void updatePoints(Single<Object> found) {
        // subscribeOn moves the whole supplied chain, which the caller has built but not run, onto
        // io; the result reaches the MainModelHandler on main.
        found.subscribeOn(Schedulers.io()).observeOn(main)
                .subscribe(new MainModelHandler(this, 6), new MiscCallback(2));
    }

    public void loadFilters() {
        String[] texts = context.getResources().getStringArray(R.array.filters);
        // Pairs each filter index with its text and runs one TaskDispatcher step per pair. toList
        // then gathers the results in index order, all on io, and one list goes to main.
        Observable.range(0, texts.length).map(i -> new Pair(i, texts[i])).map(new TaskDispatcher(this, 5))
                .toList().subscribeOn(Schedulers.io()).observeOn(main)
                .subscribe(new TaskDispatcher(this, 2), new MiscCallback(0));
    }

    public void find(String text) {
        Single.just(text).map(new TaskDispatcher(this, 15)).map(new MainModelHandler(this, 1))
                .subscribeOn(Schedulers.io()).observeOn(main)
                .subscribe(new MainModelHandler(this, 0), new MiscCallback(0));
    }

    public List<RoutePointItem> search(String text) {
        // Case-insensitive substring match that keeps the order of points, lowercasing with the
        // default locale. Example: "wAT" becomes "wat" and matches "Wat Pho"; an empty text
        // matches every point.
        List<RoutePointItem> found = new ArrayList<>();
        for (RoutePointItem p : points) {
            if (p.name.toLowerCase().contains(text.toLowerCase())) {
                found.add(p);
            }
        }
        return found;
    }

    public void buildRoute(LatLng from, LatLng to) {
        // The first step runs on the caller's thread, the second and the routing run on io; the
        // routing step ignores its input and uses the captured from and to.
        Single.just(true).map(new MainModelHandler(this, 10)).observeOn(Schedulers.io())
                .map(new MainModelHandler(this, 11)).map(loaded -> routeFinder.route(from, to))
                .observeOn(main).subscribe(new TaskDispatcher(this, 12), new MainModelHandler(this, 12));
    }

    public void findRegion(LatLng point) {
        Single.just(point).map(new MainModelHandler(this, 2)).subscribeOn(Schedulers.io()).observeOn(main)
                .subscribe(region -> {
                    String id = ((RegionItem) region).id;
                    // Nothing is shown when the found region has a null id.
                    if (id != null) {
                        view.showMessage(id);
                    }
                }, new MiscCallback(0));
    }

    public void removeRegion(String id) {
        // The removed flag is saved before the file cleanup starts on io; cleanup errors go to a
        // TaskDispatcher on main.
        RegionSettings.setRemoved(id);
        Single.just(true).map(new RegionFileCleaner(new RegionsModel(context))).subscribeOn(Schedulers.io())
                .observeOn(main).subscribe(new MiscCallback(1), new TaskDispatcher(this, 1));
    }
}
