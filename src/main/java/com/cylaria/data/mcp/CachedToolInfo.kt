package com.cylaria.data.mcp

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * cachetooldata class
 */
@Serializable
data class CachedToolInfo(
    @SerializedName("name") 
    val name: String,
    
    @SerializedName("description") 
    val description: String = "",
    
    @SerializedName("inputSchema") 
    val inputSchema: String = "{}",
    
    @SerializedName("cachedAt") 
    val cachedAt: Long = System.currentTimeMillis()
)
