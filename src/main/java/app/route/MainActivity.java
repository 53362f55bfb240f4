/*
 * Hosts the main screen and passes the search field, menu and list taps on to MainModel, which
 * reports back through the Listener and MainView methods implemented here. onCreate initialises
 * the static preference and region helpers before it builds the model, because the model's first
 * reload reads the current region from them. Menu item ids carry their argument: fixed ids for the
 * three commands, CATEGORY plus an index for categories and FILTER plus an id for filters. Most
 * callbacks only set the status line, while showItems refreshes the list fragment.
 */
package app.route;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aerostatmaps.thailand.db.RoutePointItem;
import com.graphhopper.GHResponse;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

import app.route.tasks.MainModel;
import fragments.ItemListFragment;
import settings.RegionSettings;
import storage.AppPreferences;

/** The main screen: status line, progress bar, search field and the list of points. */
public class MainActivity extends Activity implements MainModel.Listener, MainModel.MainView {

    /**
     * Category i gets id 100 + i and filter f gets 200 + f, so category ids stay below the filter
     * range only while there are fewer than 100 categories.
     */
    static final int DOWNLOAD = 1, ATTRACTIONS = 2, REMOVE_REGION = 3, CATEGORY = 100, FILTER = 200;

    public MainModel model;
    private TextView status;
    private ProgressBar progress;
    private RoutePointItem routeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppPreferences.init(this);
        RegionSettings.init(this);
        Mapbox.getInstance(this);
        status = findViewById(R.id.status);
        progress = findViewById(R.id.progress);
        EditText search = findViewById(R.id.search);
        // The lambda reads model when the key is pressed, so model can be assigned below it;
        // returning true consumes the editor action.
        search.setOnEditorActionListener((v, actionId, event) -> {
            model.find(v.getText().toString());
            return true;
        });
        model = new MainModel(this, this, this);
        model.reload(false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every prepare, so showFilters can add the filter entries later
        // just by invalidating it.
        menu.clear();
        menu.add(0, DOWNLOAD, 0, R.string.download);
        menu.add(0, ATTRACTIONS, 0, R.string.attractions);
        String[] categories = getResources().getStringArray(R.array.categories);
        for (int i = 0; i < categories.length; i++) {
            menu.add(0, CATEGORY + i, 0, categories[i]);
        }
        // Until filters is set, only the commands and categories appear; each entry is a Pair
        // whose Integer first is both the offset from FILTER and the index into the filters string
        // array.
        if (model.filters != null) {
            String[] filters = getResources().getStringArray(R.array.filters);
            for (Object f : model.filters) {
                int id = (Integer) ((Pair) f).first;
                menu.add(0, FILTER + id, 0, filters[id]);
            }
        }
        menu.add(0, REMOVE_REGION, 0, R.string.remove_region);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == DOWNLOAD) {
            model.copyFiles();
            model.reload(true);
        } else if (id == ATTRACTIONS) {
            model.loadAttractions();
        } else if (id == REMOVE_REGION) {
            model.removeRegion(RegionSettings.getCurrentRegionId());
        } else if (id >= FILTER) {
            model.showFilter(id - FILTER);
        } else {
            model.showCategory(id - CATEGORY);
        }
        return true;
    }

    /** The first tap picks where a route starts, the second builds it. */
    public void onItemClick(RoutePointItem item) {
        // routeStart holds the first tap, and the second tap builds the route from it and clears
        // it, so taps pair up as start, end, start, end.
        if (routeStart == null) {
            routeStart = item;
            return;
        }
        model.buildRoute(new LatLng(routeStart.lat, routeStart.lng), new LatLng(item.lat, item.lng));
        routeStart = null;
    }

    @Override
    public void showItems(List items) {
        ItemListFragment list = getItemListFragment();
        // Both the fragment and its adapter get the list; a null list makes the adapter fall back
        // to its items, and the status count follows whichever list the adapter shows.
        list.filteredItems = items;
        list.adapter.filteredItems = items;
        list.adapter.notifyDataSetChanged();
        status.setText(getString(R.string.found, list.adapter.getCount()));
    }

    @Override
    public void onPointsUpdated() {
        showItems(model.filteredPoints);
    }

    @Override
    public void showFilters(List filters) {
        invalidateOptionsMenu();
    }

    @Override
    public void onPointsLoaded() {
        status.setText(getString(R.string.points_loaded, model.points.size()));
        // Filters are requested only after the points have loaded.
        model.loadFilters();
    }

    @Override
    public void onPointsLoadError() {
        status.setText(R.string.points_error);
    }

    @Override
    public void onProgress(int percent) {
        progress.setProgress(percent);
    }

    @Override
    public void onLoadingStarted() {
        status.setText(R.string.loading);
    }

    @Override
    public void onLoadingFinished() {
        status.setText(R.string.loaded);
    }

    @Override
    public void onFilesCopyStarted() {
        status.setText(R.string.copying);
    }

    @Override
    public void onFilesCopyFinished() {
        status.setText(R.string.copied);
    }

    @Override
    public void onRoutingStarted() {
        status.setText(R.string.routing);
    }

    @Override
    public void onRouteBuilt(GHResponse response) {
        // A null response and one with errors both count as no route; otherwise the status shows
        // the distance of the best path.
        if (response == null || response.hasErrors()) {
            status.setText(R.string.no_route);
        } else {
            status.setText(getString(R.string.route, response.getBest().getDistance()));
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public ItemListFragment getItemListFragment() {
        return (ItemListFragment) getFragmentManager().findFragmentById(R.id.list);
    }
}
