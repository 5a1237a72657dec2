/*
 * Draws one of four Compose UI pieces, chosen by the integer kind, from two shared MutableState
 * holders and a Context. Kinds 0 and 2 draw buttons. Their click handlers are built from both
 * states, and their labels come from separate content objects built with the context. Kind 1 draws
 * a single-line text field bound to textState. Any other kind draws a column with a tag-library
 * heading above an outlined field. Both invoke arguments are ignored.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.common.markdown.MarkdownComposables
import com.cylaria.ui.features.chat.components.StringResourceContent
import com.cylaria.ui.features.chat.webview.workspace.ButtonLabelRenderer
import com.cylaria.ui.features.packages.screens.PackageStateAction
import com.cylaria.ui.features.settings.screens.PresetTagBilingual
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.screens.SettingsValueSetter
import resources.StringResources

internal class ScreenContent(
    private val kind: Int,
    private val context: Context,
    private val textState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
) : (Any?, Any?) -> Any? {
    /**
     * Fixes kind at 3. That value falls into the else branch, so instances built this way always
     * draw the tag-library column.
     */
    constructor(
        context: Context,
        textState: MutableState<Any?>,
        errorState: MutableState<Any?>,
    ) : this(3, context, textState, errorState)

    /**
     * Neither p1 nor p2 is read, so callers can pass anything. Whatever the branch, the result is
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // remember keeps the same handler object across recompositions instead of building a
            // new one each time.
            0 -> Button(
                onClick = remember { ScreenStateAction(textState, errorState, 1) },
                content = ObserveModelCoroutine(context, 23),
            )

            1 -> {
                // In this branch textState must hold a non-null String, or the cast throws.
                val value = textState.value as String
                // The error flag is set whenever errorState holds any string, even an empty one.
                val z = (errorState.value as String?) != null
                TextField(
                    value = value,
                    onValueChange = remember { ScreenState(textState, errorState, 9) },
                    label = StringResourceContent(context, 21),
                    supportingText = MarkdownComposables(errorState, 23),
                    isError = z,
                    singleLine = true,
                )
            }

            2 -> Button(
                onClick = remember { PackageStateAction(textState, errorState, 22) },
                content = ButtonLabelRenderer(context, 14),
            )

            else -> Column {
                // Here textState holds a nullable PresetTagBilingual. With null, the name becomes
                // empty and the heading is still shown with a blank slot.
                val preset = textState.value as PresetTagBilingual?
                val name = if (preset != null) {
                    // Shows primaryName when isPrimaryLocale(context) is true, and secondaryName
                    // otherwise.
                    if (PresetTagBilingual.isPrimaryLocale(context)) preset.primaryName else preset.secondaryName
                } else {
                    ""
                }
                Text(StringResources.formatString(R.string.add_to_tag_library, arrayOf(name)))
                val memoryText = BrainHelpers.readStateValue(Modifier, 16, errorState) as String
                // The field's text is read from errorState, and edits are written back to
                // errorState through SettingsValueSetter. The same holder therefore drives both
                // sides of the field.
                OutlinedTextField(
                    value = memoryText,
                    onValueChange = remember { SettingsValueSetter(errorState, 0) },
                    modifier = Modifier.fillMaxWidth(),
                    label = SettingsStrings.textFieldLabel,
                    singleLine = true,
                )
            }
        }
        return Unit
    }
}
