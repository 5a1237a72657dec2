/*
 * Two composables for package screens. McpServerSaveButton turns a set of form state holders into
 * a save button: the button is enabled only when the input the selected install type needs is
 * filled in, and a click runs a SaveServerAction built from all of that state. PersonaCardScreen
 * is a full-height column with three parts. At the top is a header row with a title and two
 * actions. In the middle is a log list of messages that scrolls to the newest entry when the count
 * changes. At the bottom is an input area that shares the same list state, messages and card
 * fields.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.p5_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.api.chat.brain.LogListItems
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ChatHistoryStore
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerDetailViewModel
import com.cylaria.ui.features.settings.screens.CharacterNameInputContent
import com.cylaria.ui.features.settings.screens.LaunchInScopeAction
import com.cylaria.ui.features.settings.screens.ScrollToLatestJob
import com.cylaria.ui.features.settings.screens.StateResetAction
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Install types 0 to 2 each need their own field plus a server name, and type 3 needs only the
 * config JSON. For example, installType 1 with a repository URL but a blank server name leaves the
 * button disabled.
 */
@Composable
fun McpServerSaveButton(
    context: Context,
    installType: MutableState<Int>,
    command: MutableState<String>,
    serverName: MutableState<String>,
    repositoryUrl: MutableState<String>,
    serverUrl: MutableState<String>,
    configJson: MutableState<String>,
    isSaving: MutableState<Boolean>,
    arguments: MutableState<*>,
    environment: MutableState<*>,
    headers: MutableState<*>,
    description: MutableState<*>,
    workingDirectory: MutableState<*>,
    timeout: MutableState<*>,
    autoStart: MutableState<*>,
    errorMessage: MutableState<*>,
    showDialog: MutableState<*>,
    localServer: McpLocalServer,
    repository: McpRepository,
    viewModel: McpServerDetailViewModel,
    scope: CoroutineScope
) {
    // The state holders are not keys. The cached action stays bound to the holders seen at first
    // composition until scope, localServer, context, repository or viewModel changes.
    val onSave = remember(scope, localServer, context, repository, viewModel) {
        SaveServerAction(
            context, installType, command, serverName, repositoryUrl, serverUrl, configJson, isSaving,
            arguments, environment, headers, description, workingDirectory, timeout, autoStart,
            errorMessage, showDialog, localServer, repository, viewModel, scope
        )
    }

    // Each install type needs its own input; types 0-2 also need a server name
    val enabled = !isSaving.value && (
        (installType.value == 0 && command.value.isNotBlank() && serverName.value.isNotBlank()) ||
            (installType.value == 1 && repositoryUrl.value.isNotBlank() && serverName.value.isNotBlank()) ||
            (installType.value == 2 && serverUrl.value.isNotBlank() && serverName.value.isNotBlank()) ||
            (installType.value == 3 && configJson.value.isNotBlank())
        )

    // While isSaving is true the button is disabled, so further taps cannot start another save
    // during that time.
    Button(onClick = onSave, enabled = enabled) {
        // The label is drawn from isSaving and installType.
        SaveButtonLabel(isSaving, installType)
    }
}

@Composable
fun PersonaCardScreen(
    messages: SnapshotStateList<*>,
    listState: LazyListState,
    context: Context,
    scope: CoroutineScope,
    sheetState: p5_2,
    showDialog: MutableState<*>,
    cardStatus: MutableState<*>,
    characterManager: CharacterCardManager,
    chatHistoryStore: ChatHistoryStore,
    characterName: MutableState<*>,
    characterDescription: MutableState<*>,
    personality: MutableState<*>,
    scenario: MutableState<*>,
    firstMessage: MutableState<*>,
    exampleDialogue: MutableState<*>,
    systemPrompt: MutableState<*>,
    creatorNotes: MutableState<*>,
    tags: MutableState<*>,
    alternateGreetings: MutableState<*>,
    postHistoryInstructions: MutableState<*>,
    avatar: MutableState<*>
) {
    // The layout is a header row, then a log list that takes the leftover height, then the input
    // area.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = context.getString(R.string.persona_card_generation_title),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            // This is remembered with no keys, so the action keeps the showDialog holder from the
            // first composition.
            val onHeaderAction = remember { StateResetAction(showDialog, 5) }
            IconButton(onClick = onHeaderAction) {
                PersonaCardHeaderIcon(context)
            }

            // The weighted spacer pushes the text button to the far end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // Keyed on scope and sheetState, so the action is rebuilt if either one is replaced.
            val onDismiss = remember(scope, sheetState) { LaunchInScopeAction(scope, sheetState, 0) }
            TextButton(onClick = onDismiss) {
                PersonaCardHeaderButtonLabel(context, cardStatus)
            }
        }

        // This is a 24-hour clock format in the device's default locale, created once. Because
        // itemsContent is keyed on it, keeping it stable stops the list content from being
        // recreated.
        val format = remember { SimpleDateFormat("HH:mm:ss", Locale.getDefault()) }

        // Keep the list scrolled to the newest entry
        val scrollToLatest = remember(listState) { ScrollToLatestJob(messages, listState) }
        // The effect restarts only when messages.size changes. Going from 4 to 5 entries
        // relaunches the scroll, but replacing an entry in place does not.
        LaunchedEffect(messages.size, scrollToLatest)

        // This is created once for each formatter instance and passed as the LazyColumn content.
        val itemsContent = remember(format) { LogListItems(27, messages, format) }
        // weight(1f) gives the list all the height that the header and the input area leave free.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            state = listState,
            content = itemsContent
        )

        // The input area receives the same listState and messages as the log above, together with
        // every card field and both stores.
        Surface(color = Color.Transparent) {
            CharacterNameInputContent(
                context,
                listState,
                characterName,
                characterDescription,
                personality,
                scenario,
                cardStatus,
                firstMessage,
                exampleDialogue,
                systemPrompt,
                creatorNotes,
                tags,
                alternateGreetings,
                postHistoryInstructions,
                avatar,
                messages,
                chatHistoryStore,
                characterManager,
                scope
            )
        }
    }
}
