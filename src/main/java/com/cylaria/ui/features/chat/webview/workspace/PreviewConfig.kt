package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.Serializable

/**
 * The preview section of a workspace config: the address the preview WebView loads and how many
 * seconds it waits for a dev server to be ready before loading it.
 */
@Serializable
data class PreviewConfig(
    val url: String = "http://localhost:8093/",
    val readyDelaySeconds: Int = 0
)
