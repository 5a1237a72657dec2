/*
 * Packs three one-argument handlers into a single function object that takes Any?. variant picks
 * the handler, and primary and secondary hold its states or callbacks, cast unchecked on each
 * call. Variant 0 expects two MutableStates and an AttachmentData, variant 1 two MutableStates and
 * a String, and any other variant an optional String transform, a String callback and a String. A
 * mismatched argument fails with ClassCastException at its cast.
 */
package com.cylaria.ui.features.chat.components.style.bubble

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment

class BubbleStateUpdater(
    private val enabled: Boolean,
    private val primary: Any?,
    private val secondary: Any?,
    private val variant: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value1: Any?) {
        when (variant) {
            // Open the selected attachment
            0 -> {
                val selectedAttachment = primary as MutableState<Any?>
                val showAttachment = secondary as MutableState<Any?>
                val attachmentData = value1 as AttachmentData
                if (enabled) {
                    // When enabled is false, neither state changes and the click is ignored.
                    selectedAttachment.value = ChatAttachment(
                        attachmentData.id,
                        attachmentData.filename,
                        attachmentData.type,
                        attachmentData.size,
                        attachmentData.content
                    )
                    showAttachment.value = true
                }
            }
            // Store the name and, unless disabled, a derived lowercase key
            1 -> {
                val nameState = primary as MutableState<Any?>
                val keyState = secondary as MutableState<Any?>
                val newName = value1 as String
                nameState.value = newName
                if (!enabled) {
                    // Runs only when enabled is false; for example, "My Tool Name" becomes
                    // "my_tool_name". When enabled is true, the key is left as it was.
                    keyState.value = newName.replace(" ", "_").lowercase()
                }
            }
            // Transform the new value if a transform is given, then pass it on
            else -> {
                val transform = primary as ((String) -> String?)?
                val onValueChange = secondary as (String) -> Unit
                var result = value1 as String
                if (enabled) {
                    if (transform != null) {
                        val transformed = transform.invoke(result)
                        // A transform that returns null keeps the original text, so "abc" is still
                        // passed on as "abc". When enabled is false, onValueChange is never
                        // called.
                        if (transformed != null) {
                            result = transformed
                        }
                    }
                    onValueChange.invoke(result)
                }
            }
        }
    }
}
