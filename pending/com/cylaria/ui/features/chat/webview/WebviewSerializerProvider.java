/*
 * Hands out the shared FileApiEntrySerializer instance from its serializer() call.
 */
package com.cylaria.ui.features.chat.webview;

public final class WebviewSerializerProvider {
    public final rl.KSerializer serializer() {
        return FileApiEntrySerializer.INSTANCE;
    }
}
