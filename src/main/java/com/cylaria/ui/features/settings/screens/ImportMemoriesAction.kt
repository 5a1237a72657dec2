/*
 * Imports a memory backup from a URI into a selected profile and reports progress through Compose
 * state holders. importMemories first marks the operation as importing, then runs the repository
 * import on the IO dispatcher and stores a localized summary built from the import counts. When
 * the target is the active profile, it also rebuilds the shown memory and link totals from the
 * shared repository. Any exception ends in the failed state with a reason message.
 * ImportMemoriesAction wraps the call as a suspend lambda over a coroutine scope and casts its
 * untyped holders back to the types importMemories expects.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.R
import com.cylaria.data.model.ImportStrategy
import com.cylaria.data.model.Profile
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.ui.features.settings.components.ExportState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * memoryRepo is read only when the target is the active profile; the totals are then rebuilt from
 * it, not from the repository built for the import.
 */
suspend fun importMemories(
    context: Context,
    uri: Uri,
    strategy: ImportStrategy,
    memoryOperationState: MutableState<ExportState>,
    selectedImportProfileId: MutableState<String>,
    allProfiles: MutableState<List<Profile>>,
    memoryOperationMessage: MutableState<String?>,
    activeProfileId: State<String>,
    memoryRepo: MutableState<MemoryRepository?>,
    totalMemoryCount: MutableState<Int>,
    totalMemoryLinkCount: MutableState<Int>
): Unit {
                                        memoryOperationState.value = ExportState.IMPORTING
                                        try {
                                            // The profile id is read once, so the repository, the
                                            // name lookup and the active-profile check all use the
                                            // same value even if the selection changes during the
                                            // import.
                                            val targetProfileId = selectedImportProfileId.value
                                            // A new repository is built for each import, bound to
                                            // the target profile and kept separate from
                                            // memoryRepo.
                                            val repo = MemoryRepository(context, targetProfileId)
                                            val result = withContext(Dispatchers.IO) {
                                                repo.importMemories(uri, strategy)
                                            }
                                            memoryOperationState.value = ExportState.IMPORTED

                                            // When no loaded profile has this id, the message
                                            // shows the raw id instead of a name.
                                            val targetProfileName = allProfiles.value.find { it.id == targetProfileId }?.name ?: targetProfileId
                                            memoryOperationMessage.value = context.getString(
                                                R.string.backup_memory_import_result_success,
                                                targetProfileName,
                                                result.newMemories,
                                                result.updatedMemories,
                                                result.skippedMemories,
                                                result.newLinks
                                            )

                                            // Only the active profile's totals are shown, so
                                            // importing into another profile leaves both counts
                                            // unchanged.
                                            if (targetProfileId == activeProfileId.value) {
                                                memoryRepo.value?.let { repository ->
                                                    val allMemories = repository.searchMemories("")
                                                    // Hidden memories are left out of the total, so the
                                                    // count can be lower than the number of search
                                                    // results.
                                                    totalMemoryCount.value = allMemories.count { mem -> !mem.isHidden() }
                                                    val graph = withContext(Dispatchers.IO) {
                                                        repository.getMemoryGraph()
                                                    }
                                                    // The link total is the number of edges in the
                                                    // memory graph.
                                                    totalMemoryLinkCount.value = graph.edges.size
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            memoryOperationState.value = ExportState.FAILED
                                            // localizedMessage can be null, and toString then
                                            // supplies the reason text.
                                            memoryOperationMessage.value = context.getString(
                                                R.string.backup_import_failed_with_reason,
                                                e.localizedMessage ?: e.toString()
                                            )
                                        }
                                    }

/**
 * [importMemories] as the coroutine body that the workspace row's strategy choice launches
 * (WorkspaceRowLambda id 1): the eight holders in [importMemories]' order; the last argument,
 * the continuation slot of the call, is unused.
 */
@Suppress("UNCHECKED_CAST")
class ImportMemoriesAction(
    private val context: Context,
    private val uri: Uri,
    private val strategy: ImportStrategy,
    private val memoryOperationState: MutableState<*>,
    private val selectedImportProfileId: MutableState<*>,
    private val allProfiles: MutableState<*>,
    private val memoryOperationMessage: MutableState<*>,
    private val activeProfileId: MutableState<*>,
    private val memoryRepo: MutableState<*>,
    private val totalMemoryCount: MutableState<*>,
    private val totalMemoryLinkCount: MutableState<*>,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The casts check only the holder type and not the type of its value, so a holder with the
     * wrong value type fails later, where importMemories reads or writes it. The scope argument is
     * not used.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = importMemories(
        context, uri, strategy, memoryOperationState as MutableState<ExportState>,
        selectedImportProfileId as MutableState<String>, allProfiles as MutableState<List<Profile>>,
        memoryOperationMessage as MutableState<String?>, activeProfileId as State<String>,
        memoryRepo as MutableState<MemoryRepository?>, totalMemoryCount as MutableState<Int>,
        totalMemoryLinkCount as MutableState<Int>,
    )
}
