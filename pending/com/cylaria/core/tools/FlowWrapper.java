/*
 * Hands back the shared AppListDataSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class FlowWrapper {
    public final Serializer serializer() {
        return AppListDataSerializer.INSTANCE;
    }
}
