/*
 * Returns the shared ZipBackupHelper.INSTANCE as this type's serializer.
 */
package com.cylaria.data.model;

import rl.KSerializer;

public final class MemoryPropertyCompanion {

    public final KSerializer serializer() {
        return ZipBackupHelper.INSTANCE;
    }
}
