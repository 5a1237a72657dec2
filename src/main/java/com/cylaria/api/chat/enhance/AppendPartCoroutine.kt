/*
 * Appends each part to the shared builder unchanged, in call order.
 */
package com.cylaria.api.chat.enhance

private class AppendPartCoroutine(private val builder: StringBuilder) {
    suspend operator fun invoke(part: String) {
        builder.append(part)
    }
}
