package com.cylaria.ui.features.chat.components.part

/**
 * File diff data
 * 文件差异数据
 */
data class FileDiff(
    val path: String,
    val diffContent: String,
    val details: String
)
