// Stand-in for an accessibility view command.
package k0;

import android.view.View;

public interface k_2 {
    boolean a(View view);
}
