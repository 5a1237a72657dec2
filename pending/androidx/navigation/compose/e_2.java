/*
 * Holds one shared q0.b_2 instance, built once from d_2.b with a false flag; l_2 uses it as its
 * content.
 */
package androidx.navigation.compose;

public abstract class e_2 {
    public static final q0.b_2 a = new q0.b_2(d_2.b, false, -1092249270);
}
