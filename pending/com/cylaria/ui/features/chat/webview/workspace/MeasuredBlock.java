/*
 * Exposes the shared OpenFileInfoSerializer instance through the serializer() method.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class MeasuredBlock {
    public final rl.b_2 serializer() {
        return OpenFileInfoSerializer.INSTANCE;
    }
}
