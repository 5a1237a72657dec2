package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.api.GitHubIssue

// Kinds 0 and 1 run the callback for an open issue; kind 2 updates a set of selected values.
internal class ToggleSelectionAction private constructor(
    private val kind: Int,
    private val value: Any,
    private val selected: Boolean,
    private val multiSelect: Boolean,
    private val state: Any,
) : () -> Unit {
    /**
     * onOpen is stored in state, and invoke casts it back to a callback for kinds 0 and 1.
     */
    constructor(
        issue: GitHubIssue,
        selected: Boolean,
        multiSelect: Boolean,
        onOpen: () -> Unit,
        kind: Int,
    ) : this(kind, issue, selected, multiSelect, onOpen)

    constructor(
        selected: kotlin.Boolean,
        multiSelect: kotlin.Boolean,
        value: kotlin.String,
        state: MutableState<kotlin.collections.Set<kotlin.String>>,
    ) : this(kind = 2, selected = selected, multiSelect = multiSelect, value = value, state = state)

    override fun invoke() {
        when (kind) {
            0, 1 -> (value as GitHubIssue).let { issue ->
                @Suppress("UNCHECKED_CAST")
                val callback = state as () -> Unit
                // The callback runs only for an open, unselected issue outside multi-select mode.
                if (issue.state == "open" && !selected) {
                    if (!multiSelect) {
                        callback()
                    }
                }
            }
            else -> (value as kotlin.String).let { classifier ->
                @Suppress("UNCHECKED_CAST")
                val observation = state as MutableState<kotlin.collections.Set<kotlin.String>>
                val currentFilters = observation.value
                // A selected value is removed. An unselected one is added in multi-select mode, or
                // otherwise becomes the only value. Example: {"a"}, unselected, multi-select,
                // value "b" gives {"a","b"}.
                observation.value = if (selected) {
                    currentFilters - classifier
                } else {
                    if (multiSelect) currentFilters + classifier else setOf(classifier)
                }
            }
        }
    }
}
