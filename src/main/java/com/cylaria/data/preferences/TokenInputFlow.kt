/*
 * Builds a per-model token usage map from each Preferences snapshot and emits it to the wrapped
 * collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TokenInputFlow(
    private val upstream: FlowCollector<Map<String, Triple<Int, Int, Int>>>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val tokenInputs = mutableMapOf<String, Triple<Int, Int, Int>>()

        // Every stored entry is scanned. For example, the key token_input_a_b yields the model
        // name a:b, and the output and cached counts are then looked up for that name.
        value.asMap().forEach { (key, tokenInput) ->
            if (key.name.startsWith("token_input_")) {
                // The key suffix stores the model name with ':' written as '_'
                val modelName = key.name
                    .removePrefix("token_input_")
                    .replace("_", ":")
                // A non-Int value under the input key counts as 0.
                val input = tokenInput as? Int ?: 0
                val output = value[ApiPreferences.outputTokensKey(modelName)] ?: 0
                val cached = value[ApiPreferences.cachedTokensKey(modelName)] ?: 0

                // Models whose three counts are all zero are left out, so the emitted map may be
                // empty.
                if (input > 0 || output > 0 || cached > 0) {
                    tokenInputs[modelName] = Triple(input, output, cached)
                }
            }
        }

        upstream.emit(tokenInputs)
    }
}
