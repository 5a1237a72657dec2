/*
 * Returns the shared AgentRepository.INSTANCE as this type's serializer.
 */
package com.cylaria.data.model;

import rl.KSerializer;

public final class TagCompanion {

    public final KSerializer serializer() {
        return AgentRepository.INSTANCE;
    }
}
