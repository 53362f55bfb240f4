/*
 * Holds one input whose type depends on the method used. accept treats it as a File and deletes it
 * when the incoming Boolean is true. apply treats it as a RegionsModel and removes the database
 * file and the data folder of each region that RegionSettings marks as removed, then returns true.
 * Calling a method on an instance built for the other role fails with a ClassCastException.
 */
package app.route.tasks;

import com.aerostatmaps.thailand.myobjects.RegionItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import org.apache.commons.io.FileUtils;
import settings.RegionSettings;
import storage.AppPreferences;
import storage.DatabaseFileNames;
import storage.MapFileManager;
import util.FileNames;

public final class RegionFileCleaner
        implements Consumer<Object>, Function<Object, Object>, k0.d {

    /**
     * A File for accept or a RegionsModel for apply.
     */
    public final Object input;

    public RegionFileCleaner(Object input) {

        this.input = input;
    }

    @Override
    public void accept(Object o) {
        File file = file();
        Boolean completed = (Boolean) o;
        // false keeps the file; a null Boolean throws on unboxing.
        if (completed) {
            file.delete();
        }
    }

    @Override
    public Object apply(Object o) {
        RegionsModel model = (RegionsModel) model();
        {
            // The manager is used below only for its context's files directory.
            DatabaseFileNames dbFilenames = new DatabaseFileNames(model.context);
            MapFileManager manager = new MapFileManager(
                    model.context, dbFilenames, null);
            List<RegionItem> regions = RegionSettings.getRegions();

            // Delete the database and the data folder of every removed region
            for (RegionItem r : regions) {
                // The region id names both the database file, databaseName(id) plus ".sqlite" in
                // the "db_folder" folder, and the data folder in the files directory.
                if (r.isRemoved) {
                    String regionName = r.id;
                    File dbFile = new File(AppPreferences
                            .getString("db_folder", null), FileNames.databaseName(regionName) + ".sqlite");
                    // The delete result is ignored, so a missing file is skipped silently.
                    dbFile.delete();
                    File dataFile = new File(manager
                            .context.getFilesDir(), regionName);
                    try {
                        FileUtils.deleteDirectory(dataFile);
                    } catch (IOException e) {
                        // a folder that cannot be deleted is left behind
                    }
                }
            }
        }
        // Returns true whether or not the deletions succeeded.
        return true;
    }

    private Object model() {
        return input;
    }

    private File file() {
        return (File) input;
    }


}
