/*
 * Describes a serializable tool package: its name, localized description and tools, plus states,
 * environments and flags that default to empty or false.
 */
package com.cylaria.core.tools

import com.cylaria.data.model.AITool
import kotlinx.serialization.Serializable

@Serializable
data class ToolPackage(
    @JvmField val name: String,
    val description: LocalizedText,
    val tools: List<AITool>,
    val states: List<ToolPackageState> = emptyList(),
    @JvmField val env: List<String> = emptyList(),
    val isBuiltIn: Boolean = false,
    val enabledByDefault: Boolean = false
)
