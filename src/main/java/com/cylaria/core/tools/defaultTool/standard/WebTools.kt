package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import com.cylaria.core.tools.FirstToolAction
import com.cylaria.core.tools.LinkData
import com.cylaria.core.tools.PageContent
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Host of the web tools: http_request (any method, headers and body; the response with its
 * cookies, mapped in HttpToolActions) and visit_web (a page's title, text, links and images).
 */
class WebTools(val context: Context) {

    private val clients = HttpClientHelper(context)

    private fun AITool.param(name: String): String? = parameters.find { it.name == name }?.value?.takeIf { it.isNotBlank() }

    private fun failed(tool: AITool, message: String) = ToolResult(tool.name, false, TextValue(""), message)

    /** http_request: the request that ToolInvoker2's first action makes, on this host's clients. */
    fun httpRequest(tool: AITool): ToolResult = runBlocking(Dispatchers.IO) { FirstToolAction(clients, tool).invoke(this) }

    fun visitWeb(tool: AITool): ToolResult {
        val url = tool.param("url") ?: return failed(tool, "Missing required parameter: url")
        val pageUrl = url.toHttpUrlOrNull() ?: return failed(tool, "Invalid URL: $url")
        return try {
            val client = clients.buildClient(15, 20, 20, true, true, true, null, 0)
            client.newCall(Request.Builder().url(pageUrl).header("User-Agent", USER_AGENT).build()).execute().use { response ->
                if (!response.isSuccessful) return failed(tool, "HTTP ${response.code} ${response.message}")
                val html = response.body?.string() ?: ""
                val base = response.request.url
                val title = TITLE.find(html)?.groupValues?.get(1)?.let(::decodeEntities)?.trim().orEmpty()
                val description = META_DESCRIPTION.find(html)?.groupValues?.get(1)?.let(::decodeEntities)
                val links = LINK.findAll(html).mapNotNull { m ->
                    val href = base.resolve(m.groupValues[1].trim())?.toString() ?: return@mapNotNull null
                    LinkData(href, decodeEntities(TAG.replace(m.groupValues[2], "")).trim())
                }.filter { it.url.startsWith("http") }.distinctBy { it.url }.toList()
                val images = IMAGE.findAll(html).mapNotNull { base.resolve(it.groupValues[1].trim())?.toString() }.distinct().toList()
                ToolResult(
                    tool.name,
                    true,
                    PageContent(
                        url = base.toString(),
                        title = title,
                        content = htmlToText(html),
                        metadata = if (description != null) mapOf("description" to description) else emptyMap(),
                        results = links,
                        images = images
                    ),
                    null
                )
            }
        } catch (e: Exception) {
            failed(tool, "Failed to visit $url: ${e.message}")
        }
    }

    companion object {
        private const val USER_AGENT = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36"
        private val OPTS = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        private val TITLE = Regex("<title[^>]*>(.*?)</title>", OPTS)
        private val META_DESCRIPTION = Regex("<meta\\s+name=[\"']description[\"']\\s+content=[\"']([^\"']*)[\"']", OPTS)
        private val LINK = Regex("<a\\s[^>]*href=[\"']([^\"'#]+)[\"'][^>]*>(.*?)</a>", OPTS)
        private val IMAGE = Regex("<img\\s[^>]*src=[\"']([^\"']+)[\"']", OPTS)
        private val DROPPED = Regex("<(script|style|noscript|head)[^>]*>.*?</\\1>", OPTS)
        private val BLOCK = Regex("</?(p|div|br|li|h[1-6]|tr|section|article|header|footer)[^>]*>", RegexOption.IGNORE_CASE)
        private val TAG = Regex("<[^>]+>")

        private fun decodeEntities(text: String): String = text
            .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
            .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")

        /** The page's visible text, one block per line. */
        fun htmlToText(html: String): String {
            val text = TAG.replace(BLOCK.replace(DROPPED.replace(html, " "), "\n"), " ")
            return decodeEntities(text).lines().map { it.replace(Regex("\\s+"), " ").trim() }.filter { it.isNotEmpty() }.joinToString("\n")
        }
    }
}
