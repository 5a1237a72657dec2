/*
 * A suspending callback that appends each message, unchanged, to the given StringBuilder.
 */
package com.cylaria.api.chat.plan

class ResultAppender(private val resultBuilder: StringBuilder) {
    suspend operator fun invoke(message: String) {
        resultBuilder.append(message)
    }
}
