package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Check

/** Composables of the skill screens that other screens' slots draw. */
object SkillScreenContent {
    /** Shown in place of an issue's comment list when it has none. */
    @Composable
    fun NoCommentsPlaceholder() {
        Box(Modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
            Text(
                stringResource(R.string.skillmarket_no_comments),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    /** Marks the skill's edits as saved (or not). */
    @JvmStatic
    fun setSaved(state: androidx.compose.runtime.MutableState<Boolean>, saved: Boolean) {
        state.value = saved
    }

    /** Sets a skill option's switch. */
    @JvmStatic
    fun setToggleValue(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** Opens or closes the skill sheet whose visibility [state] holds. */
    @JvmStatic
    fun setOpen(state: androidx.compose.runtime.MutableState<Boolean>, open: Boolean) {
        state.value = open
    }

    /** Sets a page's loading flag. */
    fun setLoadingFlag(loading: MutableState<Boolean>, value: Boolean) {
        loading.value = value
    }

    /** Reads a loading flag, as pluginLoadingSync compares it with the last one seen. */
    fun readState(state: androidx.compose.runtime.State<Boolean>): Boolean = state.value

    /** The labels of a published package card's buttons: edit, remove from the market, publish again. */
    val mainButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.edit)) }
    val publishedButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.remove)) }
    val removedButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.market_republish)) }

    /** The plugin's author row, as the restart lambda `PackageMcpSection` re-runs it. */
    @JvmStatic
    @Composable
    fun PluginAuthorInfo(plugin: com.cylaria.data.api.GitHubIssue, info: app.model.skill.PluginInfo, viewModel: com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2) =
        com.cylaria.ui.features.packages.screens.PluginAuthorInfo(plugin, info, viewModel)

    /** The plugin's selection chip, as `PackageMcpSection` re-runs it. */
    @JvmStatic
    @Composable
    fun PluginSelectionChip(plugin: com.cylaria.data.api.GitHubIssue, info: app.model.skill.PluginInfo, viewModel: com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2) =
        com.cylaria.ui.features.packages.screens.PluginSelectionChip(plugin, info, viewModel)

    /**
     * The configuration block of a market MCP plugin, as the restart lambda `PackageScreenHost`
     * re-runs it: the plugin's title (a tap hands the plugin to [onEdit]), its repository, and,
     * while [expanded], the save and cancel buttons; save is offered only while [enabled].
     */
    @JvmStatic
    @Composable
    fun ConfigFieldsSection(
        apiClient: com.cylaria.data.api.GitHubIssue,
        callbacks: app.model.skill.PluginInfo,
        onSave: callbacks.NullaryFunction,
        onCancel: callbacks.NullaryFunction,
        enabled: Boolean,
        expanded: Boolean,
        mcpServer: com.cylaria.data.mcp.McpState,
        onEdit: callbacks.UnaryFunction,
        viewModel: com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2,
    ) {
        androidx.compose.foundation.layout.Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(
                apiClient.title,
                modifier = Modifier.fillMaxWidth().clickable { onEdit.invoke(apiClient) },
                style = MaterialTheme.typography.titleSmall,
            )
            if (callbacks.repositoryUrl.isNotBlank()) {
                Text(
                    callbacks.repositoryUrl,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            if (expanded) {
                androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
                    androidx.compose.material3.TextButton(onClick = { onCancel.invoke() }) { Text(stringResource(R.string.cancel)) }
                    androidx.compose.material3.Button(onClick = { onSave.invoke() }, enabled = enabled) { Text(stringResource(R.string.save)) }
                }
            }
        }
    }

    /**
     * The action row of an MCP package, as the restart lambda `ScreenContentLambda2` re-runs it:
     * [text] beside a button that runs [onClick] (enabled while [isEnabled]; it shows a check while
     * [isChecked]) and one that runs [onDismiss].
     */
    @JvmStatic
    @Composable
    fun McpPackageActions(
        item: com.cylaria.data.api.GitHubIssue,
        text: String,
        isEnabled: Boolean,
        isChecked: Boolean,
        onClick: callbacks.NullaryFunction,
        onDismiss: callbacks.NullaryFunction,
    ) {
        androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text.ifBlank { item.title }, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            androidx.compose.material3.TextButton(onClick = { onDismiss.invoke() }) { Text(stringResource(R.string.cancel)) }
            androidx.compose.material3.Button(onClick = { onClick.invoke() }, enabled = isEnabled) {
                if (isChecked) androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Filled.Check, null)
                else Text(stringResource(R.string.install))
            }
        }
    }

    /** [com.cylaria.ui.features.packages.screens.IssueScreen], as the restart lambda `PackageStepLambda` re-runs it. */
    @JvmStatic
    @Composable
    fun IssueScreen(issue: com.cylaria.data.api.GitHubIssue, onGoBack: callbacks.NullaryFunction) {
        com.cylaria.ui.features.packages.screens.IssueScreen(issue, { onGoBack.invoke() })
    }

    /** [com.cylaria.ui.features.packages.screens.IssueItem], as the restart lambda `PackageStepLambda` re-runs it. */
    @JvmStatic
    @Composable
    fun IssueItem(issue: com.cylaria.data.api.GitHubIssue, onGoBack: callbacks.NullaryFunction) {
        com.cylaria.ui.features.packages.screens.IssueItem(issue, { onGoBack.invoke() })
    }

    /** [com.cylaria.ui.features.packages.screens.SkillDetailScreen], as the restart lambda `PackageScreenWrapper` re-runs it. */
    @JvmStatic
    @Composable
    fun SkillDetailScreen(onBackClick: () -> Unit, editingIssue: com.cylaria.data.api.GitHubIssue? = null) {
        com.cylaria.ui.features.packages.screens.SkillDetailScreen(onBackClick, editingIssue)
    }

    /**
     * A button with [icon] and the text [label] drawn in the packed colour [tint] (dimmed unless
     * [checked]), as the restart lambda `PackageSectionContent` re-runs it; it runs [onClick] while
     * [enabled]. The colour comes as its packed Long, which Java can pass.
     */
    @JvmStatic
    @Composable
    fun TintedActionButton(
        icon: androidx.compose.ui.graphics.vector.ImageVector,
        label: Int,
        checked: Boolean,
        enabled: Boolean,
        onClick: callbacks.NullaryFunction,
        tint: Long,
    ) {
        val color = androidx.compose.ui.graphics.Color(tint.toULong()).let { if (checked) it else it.copy(alpha = 0.6f) }
        androidx.compose.material3.TextButton(onClick = { onClick.invoke() }, enabled = enabled) {
            androidx.compose.material3.Icon(icon, contentDescription = null, tint = color)
            Text(stringResource(label), modifier = Modifier.padding(start = 8.dp), color = color)
        }
    }

    /** The label of the reset button (MarkdownComposables' fallback). */
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

    /** The icon of an MCP plugin card's button, which opens the plugin (PackageCardContent2). */
    val openPluginIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Filled.Settings, null) }
}
