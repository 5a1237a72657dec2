@file:JvmName("SettingsStateKt")

package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.fillMaxWidth
import android.content.Context
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.MutableState
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.media.MediaGenEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The last saved background opacity a [MediaTypeAction] compares the slider against. */
fun readOpacity(state: MutableState<*>): Float = (state.value as Number).toFloat()

/** The last saved background blur radius a [MediaTypeAction] compares the slider against. */
fun readBlurRadius(state: MutableState<*>): Float = (state.value as Number).toFloat()

/** Runs a settings write in [scope], then tells [onUpdate] that it is stored. */
fun launchAction(scope: CoroutineScope, onUpdate: NullaryFunction, action: suspend () -> Unit) {
    scope.launch {
        action()
        onUpdate.invoke()
    }
}

/** Shows [entries] as the list of [category] at once and stores them. */
fun saveMediaList(
    scope: CoroutineScope,
    state: MutableState<Map<MediaCategory, List<MediaGenEntry>>>,
    context: Context,
    category: MediaCategory,
    entries: List<MediaGenEntry>
) {
    state.value = state.value + (category to entries)
    scope.launch { SaveCategoryEntries(context, category, entries) }
}

/** Sets a settings page's boolean flag; Java callers reach it as SettingsStateKt.setFlag(state, value). */
fun MutableState<Boolean>.setFlag(value: Boolean) {
    this.value = value
}

/** Shows or hides a page's "saved" message. */
fun setShowSaveSuccess(state: MutableState<Boolean>, visible: Boolean) = state.setFlag(visible)

/** [title] over [text], each in its own colour. */
@JvmName("TitledText")
@Composable
fun TitledText(title: String, text: String, titleColor: Color, textColor: Color) {
    Column {
        Text(title, color = titleColor, style = MaterialTheme.typography.titleSmall)
        Text(text, color = textColor, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * One entry of a media generator list: its text (edited through [onChange]) under [label], its
 * on/off switch, moves up ([onMoveUp], while [canMoveUp]) and down ([onMoveDown], while
 * [canMoveDown]) and its removal ([onDelete]).
 */
@Composable
fun MediaItem(
    entry: MediaGenEntry,
    label: String,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onChange: UnaryFunction,
    onMoveUp: NullaryFunction,
    onMoveDown: NullaryFunction,
    onDelete: NullaryFunction,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = entry.value,
            onValueChange = { onChange.invoke(entry.copy(value = it)) },
            label = { Text(label) },
            modifier = Modifier.weight(1f),
        )
        Switch(checked = entry.enabled, onCheckedChange = { onChange.invoke(entry.copy(enabled = it)) })
        IconButton(onClick = { onMoveUp.invoke() }, enabled = canMoveUp) { Icon(Icons.Default.KeyboardArrowUp, contentDescription = null) }
        IconButton(onClick = { onMoveDown.invoke() }, enabled = canMoveDown) { Icon(Icons.Default.KeyboardArrowDown, contentDescription = null) }
        IconButton(onClick = { onDelete.invoke() }) { Icon(Icons.Default.Delete, contentDescription = null) }
    }
}

/**
 * A settings text field: [value] under [label] with the [placeholder] hint and the [suffix] unit
 * after it; each edit goes to [onValueChange]. The label is drawn in [labelColor].
 */
@JvmName("TextField")
@Composable
fun TextField(label: String, value: String, placeholder: String, onValueChange: UnaryFunction, suffix: String, labelColor: Color, enabled: Boolean) {
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange.invoke(it) },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(label, color = labelColor) },
        placeholder = { Text(placeholder) },
        suffix = { Text(suffix) },
        singleLine = true,
    )
}

/**
 * A row of seven settings values and the [factor] that scales them, each shown as it is
 * (SettingsRowComposable replays it).
 */
@Composable
fun SettingsRow(
    firstValue: Int,
    secondValue: Int,
    thirdValue: Int,
    fourthValue: Int,
    fifthValue: Int,
    sixthValue: Int,
    seventhValue: Int,
    factor: Double,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            listOf(firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue).joinToString(" · "),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        Text("× $factor", style = MaterialTheme.typography.labelMedium)
    }
}
