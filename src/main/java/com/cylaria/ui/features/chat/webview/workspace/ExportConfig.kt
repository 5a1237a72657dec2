package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.Serializable

/**
 * Export configuration
 */
@Serializable(with = ExportConfigSerializer::class)
data class ExportConfig(
    val enabled: Boolean = true
)
