/*
 * Holds a serializable tree of UI nodes and renders it as an indented text outline, dropping
 * subtrees that contain nothing worth showing.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class SimplifiedUINode(
    val className: String?,
    val text: String?,
    val contentDesc: String?,
    val resourceId: String?,
    val bounds: String?,
    val isClickable: Boolean,
    val children: List<SimplifiedUINode>
) {
    // 核心过滤逻辑：判断节点是否对 AI 有用
    fun isInteresting(): Boolean {
        // className must equal one of these short names exactly. A node also counts if it has text
        // or a description, is clickable, or has any descendant that counts.
        val interestingTypes = listOf("Button", "TextView", "EditText", "ScrollView", "Switch", "ImageView")
        val hasContent = !text.isNullOrBlank() || !contentDesc.isNullOrBlank()

        // 保留条件：是交互类型 OR 有文字 OR 可点击 OR 其子孙节点有价值
        return (className in interestingTypes || hasContent || isClickable) ||
                children.any { it.isInteresting() }
    }

    // 生成缩进树形结构
    fun toTreeString(indent: String): String {
        // Each level calls isInteresting again, which walks that node's whole subtree, so deep
        // trees are scanned repeatedly.
        if (!isInteresting()) return ""

        val sb = StringBuilder()
        sb.append(indent)

        // 结构化标识：点击态用箭头
        sb.append(if (isClickable) "▶ " else "◢ ")

        // 属性展示：长文本截断
        className?.let { sb.append("[$it] ") }
        text?.takeIf { it.isNotBlank() }?.let { 
            // A 40-character text becomes its first 27 characters plus "...", 30 in total; text of
            // 30 characters or fewer is kept whole.
            val cleanText = if (it.length > 30) it.take(27) + "..." else it
            sb.append("T: \"$cleanText\" ") 
        }
        contentDesc?.takeIf { it.isNotBlank() }?.let { sb.append("D: \"$it\" ") }
        resourceId?.takeIf { it.isNotBlank() }?.let { sb.append("ID: $it ") }

        // 坐标属性
        bounds?.let { sb.append("\u2b9e $it") }

        sb.append("\n")

        // Children are indented two more spaces, and an uninteresting child contributes an empty
        // string.
        children.forEach {
            sb.append(it.toTreeString(indent + "  "))
        }
        return sb.toString()
    }
}
