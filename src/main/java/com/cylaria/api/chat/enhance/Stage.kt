/*
 * One progress step, reached when any matcher accepts the accumulated text.
 */
package com.cylaria.api.chat.enhance

internal data class Stage(
    val matchers: List<(String) -> Boolean>,
    val progress: Float,
    val message: String,
)
