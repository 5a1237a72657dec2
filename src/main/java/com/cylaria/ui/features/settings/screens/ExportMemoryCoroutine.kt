/*
 * Exports a memory backup for the selected profile and reports progress and outcome through shared
 * Compose states. The state goes to EXPORTING, then to EXPORTED or FAILED, and a message is set
 * with it. The export runs on the IO dispatcher. The counts for the success message are then read
 * from the same repository. The class wraps the function for callers that hold untyped states, and
 * casts each one back before delegating.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.Profile
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.ui.features.settings.components.ExportState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun exportMemoryCoroutine(
    context: Context,
    memoryOperationState: MutableState<ExportState>,
    selectedExportProfileId: MutableState<String>,
    allProfiles: MutableState<List<Profile>>,
    memoryOperationMessage: MutableState<String>
) {
    // Set before any work, so the UI shows progress even if building the repository throws.
    memoryOperationState.value = ExportState.EXPORTING
                        try {
                            // The id is read once, so the repository, the name lookup and the
                            // message all use the same id even if the selection changes during the
                            // export.
                            val exportProfileId = selectedExportProfileId.value
                            val memoryRepository = MemoryRepository(
                                context,
                                exportProfileId
                            )
                            val outputPath = withContext(Dispatchers.IO) {
                                MemoryBackupExporter(memoryRepository).export()
                            }
                            // A null path means the exporter could not create the output file, so
                            // the function returns without counting anything.
                            if (outputPath == null) {
                                memoryOperationState.value = ExportState.FAILED
                                memoryOperationMessage.value = context.getString(R.string.backup_export_failed_create_file)
                                return
                            }

                            memoryOperationState.value = ExportState.EXPORTED
                            // Falls back to the raw id when no profile has that id; for example,
                            // "p1" missing from allProfiles shows as "p1".
                            val exportedProfileDisplayName =
                                allProfiles.value.firstOrNull { it.id == exportProfileId }?.name
                                    ?: exportProfileId
                            val memories = memoryRepository.searchMemories("")
                            // Folders are not counted as exported memories
                            val memoryCount = memories.count { !it.isFolder() }
                            val graph = memoryRepository.getMemoryGraph()
                            // The entity count in the message is the number of graph edges.
                            val entityCount = graph.edges.size
                            memoryOperationMessage.value = context.getString(
                                R.string.backup_memory_export_result_success,
                                exportedProfileDisplayName,
                                memoryCount,
                                entityCount,
                                outputPath
                            )
                        } catch (e: Exception) {
                            // Any exception, including one thrown while counting after EXPORTED
                            // was set, switches the state to FAILED and reports the exception
                            // message, or its string form if there is none.
                            e.printStackTrace()
                            memoryOperationState.value = ExportState.FAILED
                            memoryOperationMessage.value = context.getString(
                                R.string.backup_export_failed_with_reason,
                                e.localizedMessage ?: e.toString()
                            )
                        }
}

/** [exportMemoryCoroutine] as the job ExportActionHandler runs: the same states in the same order, untyped. */
@Suppress("UNCHECKED_CAST")
class ExportMemoryCoroutine(
    private val context: Context,
    private val memoryOperationState: MutableState<Any?>,
    private val selectedExportProfileId: MutableState<Any?>,
    private val allProfiles: MutableState<Any?>,
    private val memoryOperationMessage: MutableState<Any?>,
) {
    /**
     * Because of erasure these casts are not checked here; a state holding another type fails only
     * when its value is read as the expected type.
     */
    suspend fun run() = exportMemoryCoroutine(
        context,
        memoryOperationState as MutableState<ExportState>,
        selectedExportProfileId as MutableState<String>,
        allProfiles as MutableState<List<Profile>>,
        memoryOperationMessage as MutableState<String>,
    )
}
