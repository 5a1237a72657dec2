/*
 * Carries one HTTP response as a serializable result, with a readable text form and value equality
 * over all nine constructor properties. equals and hashCode cover the same properties, so equal
 * responses hash alike.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
class HttpResponse(
    val url: String,
    val statusCode: Int,
    val statusMessage: String,
    val headers: Map<String, String>,
    val contentType: String,
    val content: String,
    val redirectLocation: String? = null,
    val size: Int,
    val cookies: Map<String, String> = emptyMap(),
) : BaseResult() {
    /**
     * Lists the URL, status, content type, size and cookies, then the full content. Headers and
     * redirectLocation are not printed.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.appendLine("HTTP Response:")
        sb.appendLine("URL: $url")
        sb.appendLine("Status: $statusCode $statusMessage")
        sb.appendLine("Content-Type: $contentType")
        sb.appendLine("Size: $size bytes")

        if (cookies.isNotEmpty()) {
            sb.appendLine("Cookies: ${cookies.size}")
            // At most five cookies are shown, each value cut to 30 characters plus "..." when
            // longer. With 7 cookies, the line below reports 2 more.
            cookies.entries.take(5).forEach { (name, value) ->
                sb.appendLine("  $name: ${value.take(30)}${if (value.length > 30) "..." else ""}")
            }
            if (cookies.size > 5) {
                sb.appendLine("  ... and ${cookies.size - 5} more cookies")
            }
        }

        sb.appendLine("\nContent Summary:")
        sb.append(content)

        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpResponse) return false

        return url == other.url &&
            statusCode == other.statusCode &&
            statusMessage == other.statusMessage &&
            headers == other.headers &&
            contentType == other.contentType &&
            content == other.content &&
            redirectLocation == other.redirectLocation &&
            size == other.size &&
            cookies == other.cookies
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step; a null
     * redirectLocation contributes 0.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + (redirectLocation?.hashCode() ?: 0)
        result = 31 * result + size
        result = 31 * result + cookies.hashCode()
        return result
    }
}
