package com.cylaria.ui.features.settings.screens

/** The model download page's catalogue and size text, for the cards that list model files. */
object DownloadLauncher {
    /** The multimodal model catalogue; see the page's [com.cylaria.ui.features.settings.screens.buildModelCatalog]. */
    fun buildModelCatalog(): Map<ModelCategory, List<MultimodalEntry>> =
        com.cylaria.ui.features.settings.screens.buildModelCatalog()

    /** [bytes] as text in binary units; see the page's [com.cylaria.ui.features.settings.screens.formatBytes]. */
    fun formatBytes(bytes: Long): String = com.cylaria.ui.features.settings.screens.formatBytes(bytes)
}
