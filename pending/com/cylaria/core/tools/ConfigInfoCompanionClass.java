/*
 * Hands back the shared AutomationConfigInfoSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ConfigInfoCompanionClass {
    public final Serializer serializer() {
        return AutomationConfigInfoSerializer.INSTANCE;
    }
}
