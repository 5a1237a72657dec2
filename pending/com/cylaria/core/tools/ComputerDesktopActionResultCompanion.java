/*
 * Hands back the shared ComputerDesktopActionResultDataSerializer.INSTANCE object, creating
 * nothing on each call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class ComputerDesktopActionResultCompanion {
    public final Serializer serializer() {
        return ComputerDesktopActionResultDataSerializer.INSTANCE;
    }
}
