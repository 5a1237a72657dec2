/*
 * Returns the shared KSerializer held in AgentTraceDbHelper.INSTANCE.
 */
package com.cylaria.data.model;

import rl.KSerializer;

public final class DocumentChunkCompanion {

    public final KSerializer serializer() {
        return AgentTraceDbHelper.INSTANCE;
    }
}
