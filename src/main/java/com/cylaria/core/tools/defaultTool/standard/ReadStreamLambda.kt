/*
 * Drains the stream by appending each chunk handed to the matchInput callback, in order. The
 * joined text is returned once matchInput completes.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.util.stream.MarkdownRegexVisitor

/**
 * Collects chunks from [responseStream] into a single string.
 */
internal class ReadStreamLambda(
    private val responseStream: MarkdownRegexVisitor<String>,
) {
    suspend operator fun invoke(): String {
        val sb = StringBuilder()
        responseStream.matchInput { chunk -> sb.append(chunk) }
        return sb.toString()
    }
}
