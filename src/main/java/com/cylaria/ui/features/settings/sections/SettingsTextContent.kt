/*
 * Renders a nullable string as Compose UI in one of several layouts, chosen by an integer variant.
 * Each instance is itself a composable function value, so it can be passed anywhere a `@Composable
 * () -> Unit` slot is expected, and Compose calls invoke. The variant is fixed at construction,
 * and invoke branches on it on every recomposition. Variant 12 builds a second instance with
 * variant 10, which reuses the scrolling log layout inside a selection container.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import com.cylaria.R
import com.cylaria.ui.theme.AppTypography

/**
 * Every branch except variant 6 applies `!!` to text, so a null text throws NullPointerException
 * during composition. Only variant 6 tolerates null, and it draws nothing in that case.
 */
class SettingsTextContent(private val text: String?, private val variant: Int, marker: Byte) : @Composable () -> Unit {

    // Always renders the parameter section text (variant 4); the second argument is ignored.
    constructor(text: String?, flags: Int) : this(text, 4, 0)

    @Composable
    override fun invoke() {
        // Any value not listed below, including negatives and anything above 16, falls to the else
        // branch, which shows the install-path label.
        when (variant) {
            // These nine values all show the raw text with the default Text styling and no extra
            // layout.
            0, 1, 2, 5, 7, 8, 9, 11, 13 -> Text(text!!)
            3 -> {
                // Centered icon above the message
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        Icons.Default.Info,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text!!,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // The secondary constructor always lands here, since it fixes variant at 4.
            4 -> ParameterValueText(text!!)
            6 -> {
                // Text only if content provided
                if (text != null) {
                    Text(text)
                }
            }
            10 -> {
                // Scrollable log output, limited in height
                val logs = text!!
                // A blank string, whether empty or only whitespace, shows the "(no logs)"
                // placeholder instead. heightIn caps the text at 420dp, so longer output scrolls
                // inside the remembered scroll state instead of growing the settings screen.
                Text(
                    text = if (logs.isBlank()) "(no logs)" else logs,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 420.dp)
                        .verticalScroll(rememberScrollState()),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            12 -> {
                // Selectable log output
                SelectionContainer {
                    // This builds a variant 10 instance with the same text and invokes it at once,
                    // so the selectable view shares the blank check and height cap. The trailing
                    // () is what composes it, because constructing the instance alone draws
                    // nothing.
                    SettingsTextContent(text, 10, 0)()
                }
            }
            14 -> {
                Box(Modifier.padding(12.dp)) {
                    Text(text!!, style = MaterialTheme.typography.bodySmall)
                }
            }
            15 -> {
                Text(
                    text!!,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            16 -> {
                // The Box wraps the text, so the centering only matters if a caller gives this
                // content a larger size. The colour is a fixed literal and is not read from the
                // theme.
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text!!,
                        color = Color(0xFF8A2BE2),
                        fontSize = 24.sp,
                        fontFamily = AppTypography.fontFamily
                    )
                }
            }
            else -> {
                // Install path label followed by the path
                Column(Modifier.padding(8.dp)) {
                    // The label comes from string resources, so it follows the device locale,
                    // while the path below is shown exactly as given.
                    Text(
                        stringResource(R.string.mcp_server_plugin_install_path_label),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                    Text(
                        text!!,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
