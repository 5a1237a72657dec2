/*
 * Submits a group binding for the selected chats through onApply while a submitting flag is
 * raised, and clears the selection and group name only on success. SubmitGroupBinding wraps the
 * same call for callers that hold the states as untyped values, casting each one before
 * delegating.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

suspend fun submitGroupBinding(
    onApply: suspend (List<String>, String?, String?, Boolean) -> Boolean,
    submitting: MutableState<Boolean>,
    targetGroupName: MutableState<String>,
    selectedChatIds: MutableState<Set<String>>,
    targetIsUnbind: MutableState<Boolean>,
    selectedTargetName: MutableState<String?>
) {
    submitting.value = true
    // A blank group name is passed on as null
    val trimmed = targetGroupName.value.takeIf { !it.isBlank() }
    // When unbinding, the target name is sent as null and the unbind flag as true. The chat set
    // becomes a list in the set's iteration order.
    val success = onApply(
        selectedChatIds.value.toList(),
        if (targetIsUnbind.value) null else selectedTargetName.value,
        trimmed,
        targetIsUnbind.value
    )
    // On failure the selection and name stay filled, so the same submission can be retried.
    if (success) {
        selectedChatIds.value = emptySet()
        targetGroupName.value = ""
    }
    // Not reached if onApply throws, which leaves submitting true.
    submitting.value = false
}

/**
 * The batch-assign submit as a coroutine block: runs [submitGroupBinding] with the states the
 * card's shared click action holds untyped, in the same order.
 */
@Suppress("UNCHECKED_CAST")
class SubmitGroupBinding(
    private val onApply: Function<*>,
    private val submitting: MutableState<Any?>,
    private val targetGroupName: MutableState<Any?>,
    private val selectedChatIds: MutableState<Any?>,
    private val targetIsUnbind: MutableState<Any?>,
    private val selectedTargetName: MutableState<Any?>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        submitGroupBinding(
            onApply as suspend (List<String>, String?, String?, Boolean) -> Boolean,
            submitting as MutableState<Boolean>,
            targetGroupName as MutableState<String>,
            selectedChatIds as MutableState<Set<String>>,
            targetIsUnbind as MutableState<Boolean>,
            selectedTargetName as MutableState<String?>
        )
    }
}
