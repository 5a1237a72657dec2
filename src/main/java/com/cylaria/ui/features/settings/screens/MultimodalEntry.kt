package com.cylaria.ui.features.settings.screens

/**
 * Data class, so equality and copy cover all nine fields, including tags.
 */
data class MultimodalEntry(
    val id: String,
    val displayName: String,
    val repoId: String,
    val fileName: String,
    val sizeBytes: Long,
    val downloadUrl: String,
    val destSubdir: String,
    val tags: List<String>,
    val description: String
) {
    /** The catalogue's names: the approximate size, the Hugging Face repo, the file's URL and its folder. */
    constructor(
        approxSizeBytes: Long,
        id: String,
        displayName: String,
        hfRepo: String,
        fileName: String,
        url: String,
        folder: String,
        description: String,
        tags: List<String>,
    ) : this(id, displayName, hfRepo, fileName, approxSizeBytes, url, folder, tags, description)

    /** The folder and the name under which the model download page (PackageScreenLambda2) reads them. */
    val directory: String get() = destSubdir
    val name: String get() = displayName
}
