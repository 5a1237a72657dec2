/*
 * Bundles captured form state into a no-argument click action, and invoke does one of four things
 * selected by variant. It saves an edited Memory through MemoryViewModel.updateMemory and then
 * dismisses, resets a form's states, launches ImportSkillsAction in a coroutine, or sets busy
 * state and launches UnifiedExportCoroutine. Each of the four constructors fixes one variant and
 * stores its arguments into the same eleven fields besides variant, so the field names describe
 * their contents only for variant 0. In the other variants those fields hold scopes, contexts,
 * repositories or unrelated MutableStates. invoke casts each field back to what its variant's
 * constructor stored, and always returns Unit.
 */
package com.cylaria.ui.features.memory.screens.dialogs

import android.content.Context
import android.net.Uri

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.State

import com.cylaria.data.model.Memory
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import com.cylaria.data.skill.SkillRepository
import com.cylaria.ui.features.packages.screens.ImportSkillsAction
import com.cylaria.ui.features.settings.screens.UnifiedExportCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action shared by several forms; [variant] picks what the captured values are used for.
 */
@Suppress("UNCHECKED_CAST")
class MemoryFormAction : () -> Any? {
    /**
     * 0 saves, 1 resets, 2 imports, and any other value, which the export constructor sets to 3,
     * takes the UnifiedExportCoroutine path.
     */
    val variant: Int
    val title: MutableState<*>
    val description: MutableState<*>
    val url: MutableState<*>
    val source: MutableState<*>
    val latitude: MutableState<*>
    val longitude: MutableState<*>
    /**
     * The five Any? fields hold a different kind of object per variant. The casts in invoke must
     * match the constructor that set the variant, or a ClassCastException is thrown.
     */
    val currentSkillIds: Any?
    val memoryRepository: Any?
    val memory: Any?
    val tags: Any?
    val onDismissRequest: Any?

    constructor(
        title: MutableState<*>, description: MutableState<*>, url: MutableState<*>, source: MutableState<*>, latitude: MutableState<*>,
        longitude: MutableState<*>, extraTextState: MutableState<*>, collectionState: MutableState<*>, otherCollectionState: MutableState<*>,
        noteState: MutableState<*>, toggleState: MutableState<*>
    ) {
        // The five extra states land in currentSkillIds, memoryRepository, memory, tags and
        // onDismissRequest, and branch 1 reads them back in that same order.
        variant = 1
        this.title = title
        this.description = description
        this.url = url
        this.source = source
        this.latitude = latitude
        this.longitude = longitude
        currentSkillIds = extraTextState
        memoryRepository = collectionState
        memory = otherCollectionState
        tags = noteState
        onDismissRequest = toggleState
    }

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val saver = memoryRepository as MemoryViewModel
                val editedMemory = memory as Memory
                val tagList = tags as SnapshotStateList<*>
                val dismiss = onDismissRequest as Function0<*>
                val skillIdsState: State<*> = currentSkillIds as MutableState<*>
                // latitude and longitude must hold Numbers here, since they are converted to
                // Float. The tag list is copied with toList, so updateMemory gets a snapshot
                // rather than the live list.
                saver.updateMemory(
                    editedMemory, title.value as String?, description.value as String?, url.value as String?,
                    source.value as String?, (latitude.value as Number).toFloat(),
                    (longitude.value as Number).toFloat(), skillIdsState.value as String?, tagList.toList() as List<String>
                )
                // Dismissal runs only after updateMemory returns; if updateMemory throws, dismiss
                // is never invoked.
                dismiss.invoke()
            }
            1 -> {
                // Resets every field of the form to its initial value
                val extraTextState = currentSkillIds as MutableState<Any?>
                val collectionState = memoryRepository as MutableState<Any?>
                val otherCollectionState = memory as MutableState<Any?>
                val noteState = tags as MutableState<Any?>
                val toggleState = onDismissRequest as MutableState<Any?>
                (title as MutableState<Any?>).value = ""
                (description as MutableState<Any?>).value = ""
                (url as MutableState<Any?>).value = ""
                (source as MutableState<Any?>).value = ""
                (latitude as MutableState<Any?>).value = "httpStream"
                // latitude receives the string "httpStream" and longitude the Boolean false. Their
                // MutableState<*> type accepts any value, so no cast fails here.
                val off = false
                (longitude as MutableState<Any?>).value = off
                extraTextState.value = ""
                // A single emptyList instance is assigned to both list-holding states.
                val empty = emptyList<Any?>()
                collectionState.value = empty
                otherCollectionState.value = empty
                noteState.value = ""
                toggleState.value = off
            }
            2 -> {
                // The import runs inside scope.launch, so invoke returns before it finishes.
                // onResult is cast to a suspend function, and the six states are cast to Int,
                // String, two Boolean, Uri? and String states.
                val scope = memoryRepository as CoroutineScope
                val hostState = memory as SnackbarHostState
                val context = tags as Context
                val skillRepository = onDismissRequest as SkillRepository
                val onResult = currentSkillIds as Function1<*, *>
                scope.launch {
                    ImportSkillsAction(
                        hostState, context, skillRepository, onResult as suspend () -> Unit, title as MutableState<Int>, description as MutableState<String>,
                        url as MutableState<Boolean>, source as MutableState<Boolean>, latitude as MutableState<Uri?>, longitude as MutableState<String>
                    )
                }
            }
            else -> {
                val scope = memoryRepository as CoroutineScope
                val context = memory as Context
                val optionState = currentSkillIds as MutableState<*>
                val secondOptionState = tags as MutableState<*>
                val outputState = onDismissRequest as MutableState<*>
                // busyState is set to true and messageState to null before launch, so both changes
                // are in place before invoke returns.
                val busy = true
                val busyState = title
                (busyState as MutableState<Any?>).value = busy
                val messageState = description
                (messageState as MutableState<Any?>).value = null
                scope.launch {
                    // The built UnifiedExportCoroutine is called with the launched coroutine's
                    // scope. busyState is passed last and messageState as a String? state.
                    UnifiedExportCoroutine(
                        context, url as MutableState<Boolean>, source as MutableState<Boolean>, latitude as MutableState<Boolean>, longitude as MutableState<Boolean>,
                        optionState as MutableState<Boolean>, secondOptionState as MutableState<Boolean>, messageState as MutableState<String?>,
                        outputState as MutableState<Boolean>, busyState as MutableState<Boolean>
                    )(this)
                }
            }
        }
        return Unit
    }

    /**
     * Sets the import variant 2. The scope, host state, context, repository and onResult go into
     * the Any? slots, and the six states are later passed to ImportSkillsAction in
     * title-to-longitude order.
     */
    constructor(
        coroutineScope: CoroutineScope, hostState: SnackbarHostState, context: Context, skillRepository: SkillRepository,
        onResult: Function1<*, *>, title: MutableState<*>, description: MutableState<*>, url: MutableState<*>, source: MutableState<*>,
        latitude: MutableState<*>, longitude: MutableState<*>
    ) {
        variant = 2
        memoryRepository = coroutineScope
        memory = hostState
        tags = context
        onDismissRequest = skillRepository
        currentSkillIds = onResult
        this.title = title
        this.description = description
        this.url = url
        this.source = source
        this.latitude = latitude
        this.longitude = longitude
    }

    /**
     * Sets the export variant 3, storing busyState in title, messageState in description and the
     * context in memory.
     */
    constructor(
        coroutineScope: CoroutineScope, busyState: MutableState<*>, messageState: MutableState<*>, context: Context, url: MutableState<*>,
        source: MutableState<*>, latitude: MutableState<*>, longitude: MutableState<*>, optionState: MutableState<*>, secondOptionState: MutableState<*>,
        outputState: MutableState<*>
    ) {
        variant = 3
        memoryRepository = coroutineScope
        title = busyState
        description = messageState
        memory = context
        this.url = url
        this.source = source
        this.latitude = latitude
        this.longitude = longitude
        currentSkillIds = optionState
        tags = secondOptionState
        onDismissRequest = outputState
    }

    /**
     * Sets the save variant 0, the only constructor whose field names match what they hold.
     */
    constructor(
        memoryRepository: MemoryViewModel, memory: Memory, tags: SnapshotStateList<*>, onDismissRequest: Function0<*>, title: MutableState<*>,
        description: MutableState<*>, url: MutableState<*>, source: MutableState<*>, latitude: MutableState<*>, longitude: MutableState<*>,
        currentSkillIds: MutableState<*>
    ) {
        variant = 0
        this.memoryRepository = memoryRepository
        this.memory = memory
        this.tags = tags
        this.onDismissRequest = onDismissRequest
        this.title = title
        this.description = description
        this.url = url
        this.source = source
        this.latitude = latitude
        this.longitude = longitude
        this.currentSkillIds = currentSkillIds
    }
}
