/*
 * A composable callable object that draws a string-option picker in one of two shapes, chosen only
 * by which public constructor built it. The two constructors take the same values in a different
 * order, and that order sets the private kind. Both shapes write the clicked option into selection
 * and set isExpanded to false, so the caller owns both states and sees every pick through them.
 * The scope passed to invoke is used only by the exposed-box shape, which needs an
 * ExposedDropdownMenuBoxScope.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.cylaria.ui.features.settings.screens.SettingsStrings

/**
 * Content for a dropdown of string options. Kind 0 renders the menu items,
 * any other kind renders the exposed dropdown box with a read-only field and its menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DropdownMenuLambda private constructor(
    private val kind: Int,
    private val selectedOption: String,
    private val isExpanded: MutableState<Boolean>,
    private val options: List<String>,
    private val selection: MutableState<String>,
) {

    /**
     * Putting selectedOption first builds kind 1, the exposed box. The two signatures differ in
     * parameter types by position, so a call resolves to exactly one of them.
     */
    constructor(
        selectedOption: String,
        isExpanded: MutableState<Boolean>,
        options: List<String>,
        selection: MutableState<String>,
    ) : this(1, selectedOption, isExpanded, options, selection)

    /**
     * Putting options first builds kind 0, the bare item list meant to sit inside a menu the
     * caller provides.
     */
    constructor(
        options: List<String>,
        isExpanded: MutableState<Boolean>,
        selectedOption: String,
        selection: MutableState<String>,
    ) : this(0, selectedOption, isExpanded, options, selection)

    @Composable
    operator fun invoke(scope: Any) {
        // The scope is typed Any so that both kinds share one entry point. Kind 0 never reads it,
        // while any other kind casts it and throws ClassCastException if it is not an
        // ExposedDropdownMenuBoxScope.
        when (kind) {
            0 -> {
                for (option in options) {
                    // The bold highlight compares with the captured selectedOption string, not
                    // selection.value. The highlight therefore moves only when a new instance is
                    // built.
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = option,
                                fontWeight = if (option == selectedOption) FontWeight.Bold else null,
                            )
                        },
                        onClick = {
                            selection.value = option
                            isExpanded.value = false
                        },
                    )
                }
            }
            else -> ExposedMenu(scope as ExposedDropdownMenuBoxScope)
        }
    }

    @Composable
    private fun ExposedMenu(menuScope: ExposedDropdownMenuBoxScope) {
        with(menuScope) {
            // With readOnly set and a no-op onValueChange, the field only shows selectedOption.
            // menuAnchor is a member of the box scope, which is why the body runs inside
            // with(menuScope).
            OutlinedTextField(
                value = selectedOption,
                onValueChange = {},
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                label = SettingsStrings.labelContent,
                trailingIcon = SettingsStrings.trailingIconContent,
            )
            // Reading isExpanded.value during composition subscribes this composable to the state,
            // so toggling it recomposes the menu open or closed.
            val expanded = isExpanded.value
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { isExpanded.value = false },
            ) {
                for (option in options) {
                    DropdownMenuItem(
                        text = { Text(text = option) },
                        onClick = {
                            selection.value = option
                            isExpanded.value = false
                        },
                    )
                }
            }
        }
    }
}
