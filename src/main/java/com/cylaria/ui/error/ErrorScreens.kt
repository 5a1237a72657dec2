/*
 * Supplies the composables for a crash report screen. The top bar, icon and label pieces are
 * stored as composable lambdas, and showError assembles them in a Scaffold. The Scaffold holds a
 * row with a copy button and a save button above a scrollable, selectable, monospaced view of the
 * message. Both buttons act on the same Context and message, captured when showError runs.
 */
package com.cylaria.ui.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.cylaria.R
import kotlinx.coroutines.launch

object ErrorScreens {

    /** The top bar title. */
    val crashReportTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.title_activity_crash_report))
    }

    /**
     * Takes the bar's container and title colors from the theme's errorContainer and
     * onErrorContainer pair, with crashReportTitle as the title slot.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val crashReportTopBar: @Composable () -> Unit = {
        TopAppBar(
            title = crashReportTitle,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.errorContainer,
                titleContentColor = MaterialTheme.colorScheme.onErrorContainer,
            ),
        )
    }

    /**
     * contentDescription is null because each icon is shown next to a text label in the same
     * button.
     */
    val copyIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ContentCopy, contentDescription = null)
    }

    val copyLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.chat_copy))
    }

    val saveIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Save, contentDescription = null)
    }

    val saveLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.save))
    }

    /**
     * Shows message in a Scaffold with crashReportTopBar as its top bar. The body holds the current
     * Context, the message and a remembered CoroutineScope.
     */
    @Composable
    fun showError(message: String) {
        // Read once here so both button handlers work with this composition's Context.
        val current = LocalContext.current
        // The scope survives recomposition.
        val scope = rememberCoroutineScope()
        Scaffold(topBar = crashReportTopBar) { padding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // ErrorActionTask is passed directly as the click handler, so it must be
                    // callable with no arguments; it receives the Context and the whole message.
                    Button(onClick = ErrorActionTask(current, message)) {
                        copyIcon()
                        copyLabel()
                    }
                    // Saving runs in a coroutine from the remembered scope. That scope is
                    // cancelled when showError leaves composition, so an unfinished save stops
                    // with it.
                    Button(onClick = {
                        scope.launch { CrashReportSaver(current, message).save() }
                    }) {
                        saveIcon()
                        saveLabel()
                    }
                }
                // weight(1f) gives the message the height left under the button row,
                // verticalScroll lets long messages scroll inside it, and SelectionContainer makes
                // the text selectable.
                SelectionContainer(
                    modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),
                ) {
                    // Monospace keeps the characters of each message line at equal width.
                    Text(
                        text = message,
                        fontFamily = FontFamily.Monospace,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
