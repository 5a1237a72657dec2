package com.cylaria.ui.features.chat.components.part

/**
 * Parameter item
 * 参数项
 */
data class ParamItem(
    val name: String,
    val value: String
)
