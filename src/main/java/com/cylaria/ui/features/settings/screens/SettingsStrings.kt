package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.cylaria.data.preferences.PreferencesManager

/** Settings page composables that the routes call by this holder's name. */
object SettingsStrings {

    /** The refresh counter's current value; a bump stores it plus one. */
    fun nextRefreshCount(refreshTrigger: MutableState<Int>): Int = refreshTrigger.value
    fun refreshCountOf(refreshTrigger: MutableState<Int>): Int = nextRefreshCount(refreshTrigger)

    /** The assistant theme page: the theme mode chosen from a drop-down, then the appearance cards. */
    @Composable
    fun AssistantThemeContent() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val preferences = remember { PreferencesManager.getInstance(context) }
        val themeMode by preferences.themeModeFlow.collectAsState(initial = "follow_system")
        var expanded by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Card(modifier = Modifier.fillMaxWidth()) {
                ThemeSettingsContent(themeMode, expanded, { expanded = it }, preferences, scope)
            }
            AssistantThemeSections(preferences, scope)
        }
    }

    /** Enables or disables a settings option (the chat's dialogs close through it). */
    @JvmStatic
    fun setEnabled(state: androidx.compose.runtime.MutableState<Boolean>, enabled: Boolean) = state.setFlag(enabled)

    /** Shows or hides a settings dialog. */
    @JvmStatic
    fun setVisible(state: androidx.compose.runtime.MutableState<Boolean>, visible: Boolean) = state.setFlag(visible)

    /** The card list's refresh counter (a change reloads the list). */
    @JvmStatic
    fun readRefreshTrigger(state: androidx.compose.runtime.MutableState<Int>): Int = state.value

    @JvmStatic
    fun writeRefreshTrigger(state: androidx.compose.runtime.MutableState<Int>, value: Int) {
        state.value = value
    }

    /** The import and export button labels of the tag management row. */
    @JvmField
    val importLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.backup_import))
    }

    @JvmField
    val exportLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.backup_export))
    }

    /** The label of a read-only option dropdown. */
    val labelContent: @Composable () -> Unit = {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.select_option))
    }

    /** The arrow at the end of a read-only option dropdown. */
    val trailingIconContent: @Composable () -> Unit = {
        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.ArrowDropDown, contentDescription = null)
    }

    /** Shows or hides the prompt to manage the chats of a renamed character card. */
    fun setShowChatManagementPrompt(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) = state.setFlag(value)

    /** The usage and model section of the settings: its four entries. */
    @Composable
    fun SettingsSection(
        onApiUsageClick: () -> Unit,
        onUsageDashboardClick: () -> Unit,
        onFunctionalConfigClick: () -> Unit,
        onContextSummaryClick: () -> Unit,
    ) = SettingsSectionContent(1, onApiUsageClick, onUsageDashboardClick, onFunctionalConfigClick, onContextSummaryClick)

    /** Opens or closes a settings dialog (the packages screens' PackageStateSetAction, kind 24). */
    @JvmStatic
    fun setDialogFlag(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) = state.setFlag(value)

    /** The character card menu's entries: each text, then its leading icon. */
    val defaultText: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.set_as_default)) }
    val defaultIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Star, contentDescription = null) }
    val previewText: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.workspace_preview)) }
    val previewIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Visibility, contentDescription = null) }
    val copyText: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.copy)) }
    val copyIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.ContentCopy, contentDescription = null) }
    val shareText: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.share_selected)) }
    val shareIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Share, contentDescription = null) }
    val advancedText: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.advanced_config)) }
    val advancedIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Settings, contentDescription = null) }
    val resetText: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.reset)) }
    val resetIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Refresh, contentDescription = null) }

    /** The "default" chip beside a default card's name. */
    val defaultBadgeLabel: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.default_option)) }
    val defaultBadgeIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Star, contentDescription = null) }

    /** The card's three-dot menu button. */
    val moreIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.MoreVert, androidx.compose.ui.res.stringResource(com.cylaria.R.string.more_options)) }

    /**
     * The persona card generation page: one entry each for the persona editor, the models, the
     * chat settings and the generation tips, in that order; each only calls its callback.
     */
    @Composable
    fun PersonaCardGenerationContent(
        onPersonaEditor: () -> Unit,
        onModels: () -> Unit,
        onChatSettings: () -> Unit,
        onGenerationTooltips: () -> Unit
    ) {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            listOf(
                com.cylaria.R.string.agent_personality_title to onPersonaEditor,
                com.cylaria.R.string.screen_title_model_config to onModels,
                com.cylaria.R.string.screen_title_context_summary_settings to onChatSettings,
                com.cylaria.R.string.screen_title_media_generators to onGenerationTooltips
            ).forEach { (titleRes, onClick) ->
                androidx.compose.material3.Text(
                    text = androidx.compose.ui.res.stringResource(titleRes),
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp)
                )
                androidx.compose.material3.HorizontalDivider()
            }
        }
    }

    /** The labels and the remove button of a name/value pair row (DialogOptionsListContent, kind 3). */
    val firstFieldLabel: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.custom_headers_name)) }
    val secondFieldLabel: @Composable () -> Unit = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.value)) }
    val iconButtonContent: @Composable () -> Unit = {
        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Filled.Delete, androidx.compose.ui.res.stringResource(com.cylaria.R.string.delete))
    }

    /** The label of the custom emoji page's button that dismisses its status message. */
    @JvmField
    val statusButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.ok))
    }

    /** The label of the custom emoji page's button that dismisses its error message. */
    @JvmField
    val errorButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.ok))
    }

    /** The label of the selfie card's appearance prompt field (packages SkillCardContent). */
    @JvmField
    val appearancePromptLabel: @Composable () -> Unit = {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.appearance_prompt))
    }

    /** The placeholder of the selfie card's appearance prompt field. */
    @JvmField
    val appearancePromptPlaceholder: @Composable () -> Unit = {
        androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.cylaria.R.string.appearance_prompt_placeholder))
    }

    /** Sets a settings toggle (StateSetterCallback, kind 3). */
    @JvmStatic
    fun setToggleState(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    /** One prompt tag of a list: its name and description (a tap selects it) and its delete button. */
    @Composable
    fun CharacterCardItem(tag: com.cylaria.data.model.Tag, onSelect: () -> Unit, onDelete: () -> Unit) {
        Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = onSelect)) {
            androidx.compose.foundation.layout.Row(
                Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    androidx.compose.material3.Text(tag.name, style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
                    if (tag.description.isNotBlank()) {
                        androidx.compose.material3.Text(tag.description, style = androidx.compose.material3.MaterialTheme.typography.bodySmall)
                    }
                }
                androidx.compose.material3.IconButton(onClick = onDelete) {
                    androidx.compose.material3.Icon(
                        androidx.compose.material.icons.Icons.Filled.Delete,
                        androidx.compose.ui.res.stringResource(com.cylaria.R.string.delete)
                    )
                }
            }
        }
    }
}
