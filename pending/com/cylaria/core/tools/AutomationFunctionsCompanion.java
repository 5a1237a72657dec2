package com.cylaria.core.tools;

import serialization.Serializer;

public final class AutomationFunctionsCompanion {
    /**
     * Returns the static AutomationFunctionListResultSerializer.INSTANCE field; nothing is
     * constructed per call.
     */
    public final Serializer serializer() {
        return AutomationFunctionListResultSerializer.INSTANCE;
    }
}
