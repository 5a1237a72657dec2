/*
 * Holds a singleton INSTANCE and a shared lazy value from LazyInitializers.sharedValue in Kotlin's
 * PUBLICATION mode. In that mode racing first reads may each run the initializer, but one result
 * is kept.
 */
package builtins.mapping;

import kotlin.LazyThreadSafetyMode;

import lazyinit.Lazy;

public final class SharedHolder {
    public static final Object LAZY_VALUE;
    public static final SharedHolder INSTANCE;

    static {
        SharedHolder builtInKClassMapping = new SharedHolder();
        INSTANCE = builtInKClassMapping;
        LAZY_VALUE = Lazy.lazy(LazyThreadSafetyMode.PUBLICATION, LazyInitializers.sharedValue);
    }
}
