/*
 * Subclass of t4.s_2 that keeps the q0.b_2 content passed in with its i_2 navigator.
 */
package androidx.navigation.compose;

public final class h_2 extends t4.s_2 {
    public final q0.b_2 N0;

    public h_2(i_2 navigator, q0.b_2 content) {
        super(navigator);
        N0 = content;
    }
}
