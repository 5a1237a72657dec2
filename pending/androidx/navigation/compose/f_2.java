/*
 * Subclass of t4.u_2 that only passes its w_2 state to the superclass constructor.
 */
package androidx.navigation.compose;

import t4.u_2;
import t4.w_2;

public final class f_2 extends u_2 {
    public f_2(w_2 state) {
        super(state);
    }
}
