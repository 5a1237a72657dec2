package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R

/** The settings screens' composables. */
object SettingsScreens {

    /**
     * The settings hub: one entry per settings page, in sections. Each entry only calls its
     * callback; the route decides where it leads.
     */
    @Composable
    fun SettingsContent(
        onAbout: () -> Unit,
        onInfo: () -> Unit,
        onAssistantTheme: () -> Unit,
        onModels: () -> Unit,
        onPersonaCardGeneration: () -> Unit,
        onPersonaEditor: () -> Unit,
        onChatHistory: () -> Unit,
        onChatBackup: () -> Unit,
        onChatSettings: () -> Unit,
        onDataSync: () -> Unit,
        onUserSettings: () -> Unit,
        onMemories: () -> Unit,
        onMcpServers: () -> Unit,
        onDisplaySettings: () -> Unit,
        onTts: () -> Unit,
        onModes: () -> Unit,
        onAutomations: () -> Unit,
        onExtensions: () -> Unit,
        onDeveloper: () -> Unit,
        onSearch: () -> Unit,
        onGenerationTooltips: () -> Unit,
        onActiveModes: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            SectionHeader(R.string.settings_section_models)
            SettingsItem(R.string.settings_item_models, onModels)
            SettingsItem(R.string.settings_item_chat_settings, onChatSettings)
            SettingsItem(R.string.settings_item_active_modes, onActiveModes)
            SettingsItem(R.string.settings_item_developer, onDeveloper)
            SettingsItem(R.string.settings_item_tts, onTts)
            SettingsItem(R.string.settings_item_generation_tooltips, onGenerationTooltips)

            SectionHeader(R.string.settings_section_personalization)
            SettingsItem(R.string.settings_item_assistant_theme, onAssistantTheme)
            SettingsItem(R.string.settings_item_display, onDisplaySettings)
            SettingsItem(R.string.settings_item_user_settings, onUserSettings)
            SettingsItem(R.string.settings_item_persona_editor, onPersonaEditor)
            SettingsItem(R.string.settings_item_persona_card_generation, onPersonaCardGeneration)
            SettingsItem(R.string.settings_item_modes, onModes)

            SectionHeader(R.string.settings_section_tools)
            SettingsItem(R.string.settings_item_search, onSearch)
            SettingsItem(R.string.settings_item_mcp_servers, onMcpServers)
            SettingsItem(R.string.settings_item_extensions, onExtensions)
            SettingsItem(R.string.settings_item_automations, onAutomations)
            SettingsItem(R.string.settings_item_memories, onMemories)

            SectionHeader(R.string.settings_section_data)
            SettingsItem(R.string.settings_item_chat_history, onChatHistory)
            SettingsItem(R.string.settings_item_chat_backup, onChatBackup)
            SettingsItem(R.string.settings_item_data_sync, onDataSync)

            SectionHeader(R.string.settings_section_about)
            SettingsItem(R.string.settings_item_info, onInfo)
            SettingsItem(R.string.settings_item_about, onAbout)
        }
    }

    @Composable
    private fun SectionHeader(titleRes: Int) {
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 4.dp)
        )
    }

    @Composable
    private fun SettingsItem(titleRes: Int, onClick: () -> Unit) {
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp)
        )
        HorizontalDivider()
    }
}
