/*
 * Hands back the shared ComputerPageInfoNodeSerializer.INSTANCE object, creating nothing per call.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class PageInfoNodeCompanion {
    public final Serializer serializer() {
        return ComputerPageInfoNodeSerializer.INSTANCE;
    }
}
