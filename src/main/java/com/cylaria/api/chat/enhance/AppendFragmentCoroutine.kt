/*
 * Appends each fragment to the shared builder unchanged, in call order.
 */
package com.cylaria.api.chat.enhance

private class AppendFragmentCoroutine(private val builder: StringBuilder) {
    suspend operator fun invoke(fragment: String) {
        builder.append(fragment)
    }
}
