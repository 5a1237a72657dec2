package com.cylaria.data.mcp

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * MCP serverstate
 */
@Serializable
data class ServerStatus(
    @SerializedName("serverId")
    val serverId: String,
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("lastStartTime")
    val lastStartTime: Long = 0,
    @SerializedName("lastStopTime")
    val lastStopTime: Long = 0,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("cachedTools")
    val cachedTools: List<CachedToolInfo>? = null,
    @SerializedName("toolsCachedTime")
    val toolsCachedTime: Long = 0
)
