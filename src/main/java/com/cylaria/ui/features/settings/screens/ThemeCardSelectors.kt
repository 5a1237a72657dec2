package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.cylaria.R

/** Compose's FontWeight.SemiBold under the minified name the settings cards use. */
val FontWeight.Companion.N0: FontWeight get() = SemiBold
val FontWeight.Companion.Z: FontWeight get() = Medium

/** Material 3's titleMedium (the eighth of Typography's styles) under the minified name these cards use. */
val Typography.h: TextStyle get() = titleMedium

/** ThemeCardContent's theme choices (the keys of ThemeSettingsContent2's menu); a tap hands the key to [onSelect]. */
@Composable
fun AssistantThemeSelector(current: String, onSelect: (Any?) -> Unit) {
    listOf("system" to R.string.assistant_theme_follow_system, "light" to R.string.assistant_theme_light, "dark" to R.string.assistant_theme_dark, "amoled" to R.string.assistant_theme_amoled).forEach { (key, res) ->
        Row(Modifier.fillMaxWidth().clickable { onSelect(key) }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = current == key, onClick = { onSelect(key) })
            Text(stringResource(res))
        }
    }
}

/** ThemeCardContent's icon style: the style id as typed, each change handed to [onSelect]. */
@Composable
fun AssistantIconStyleSelector(current: String, onSelect: (Any?) -> Unit) {
    OutlinedTextField(value = current, onValueChange = { onSelect(it) }, modifier = Modifier.fillMaxWidth(), singleLine = true)
}
