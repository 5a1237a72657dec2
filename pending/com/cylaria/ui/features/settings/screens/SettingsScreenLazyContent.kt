/*
 * Builds a settings screen as nine lazy list items, added in a fixed order with no conditions: a
 * terminal section, three groups of settings sections and controls, a static backup header, then
 * the database backup and raw snapshot sections. Each invocation wraps a subset of the
 * constructor's state holders, callbacks, coroutine scope and context into one content lambda per
 * item, and one state holder can go to more than one item. For example, draft reaches both the
 * terminal section and the first SettingsItemContent2. Likewise status, visible and progress reach
 * both the first SettingsSectionsLambda and BackupRoomDbContent, so a change to any of them
 * affects each item that received it.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.vector.ImageVector
import com.cylaria.terminal.ui.TerminalSection
import com.cylaria.ui.features.chat.components.ComposableBlock
import com.cylaria.ui.features.chat.components.SettingsSectionsLambda
import q0.b_2

/**
 * Every constructor value is passed to at least one item below; invoke reads none of them
 * directly.
 */
class SettingsScreenLazyContent(
    val chatId: String,
    val draft: androidx.compose.runtime.f1_2<Any>,
    val input: androidx.compose.runtime.f1_2<Any>,
    val focus: androidx.compose.runtime.f1_2<Any>,
    val expanded: androidx.compose.runtime.f1_2<Any>,
    val scope: kotlinx.coroutines.CoroutineScope,
    val context: android.content.Context,
    val title: androidx.compose.runtime.f1_2<Any>,
    val subtitle: androidx.compose.runtime.f1_2<Any>,
    val icon: androidx.compose.runtime.f1_2<ImageVector>,
    val enabled: androidx.compose.runtime.f1_2<Boolean>,
    val visible: androidx.compose.runtime.f1_2<Boolean>,
    val status: androidx.compose.runtime.f1_2<Any>,
    val progress: androidx.compose.runtime.f1_2<Any>,
    val onClick: g.g_2,
    val message: androidx.compose.runtime.f1_2<Any>,
    val dialogOpen: androidx.compose.runtime.f1_2<Boolean>,
    val selection: androidx.compose.runtime.f1_2<Any>,
    val errorText: androidx.compose.runtime.f1_2<Any>,
    val preferences: com.cylaria.data.preferences.CharacterCardManager,
    val onSave: g.g_2,
    val themeName: androidx.compose.runtime.f1_2<Any>,
    val fontSize: androidx.compose.runtime.f1_2<Float>,
    val onReset: g.g_2,
    val languageCode: androidx.compose.runtime.f1_2<Any>,
    val timeFormat: androidx.compose.runtime.f1_2<Any>,
    val notifications: androidx.compose.runtime.f1_2<Any>,
    val themePrefs: com.cylaria.data.preferences.ConfigManager,
    val onThemeChange: g.g_2,
    val accent: androidx.compose.runtime.f1_2<Any>,
    val density: androidx.compose.runtime.f1_2<Any>,
    val animations: androidx.compose.runtime.f1_2<Boolean>,
    val autoSave: androidx.compose.runtime.f1_2<Boolean>,
    val syncEnabled: androidx.compose.runtime.f1_2<Boolean>,
    val accounts: androidx.compose.runtime.z2_2<Any>,
    val backupManager: com.cylaria.data.backup.RoomDbBackupPreferences,
    val exportState: androidx.compose.runtime.z2_2<Any>,
    val onExport: g.g_2,
    val importState: androidx.compose.runtime.f1_2<Any>,
    val lastBackup: androidx.compose.runtime.f1_2<String>,
    val backupPath: androidx.compose.runtime.f1_2<Any>,
    val restoreRunning: androidx.compose.runtime.f1_2<Boolean>,
    val confirmOpen: androidx.compose.runtime.f1_2<Boolean>,
    val pendingAction: androidx.compose.runtime.f1_2<Any>,
    val resultMessage: androidx.compose.runtime.f1_2<Any>,
    val logs: androidx.compose.runtime.z2_2<List<String>>,
    val debugEnabled: androidx.compose.runtime.z2_2<Boolean>,
    val onDebugToggle: g.g_2,
    val versionText: androidx.compose.runtime.f1_2<Any>,
    val updateAvailable: androidx.compose.runtime.f1_2<Boolean>,
) : Function1<Any, Any> {
    override operator fun invoke(
        receiver: Any
    ): Any {
        // The receiver must be a LazyListScope; any other type fails with a ClassCastException
        // before any item is added.
        val lazyScope = receiver as LazyListScope
        // Items show in the order they are added, so this section is always the first row.
        lazyScope.item(
            content = b_2(
                TerminalSection(chatId, draft, input, focus, expanded, 8),
                true,
                1867822270,
            ),
        )
        // SettingsSectionsLambda is built twice. This instance takes the title, subtitle, icon and
        // enabled/visible holders, and the later one takes themePrefs and the theme holders.
        lazyScope.item(
            content = b_2(
                SettingsSectionsLambda(
                    scope,
                    context,
                    title,
                    subtitle,
                    icon,
                    enabled,
                    visible,
                    status,
                    progress,
                ),
                true,
                -322350233,
            ),
        )
        // SettingsItemContent2 is also built twice, with a trailing 0 here and 1 further down, and
        // the two instances share no state holder.
        lazyScope.item(
            content = b_2(
                SettingsItemContent2(onClick, draft, message, dialogOpen, selection, errorText, 0),
                true,
                -1073899386,
            ),
        )
        // This block gets the same input holder as the terminal section, and scope and context are
        // shared with other items.
        lazyScope.item(
            content = b_2(
                ComposableBlock(scope, preferences, context, onSave, input, themeName, fontSize),
                true,
                -1825448539,
            ),
        )
        lazyScope.item(
            content = b_2(
                SettingsItemContent2(
                    onReset,
                    focus,
                    expanded,
                    languageCode,
                    timeFormat,
                    notifications,
                    1,
                ),
                true,
                1717969604,
            ),
        )
        lazyScope.item(
            content = b_2(
                SettingsSectionsLambda(
                    scope,
                    themePrefs,
                    context,
                    onThemeChange,
                    accent,
                    density,
                    animations,
                    autoSave,
                    syncEnabled,
                ),
                true,
                966420451,
            ),
        )
        // The backup header uses no constructor values, so it needs no wrapper.
        lazyScope.item(
            content = SettingsComposableSingletons.backupSectionHeader,
        )
        // This section reuses status, visible and progress from the first settings section, along
        // with the backup manager and the export, import and restore holders.
        lazyScope.item(
            content = b_2(
                BackupRoomDbContent(
                    accounts,
                    scope,
                    backupManager,
                    context,
                    exportState,
                    status,
                    visible,
                    progress,
                    onExport,
                    importState,
                    lastBackup,
                    backupPath,
                    restoreRunning,
                    confirmOpen,
                    pendingAction,
                    resultMessage,
                    logs,
                    debugEnabled,
                    0,
                ),
                true,
                -536677855,
            ),
        )
        // Last row of the list, so the raw snapshot section always appears below the database
        // backup section.
        lazyScope.item(
            content = b_2(
                BackupRawSnapshotContent(
                    scope,
                    context,
                    onDebugToggle,
                    versionText,
                    updateAvailable,
                    0,
                ),
                true,
                -1288227008,
            ),
        )
        // A result is required because the class implements Function1<Any, Any>, and Unit is what
        // it returns.
        return Unit
    }
}
