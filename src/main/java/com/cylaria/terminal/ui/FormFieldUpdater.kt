/*
 * Serves as one callback type for many Compose form fields and dialogs. The constructor's
 * switchingField picks an update rule, and each invoke casts the argument to the type that rule
 * expects. The rule then writes into two shared MutableStates, usually a value and a flag such as
 * an error or show switch. Both states are typed Any?, so the caller must match the states and the
 * argument type to the chosen case. A mismatch fails at run time with a ClassCastException. Cases
 * clean and validate typed text, toggle selections, take Activity results or fill a LazyList.
 */
package com.cylaria.terminal.ui

import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.PackageTool
import com.cylaria.data.model.Tag
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.ui.features.chat.components.style.cursor.AttachmentData
import com.cylaria.ui.features.packages.components.dialogs.DialogOptionsListContent

/**
 * Implements (Any?) -> Unit, so an instance can be passed straight to a one-argument callback
 * parameter. switchingField is fixed at construction and read on every call.
 */
class FormFieldUpdater(
    val primaryState: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val switchingField: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (switchingField) {
            0 -> {
                val sessionId = arg as String
                primaryState.value = sessionId
                secondaryState.value = true
            }
            1 -> {
                // Toggles the Boolean in primaryState. Turning it off clears the selection,
                // turning it on with an index selects only that index, and turning it on with null
                // keeps the earlier set. For example, going from false with index 3 gives true and
                // {3}.
                val index = arg as Int?
                primaryState.value = !(primaryState.value as Boolean)
                if (!(primaryState.value as Boolean)) {
                    secondaryState.value = emptySet<Int>()
                } else if (index != null) {
                    secondaryState.value = setOf(index)
                }
            }
            2 -> {
                // Follows the same toggle and selection rule as case 1.
                val index = arg as Int?
                primaryState.value = !(primaryState.value as Boolean)
                if (!(primaryState.value as Boolean)) {
                    secondaryState.value = emptySet<Int>()
                } else if (index != null) {
                    secondaryState.value = setOf(index)
                }
            }
            3 -> {
                val text = arg as String
                // Uppercase letters and other characters are dropped rather than lowercased, so
                // "Com.Example" becomes "om.xample".
                val filtered = text.filter { it.isLowerCase() || it.isDigit() || it == '.' }
                // Every dot-separated part must be non-empty and start with a letter
                val isValid = !filtered.startsWith(".") && !filtered.endsWith(".") && !filtered.contains("..") &&
                        filtered.split('.').all { it.isNotEmpty() && it[0].isLetter() }
                // The error flag stays off for empty input. "com.app2" passes, while "com.2app"
                // fails because its second part starts with a digit.
                primaryState.value = !isValid && filtered.isNotEmpty()
                secondaryState.value = filtered
            }
            4 -> {
                val text = arg as String
                // Keeps only ASCII letters, digits, dots and hyphens, so spaces and other symbols
                // vanish before matching.
                val cleaned = text.filter { it.isDigit() || it == '.' || it == '-' || it in 'a'..'z' || it in 'A'..'Z' }
                val matches = Regex("^\\d+(\\.\\d+){0,2}(-[a-zA-Z0-9]+)?$").matches(cleaned)
                primaryState.value = !matches && cleaned.isNotEmpty()
                secondaryState.value = cleaned
            }
            5 -> {
                val path = arg as String
                @Suppress("UNCHECKED_CAST")
                val allPaths = secondaryState.value as List<String>
                // Toggling a path also toggles the paths returned for it
                val updated = if ((primaryState.value as Set<*>).contains(path)) {
                    val related = ChatComponents.descendantPaths(path, allPaths)
                    @Suppress("UNCHECKED_CAST")
                    (primaryState.value as Set<String>) - related - path
                } else {
                    val related = ChatComponents.descendantPaths(path, allPaths)
                    @Suppress("UNCHECKED_CAST")
                    (primaryState.value as Set<String>) + related + path
                }
                primaryState.value = updated
            }
            6 -> {
                val url = arg as String
                primaryState.value = url
                secondaryState.value = true
            }
            7 -> {
                val attachmentData = arg as AttachmentData
                primaryState.value = ChatAttachment(
                    attachmentData.id,
                    attachmentData.filename,
                    attachmentData.type,
                    attachmentData.size,
                    attachmentData.content
                )
                secondaryState.value = true
            }
            8 -> {
                val text = arg as String
                primaryState.value = text
                // Text cases like this one store the text as given and reset the second state to
                // null.
                secondaryState.value = null
            }
            9 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            10 -> {
                val lazyColumn = arg as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val list: List<Any?> = (primaryState.value as List<Any?>).take(5)
                // The trailing number passed to DialogOptionsListContent is what tells cases 10,
                // 11 and 12 apart (2, 0 and 1).
                lazyColumn.items(list) { item -> DialogOptionsListContent(item, secondaryState, 2) }
            }
            11 -> {
                val lazyColumn = arg as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val list: List<Any?> = (primaryState.value as List<Any?>).take(5)
                lazyColumn.items(list) { item -> DialogOptionsListContent(item, secondaryState, 0) }
            }
            12 -> {
                val lazyColumn = arg as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val list: List<Any?> = (primaryState.value as List<Any?>).take(5)
                lazyColumn.items(list) { item -> DialogOptionsListContent(item, secondaryState, 1) }
            }
            13 -> {
                val tool = arg as PackageTool
                primaryState.value = tool
                secondaryState.value = true
            }
            14 -> {
                val result = arg as ActivityResult
                // -1 is Activity.RESULT_OK. A cancelled pick, or a result without a data Uri,
                // leaves both states untouched.
                if (result.resultCode == -1) {
                    val data = result.data?.data
                    if (data != null) {
                        primaryState.value = data
                        secondaryState.value = true
                    }
                }
            }
            15 -> {
                val result = arg as ActivityResult
                if (result.resultCode == -1) {
                    val data = result.data?.data
                    if (data != null) {
                        primaryState.value = data
                        secondaryState.value = true
                    }
                }
            }
            16 -> {
                // Handles the result the same way as case 14.
                val result = arg as ActivityResult
                if (result.resultCode == -1) {
                    val data = result.data?.data
                    if (data != null) {
                        primaryState.value = data
                        secondaryState.value = true
                    }
                }
            }
            17 -> {
                val text = arg as String
                // The error flag is raised when the text holds anything besides lowercase letters,
                // digits and underscores, and empty text counts as valid.
                primaryState.value = text.lowercase()
                secondaryState.value = !Regex("^[a-z0-9_]*$").matches(text)
            }
            18 -> {
                val text = arg as String
                // Empty text flags an error too, while forms such as "-2.5" or "1e3" parse and
                // pass.
                primaryState.value = text
                // Flags an error whenever the text is no number.
                secondaryState.value = text.toDoubleOrNull() == null
            }
            19 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            20 -> {
                val text = arg as String
                primaryState.value = text
                // Unlike the other text cases, this one resets the second state to false instead
                // of null.
                secondaryState.value = false
            }
            21 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            22 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            23 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            24 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            25 -> {
                val tag = arg as Tag
                // Stores the result of tag.copy() rather than the passed instance, and raises the
                // flag.
                primaryState.value = tag.copy()
                secondaryState.value = true
            }
            26 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            27 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            28 -> {
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
            else -> {
                // Any switchingField outside 0 to 28 falls back to the plain text rule: store the
                // text and null the second state.
                val text = arg as String
                primaryState.value = text
                secondaryState.value = null
            }
        }
    }

    /**
     * The numeric field of settings' EditableDpSettingCardContent: the typed text is kept and the
     * error flag is raised while it is no number (case 18).
     */
    @Suppress("UNCHECKED_CAST")
    constructor(valueState: MutableState<String>, isInvalidState: MutableState<Boolean>) :
        this(valueState as MutableState<Any?>, isInvalidState as MutableState<Any?>, 18)
}
