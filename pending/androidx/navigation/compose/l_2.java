/*
 * Subclass of t4.s_2 that also implements t4.d_2. It fixes its window settings to a p_2 with all
 * four flags true and its content to the shared e_2.a.
 */
package androidx.navigation.compose;

public final class l_2 extends t4.s_2 implements t4.d_2 {
    public final androidx.compose.ui.window.p_2 N0;
    public final q0.b_2 O0;

    public l_2(m navigator) {
        super(navigator);
        N0 = new androidx.compose.ui.window.p_2(true, true, true, true);
        O0 = e_2.a;
    }
}
