package com.cylaria.data.model

/**
 * 助手图标的风格选项
 */
data class AssistantIconStyle(
    val id: String,
    val name: String,
    val description: String,
    val emoji: String
) {
    /** The emoji under the name the packages screen's icon card shows it by. */
    val icon: String get() = emoji
}
