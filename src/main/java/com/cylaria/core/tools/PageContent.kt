/*
 * Holds a fetched page's text, result links and image URLs. toString prints visit key, results and
 * images as sections only when present, with content always last; url, title and metadata are not
 * printed.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class PageContent(
    val url: String,
    val title: String,
    val content: String,
    val metadata: Map<String, String> = emptyMap(),
    val results: List<LinkData> = emptyList(),
    val images: List<String> = emptyList(),
    val visitKey: String? = null
) : BaseResult() {

    override fun toString(): String {
        val sb = StringBuilder()
        visitKey?.let {
            sb.append("Visit key: $it\n")
            sb.append('\n')
        }
        if (results.isNotEmpty()) {
            sb.append("Results:\n")
            // Links are numbered from 1, and only each link's url is shown.
            results.forEachIndexed { i, link -> sb.append("[${i + 1}] ${link.url}\n") }
            sb.append('\n')
        }
        if (images.isNotEmpty()) {
            sb.append("Images:\n")
            images.forEachIndexed { i, imgUrl ->
                val filename = imgUrl.substringAfterLast('/')
                    .substringBefore('?')
                    .ifBlank { "image" }
                sb.append("[${i + 1}] $filename\n")
            }
            sb.append('\n')
        }
        sb.append("Content:\n")
        sb.append(content)
        return sb.toString()
    }
}
