/*
 * Lays out a settings card that edits a dp value as text, with a title, a description, a narrow
 * numeric field with a "dp" suffix, an out-of-range message and Reset/Save buttons. All editing
 * state lives in the caller's valueState and isInvalidState. Each keystroke goes to a
 * FormFieldUpdater built from those two states, and this code only reads them back to draw the
 * text, the field's tint and the error line. Saving runs through onSave, from either the Save
 * button or the keyboard's Done action, while Reset calls onValueChange with sliderValue.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.terminal.ui.FormFieldUpdater

/**
 * Card content of EditableDpSettingCard: title, description, the editable dp value,
 * the out-of-range message and the reset/save buttons.
 */
@Composable
internal fun ColumnScope.EditableDpSettingCardContent(
    title: String,
    description: String,
    range: IntRange,
    onSave: () -> Unit,
    valueState: MutableState<String>,
    isInvalidState: MutableState<Boolean>,
    onValueChange: (Float) -> Unit,
    sliderValue: Float
) {
    // The inner Column adds 16dp of padding on every side, and its own ColumnScope is the one the
    // error message's align call uses.
    Column(
        modifier = Modifier.Companion.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        Text(
            title,
            modifier = Modifier.Companion.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )

        Text(
            description,
            modifier = Modifier.Companion.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        // Current value display
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            Text(
                stringResource(R.string.current_value),
                style = MaterialTheme.typography.bodyMedium
            )

            // Editable input field
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                // TextField that accepts numeric input
                val updateForm = remember { FormFieldUpdater(valueState, isInvalidState) }
                // The updater is remembered without keys, so the instance built from the first
                // valueState and isInvalidState is kept across recompositions. It receives every
                // edit, and the field shows only what valueState holds afterwards, so typed text
                // appears once that state changes. The Decimal keyboard offers a Done key that
                // calls onSave, through a lambda rebuilt only when onSave changes.
                BasicTextField(
                    value = valueState.value,
                    onValueChange = updateForm,
                    modifier = Modifier.Companion
                        .width(60.dp)
                        .background(
                            if (isInvalidState.value) {
                                // While isInvalidState is true, the field's background becomes
                                // errorContainer at half opacity, keeping the same 4dp rounded
                                // shape as the valid case.
                                MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.5f)
                            } else {
                                MaterialTheme.colorScheme.surfaceVariant
                            },
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = remember(onSave) { { onSave() } }
                    ),
                    singleLine = true
                )
                // The "dp" suffix is drawn beside the field rather than inside it, so it can never
                // be edited away with the number.
                Text(
                    "dp",
                    modifier = Modifier.Companion.padding(start = 4.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // Invalid value error message
        if (isInvalidState.value) {
            // This line is shown only while isInvalidState is true. range.first and range.last
            // fill the message's format arguments, so a range of 8..32 names 8 and 32,
            // right-aligned under the field.
            Text(
                stringResource(R.string.invalid_value_range, range.first, range.last),
                modifier = Modifier.Companion.padding(top = 4.dp).align(Alignment.Companion.End),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Reset and Save buttons
        Row(
            modifier = Modifier.Companion.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            // Reset Button: restores the default value
            val resetValue = remember(onValueChange, sliderValue) { { onValueChange(sliderValue) } }
            // resetValue is remembered with onValueChange and sliderValue as keys, so a click
            // always passes the current sliderValue. It does not write valueState or
            // isInvalidState, so the text only follows if the caller updates them in response.
            OutlinedButton(onClick = resetValue) {
                Text(
                    stringResource(R.string.reset),
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // This leaves an 8dp gap between the two buttons, which are packed against the end of
            // the row.
            Spacer(modifier = Modifier.Companion.width(8.dp))

            // Save Button
            Button(onClick = onSave) {
                // Save calls onSave directly, the same callback the keyboard's Done action
                // reaches, so both paths save identically.
                Text(
                    stringResource(R.string.save),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
