/*
 * Hands out the shared FabPositionSerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider5 {
    public final kotlinx.serialization.KSerializer serializer() {
        return FabPositionSerializer.INSTANCE;
    }
}
