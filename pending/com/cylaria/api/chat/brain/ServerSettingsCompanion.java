/*
 * Returns the single TwPersonaFileSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain;

public final class ServerSettingsCompanion {

    public final rl.b_2 serializer() {
        return TwPersonaFileSerializer.INSTANCE;
    }
}
