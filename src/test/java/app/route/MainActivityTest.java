/*
 * Drives MainActivity under Robolectric against real SQLite files in the app's files directory,
 * polling until the model's asynchronous chains have updated the screen. Helpers build a
 * three-place database, read the status line and list rows, and start the activity with or without
 * that database. The last tests call the numbered step objects directly and assert only their
 * results.
 */
package app.route;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.aerostatmaps.thailand.db.*;
import com.aerostatmaps.thailand.myobjects.RegionItem;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.graphhopper.GraphHopper;
import com.graphhopper.reader.osm.GraphHopperOSM;
import com.graphhopper.routing.util.EncodingManager;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import app.route.tasks.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The three seeded names in name order, which is what the list should show after loading.
     */
    static final List<String> ALL = List.of("Chatuchak", "Grand Palace", "Wat Pho");
    final Application app = RuntimeEnvironment.getApplication();
    final File files = app.getFilesDir();

    /**
     * AppDatabase creates the empty tables first. places gets three rows, points copies all of
     * them, and attractions keeps only category 1, which is Chatuchak.
     */
    static void makeDatabase(File file) {
        new AppDatabase(file).close();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("INSERT INTO places VALUES (1, 'Wat Pho', 0, 13.7465, 100.4927, 'temple'),"
                + " (2, 'Chatuchak', 1, 13.7999, 100.55, 'market'), (3, 'Grand Palace', 0, 13.75, 100.4913, 'temple')");
        db.execSQL("INSERT INTO points SELECT * FROM places");
        db.execSQL("INSERT INTO attractions SELECT * FROM places WHERE category = 1");
        db.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper on each pass
        // so that results posted to the main thread run; the final assert fails on timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String status(MainActivity a) {
        return ((TextView) a.findViewById(R.id.status)).getText().toString();
    }

    static List<String> rows(MainActivity a) {
        ListView list = a.getItemListFragment().getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(((RoutePointItem) list.getItemAtPosition(i)).name);
        }
        return rows;
    }

    MainActivity start(boolean withDatabase) throws Exception {
        if (withDatabase) {
            // Matches the name FileNames builds for region bangkok inside the default db_folder,
            // the files directory.
            makeDatabase(new File(files, "points_bangkok.sqlite"));
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> status(a).equals(withDatabase ? "3 points" : "No points"));
        return a;
    }

    void click(MainActivity a, int item) throws Exception {
        ((TextView) a.findViewById(R.id.status)).setText("");
        shadowOf(a).clickMenuItem(item);
        waitFor(() -> !status(a).isEmpty());
    }

    @Test
    public void startShowsPointsSortedByName() throws Exception {
        MainActivity a = start(true);
        System.out.println("Screen: " + status(a) + " " + rows(a));
        assertEquals(ALL, rows(a));
        // With the database deleted, the second start must end in No points.
        new File(files, "points_bangkok.sqlite").delete();
        start(false);
    }

    @Test
    public void searchShowsMatchingRowsInAnyCase() throws Exception {
        MainActivity a = start(true);
        EditText search = a.findViewById(R.id.search);
        // Mixed-case wAT must still find Wat Pho, and an empty search must bring back every point.
        for (String text : new String[]{"wAT", ""}) {
            search.setText(text);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> rows(a).equals(text.isEmpty() ? ALL : List.of("Wat Pho")));
        }
    }

    @Test
    public void downloadFetchesDatabaseAndMapFiles() throws Exception {
        File served = Files.createTempDirectory("served").toFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Serves files under the temp folder by URL path and answers 404 with no body for missing
        // ones; sending the length lets progress reach 100.
        server.createContext("/", x -> {
            File file = new File(served, x.getRequestURI().getPath());
            x.sendResponseHeaders(file.exists() ? 200 : 404, file.exists() ? file.length() : -1);
            if (file.exists()) {
                Files.copy(file.toPath(), x.getResponseBody());
            }
            x.close();
        });
        server.start();
        // The default preferences file is named after the package, so this sets the server_url
        // that MapFileManager reads.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString("server_url", "http://localhost:" + server.getAddress().getPort() + "/").commit();
        MainActivity a = start(false);
        ProgressBar progress = a.findViewById(R.id.progress);
        // This first download runs before anything is served, and the test waits only for the bar
        // to reach 100.
        shadowOf(a).clickMenuItem(MainActivity.DOWNLOAD);
        waitFor(() -> progress.getProgress() == 100);

        new File(served, "map").mkdirs();
        makeDatabase(new File(served, "map/points_bangkok.sqlite"));
        Files.write(new File(served, "map/map_bangkok.mbtiles").toPath(), new byte[]{1});
        Files.write(new File(served, "map/map_bangkok_extra.mbtiles").toPath(), new byte[]{2});
        a.model.copyFiles();
        // Checked straight away because the first step of inBackground runs on this thread before
        // copyFiles returns.
        assertTrue(status(a).startsWith("Copying"));
        waitFor(() -> status(a).equals("Map files copied"));
        File maps = app.getExternalFilesDir(null);
        assertTrue(new File(maps, "map_bangkok.mbtiles").exists() && new File(maps, "map_bangkok_extra.mbtiles").exists());
        // Reset so that the wait below sees this download reach 100, not the earlier one.
        progress.setProgress(0);
        a.model.reload(true);
        waitFor(() -> rows(a).size() == 3 && progress.getProgress() == 100);
        server.stop(0);
    }

    @Test
    public void menuShowsAttractionsCategoryAndFilters() throws Exception {
        MainActivity a = start(true);
        click(a, MainActivity.ATTRACTIONS);
        assertEquals(List.of("Chatuchak"), rows(a));
        click(a, MainActivity.CATEGORY);
        // Category 0 is menu id CATEGORY; the two temples come in table order, not sorted by name.
        assertEquals(List.of("Wat Pho", "Grand Palace"), rows(a));
        waitFor(() -> a.model.filters != null);
        click(a, MainActivity.FILTER + 1);
        assertEquals(List.of("Chatuchak"), rows(a));
        assertEquals(1, ((List<RoutePointItem>) ((Pair) a.model.filters.get(1)).second).get(0).tid);
        List<RoutePointItem> shown = a.model.filteredPoints;
        // Showing filter 2 must leave filteredPoints as the very same list object.
        click(a, MainActivity.FILTER + 2);
        assertSame(shown, a.model.filteredPoints);
    }

    @Test
    public void twoTapsBuildRoute() throws Exception {
        MainActivity a = start(true);
        ListView list = a.getItemListFragment().getListView();
        // Taps rows 1 and 2 while no routing graph exists, which must end in No route.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        waitFor(() -> status(a).equals("No route"));

        // Imports a small OSM extract into offlineMapbangkok-gh under the files directory, so the
        // next pair of taps can route.
        GraphHopper hopper = new GraphHopperOSM().setDataReaderFile("src/test/resources/tiny.osm")
                .setGraphHopperLocation(new File(files, "offlineMapbangkok-gh").getPath())
                .setEncodingManager(EncodingManager.create("car")).setCHEnabled(false);
        hopper.setMinNetworkSize(0, 0);
        hopper.importOrLoad();
        hopper.close();
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        waitFor(() -> status(a).startsWith("Route: "));
    }

    @Test
    public void regionUnderPointIsSmallestOutsideCurrentBounds() throws Exception {
        MainActivity a = start(true);
        MainModelHandler regionUnder = new MainModelHandler(a.model, 2);
        // These two points must give a RegionItem with a null id, while 14.3, 100.5 must toast
        // ayutthaya.
        assertNull(((RegionItem) regionUnder.apply(new LatLng(15.0, 100.0))).id);
        assertNull(((RegionItem) regionUnder.apply(new LatLng(13.7, 100.5))).id);
        a.model.findRegion(new LatLng(14.3, 100.5));
        waitFor(() -> "ayutthaya".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void removeRegionDeletesOnlyItsFiles() throws Exception {
        MainActivity a = start(true);
        // Creates another region's database and folder so the test can check that only the current
        // region's files are removed.
        new File(files, "points_ayutthaya.sqlite").createNewFile();
        new File(files, "bangkok/data").mkdirs();
        new File(files, "ayutthaya/data").mkdirs();
        shadowOf(a).clickMenuItem(MainActivity.REMOVE_REGION);
        waitFor(() -> !new File(files, "points_bangkok.sqlite").exists() && !new File(files, "bangkok").exists());
        assertTrue(new File(files, "points_ayutthaya.sqlite").exists() && new File(files, "ayutthaya/data").exists());
    }

    // The jobs that only a library calls

    @Test
    public void cursorSteps() {
        // On a one-row cursor, step 5 gives true, step 4 gives the uid 7 once and then null, and
        // step 3 gives false.
        MatrixCursor cursor = new MatrixCursor(new String[]{"uid"});
        cursor.addRow(new Object[]{7L});
        assertEquals(true, new MiscCallback(5).apply(cursor));
        assertEquals(7L, new MiscCallback(4).apply(cursor));
        assertNull(new MiscCallback(4).apply(cursor));
        assertEquals(false, new MiscCallback(3).apply(cursor));
    }

    @Test
    public void packageInformation() {
        assertEquals("34", new MiscCallback(8).b(app));
        assertEquals("", new MiscCallback(6).b(app));
        // An installer name with a space and a slash is expected back with underscores in their
        // place.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "store app/x");
        assertEquals("store_app_x", new MiscCallback(6).b(app));
        List components = List.of("component");
        assertSame(components, new MiscCallback(0).processRegistrar(() -> components));
    }

    @Test
    public void sideSheetStateIsSetButNotDraggingOrSettling() {
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        // State 3 must be applied and reported as true, while the dragging state and 2 must be
        // rejected with IllegalArgumentException.
        assertTrue(new StateCallback(3, behavior).a(null));
        assertEquals(3, behavior.getState());
        for (int state : new int[]{SideSheetBehavior.STATE_DRAGGING, 2}) {
            assertThrows(IllegalArgumentException.class, () -> new StateCallback(state, behavior).a(null));
        }
    }

    @Test
    public void lookupAndFileCleaner() throws Exception {
        Object names = new storage.DatabaseFileNames(app);
        // create must return the object LookupFunction was built with, and RegionFileCleaner must
        // delete its file only when it accepts true.
        assertSame(names, new LookupFunction(names).create(null));
        File file = File.createTempFile("region", ".sqlite");
        new RegionFileCleaner(file).accept(false);
        assertTrue(file.exists());
        new RegionFileCleaner(file).accept(true);
        assertFalse(file.exists());
    }
}
