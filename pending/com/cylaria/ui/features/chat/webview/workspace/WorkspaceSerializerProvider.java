/*
 * Hands out the shared BackupManifestSerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider {
    public final rl.KSerializer serializer() {
        return BackupManifestSerializer.INSTANCE;
    }
}
