/*
 * DEFAULT_FLAGS is zero; the static block fetches the class loader once.
 */
package app.support;

public abstract class Constants {

    public static final int DEFAULT_FLAGS = 0;

    static {
        Constants.class.getClassLoader();
    }
}
