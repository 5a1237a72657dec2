/*
 * Returns SnapshotOptionsSerializer.INSTANCE from serializer(), reading that same static field on
 * every call.
 */
package com.cylaria.data.backup;

import kotlinx.serialization.KSerializer;

public final class SnapshotOptionsCompanion {
    public final KSerializer serializer() {
        return SnapshotOptionsSerializer.INSTANCE;
    }
}
