// Stand-in for an advertising-id client (an ad service): there are no Play services here, so it
// always throws g3.f_2.
package d3;

import android.content.Context;

import java.io.IOException;

public final class a_2 {
    public static final class a_3 {
        public boolean b;
    }

    public static a_3 a(Context context) throws g3.f_2, IOException {
        throw new g3.f_2();
    }
}
