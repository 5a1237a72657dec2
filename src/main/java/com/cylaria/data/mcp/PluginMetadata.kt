package com.cylaria.data.mcp

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the app knows about one installed or listed MCP plugin: its market data, its install
 * place and, for a remote server, how to reach it.
 */
@Serializable
@SerialName("com.cylaria.data.mcp.MCPLocalServer.PluginMetadata")
data class PluginMetadata(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("author") val author: String = "Unknown",
    @SerializedName("isInstalled") val isInstalled: Boolean = false,
    @SerializedName("version") val version: String = "",
    @SerializedName("updatedAt") val updatedAt: String = "",
    @SerializedName("longDescription") val longDescription: String = "",
    @SerializedName("repoUrl") val repoUrl: String = "",
    @SerializedName("type") val type: String = "local",
    @SerializedName("endpoint") val endpoint: String? = null,
    @SerializedName("connectionType") val connectionType: String? = "httpStream",
    @SerializedName("bearerToken") val bearerToken: String? = null,
    @SerializedName("headers") val headers: Map<String, String>? = null,
    @SerializedName("env") val env: Map<String, String>? = null,
    @SerializedName("oauthConfig") val oauthConfig: OAuthConfig? = null,
    @SerializedName("installedPath") val installedPath: String? = null,
    @SerializedName("installedTime") val installedTime: Long = 0L,
    @SerializedName("marketConfig") val marketConfig: String? = null,
    @SerializedName("isVerified") val isVerified: Boolean = false,
    @SerializedName("downloadUrl") val downloadUrl: String = "",
    @SerializedName("readmeContent") val readmeContent: String = "",
) {
    /**
     * The local-zip install's form (InstallLocalZipLambda): the repository URL and the plugin mode
     * under the market's names.
     */
    constructor(
        id: String,
        name: String,
        description: String,
        longDescription: String,
        author: String,
        isVerified: Boolean,
        version: String,
        downloadUrl: String,
        readmeContent: String,
        repositoryUrl: String,
        pluginMode: String,
    ) : this(
        id = id, name = name, description = description, longDescription = longDescription, author = author,
        isVerified = isVerified, version = version, downloadUrl = downloadUrl, readmeContent = readmeContent,
        repoUrl = repositoryUrl, type = pluginMode,
    )
}
