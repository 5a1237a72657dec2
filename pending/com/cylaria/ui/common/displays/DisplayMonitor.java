/*
 * Holds a context set at construction, beside a static volatile instance slot and a static lock
 * object. The constructor runs o_2.k().d() three times, each time once more when o_2.a.g() is
 * non-null, then passes ef.a_2.c an object that captures this instance.
 */
package com.cylaria.ui.common.displays;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.snapshots.o_2;

import t5.s_2;

public final class DisplayMonitor {
    /**
     * Being volatile, a write to this field by one thread is visible to reads on other threads.
     */
    public static volatile DisplayMonitor instance;
    public final Context context;
    public static final ce.a_2 lock = new ce.a_2(15);

    public DisplayMonitor(Context context) {
        this.context = context;
        o_2.k().d();
        s_2 _width = o_2.a;
        if (_width.g() != null)
            o_2.k().d();
        o_2.k().d();
        if (_width.g() != null)
            o_2.k().d();
        o_2.k().d();
        if (_width.g() != null)
            o_2.k().d();
        new Handler(Looper.getMainLooper());
        ef.a_2.c(new androidx.room.g_2(21, this));
    }
}
