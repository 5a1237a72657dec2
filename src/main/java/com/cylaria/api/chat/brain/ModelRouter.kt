/*
 * Pairs a provider name with a model name for each of six roles, from main to title.
 */
package com.cylaria.api.chat.brain

/**
 * All fields default to empty strings, so any subset of roles can be set.
 */
data class TwModelRouter(
    val mainProvider: String = "",
    val mainModel: String = "",
    val compressionProvider: String = "",
    val compressionModel: String = "",
    val summarizationProvider: String = "",
    val summarizationModel: String = "",
    val visionProvider: String = "",
    val visionModel: String = "",
    val memoryProvider: String = "",
    val memoryModel: String = "",
    val titleProvider: String = "",
    val titleModel: String = ""
)
