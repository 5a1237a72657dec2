/*
 * Returns the single StagedRunSerializer instance from its serializer() method.
 */
package com.cylaria.api.chat.brain;

public final class JobCompanion {

    public final rl.b_2 serializer() {
        return StagedRunSerializer.INSTANCE;
    }
}
