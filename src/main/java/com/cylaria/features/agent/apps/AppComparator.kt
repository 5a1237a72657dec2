/*
 * Orders items in one of three ways picked by kind, casting first and second to the types that
 * kind expects: installed apps, MCP keys ranked by enablement and entries, or a nested comparator
 * refined by server display name. Wrong types for a kind throw ClassCastException at the first
 * comparison.
 */
package com.cylaria.features.agent.apps

import androidx.compose.runtime.State
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.ui.features.packages.screens.serverDisplayName
import java.util.Comparator
import java.util.Locale

class AppComparator(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        // Installed apps: base comparator, then the known agent app order.
        0 -> {
            val repository = second as InstalledAppsRepository
            val compare = (first as Comparator<Any?>).compare(o1, o2)
            if (compare == 0) {
                // Reached only on a base tie: the Uber package gives 1 and any unlisted package
                // Int.MAX_VALUE, so known apps come first.
                compareValues(
                    repository.agentAppOrder((o1 as InstalledApp).packageName),
                    repository.agentAppOrder((o2 as InstalledApp).packageName),
                )
            } else {
                compare
            }
        }
        // Keys: enabled with entries first, then enabled, then the rest.
        1 -> {
            val repository = first as McpRepository
            val entriesState = second as State<Map<String, List<*>>>
            fun rank(key: String): Int {
                val enabled = repository.isEnabled(key)
                // The State is read on every call, so a sort sees the entries as they are then; a
                // missing key counts as empty.
                val hasEntries = !entriesState.value[key].isNullOrEmpty()
                return when {
                    enabled && hasEntries -> 0
                    enabled -> 1
                    else -> 2
                }
            }
            compareValues(rank(o1 as String), rank(o2 as String))
        }
        // Base comparator, then display name ignoring case.
        else -> {
            val server = second as McpLocalServer
            var compare = (first as AppComparator).compare(o1, o2)
            if (compare == 0) {
                // Keys of equal rank, such as two enabled keys that both have entries, fall back
                // to lowercase display name in the default locale.
                val name1 = serverDisplayName(o1 as String, server).lowercase(Locale.getDefault())
                val name2 = serverDisplayName(o2 as String, server).lowercase(Locale.getDefault())
                compare = compareValues(name1, name2)
            }
            compare
        }
    }
}
