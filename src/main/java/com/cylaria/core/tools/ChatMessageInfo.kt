package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * 聊天消息信息
 */
@Serializable
data class ChatMessageInfo(
        val sender: String, // 发送人
        val content: String, // 内容
        val timestamp: Long, // 时间
        val roleName: String = "", // 角色名
        val provider: String = "", // 提供商
        val modelName: String = "" // 模型名
)
