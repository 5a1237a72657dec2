package com.cylaria.data.mcp.plugins

import java.util.ArrayList

/** Service information data class */
data class ServiceInfo(
    val name: String,
    val active: Boolean,
    val ready: Boolean,
    val toolCount: Int,
    val toolNames: ArrayList<String>
)
