package com.cylaria.ui.features.about.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.terminal.ui.TerminalActions
import kotlinx.coroutines.flow.map
import settings.BetaPlanTrailingContent

/** The project's page, opened by the developer row. */
const val developerLink: String = "https://github.com/example-org/example-app"

/**
 * The About page: the app's name and version, the beta plan, the terminal environment's project,
 * contact and developer links, and a footer. The sections are laid out by [AboutLazyContent].
 */
@Composable
fun AboutScreen() {
    val context = LocalContext.current
    val preferences = remember { PreferencesManager.getInstance(context) }
    val scope = rememberCoroutineScope()
    // Sections the user folded away, by name.
    val collapsedSections = remember { mutableStateOf<Set<String>>(emptySet()) }
    val betaFlow = remember(preferences) { preferences.dataStore.data.map { it[BetaPlanTrailingContent.BETA_PLAN] ?: false } }
    val optedIn by betaFlow.collectAsState(initial = false)
    val headerText = stringResource(R.string.nav_about)
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = AboutLazyContent(context, collapsedSections as MutableState<Any?>, preferences, headerText, scope, optedIn),
    )
}

/** The page title over the app's name and version. */
@Composable
fun SettingsScreenHeader(text: String) {
    val context = LocalContext.current
    val version = remember(context) { appVersion(context) }
    Column(modifier = Modifier.padding(top = 16.dp)) {
        Text(text = text, style = MaterialTheme.typography.headlineMedium)
        Text(
            text = stringResource(R.string.about_version, version),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** The beta plan group: one switch row. */
@Composable
fun SettingsBetaPlanSection(enabled: Boolean, scope: kotlinx.coroutines.CoroutineScope, preferences: PreferencesManager) {
    BetaPlanSettingsContent(enabled, scope, preferences, 1).Content()
}

/**
 * The terminal environment's section. Tapping its title folds it away or back; open, it links to
 * the project.
 */
@Composable
fun TerminalAboutSection(context: Context, collapsedSections: MutableState<Any?>) {
    @Suppress("UNCHECKED_CAST")
    val collapsed = (collapsedSections.value as Set<String>).contains(TERMINAL_SECTION)
    SettingsGroup(title = stringResource(R.string.nav_terminal)) {
        ListItem(
            modifier = Modifier.clickable {
                @Suppress("UNCHECKED_CAST")
                val current = collapsedSections.value as Set<String>
                collapsedSections.value = if (collapsed) current - TERMINAL_SECTION else current + TERMINAL_SECTION
            },
            headlineContent = { Text(stringResource(R.string.about_terminal_environment)) },
            leadingContent = { Icon(Icons.Filled.Terminal, contentDescription = null) },
        )
        if (!collapsed) {
            AboutListItem(
                icon = Icons.Filled.Code,
                tint = MaterialTheme.colorScheme.primary,
                headline = stringResource(R.string.visit_project),
                supporting = developerLink,
                onClick = remember(context) { TerminalActions(context, 3) }.let { action -> { action.invoke() } },
            )
        }
    }
}

/** Contact and developer rows. */
@Composable
fun AboutInfoSection(context: Context) {
    SettingsGroup(title = null) {
        AboutListItem(
            icon = Icons.Filled.Email,
            tint = MaterialTheme.colorScheme.primary,
            headline = stringResource(R.string.contact),
            supporting = context.getString(R.string.support_email),
            onClick = remember(context) { TerminalActions(context, 5) }.let { action -> { action.invoke() } },
        )
        // Starts 66dp in from the leading edge instead of spanning the full row.
        HorizontalDivider(modifier = Modifier.padding(start = 66.dp))
        AboutListItem(
            icon = Icons.Filled.Code,
            tint = MaterialTheme.colorScheme.primary,
            headline = stringResource(R.string.developer),
            link = developerLink,
        )
    }
}

/** The open-source libraries the app is built on: each with its licence and a website button. */
val openSourceLibraries = listOf(
    OpenSourceLibrary("Jetpack Compose", "Android's UI toolkit", "Apache License 2.0", "https://developer.android.com/jetpack/compose"),
    OpenSourceLibrary("AndroidX", "Activity, Lifecycle, Navigation, Room, DataStore, WorkManager, Media3", "Apache License 2.0", "https://developer.android.com/jetpack/androidx"),
    OpenSourceLibrary("Kotlin", "Standard library, coroutines and serialization", "Apache License 2.0", "https://kotlinlang.org"),
    OpenSourceLibrary("OkHttp", "HTTP client", "Apache License 2.0", "https://square.github.io/okhttp/"),
    OpenSourceLibrary("Gson", "JSON serialization", "Apache License 2.0", "https://github.com/google/gson"),
    OpenSourceLibrary("Coil", "Image loading", "Apache License 2.0", "https://coil-kt.github.io/coil/"),
    OpenSourceLibrary("Rhino", "JavaScript engine", "Mozilla Public License 2.0", "https://github.com/mozilla/rhino"),
    OpenSourceLibrary("NanoHTTPD", "Embedded HTTP server", "BSD 3-Clause License", "https://github.com/NanoHttpd/nanohttpd"),
    OpenSourceLibrary("Apache FtpServer", "Embedded FTP server", "Apache License 2.0", "https://mina.apache.org/ftpserver-project/"),
    OpenSourceLibrary("java-diff-utils", "Text diffs", "Apache License 2.0", "https://github.com/java-diff-utils/java-diff-utils"),
)

/** The open-source licences group: one row per library. */
@Composable
fun OpenSourceLicensesSection(context: Context) {
    SettingsGroup(title = stringResource(R.string.open_source_licenses)) {
        for (library in openSourceLibraries) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    LibraryNameText(library)
                    LibraryItemContent(library)
                }
                OpenSourceContent(context, library)
            }
        }
    }
}

@Composable
fun AboutFooter() {
    Text(
        text = stringResource(R.string.about_footer),
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
    )
}

/** A card holding a group of rows, under an optional [title]. */
@Composable
fun SettingsGroup(title: String? = null, content: @Composable () -> Unit) {
    Column {
        if (title != null) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
            )
        }
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) { content() }
    }
}

/** A row with a tinted icon, a title, a subtitle and optional trailing content. */
@Composable
fun SettingsItem(
    icon: ImageVector,
    iconColor: Color,
    title: String,
    subtitle: String,
    backgroundColor: Color?,
    trailingContent: (@Composable () -> Unit)?,
    modifier: Modifier?,
) {
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Icon(icon, contentDescription = null, tint = iconColor)
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
        }
        trailingContent?.invoke()
    }
}

/**
 * A link row: [onClick] runs on a tap; without one, a [link] is opened in the browser.
 */
@Composable
fun AboutListItem(
    icon: ImageVector,
    tint: Color,
    headline: String,
    supporting: String? = null,
    link: String? = null,
    onClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val action = onClick ?: link?.let { url -> { openLink(context, url) } }
    ListItem(
        modifier = if (action != null) Modifier.clickable(onClick = action) else Modifier,
        headlineContent = { Text(headline) },
        supportingContent = (supporting ?: link)?.let { text -> { Text(text) } },
        leadingContent = { Icon(icon, contentDescription = null, tint = tint) },
    )
}

private const val TERMINAL_SECTION = "terminal"

private fun openLink(context: Context, url: String) {
    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** The installed version name, or "" when the package manager does not know it. */
private fun appVersion(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""

/** A section of the About page: [content] in a full-width column. */
@Composable
fun AboutSection(modifier: Modifier, content: @Composable () -> Unit) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) { content() }
}

/**
 * A row of the About page: the icon in [tint], the title and subtitle, the [trailing] slot at the
 * end and [content] below; a click runs [onClick]. The slots are composable lambdas as the
 * restart lambda `AboutPageLambda` hands them on.
 */
@JvmName("AboutRow")
@Composable
fun AboutRow(
    icon: ImageVector,
    tint: Color,
    title: String,
    subtitle: String,
    trailing: BinaryFunction,
    content: BinaryFunction,
    onClick: NullaryFunction? = null,
) {
    val composer = currentComposer
    Column(modifier = if (onClick != null) Modifier.clickable { onClick.invoke() } else Modifier) {
        ListItem(
            headlineContent = { Text(title) },
            supportingContent = if (subtitle.isNotEmpty()) ({ Text(subtitle) }) else null,
            leadingContent = { Icon(icon, contentDescription = null, tint = tint) },
            trailingContent = { trailing.invoke(currentComposer, 0) },
        )
        content.invoke(composer, 0)
    }
}
