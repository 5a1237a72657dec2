/*
 * Shows a scrollable form for creating or editing a memory: title, content, folder, tags, source,
 * credibility and importance. Every field reads and writes a MutableState or SnapshotStateList
 * passed in by the caller, so edits land in the caller's holders as the user types and stay there
 * after Cancel. Save hands the current values, with a copy of the tag list, to onSave and then
 * calls onDismiss. Only the new-tag text and the folder menu's open flag are kept inside this
 * class, through remember.
 */
package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cylaria.R
import com.cylaria.data.model.Memory

/**
 * memory is null for a new entry and decides both the heading and whether content may be edited.
 * categories fills the folder menu and state holds the tags. isSaving is only read here, to
 * disable Save.
 */
class MemoryFormContent(
    val memory: Memory?,
    val categories: List<*>,
    val state: SnapshotStateList<String>,
    val title: MutableState<String>,
    val content: MutableState<String>,
    val selectedCategory: MutableState<String>,
    val subject: MutableState<String>,
    val credibility: MutableState<Float>,
    val importance: MutableState<Float>,
    val onDismiss: () -> Unit,
    /** (memory, title, content, source, credibility, importance, category, tags) */
    val onSave: (Memory?, String, String, String, Float, Float, String, List<String>) -> Unit,
    val isSaving: MutableState<Boolean>
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content() {
        val padding = 16.dp
        // The 16dp padding is reused below for the heading's bottom gap and for the spacers
        // between sections.
        Column(modifier = Modifier.fillMaxWidth().padding(padding).verticalScroll(rememberScrollState())) {
            // Heading: "create" for a new memory, "edit" for an existing one
            val heading = stringResource(if (memory == null) R.string.memory_create_new else R.string.memory_edit_memory)
            Text(heading, modifier = Modifier.padding(bottom = padding), style = MaterialTheme.typography.titleLarge)

            // Title is the only field the Save button checks: a blank title such as "   " keeps
            // Save disabled.
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Title") },
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            // Content cannot be edited on a read-only memory
            val contentEditable = !(memory != null && memory.isReadOnly)
            // The field grows with its text between 100dp and 200dp high. A null memory leaves it
            // editable.
            OutlinedTextField(
                value = content.value,
                onValueChange = { content.value = it },
                modifier = Modifier.fillMaxWidth().heightIn(min = 100.dp, max = 200.dp),
                enabled = contentEditable,
                label = { Text("Content") },
            )
            Spacer(Modifier.height(padding))
            // Typed text and picked items both go straight into selectedCategory, so the saved
            // folder need not be one of categories.
            CategoryField(categories, selectedCategory.value) { selectedCategory.value = it }
            Spacer(Modifier.height(padding))
            // Tags: one chip per tag (a tap removes it) and a field that adds the typed tag.
            var newTag by remember { mutableStateOf("") }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // remove deletes the first entry equal to the tag, so if the incoming list already
                // held duplicates, one tap removes one copy.
                state.forEach { tag -> InputChip(selected = false, onClick = { state.remove(tag) }, label = { Text(tag) }) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = newTag,
                    onValueChange = { newTag = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Tag") },
                    singleLine = true,
                )
                // Input is trimmed before the checks, so "  work " adds "work". Blank input or an
                // existing tag adds nothing, yet the field is cleared either way. The comparison
                // is exact, so "Work" and "work" are both added.
                TextButton(
                    onClick = {
                        val tag = newTag.trim()
                        if (tag.isNotEmpty() && tag !in state) state.add(tag)
                        newTag = ""
                    },
                ) { Text("Add") }
            }
            Spacer(Modifier.height(padding))
            // The Source text is held in subject and passed as onSave's source argument.
            OutlinedTextField(
                value = subject.value,
                onValueChange = { subject.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Source") },
                singleLine = true,
            )
            Spacer(Modifier.height(padding))
            // String.format uses the default locale and two decimals, so 0.756 shows as 0.76, and
            // some locales show a comma instead of a point.
            Text(stringResource(R.string.memory_credibility) + ": " + String.format("%.2f", credibility.value))
            // With no steps set, the slider gives any value from 0 to 1, and onSave receives that
            // value unrounded.
            Slider(value = credibility.value, onValueChange = { credibility.value = it }, valueRange = 0f..1f)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.memory_importance) + ": " + String.format("%.2f", importance.value))
            Slider(value = importance.value, onValueChange = { importance.value = it }, valueRange = 0f..1f)

            // Button row
            Row(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), horizontalArrangement = Arrangement.End) {
                // Cancel skips onSave, but text already typed stays in the caller's state holders,
                // since every field wrote to them directly.
                OutlinedButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
                Spacer(Modifier.width(8.dp))
                // Dismiss runs only after the save returns normally. If the save throws, the
                // dialog stays open.
                Button(
                    onClick = {
                        onSave(
                            memory, title.value, content.value, subject.value, credibility.value,
                            importance.value, selectedCategory.value, state.toList()
                        )
                        onDismiss()
                    },
                    enabled = !isSaving.value && title.value.isNotBlank(),
                ) { Text(stringResource(R.string.save)) }
            }
        }
    }

    /** The memory's folder: typed, or picked from the known ones. */
    @Composable
    private fun CategoryField(categories: List<*>, value: String, onChange: (String) -> Unit) {
        // Local to this field: the trailing button sets it to true, and both dismissing the menu
        // and picking an item set it back to false.
        var expanded by remember { mutableStateOf(false) }
        Column {
            OutlinedTextField(
                value = value,
                onValueChange = onChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Folder") },
                singleLine = true,
                trailingIcon = { TextButton(onClick = { expanded = true }) { Text("\u25BE") } },
            )
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Each element is shown and saved through toString, so non-String categories work;
                // an empty list opens a menu with no items.
                categories.forEach { category ->
                    DropdownMenuItem(text = { Text(category.toString()) }, onClick = {
                        onChange(category.toString())
                        expanded = false
                    })
                }
            }
        }
    }
}
