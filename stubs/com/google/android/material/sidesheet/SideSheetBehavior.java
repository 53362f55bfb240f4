// Stand-in for Material's side sheet behavior (not served here): it stores the state it is given.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> {
    public static final int STATE_DRAGGING = 1;
    public WeakReference<V> p;
    private int state;

    public void t(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
