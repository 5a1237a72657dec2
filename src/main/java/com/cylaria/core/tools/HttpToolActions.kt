package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.HttpClientHelper
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File

// The three HTTP actions that ToolInvoker2 picks by kind, all on one HttpClientHelper (so they
// share its cookie jar): a plain request, a multipart file upload, and the cookie store.

private fun AITool.param(name: String): String? = parameters.find { it.name == name }?.value?.takeIf { it.isNotBlank() }

private fun failed(tool: AITool, message: String) = ToolResult(tool.name, false, TextValue(""), message)

/**
 * Sends the request on one of the helper's clients (its cookie jar) and maps the response, with the
 * cookies it sets, to the tool result. WebTools.httpRequest runs through FirstToolAction too.
 */
private fun HttpClientHelper.send(tool: AITool, request: Request, followRedirects: Boolean = true): ToolResult =
    buildClient(15, 20, 20, true, followRedirects, true, null, 0).newCall(request).execute().use { response: Response ->
        val content = response.body?.string() ?: ""
        val cookies = response.headers("Set-Cookie").mapNotNull { header ->
            header.substringBefore(';').split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() }
        }.toMap()
        val result = HttpResponse(
            url = response.request.url.toString(),
            statusCode = response.code,
            statusMessage = response.message,
            headers = response.headers.names().associateWith { response.header(it) ?: "" },
            contentType = response.header("Content-Type") ?: "",
            content = content,
            redirectLocation = response.header("Location"),
            size = content.toByteArray().size,
            cookies = cookies
        )
        ToolResult(tool.name, response.isSuccessful, result, if (response.isSuccessful) null else "HTTP ${response.code} ${response.message}")
    }

/**
 * A request: url, method (GET), headers and cookies (JSON objects), body, content_type and
 * follow_redirects (true).
 */
class FirstToolAction(private val tools: HttpClientHelper, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult {
        val url = tool.param("url") ?: return failed(tool, "Missing required parameter: url")
        if (!HttpClientHelper.isHttpUrl(url)) return failed(tool, "Only http and https URLs are supported: $url")
        val method = (tool.param("method") ?: "GET").uppercase()
        return try {
            val builder = Request.Builder().url(url)
            tool.param("headers")?.let { HttpClientHelper.parseHeaders(it).forEach { (name, value) -> builder.header(name, value) } }
            val mediaType = (tool.param("content_type") ?: "application/json; charset=utf-8").toMediaTypeOrNull()
            builder.method(method, if (method == "GET" || method == "HEAD") null else (tool.param("body") ?: "").toRequestBody(mediaType))
            tool.param("cookies")?.let { HttpClientHelper.parseCookies(it, url) }?.let { cookies ->
                builder.header("Cookie", cookies.joinToString("; ") { "${it.name}=${it.value}" })
            }
            tools.send(tool, builder.build(), tool.param("follow_redirects")?.toBoolean() ?: true)
        } catch (e: Exception) {
            failed(tool, "HTTP request failed: ${e.message}")
        }
    }
}

/** A multipart upload of file_path under field_name ("file") to url. */
class SecondToolAction(private val tools: HttpClientHelper, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult {
        val url = tool.param("url") ?: return failed(tool, "Missing required parameter: url")
        val file = tool.param("file_path")?.let(::File) ?: return failed(tool, "Missing required parameter: file_path")
        if (!file.isFile) return failed(tool, "File not found: ${file.path}")
        return try {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(tool.param("field_name") ?: "file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
                .build()
            tools.send(tool, Request.Builder().url(url).post(body).build())
        } catch (e: Exception) {
            failed(tool, "Upload failed: ${e.message}")
        }
    }
}

/** The cookies the helper holds for a domain: action "get" (default) lists them, "clear" drops them. */
class ThirdToolAction(private val tools: HttpClientHelper, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult {
        val domain = tool.param("domain") ?: return failed(tool, "Missing required parameter: domain")
        return if (tool.param("action") == "clear") {
            tools.clearCookies(domain)
            ToolResult(tool.name, true, TextValue("Cookies cleared for $domain"), null)
        } else {
            ToolResult(tool.name, true, TextValue(tools.cookiesFor(domain).joinToString("; ") { "${it.name}=${it.value}" }), null)
        }
    }
}
