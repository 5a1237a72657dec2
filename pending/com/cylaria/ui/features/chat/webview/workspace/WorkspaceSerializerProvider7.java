package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceSerializerProvider7 {
    public final rl.KSerializer serializer() {
        return FileStatSerializer.INSTANCE;
    }
}
