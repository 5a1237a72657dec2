/*
 * Interface that exposes one c5.c_2 delegate through getDelegate.
 */
package androidx.room;

public interface b_2 {
    c5.c_2 getDelegate();
}
