/*
 * Hands out the shared DirectoryListingSerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider2 {
    public final rl.KSerializer serializer() {
        return DirectoryListingSerializer.INSTANCE;
    }
}
