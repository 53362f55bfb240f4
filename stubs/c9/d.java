// Stand-in for file utilities: hands on to commons-io.
package c9;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public final class d {
    public static void b(File directory) throws IOException {
        FileUtils.deleteDirectory(directory);
    }
}
