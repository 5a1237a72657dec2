/*
 * Hands out the shared ServerConfigSerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider3 {
    public final kotlinx.serialization.KSerializer serializer() {
        return ServerConfigSerializer.INSTANCE;
    }
}
