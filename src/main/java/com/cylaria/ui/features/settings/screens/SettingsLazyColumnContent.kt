/*
 * Builds the settings list as a function over LazyListScope, so an instance can be passed wherever
 * LazyColumn content is expected. Invoking it adds four items in a fixed order: profile, chat
 * history, memory, then backup and restore. Each item receives only the states and services that
 * its section uses. The instance holds references only, so changes made by the sections go through
 * the shared MutableState objects.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.Profile
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.ui.features.settings.components.ExportState
import kotlinx.coroutines.CoroutineScope

class SettingsLazyColumnContent(
    val profileId: String,
    val profileName: MutableState<String>,
    val profiles: List<Profile>,
    val isExporting: Boolean,
    val context: Context,
    val exportState: MutableState<ExportState>,
    val exportMessage: MutableState<String>,
    val selectedExportProfileId: MutableState<String>,
    val allProfiles: MutableState<List<Profile>>,
    val showConfirmDialog: MutableState<Boolean>,
    val chatHistoryRepository: ChatHistoryRepository,
    val exportError: MutableState<String?>,
    val coroutineScope: CoroutineScope,
    val showRestartDialog: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    /**
     * Each section is a separate item, so the list composes each one lazily and on its own, and
     * the order of these calls is the order on screen.
     */
    override operator fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            profileSection(profileId, profileName)
        }
        lazyListScope.item {
            chatHistorySection(
                profiles,
                isExporting,
                context,
                exportState,
                exportMessage,
                selectedExportProfileId,
                allProfiles,
                showConfirmDialog
            )
        }
        lazyListScope.item {
            memorySection(context, chatHistoryRepository, exportError, exportState)
        }
        lazyListScope.item {
            backupRestoreSection(coroutineScope, context, showRestartDialog)
        }
    }
}
