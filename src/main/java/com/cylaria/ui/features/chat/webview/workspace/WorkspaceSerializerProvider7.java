/*
 * Hands out the shared FileStatSerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider7 {
    public final kotlinx.serialization.KSerializer serializer() {
        return FileStatSerializer.INSTANCE;
    }
}
