/*
 * Builds (String) -> Unit callbacks that start an MCP or skill import for a path in the given
 * scope. Each call launches a separate coroutine and hands the snackbar host state to the import.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun mcpImportPathHandler(
    scope: CoroutineScope,
    hostState: SnackbarHostState,
    context: Context
): (String) -> Unit = { path ->
    scope.launch { importMcpFromPath(hostState, context, path) }
}

fun skillImportPathHandler(
    scope: CoroutineScope,
    hostState: SnackbarHostState,
    context: Context
): (String) -> Unit = { path ->
    scope.launch { importSkillFromPath(hostState, context, path) }
}
