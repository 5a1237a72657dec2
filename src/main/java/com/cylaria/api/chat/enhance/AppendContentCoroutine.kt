/*
 * Appends each delta to the shared content builder, in call order.
 */
package com.cylaria.api.chat.enhance

internal class AppendContentCoroutine(private val contentBuilder: StringBuilder) {
    suspend operator fun invoke(delta: String) {
        contentBuilder.append(delta)
    }
}
