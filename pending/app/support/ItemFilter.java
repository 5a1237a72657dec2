/*
 * Declares a boolean test and an extraction, both taking an n1.h_2.
 */
package app.support;

public abstract class ItemFilter {
    public static e1.f_2 icon;

    public abstract boolean matches(n1.h_2 info);

    public abstract Object extract(n1.h_2 info);
}
