/*
 * Holds a publish draft: a required title and five string fields defaulting to empty.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

data class PublishDraft(
    val title: String,
    val description: String = "",
    val repositoryUrl: String = "",
    val tags: String = "",
    val installConfig: String = "",
    val category: String = ""
)
