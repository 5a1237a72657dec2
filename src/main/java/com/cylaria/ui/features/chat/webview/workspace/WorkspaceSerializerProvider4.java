/*
 * Hands out the shared ExportConfigSerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider4 {
    public final kotlinx.serialization.KSerializer serializer() {
        return ExportConfigSerializer.INSTANCE;
    }
}
