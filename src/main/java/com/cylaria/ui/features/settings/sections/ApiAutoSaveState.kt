package com.cylaria.ui.features.settings.sections

import com.cylaria.data.model.ProviderType

/** Auto-save state holder for API settings */
data class ApiAutoSaveState(
    val apiEndpoint: String,
    val apiKey: String,
    val modelName: String,
    val provider: ProviderType,
    val mnnForwardType: Int,
    val mnnThreadCount: Int,
    val llamaThreadCount: Int,
    val llamaContextSize: Int,
    val enableGoogleSearch: Boolean,
    val llamaGpuLayers: Int = 0,
    val llamaUseMmap: Boolean = true,
    val llamaUseMlock: Boolean = false,
    val llamaContextShift: Boolean = false,
    val llamaDraftModel: String = "",
    val hfToken: String = "",
)
