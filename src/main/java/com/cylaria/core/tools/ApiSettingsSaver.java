/*
 * Hands back the shared LoadStateMapping.INSTANCE, whose descriptor BoolOutput also uses.
 */
package com.cylaria.core.tools;

import kotlinx.serialization.KSerializer;

public final class ApiSettingsSaver {
    public final KSerializer serializer() {
        return LoadStateMapping.INSTANCE;
    }
}
