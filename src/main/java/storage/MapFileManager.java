/*
 * Streams one remote file to a local path and, when a progress consumer is given, reports whole
 * percentages as it goes. databaseReady is a flag MainModel sets after checking for the database
 * file on disk.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;

import app.route.R;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;

/** Downloads the region files from the "server_url" preference. */
public final class MapFileManager {

    public final Context context;
    public boolean databaseReady;
    private final Consumer<Object> progress;

    public MapFileManager(Context context, DatabaseFileNames fileNames, Consumer<Object> progress) {
        this.context = context;
        this.progress = progress;
    }

    public void loadFile(File local, String remotePath) {
        try {
            // The base URL and remotePath are joined as plain strings, so one of them must supply
            // the slash between them.
            URLConnection connection = new URL(AppPreferences.getString("server_url",
                    context.getString(R.string.server_url)) + remotePath).openConnection();
            long total = connection.getContentLengthLong();
            local.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(local)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // An unknown length comes back as -1, so progress is skipped rather than
                    // dividing by zero. done * 100 stays a long, e.g. 4096 of 8192 bytes gives 50.
                    if (progress != null && total > 0) {
                        progress.accept((int) (done * 100 / total));
                    }
                }
            }
        } catch (IOException e) {
            // I/O errors, including an HTTP error status that makes getInputStream throw, leave as
            // UncheckedIOException; the Throwable catch covers the RxJava Consumer, whose accept
            // may throw anything.
            throw new UncheckedIOException(e);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }
}
