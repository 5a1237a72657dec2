package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * 文件匹配结果
 */
@Serializable
data class FileMatch(
        val filePath: String, // 文件路径
        val lineMatches: List<LineMatch> // 匹配到的行内容
)
