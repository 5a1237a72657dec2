package com.cylaria.data.model

import kotlinx.serialization.Serializable

/**
 * 工具参数类
 * @property name 参数名称
 * @property value 参数值
 */
@Serializable
public data class ToolParameter(val name: String, val value: String) {
    /** The type and default a tool schema gives a parameter; a call's parameter carries a value only. */
    val type: String get() = "string"
    val defaultValue: String? get() = null
}
