/*
 * Hands back the shared ChatDatabaseHolder.INSTANCE as the serializer, creating nothing.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class AgentLog {
    public final Serializer serializer() {
        return ChatDatabaseHolder.INSTANCE;
    }
}
