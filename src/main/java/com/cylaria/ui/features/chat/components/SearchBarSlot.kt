/*
 * Provides two search-bar controls: a clear button that hands an empty query to the caller, and a
 * confirm button that submits the typed text through ConfirmClickHandler. The clear button is
 * hidden while a content search is running.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.memory.screens.ConfirmClickHandler

@Composable
fun SearchClearButton(
    searchQuery: String,
    isSearching: MutableState<Boolean>,
    onSearchQueryChange: (String) -> Unit
) {
    // Only offered while there is a query and no content search is running
    if (searchQuery.isNotBlank() && !isSearching.value) {
        IconButton(onClick = { onSearchQueryChange("") }) {
            Icon(Icons.Filled.Clear, contentDescription = null)
        }
    }
}

/**
 * searchState is the editable text, and it is compared against searchQuery to decide whether
 * confirming is allowed.
 */
@Composable
fun SearchBarSlot(
    searchState: MutableState<String>,
    searchQuery: String,
    onSearch: (String) -> Unit
) {
    // Confirming is enabled only when the typed text is non-blank and differs from searchQuery, so
    // submitting the same text a second time is not possible.
    TextButton(
        onClick = { ConfirmClickHandler(searchQuery, UnaryFunction { onSearch(it as String) }, searchState as MutableState<Any?>).invoke() },
        enabled = searchState.value.isNotBlank() && searchState.value != searchQuery,
        content = { Text(stringResource(R.string.confirm)) }
    )
}
