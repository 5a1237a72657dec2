/*
 * Marker interface that only extends p_2 and adds no members.
 */
package androidx.room;

public interface i0_2 extends p_2 {}
