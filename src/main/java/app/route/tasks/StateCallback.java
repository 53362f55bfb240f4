/*
 * Reads one state and target pair in two ways. a(View) treats target as a SideSheetBehavior and
 * state as the sheet state to apply, rejecting the dragging and settling states. apply treats
 * target as a MainModel and state as a category id, returning that category's points from the
 * database, or an empty list when the database is not ready.
 */
package app.route.tasks;

import android.view.View;
import android.view.ViewParent;

import com.aerostatmaps.thailand.db.AppDatabase;
import com.aerostatmaps.thailand.db.DatabaseProvider;
import com.google.android.material.sidesheet.SideSheetBehavior;

import io.reactivex.rxjava3.functions.Function;
import j0.b0_2;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

public final class StateCallback
        implements Function<Object, Object>, k0.k_2 {

    public final Object target;
    public final int state;

    /**
     * The arguments come as state then target.
     */
    public StateCallback(int state, Object target) {
        this.target = target;
        this.state = state;
    }

    @Override
    public boolean a(View view) {

        SideSheetBehavior<? extends View> target = (SideSheetBehavior<? extends View>) target();
        int state = state();

        // Settling is given as the literal 2; dragging and settling are refused with an
        // IllegalArgumentException.
        int STATE_SETTLING = 2;
        if (state == SideSheetBehavior.STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException(
                    "STATE_"
                            + (state == SideSheetBehavior.STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                            + " should not be set externally.");
        }
        // With no referenced view, the state goes straight to target.t.
        Reference<? extends View> viewRef = target.p;
        if (viewRef != null && viewRef.get() != null) {
            View child = viewRef.get();
            d5.e_2 runnable = new d5.e_2(target, state);
            ViewParent parent = child.getParent();
            // Apply the state after a pending layout of an attached view
            if (parent != null && parent.isLayoutRequested() && b0_2.g_2.b(child)) {
                // Posting delays the state change until the view's pending layout has run.
                child.post(runnable);
            } else {
                runnable.run();
            }

        } else {
            target.t(state);
        }
        // Reached only for accepted states, after the change is applied or posted.
        return true;
    }

    @Override
    public Object apply(Object o) {
        MainModel model = (MainModel) target();
        List list;
        // Returns an empty list, not null, when the database is not ready.
        if (model.mapFileManager.databaseReady) {
            AppDatabase database = DatabaseProvider.getDatabase(model.context, false);
            // The database is closed right after the category query.
            list = database.pointDao().getByCategory(state());
            database.close();
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    private Object target() {
        return target;
    }

    private int state() {
        return state;
    }


}
