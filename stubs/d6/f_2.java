// Stand-in for a library holder of library-version extractors.
package d6;

import android.content.Context;

public interface f_2 {
    interface a_2 {
        String b(Context context);
    }
}
