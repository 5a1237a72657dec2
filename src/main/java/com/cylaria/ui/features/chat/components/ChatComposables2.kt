/*
 * Composable building blocks for the chat screen: a pet picker dialog, a jump-to-bottom button
 * tied to a ScrollState, a thin progress bar and a dialog that reports how many changes are
 * pending. The picker keeps its data in remembered states local to the dialog. LoadPetsTask fills
 * the pet list, a query filters it, and each result is drawn by PetItemRow. The chosen pet is held
 * in the dialog and also passed straight to the caller. The scroll button never owns the
 * auto-scroll flag: it reads the caller's value and reports every change through a callback.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylaria.api.petdex.ManifestPet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PetItemRow(pet: ManifestPet, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    // Selected rows get primaryContainer and 4dp elevation, while the others get half-transparent
    // surfaceVariant and 1dp, so the choice stands out by colour and by shadow.
    val bg = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = bg),
        elevation = CardDefaults.cardElevation(defaultElevation = if (selected) 4.dp else 1.dp)
    ) {
        Text(
            text = pet.displayName
        )
    }
}

@Composable
fun PetPickerDialog(
    onDismiss: () -> Unit,
    onPetSelected: (ManifestPet) -> Unit,
    onConfirm: () -> Unit,
    title: String
) {
    // These states live only while the dialog is in composition, so reopening it starts over with
    // an empty list, no selection and a blank query.
    val pets = remember { mutableStateOf<List<ManifestPet>>(emptyList()) }
    val showPicker = remember { mutableStateOf(true) }
    val selectedPet = remember { mutableStateOf<ManifestPet?>(null) }
    val loadError = remember { mutableStateOf("") }
    var query by remember { mutableStateOf("") }

    // Keyed on Unit, so the load runs once per time the dialog enters composition. The pet state
    // is cast so that it fits LoadPetsTask's parameter type.
    LaunchedEffect(Unit) {
        @Suppress("UNCHECKED_CAST")
        LoadPetsTask(pets as androidx.compose.runtime.MutableState<List<Any>?>, showPicker, loadError).invoke(this)
    }

    // Recomputed only when the list or the query changes. A blank query such as "   " shows every
    // pet.
    val filtered = remember(pets.value, query) {
        if (query.isBlank()) pets.value else {
            pets.value.filter {
                // Each field must match the whole query, ignoring case: "dog" matches a kind of
                // "Dog" but not a display name of "Doggo".
                it.displayName.equals(query, ignoreCase = true) ||
                    it.slug.equals(query, ignoreCase = true) ||
                    it.kind.equals(query, ignoreCase = true)
            }
        }
    }
    // Cancel, Close and tapping outside all call the same onDismiss. Only the confirm slot takes
    // the title.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            OptionalButtonContent(
                title = title,
                onConfirm = onConfirm,
                onDismiss = onDismiss
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = {
            Row {
                Text(text = "Pets", modifier = Modifier.weight(1f))
                TextButton(onClick = onDismiss) {
                    Text("Close")
                }
            }
        },
        text = {
            Column {
                TextField(
                    value = query,
                    onValueChange = { query = it }
                )
                LazyColumn {
                    // A row is highlighted when it equals selectedPet. Clicking records the
                    // selection before notifying the caller, so the highlight moves even if the
                    // caller does nothing.
                    items(filtered) { pet ->
                        PetItemRow(
                            pet = pet,
                            selected = pet == selectedPet.value,
                            onClick = {
                                selectedPet.value = pet
                                onPetSelected(pet)
                            }
                        )
                    }
                }
            }
        }
    )
}

@Composable
fun AutoScrollToBottomButton(
    focusHolder: ScrollState,
    scope: CoroutineScope,
    autoScroll: Boolean,
    onAutoScrollToBottomChange: (Boolean) -> Unit,
    modifier: Modifier
) {
    val isVisible = remember { mutableStateOf(false) }
    val isDragged = focusHolder.interactionSource.collectIsDraggedAsState()
    // The collector below runs for as long as the ScrollState stays the same, so it reads
    // autoScroll through this updated state instead of restarting whenever the flag changes.
    val currentAutoScroll by rememberUpdatedState(autoScroll)

    // Shows the button away from the bottom and turns auto-scroll off when the user drags away
    LaunchedEffect(focusHolder) {
        snapshotFlow { focusHolder.value >= focusHolder.maxValue }.collect { atBottom ->
            isVisible.value = !atBottom
            // The drag check means that content growth alone does not switch auto-scroll off. When
            // maxValue rises from 1000 to 1200 while value stays at 1000, the button appears but
            // the flag stays on.
            if (!atBottom && currentAutoScroll && isDragged.value) {
                onAutoScrollToBottomChange(false)
            }
        }
    }

    AnimatedVisibility(
        visible = isVisible.value,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Surface(
            modifier = Modifier.clickable {
                // The click handler cannot suspend, so the animated scroll runs in the caller's
                // scope. Auto-scroll is reported on right away, before the animation ends.
                scope.launch {
                    focusHolder.animateScrollTo(focusHolder.maxValue)
                }
                onAutoScrollToBottomChange(true)
            }
        ) {
            Text(text = "")
        }
    }
}

@Composable
fun LinearProgressBar(
    progress: Float,
    modifier: Modifier,
    color: Color,
    trackColor: Color = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
) {
    // A 4dp full-width track with an inner bar whose width is the progress fraction: 0.75 fills
    // three quarters. NaN also fails the range check and draws at 0.3.
    Box(
        modifier = modifier
            .height(4.dp)
            .fillMaxWidth()
            .background(trackColor, RoundedCornerShape(2.dp))
    ) {
        // Out-of-range progress falls back to a fixed partial bar
        Box(
            modifier = Modifier
                .fillMaxWidth(if (progress in 0f..1f) progress else 0.3f)
                .fillMaxHeight()
                .background(color, RoundedCornerShape(2.dp))
        )
    }
}

@Composable
fun ChangesConfirmDialog(
    state: ChatScreenState,
    changes: MutableList<Any?>,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Only the number of changes is shown. Back press and tapping outside both go to onDismiss,
    // the same as the dismiss button.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Surface {
            Column {
                Text("${changes.size}")
                OptionalButtonContent(title = "", onConfirm = onConfirm, onDismiss = onDismiss)
            }
        }
    }
}
