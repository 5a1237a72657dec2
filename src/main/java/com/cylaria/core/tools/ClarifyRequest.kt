package com.cylaria.core.tools

/**
 * 用户澄清请求
 */
data class ClarifyRequest(
    val id: String,
    val question: String,
    val createdAt: Long = System.currentTimeMillis()
)
