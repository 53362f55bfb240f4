/*
 * Bundles several unrelated callbacks in one class, with kind picking the behaviour in each
 * method. accept logs a Throwable's message or does nothing, apply reads a value from a Cursor, b
 * reads a string about the app from a Context, and processRegistrar returns a registrar's
 * components unchanged. The kind values each method responds to are separate, and an unmatched
 * kind falls to that method's default.
 */
package app.route.tasks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Log;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class MiscCallback
        implements Consumer<Object>, z2.o_2.a_2, TextInputLayout.e_2, d6.f_2.a_2,
        ComponentRegistrarProcessor {

    /**
     * accept reacts to kinds 0 and 2, apply to 4, 5 and a default, b to 8 and a default.
     */
    public final int kind;

    public MiscCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        // Kind 1 and every kind above 2 are ignored here.
        switch (kind) {
            case 0:

                Throwable e = (Throwable) o;
                // Only the localized message is logged, without the stack trace.
                Log.e("MainModel", e.getLocalizedMessage());
                break;
            case 1:

                break;
            case 2:

                Throwable e2 = (Throwable) o;
                Log.e("MainModel", "Filter Attractions: " + e2.getLocalizedMessage());
                break;
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 4:
                Cursor cursor = (Cursor) o;
                // Kind 4 returns the first column of the next row as a long, or null when no row
                // is left.
                if (cursor.moveToNext()) {
                    return cursor.getLong(0);
                }
                break;
            case 5:
                Cursor cursor2 = (Cursor) o;
                // Kind 5 is true when the cursor holds any row, and the cursor position does not
                // move.
                return (cursor2.getCount() > 0);
            default:
                Cursor cursor3 = (Cursor) o;
                // Any other kind reports whether the cursor could advance to a row.
                return cursor3.moveToNext();
        }
        return null;
    }

    @Override
    public String b(Context context) {
        // Stays empty, so b returns "" when the info or the installer name is missing.
        String dataValue = "";
        switch (kind) {
            case 8:
                ApplicationInfo pckginfo = context.getApplicationInfo();
                if (pckginfo != null) {
                    // Kind 8 gives the target SDK level as decimal text, e.g. 33 becomes "33".
                    dataValue = String.valueOf(pckginfo.targetSdkVersion);
                }
                return dataValue;

            default:
                // Other kinds pass the installer package name through FirebaseCommonRegistrar.a; a
                // null name leaves the empty result.
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    return FirebaseCommonRegistrar.a(installerPackageName);
                }
                break;

        }
        return dataValue;
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }
}
