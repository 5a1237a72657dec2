package com.cylaria.ui.features.memory.screens.dialogs

import android.content.Context
import android.net.Uri

import androidx.compose.material3.SnackbarHostState as dc_2
import androidx.compose.runtime.MutableState as f1_2
import androidx.compose.runtime.snapshots.SnapshotStateList as t_2
import androidx.compose.runtime.State as z2_2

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
     * The fields change meaning by variant, and the constructor used decides which casts in invoke
     * succeed. For example, in variant 2 memoryRepository holds a CoroutineScope and tags holds a
     * Context.
     */
    val variant: Int
    val title: f1_2<*>
    val description: f1_2<*>
    val url: f1_2<*>
    val source: f1_2<*>
    val latitude: f1_2<*>
    val longitude: f1_2<*>
    val currentSkillIds: Any?
    val memoryRepository: Any?
    val memory: Any?
    val tags: Any?
    val onDismissRequest: Any?

    constructor(
        title: f1_2<*>, description: f1_2<*>, url: f1_2<*>, source: f1_2<*>, latitude: f1_2<*>,
        longitude: f1_2<*>, extraTextState: f1_2<*>, collectionState: f1_2<*>, otherCollectionState: f1_2<*>,
        noteState: f1_2<*>, toggleState: f1_2<*>
    ) {
        // The reset form stores its five extra states in the slots named currentSkillIds,
        // memoryRepository, memory, tags and onDismissRequest.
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
                val tagList = tags as t_2<*>
                val dismiss = onDismissRequest as Function0<*>
                val skillIdsState: z2_2<*> = currentSkillIds as f1_2<*>
                // latitude and longitude must hold Numbers here, or the cast throws before
                // anything is saved.
                saver.updateMemory(
                    editedMemory, title.value as String?, description.value as String?, url.value as String?,
                    source.value as String?, (latitude.value as Number).toFloat(),
                    (longitude.value as Number).toFloat(), skillIdsState.value as String?, tagList.toList() as List<String>
                )
                // Dismiss runs only after h returns normally. If the save throws, the dialog stays
                // open.
                dismiss.invoke()
            }
            1 -> {
                // Resets every field of the form to its initial value
                val extraTextState = currentSkillIds as f1_2<Any?>
                val collectionState = memoryRepository as f1_2<Any?>
                val otherCollectionState = memory as f1_2<Any?>
                val noteState = tags as f1_2<Any?>
                val toggleState = onDismissRequest as f1_2<Any?>
                (title as f1_2<Any?>).value = ""
                (description as f1_2<Any?>).value = ""
                (url as f1_2<Any?>).value = ""
                (source as f1_2<Any?>).value = ""
                (latitude as f1_2<Any?>).value = "httpStream"
                val off = false
                (longitude as f1_2<Any?>).value = off
                extraTextState.value = ""
                // Both collection states are reset to the same empty value.
                val empty = emptyList<Any?>()
                collectionState.value = empty
                otherCollectionState.value = empty
                noteState.value = ""
                toggleState.value = off
            }
            2 -> {
                val scope = memoryRepository as CoroutineScope
                val hostState = memory as dc_2
                val context = tags as Context
                val skillRepository = onDismissRequest as SkillRepository
                val onResult = currentSkillIds as Function1<*, *>
                // launch returns at once. The import runs in the scope after invoke has finished.
                scope.launch {
                    ImportSkillsAction(
                        hostState, context, skillRepository, onResult as suspend () -> Unit, title as f1_2<Int>, description as f1_2<String>,
                        url as f1_2<Boolean>, source as f1_2<Boolean>, latitude as f1_2<Uri?>, longitude as f1_2<String>
                    )
                }
            }
            else -> {
                val scope = memoryRepository as CoroutineScope
                val context = memory as Context
                val optionState = currentSkillIds as f1_2<*>
                val secondOptionState = tags as f1_2<*>
                val outputState = onDismissRequest as f1_2<*>
                // The busy flag is set and the message cleared before launching. The UI therefore
                // shows the busy state even before the coroutine first runs.
                val busy = true
                val busyState = title
                (busyState as f1_2<Any?>).value = busy
                val messageState = description
                (messageState as f1_2<Any?>).value = null
                scope.launch {
                    UnifiedExportCoroutine(
                        context, url as f1_2<Boolean>, source as f1_2<Boolean>, latitude as f1_2<Boolean>, longitude as f1_2<Boolean>,
                        optionState as f1_2<Boolean>, secondOptionState as f1_2<Boolean>, messageState as f1_2<String?>,
                        outputState as f1_2<Boolean>, busyState as f1_2<Boolean>
                    )(this)
                }
            }
        }
        return Unit
    }

    /**
     * This constructor always builds variant 2, the import.
     */
    constructor(
        coroutineScope: CoroutineScope, hostState: dc_2, context: Context, skillRepository: SkillRepository,
        onResult: Function1<*, *>, title: f1_2<*>, description: f1_2<*>, url: f1_2<*>, source: f1_2<*>,
        latitude: f1_2<*>, longitude: f1_2<*>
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
     * This constructor always builds variant 3. busyState is stored in title and messageState in
     * description.
     */
    constructor(
        coroutineScope: CoroutineScope, busyState: f1_2<*>, messageState: f1_2<*>, context: Context, url: f1_2<*>,
        source: f1_2<*>, latitude: f1_2<*>, longitude: f1_2<*>, optionState: f1_2<*>, secondOptionState: f1_2<*>,
        outputState: f1_2<*>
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

    constructor(
        memoryRepository: MemoryViewModel, memory: Memory, tags: t_2<*>, onDismissRequest: Function0<*>, title: f1_2<*>,
        description: f1_2<*>, url: f1_2<*>, source: f1_2<*>, latitude: f1_2<*>, longitude: f1_2<*>,
        currentSkillIds: f1_2<*>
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
