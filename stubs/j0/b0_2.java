// Stand-in for a view compat helper.
package j0;

import android.view.View;

public final class b0_2 {
    public static final class g_2 {
        public static boolean b(View view) {
            return view.isAttachedToWindow();
        }
    }
}
