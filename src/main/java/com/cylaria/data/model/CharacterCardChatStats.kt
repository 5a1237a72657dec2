package com.cylaria.data.model

/**
 * 字符卡片的对话统计信息
 * @property characterCardName 角色卡片名称，可为null
 * @property chatCount 对话数量
 * @property messageCount 消息数量
 */
public data class CharacterCardChatStats(
    public val characterCardName: String?,
    public val chatCount: Int,
    public val messageCount: Int
)
