/*
 * A Builtins subclass that forwards its storage manager to the superclass and shares one
 * class-wide CLASS_TYPE lazy built from LazyInitializers.classType.
 */
package builtins.mapping;

import lazyinit.Lazy;

import storage.StorageManager;

public final class ExtendedDescriptor extends Builtins {
    public static final kotlin.Lazy CLASS_TYPE;

    static {
        CLASS_TYPE = Lazy.lazy(LazyInitializers.classType);
    }

    public ExtendedDescriptor(StorageManager internalTypes) {
        super(internalTypes);
    }
}
