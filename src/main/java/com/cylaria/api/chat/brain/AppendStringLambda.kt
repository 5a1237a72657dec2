/*
 * A suspending String callback that appends each received string to the given StringBuilder.
 */
package com.cylaria.api.chat.brain

class AppendStringLambda(private val sb: StringBuilder) : suspend (String) -> Unit {
    override suspend fun invoke(sb: String) {
        this.sb.append(sb)
    }
}
