/*
 * Holds one shared q0.b_2 instance, built once from b_2.b with a false flag and a fixed integer
 * argument.
 */
package androidx.navigation.compose;

public abstract class c_2 {
    public static final q0.b_2 a = new q0.b_2(b_2.b, false, 127448943);
}
