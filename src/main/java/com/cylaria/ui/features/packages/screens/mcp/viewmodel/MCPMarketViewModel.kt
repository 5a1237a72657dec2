package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.SharedPreferences
import com.cylaria.data.api.DataRepository
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository as McpPluginRepository
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.mcp.addRemoteServer
import com.cylaria.data.preferences.AuthPreferences
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The MCP market: the official registry's servers page by page (shown as market issues), the
 * plugins the signed-in user published through GitHub issues, and removing or republishing them.
 */
class MCPMarketViewModel(val context: Context) : ViewModel() {

    val authPreferences: AuthPreferences = AuthPreferences.getInstance(context)
    val dataRepository = DataRepository(context)
    /** The installed MCP plugins. */
    val repository = McpPluginRepository(context)
    /** The publish form's saved draft. */
    val draftPrefs: SharedPreferences = context.getSharedPreferences(DRAFT_PREFS_NAME, Context.MODE_PRIVATE)

    /** The registry's address; a setting, so another host can serve the market. */
    val registryBaseUrl: String
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_REGISTRY_BASE_URL, DEFAULT_REGISTRY_BASE_URL)!!.trimEnd('/')

    val searchQuery = MutableStateFlow("")
    val servers = MutableStateFlow<List<GitHubIssue>>(emptyList())
    /** The market issues the remove and republish actions update. */
    val issues = MutableStateFlow<List<GitHubIssue>>(emptyList())
    val userPlugins = MutableStateFlow<List<GitHubIssue>?>(null)
    val isLoading = MutableStateFlow(false)
    val isLoadingMore = MutableStateFlow(false)
    val isSearching = MutableStateFlow(false)
    val isBusy = MutableStateFlow(false)
    val hasMore = MutableStateFlow(true)
    val errorMessage = MutableStateFlow<String?>(null)
    var nextCursor: String? = null
    /** The installed entry whose required headers or environment values the user still has to fill. */
    val authState = MutableStateFlow<Pair<String, McpConfigDisplay>?>(null)
    val envVars = MutableStateFlow<Map<String, String>>(emptyMap())

    /** Written by the registry search; the same flag as [hasMore]. */
    internal val _hasMorePages get() = hasMore

    suspend fun fetchRegistryServers(query: String?, cursor: String?): List<GitHubIssue> = searchServers(query, cursor)

    suspend fun fetchServerJson(serverName: String): McpRegistryServerResponse? = FetchServerJson(serverName, registryBaseUrl).run()

    /** The registry name of the server a market entry stands for (its address names it). */
    fun extractServerName(issue: GitHubIssue): String? {
        val encoded = issue.htmlUrl.substringAfter("/v0.1/servers/", "")
        if (encoded.isNotEmpty()) return URLDecoder.decode(encoded, "UTF-8")
        return Regex("\"tags\":\"([^\"]*)\"").find(issue.body.orEmpty())?.groupValues?.get(1)?.takeIf { it.isNotBlank() }
    }

    /** The owner part of a registry name: "io.github.user/weather" gives "user". */
    fun extractOwner(name: String): String = name.substringBefore("/").substringAfterLast(".")

    /** The mcpServers JSON that installs [server], or null when it has neither remotes nor packages. */
    fun buildInstallConfig(server: McpServerJson): String? = mcpConfigFor(server)?.configJson

    /** Loads the first page again, for the current search. */
    fun refresh() { viewModelScope.launch { LoadMarketDataLambda(this@MCPMarketViewModel).invoke() } }

    fun loadNextPage() { viewModelScope.launch { LoadMoreMarketDataLambda(this@MCPMarketViewModel).invoke() } }

    suspend fun loadUserPublishedPlugins() = LoadUserPublishedPluginsLambda(this).invoke()

    /** The client configuration that installs a market entry, or null. */
    suspend fun buildConfigDisplay(issue: GitHubIssue): McpConfigDisplay? = BuildMcpConfigAction(this, issue).invoke()

    fun removeFromMarket(issue: GitHubIssue) {
        viewModelScope.launch {
            CloseIssueAction(this@MCPMarketViewModel, issue.number, issue.title).invoke()
            LoadUserPublishedPluginsLambda(this@MCPMarketViewModel).invoke()
        }
    }

    fun republish(issue: GitHubIssue) {
        viewModelScope.launch {
            reopenIssue(this@MCPMarketViewModel, issue.number, issue.title)
            LoadUserPublishedPluginsLambda(this@MCPMarketViewModel).invoke()
        }
    }

    /**
     * Installs a market entry from its client configuration: a remote server as a remote plugin
     * with its headers, a package as a local server config. Returns the plugin id; afterwards
     * [authState] asks for the required values.
     */
    suspend fun installFromMarket(issue: GitHubIssue, display: McpConfigDisplay): String {
        val servers = JSONObject(display.configJson).getJSONObject("mcpServers")
        val id = servers.keys().next()
        val server = servers.getJSONObject(id)
        val description = issue.body.orEmpty().substringAfter("-->").trim()
        if (display.serverType == "remote") {
            val headers = server.optJSONObject("headers")?.let { h -> h.keys().asSequence().associateWith { h.getString(it) } }
            repository.addRemoteServer(
                PluginMetadata(
                    id = id, name = issue.title, description = description, author = issue.user.login,
                    type = "remote", endpoint = server.getString("url"), headers = headers, marketConfig = display.configJson,
                )
            )
        } else {
            val localServer = McpLocalServer.getInstance(context)
            localServer.saveServerConfig(id, display.configJson)
            localServer.savePluginData(
                PluginMetadata(
                    id = id, name = issue.title, description = description, author = issue.user.login,
                    isInstalled = true, installedTime = System.currentTimeMillis(), marketConfig = display.configJson,
                )
            )
            repository.refresh()
        }
        if (display.authFields.isNotEmpty()) authState.value = id to display
        return id
    }

    /** Opens a market issue for a new plugin; true when GitHub accepted it. */
    suspend fun publishPlugin(title: String, description: String, repositoryUrl: String, category: String, tags: String, installConfig: String, version: String): Boolean =
        dataRepository.postWithParams(MARKET_OWNER, MARKET_REPO, title, issueBody(description, repositoryUrl, category, tags, installConfig, version), listOf(MARKET_LABEL)).isSuccess

    /** Rewrites the title and body of the published plugin [issueNumber]. */
    suspend fun updatePublishedPlugin(title: String, description: String, issueNumber: Int, repositoryUrl: String, installConfig: String, version: String) {
        val category = publishedField(issueNumber, "category") ?: "mcp"
        val tags = publishedField(issueNumber, "tags") ?: ""
        dataRepository.fetchItems(issueNumber, MARKET_OWNER, MARKET_REPO, title, issueBody(description, repositoryUrl, category, tags, installConfig, version)).getOrThrow()
    }

    /** A field of the JSON comment in the loaded market issue [issueNumber], or null. */
    private fun publishedField(issueNumber: Int, key: String): String? {
        val issue = (userPlugins.value.orEmpty() + issues.value).firstOrNull { it.number == issueNumber } ?: return null
        val json = issue.body.orEmpty().substringAfter("<!-- cylaria-mcp-json: ", "").substringBefore(" -->")
        return runCatching { JSONObject(json).optString(key, null) }.getOrNull()
    }

    /** A market issue's body: the plugin's fields as a JSON comment, then the description. */
    private fun issueBody(description: String, repositoryUrl: String, category: String, tags: String, installConfig: String, version: String): String =
        "<!-- cylaria-mcp-json: " + Json.encodeToString(MCPMetadata.serializer(), MCPMetadata(description, repositoryUrl, installConfig, category, tags, version)) + " -->\n\n" + description

    companion object {
        const val PREFS_NAME = "mcp_market_prefs"
        const val KEY_REGISTRY_BASE_URL = "registry_base_url"
        const val DEFAULT_REGISTRY_BASE_URL = "https://registry.modelcontextprotocol.io"

        /** The GitHub repository whose issues are the published plugins. */
        const val MARKET_OWNER = "example-owner"
        const val MARKET_REPO = "CylariaMCPMarket"
        const val MARKET_LABEL = "mcp-plugin"
        const val DRAFT_PREFS_NAME = "mcp_publish_draft"
    }
    /** GitHub repositories of market entries, by repository URL, as fetched by FetchRepositoryInfo. */
    val repositoryInfo = MutableStateFlow<Map<String, com.cylaria.data.api.GitHubRepository>>(emptyMap())

    /** Fetches the repository [owner]/[name] into repositoryInfo under [repositoryUrl]. */
    suspend fun FetchRepositoryInfo(owner: String, name: String, repositoryUrl: String) =
        com.cylaria.ui.features.packages.screens.mcp.viewmodel.FetchRepositoryInfo(this, owner, name, repositoryUrl).run()

    /** Fetches the GitHub repository that [repositoryUrl] names, once per URL. */
    fun loadRepository(repositoryUrl: String) {
        val parts = repositoryUrl.removePrefix("https://github.com/").split("/")
        if (repositoryUrl in repositoryInfo.value || parts.size < 2) return
        viewModelScope.launch { FetchRepositoryInfo(parts[0], parts[1], repositoryUrl) }
    }

    /** loadRepository under the name PluginInfoEffect calls. */
    fun fetchRepoInfo(repositoryUrl: String) = loadRepository(repositoryUrl)

    /** The market plugin picked last, as its issue number and title (PluginSelectCoroutine). */
    val selectedPlugin = MutableStateFlow<Pair<Int, String>?>(null)

    fun selectPlugin(number: Int, title: String) { selectedPlugin.value = number to title }

    /** Avatar URLs of market users, by login, as FetchAvatarAction caches them; kept in [prefs] too. */
    val avatarCache = MutableStateFlow<Map<String, String>>(emptyMap())
    val prefs: SharedPreferences = context.getSharedPreferences("mcp_market_avatars", Context.MODE_PRIVATE)

    /** The cursor the list's load-more checks for before asking for the next page. */
    val nextPage: String? get() = nextCursor
}

/** The same view model under the names its action classes use. */
typealias McpViewModel2 = MCPMarketViewModel
typealias McpMarketViewModel = MCPMarketViewModel

/** A server as the registry's server.json describes it. */
@Serializable
data class McpServerJson(
    val name: String = "",
    val description: String = "",
    val title: String = "",
    val version: String = "",
    val remotes: List<McpRemote>? = null,
    val repository: McpRepository? = null,
    val packages: List<McpPackage>? = null,
)
