package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The option builder of [AgentOptionCardContent]: kind 2 fills its personality grid, any other
 * kind its voice-variant list, each with the current key as the entry that calls onClick.
 */
class AudioPermissionCheck(private val kind: Int, private val key: String, private val onClick: (String) -> Unit) : (Any) -> Unit {
    override fun invoke(scope: Any) {
        if (kind == 2) (scope as LazyGridScope).item { OptionEntry() } else (scope as LazyListScope).item { OptionEntry() }
    }

    @Composable
    private fun OptionEntry() = TextButton(onClick = { onClick(key) }) { Text(key) }
}
