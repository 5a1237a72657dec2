/*
 * Returns the serializer held in DownloadWorker.serializerLazy, which Lazy creates on the first
 * getValue call.
 */
package com.cylaria.data.model;

import kotlin.Lazy;
import rl.KSerializer;

public final class LazySerializerCompanion {

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) DownloadWorker.serializerLazy).getValue();
    }
}
