/*
 * Builds a scrollable form in which every field and button reads and writes a caller-owned
 * MutableState, so the caller holds all values and reacts to their changes. Name and Description
 * are always shown. When showExtraFields is true, the form adds a URL field, a dropdown that picks
 * one of items, a Hint field, three buttons that only set flags, and OAuth controls. If tokenState
 * holds a config with a non-empty authorization URL, an Authorize button opens that URL in a
 * browser, and a status line appears when a refresh token is present.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.cylaria.data.mcp.OAuthConfig

/**
 * ExposedDropdownMenuBox and its menuAnchor modifier are experimental Material 3 API, hence the
 * opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthFormContent(
    showExtraFields: Boolean,
    titleState: MutableState<String>,
    subtitleState: MutableState<String>,
    inputState: MutableState<String>,
    toggleState: MutableState<Boolean>,
    itemsState: MutableState<Any?>,
    items: List<Any?>,
    hintState: MutableState<String>,
    onActionClick: MutableState<Boolean>,
    onSecondaryClick: MutableState<String>,
    onTertiaryClick: MutableState<Boolean>,
    onQuaternaryClick: MutableState<String>,
    onQuinaryClick: MutableState<Boolean>,
    tokenState: MutableState<OAuthConfig?>
) {
    // One full-width modifier is shared by every field and button except the dropdown's anchored
    // field, which builds its own.
    val modifier = Modifier.fillMaxWidth()
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        OutlinedTextField(
            value = titleState.value,
            onValueChange = { titleState.value = it },
            modifier = modifier,
            label = { Text("Name") }
        )
        OutlinedTextField(
            value = subtitleState.value,
            onValueChange = { subtitleState.value = it },
            modifier = modifier,
            label = { Text("Description") }
        )
        // The remaining inputs render only when showExtraFields is true; their values survive
        // while hidden because the states belong to the caller.
        if (showExtraFields) {
            OutlinedTextField(
                value = inputState.value,
                onValueChange = { inputState.value = it },
                modifier = modifier,
                label = { Text("URL") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri)
            )
            // toggleState records whether the menu is open; tapping the anchor field changes it
            // through onExpandedChange.
            ExposedDropdownMenuBox(
                expanded = toggleState.value,
                onExpandedChange = { toggleState.value = it }
            ) {
                // Shows the current choice through toString; a null selection shows an empty
                // field, and typing is ignored.
                OutlinedTextField(
                    value = itemsState.value?.toString().orEmpty(),
                    onValueChange = {},
                    readOnly = true,
                    modifier = Modifier.menuAnchor().fillMaxWidth()
                )
                ExposedDropdownMenu(
                    expanded = toggleState.value,
                    onDismissRequest = { toggleState.value = false }
                ) {
                    // Picking an entry stores the item itself, not its text, and closes the menu;
                    // an empty items list opens a menu with no entries.
                    items.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(item.toString()) },
                            onClick = {
                                itemsState.value = item
                                toggleState.value = false
                            }
                        )
                    }
                }
            }
            OutlinedTextField(
                value = hintState.value,
                onValueChange = { hintState.value = it },
                modifier = modifier,
                label = { Text("Hint") },
                placeholder = { Text("Optional") }
            )
            // Each of these buttons only sets a Boolean to true, so a repeated click makes no
            // further change until the caller resets the flag. The first sets onActionClick but
            // shows the text in onSecondaryClick; the second sets onTertiaryClick but shows
            // onQuaternaryClick.
            OutlinedButton(
                onClick = { onActionClick.value = true },
                modifier = modifier
            ) { Text(onSecondaryClick.value) }
            OutlinedButton(
                onClick = { onTertiaryClick.value = true },
                modifier = modifier
            ) { Text(onQuaternaryClick.value) }
            // The label depends only on whether any config exists, whether or not it has an
            // authorization URL.
            OutlinedButton(
                onClick = { onQuinaryClick.value = true },
                modifier = modifier
            ) { Text(if (tokenState.value != null) "Edit OAuth" else "Configure OAuth") }
            val config = tokenState.value
            val authUrl = config?.authorizationUrl
            // A config can exist with a null or empty authorizationUrl, in which case neither
            // Authorize nor the status line is shown.
            if (config != null && !authUrl.isNullOrEmpty()) {
                // The context is read during composition because the onClick lambda cannot read
                // composition locals.
                val context = LocalContext.current
                // The click reads tokenState again instead of authUrl, so it opens the URL that is
                // current when tapped and does nothing if that URL has become empty.
                Button(
                    onClick = {
                        // Opens the authorization page in the browser.
                        val url = tokenState.value?.authorizationUrl
                        if (!url.isNullOrEmpty()) {
                            val intent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                                // NEW_TASK lets startActivity succeed even when the captured
                                // context is not an Activity.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }
                    },
                    modifier = modifier,
                    content = { Text("Authorize") }
                )
                // A config without a refresh token shows no status line.
                val hasToken = tokenState.value?.refreshToken
                if (hasToken != null) {
                    // A missing tokenExpiresAt counts as 0 and produces "never"; any positive
                    // value, such as 3600, produces "yes", and the time itself is not shown.
                    val expiresAt = tokenState.value?.tokenExpiresAt ?: 0L
                    val status = "\u2713 Authenticated (token expires: ${if (expiresAt > 0L) "yes" else "never"})"
                    Text(
                        text = status,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
