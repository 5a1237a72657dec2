package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/** Decodes the floating menu's stored offset. */
object CheckboxFieldIcon {
    /** The offset [json] holds (as [PersistedState] writes it); null when absent or unreadable. */
    fun decodeFabPosition(json: String?): FabPosition? =
        json?.let { runCatching { Json.decodeFromString(FabPositionSerializer.nullable, it) }.getOrNull() }
}
