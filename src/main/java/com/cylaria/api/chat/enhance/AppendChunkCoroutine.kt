/*
 * Appends each chunk to the shared builder unchanged, in call order.
 */
package com.cylaria.api.chat.enhance

private class AppendChunkCoroutine(private val builder: StringBuilder) {
    suspend operator fun invoke(chunk: String) {
        builder.append(chunk)
    }
}
