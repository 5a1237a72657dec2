/*
 * Serializable result holding a tool's setting name and value, which toString renders as one line.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

// ============= 辅助数据类 =============
/**
 * 设置值结果数据类
 */
@Serializable
data class SettingValue(val toolName: String, val settingName: String, val value: String) : BaseResult() {
    override fun toString(): String = "Current value of $toolName.$settingName: $value"
}
