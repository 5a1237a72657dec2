/*
 * Lifecycle observer that keeps one back-stack entry in a caller-owned list of visible entries in
 * step with lifecycle events. The list is changed in place. The entry is added on ON_START and
 * removed on ON_STOP. With the keep flag set, it is also added on any event before the stop check
 * runs.
 */
package androidx.navigation.compose;

import androidx.lifecycle.u_2;
import androidx.lifecycle.w_2;

import java.util.List;

public final class k_2 implements u_2 {
    public final boolean a;
    public final List b;
    public final t4.h_2 c;

    public k_2(List visibleEntries, t4.h_2 backStackEntry, boolean keepWhileStarted) {
        this.a = keepWhileStarted;
        this.b = visibleEntries;
        this.c = backStackEntry;
    }

    /**
     * Keeps the entry in the list while it is started; with the flag set it is added at once.
     */
    @Override
    public final void c(w_2 source, androidx.lifecycle.n event) {
        boolean keepWhileStarted = this.a;
        t4.h_2 backStackEntry = this.c;
        List visibleEntries = this.b;

        // The contains checks keep the entry from being listed twice. With the flag set, an
        // ON_STOP adds it and then removes it, so it stays out only until the next event.
        if (keepWhileStarted && !visibleEntries.contains(backStackEntry)) {
            visibleEntries.add(backStackEntry);
        }
        if (event == androidx.lifecycle.n.ON_START && !visibleEntries.contains(backStackEntry)) {
            visibleEntries.add(backStackEntry);
        }
        if (event == androidx.lifecycle.n.ON_STOP) {
            visibleEntries.remove(backStackEntry);
        }
    }
}
