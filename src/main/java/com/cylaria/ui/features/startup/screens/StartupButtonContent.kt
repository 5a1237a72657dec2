/*
 * Renders the inside of a dialog or action button, choosing one fixed layout from the integer
 * index that the class holds. A caller creates an instance with an index and, since invoke is an
 * operator, calls it like a function from a RowScope content block. Each branch emits a text
 * label, an icon followed by a label, a progress spinner, or nothing.
 */
package com.cylaria.ui.features.startup.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.InstallMobile
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers

/**
 * Content of the dialog and action buttons, selected by [index].
 */
class StartupButtonContent(
    @JvmField val index: Int
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The index must match 0 through 28 exactly; any other value, negative ones included,
        // falls to the else branch, so an unexpected index shows the terminal install label rather
        // than failing.
        when (index) {
            0 -> Text(stringResource(android.R.string.ok))
            1 -> Text("Cancel")
            2 -> Text("Cancel")
            3 -> Text("OK")
            4 -> Text("Cancel")
            5 -> Text("OK")
            6 -> Text("Cancel")
            7 -> Text("Close")
            8 -> Text("Respond")
            // The theme's error colour marks this label, like index 11, as a destructive choice.
            9 -> Text("Delete", color = MaterialTheme.colorScheme.error)
            10 -> Text("Cancel")
            11 -> Text("Cancel watch", color = MaterialTheme.colorScheme.error)
            12 -> Text("Keep")
            13 -> Text(stringResource(R.string.dialog_button_dismiss))
            14 -> {
                // Icons here pass null as content description, so accessibility services read only
                // the label that follows.
                Icon(Icons.Default.Save, null, Modifier.size(18.dp))
                Text(BrainHelpers.composeTextAt(Modifier, 4f, R.string.save))
            }
            15 -> Text(stringResource(R.string.open_configuration), textDecoration = TextDecoration.Underline)
            16 -> Text(stringResource(R.string.dialog_button_confirm))
            17 -> Text(stringResource(R.string.dialog_button_dismiss))
            // Indices 18 through 21 emit no content, leaving the button empty.
            18 -> {}
            19 -> {}
            20 -> {}
            21 -> {}
            22 -> Text(stringResource(R.string.permission_request_deny), style = MaterialTheme.typography.labelLarge.copy(fontSize = 15.sp))
            23 -> Text(stringResource(R.string.permission_request_allow), style = MaterialTheme.typography.labelLarge.copy(fontSize = 15.sp))
            24 -> {
                Icon(Icons.Default.Add, null)
                // A 4 dp spacer separates icon from label; indices 25, 26, 28 and the fallback use
                // the same gap.
                Spacer(Modifier.width(4.dp))
                Text("Add Custom Command")
            }
            25 -> {
                Icon(Icons.Default.Terminal, null, Modifier.size(18.dp))
                Spacer(Modifier.width(4.dp))
                Text("Commands")
            }
            26 -> {
                Icon(Icons.Default.InstallMobile, null)
                Spacer(Modifier.width(4.dp))
                Text("Install")
            }
            // Index 27 shows a 16 dp spinner with a 2 dp stroke instead of any text.
            27 -> CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            28 -> {
                Icon(Icons.Default.Terminal, null)
                Spacer(Modifier.width(4.dp))
                Text("Launch Terminal")
            }
            else -> {
                Icon(Icons.Default.Terminal, null, Modifier.size(18.dp))
                Spacer(Modifier.width(4.dp))
                Text("Install via Terminal")
            }
        }
    }
}
