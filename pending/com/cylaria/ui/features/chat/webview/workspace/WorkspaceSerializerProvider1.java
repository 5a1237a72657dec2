/*
 * Hands out the shared PreviewConfigSerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider1 {
    public final rl.KSerializer serializer() {
        return PreviewConfigSerializer.INSTANCE;
    }
}
