/*
 * Lays out one settings entry with a text input: a title, optional supporting text, then a row
 * holding the input inside a rounded, tinted surface, followed by optional trailing content. Every
 * input-related parameter goes to SettingsTextField unchanged. This function only adds the
 * surrounding layout and colouring.
 */
package com.cylaria.ui.features.settings.sections

import a2.o0_2
import androidx.compose.foundation.interaction.n
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.d1_2
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun SettingsTextFieldItem(
    title: String,
    supportingText: String?,
    containerColor: Color,
    trailingContent: (@Composable () -> Unit)?,
    enabled: Boolean,
    placeholder: String,
    singleLine: Boolean,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    keyboardOptions: d1_2,
    visualTransformation: o0_2,
    interactionSource: n,
    errorText: String?,
    label: String?
) {
    // Typography and colours come from composition locals, so the item follows whichever theme
    // encloses it.
    val typography = LocalTypography.current
    val colors = LocalColorScheme.current

    Column(
        modifier = Modifier.padding(12.dp)
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Y,
            style = typography.k
        )

        // The 2 dp spacer sits inside the let block. When supportingText is null, neither the
        // spacer nor the text is emitted, and the title is followed directly by the 8 dp gap.
        supportingText?.let {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = it,
                style = typography.l,
                color = colors.s
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // weight(1f) gives the surface all the row width left after trailingContent is
            // measured, with the 8 dp spacedBy gap between them. With tonalElevation at 0, no
            // elevation tint is laid over containerColor.
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(6.dp),
                color = containerColor,
                tonalElevation = 0.dp
            ) {
                SettingsTextField(
                    enabled = enabled,
                    placeholder = placeholder,
                    singleLine = singleLine,
                    onValueChange = onValueChange,
                    onFocusChange = onFocusChange,
                    keyboardOptions = keyboardOptions,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    errorText = errorText,
                    label = label
                )
            }
            // When trailingContent is null, nothing follows the surface, so the field spans the
            // whole row.
            trailingContent?.invoke()
        }
    }
}
