package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import strings.StringUtils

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
    val trimmed = targetGroupName.value.takeIf { !StringUtils.isBlank(it) }
    // When unbinding, no target name is passed, even if one is still selected.
    val success = onApply(
        selectedChatIds.value.toList(),
        if (targetIsUnbind.value) null else selectedTargetName.value,
        trimmed,
        targetIsUnbind.value
    )
    // On failure, selection and name are kept so the user can retry; submitting is reset either
    // way.
    if (success) {
        selectedChatIds.value = emptySet()
        targetGroupName.value = ""
    }
    submitting.value = false
}
