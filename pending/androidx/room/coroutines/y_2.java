/*
 * Interface with one method c that returns a b5.a_2.
 */
package androidx.room.coroutines;

public interface y_2 {
    b5.a_2 c();
}
