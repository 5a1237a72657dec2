/*
 * Holds the state for one swipeable row: an offset that starts at 0, an undoing flag that starts
 * false, a draggable state, and optional start and end callbacks. Both initial values are built
 * with the same policy value g1_2.e. The draggable state is built around a y_2 created with this
 * holder, so drag events can reach the fields here.
 */
package me.saket.swipe;

import app.agent.plan.SwipeCallback;

import androidx.compose.foundation.gestures.s0_2;
import androidx.compose.foundation.gestures.v0_2;
import androidx.compose.runtime.g1_2;
import androidx.compose.runtime.n1_2;
import androidx.compose.runtime.snapshots.y_2;

public final class SwipeDraggableState {
    public final n1_2 offset;
    public final n1_2 undoing;
    public final androidx.compose.foundation.gestures.n draggableState;
    public SwipeCallback onEnd;
    public SwipeCallback onStart;

    public SwipeDraggableState() {
        Float zero = 0.0F;
        g1_2 policy = g1_2.e;

        this.offset = androidx.compose.runtime.d_2.G(zero, policy);
        this.undoing = androidx.compose.runtime.d_2.G(Boolean.FALSE, policy);
        // Passes this holder in, so its fields must be assigned first; offset and undoing are set
        // on the lines above.
        y_2 scroll = new y_2(18, this);
        s0_2 scrollPriority = v0_2.a;
        this.draggableState = new androidx.compose.foundation.gestures.n(scroll);
    }
}
