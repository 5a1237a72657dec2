/*
 * Hands out the shared WorkspaceConfigSerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider6 {
    public final rl.KSerializer serializer() {
        return WorkspaceConfigSerializer.INSTANCE;
    }
}
