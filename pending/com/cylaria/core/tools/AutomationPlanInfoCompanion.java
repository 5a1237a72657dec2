/*
 * Hands back the shared AgentLoop.INSTANCE as the serializer, creating nothing.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class AutomationPlanInfoCompanion {
    public final Serializer serializer() {
        return AgentLoop.INSTANCE;
    }
}
