/*
 * Another kind-switched Consumer and Function for MainModel. apply loads all places from the
 * database, keeps points whose uid is in a given set, fetches points for a filter string, copies
 * the main and extra map files, signals file-copy start and end, and by default runs a search.
 * accept stores results in the model's points, filteredPoints and filters, refreshes the item list
 * fragment, and forwards errors, route responses and progress to the listener or view.
 */
package app.route.tasks;

import android.util.Pair;

import com.aerostatmaps.thailand.db.AppDatabase;
import com.aerostatmaps.thailand.db.DatabaseProvider;
import com.aerostatmaps.thailand.db.RoutePointItem;
import com.graphhopper.GHResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import adapters.ItemAdapter;
import fragments.ItemListFragment;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import storage.MapFileManager;
import util.FileNames;

public final class TaskDispatcher
        implements Function<Object, Object>, Consumer<Object> {

    /**
     * Chooses the branch in both accept and apply; an unmatched kind stores points in accept and
     * searches in apply.
     */
    public final int kind;
    public final MainModel model;

    public TaskDispatcher(MainModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void accept(Object o) {

        switch (kind) {

            case 1:
                // Ignores the incoming value and only shows the message.
                model().view.showMessage("Removing completed with error");
                break;


            case 2:
                ArrayList filterList = (ArrayList) o;
                // The model keeps the filters before the listener displays them.
                model().filters = filterList;
                model().listener.showFilters(filterList);
                break;

            case 4:
                List list = (List) o;
                ItemListFragment fragment = model().view.getItemListFragment();
                // With no fragment the list is dropped; otherwise both fragment and adapter clear
                // filteredItems before the adapter is refreshed with the new list.
                if (fragment != null) {
                    fragment.items = list;
                    fragment.filteredItems = null;
                    ItemAdapter adapter = fragment.adapter;
                    adapter.filteredItems = null;
                    adapter.items = list;
                    adapter.notifyDataSetChanged();
                }
                break;

            case 7:

                model().listener.onPointsLoadError();
                break;

            case 11:

                model().listener.onPointsLoaded();
                break;


            case 12:

                GHResponse ghResponse = (GHResponse) o;
                model().listener.onRouteBuilt(ghResponse);
                break;

            case 13:

                // The value must be an Integer progress.
                model().listener.onProgress((Integer) o);
                break;

            default:
                List<RoutePointItem> attractions = (List<RoutePointItem>) o;
                model().points = attractions;
                // filteredPoints starts as a separate copy of points, so changing one list leaves
                // the other as it was.
                model().filteredPoints = new ArrayList<>(model().points);
        }
    }

    private MainModel model() {
        return model;
    }

    @Override
    public Object apply(Object o) {
        List<RoutePointItem> attractions = null;
        switch (kind) {

            case 0:

                // Returns null when the database is not ready.
                if (model().mapFileManager.databaseReady) {
                    AppDatabase db = DatabaseProvider.getDatabase(model().context, false);
                    attractions = db.placeDao().getAll();
                    db.close();
                }
                return attractions;


            case 3:
                HashSet filterList = (HashSet) o;
                ArrayList wikiFiltered = new ArrayList<>();
                // Keeps points in their existing order; points with uids 1, 2, 3 and the set {3,
                // 1} give the points with uids 1 and 3.
                for (RoutePointItem n : model().points) {
                    if (filterList.contains(n.uid)) {
                        wikiFiltered.add(n);
                    }
                }
                return wikiFiltered;

            case 5:
                Pair filterId = (Pair) o;
                // first is the Integer filter id and second the filter text; empty text or an
                // unready database gives an empty list under the same id.
                if (!((String) filterId.second).isEmpty() && model().mapFileManager.databaseReady) {
                    AppDatabase db = DatabaseProvider.getDatabase(model().context, false);
                    List<RoutePointItem> attractionsFiltered =
                            db.pointDao().findByFilter(((String) filterId.second));
                    db.close();
                    for (RoutePointItem n : attractionsFiltered) {
                        // Each found point's tid is set to the filter id.
                        n.tid = (Integer) filterId.first;
                    }
                    return new Pair((Integer) filterId.first, attractionsFiltered);
                } else {
                    return new Pair((Integer) filterId.first, new ArrayList<RoutePointItem>());
                }


            case 6:
                MapFileManager manager = model().mapFileManager;
                // The remote path is "map/" plus the map file name; the local copy goes to the
                // app's external files directory, as in kind 9.
                String httpDbFile = "map/" + FileNames.mapFileName();
                File dbFile = new File(manager.context.getExternalFilesDir(null), FileNames.mapFileName());
                manager.loadFile(dbFile, httpDbFile);
                return true;

            case 8:
                // Kinds 8 and 10 only notify the listener; false is just the value passed
                // downstream.
                model().listener.onFilesCopyStarted();
                return false;


            case 9:
                MapFileManager manager2 = model().mapFileManager;
                String httpDbFile2 = "map/" + FileNames.extraMapFileName();
                File dbFile2 = new File(manager2.context.getExternalFilesDir(null),
                        FileNames.extraMapFileName());
                manager2.loadFile(dbFile2, httpDbFile2);
                return true;

            case 10:
                model().listener.onFilesCopyFinished();
                return false;

            default:
                // Any other kind treats the value as the search text for model.search.
                return model().search((String) o);
        }
    }
}
