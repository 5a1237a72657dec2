package com.cylaria.data.mcp.plugins

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import com.cylaria.R
import com.cylaria.data.api.ApiRepository
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel

/** The MCP plugin list: one row a plugin id, whose button deploys it. */
class McpPluginListContent(
    private val pluginSource: qh.d_2,
    private val api: ApiRepository,
    private val viewModel: McpViewModel,
    private val context: Context,
    private val kind: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(pluginSource.pluginIds) { id ->
            ListItem(
                headlineContent = { Text(text = id) },
                trailingContent = {
                    TextButton(onClick = { viewModel.deploy(id) }) { Text(text = context.getString(R.string.apply)) }
                }
            )
        }
    }
}
