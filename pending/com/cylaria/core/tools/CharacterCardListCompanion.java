/*
 * Hands back the shared PrefFlowOwnerC.INSTANCE as the serializer, creating nothing.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class CharacterCardListCompanion {
    public final Serializer serializer() {
        return PrefFlowOwnerC.INSTANCE;
    }
}
