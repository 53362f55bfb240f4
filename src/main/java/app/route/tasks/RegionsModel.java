package app.route.tasks;

import android.content.Context;

/** What RegionFileCleaner needs to remove the files of the removed regions. */
public final class RegionsModel {

    public final Context context;

    public RegionsModel(Context context) {
        this.context = context;
    }
}
