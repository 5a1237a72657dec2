/*
 * Declares one method, count, that implementations answer with an int.
 */
package app.core2;

public interface Counted {
    int count();
}
