/*
 * Draws one of several Compose UI blocks from a single class that is itself a composable function
 * taking one untyped argument. Each constructor stores a kind code and up to five captured values
 * in untyped slots. invoke branches on that code, casts the slots back to their concrete types and
 * builds the block. The blocks are a server status panel, a storage panel, a bottom panel, folder
 * rows, migration options, package and skill items, settings pieces, agent tabs and, for any other
 * code, an install-state package card. The caller must build an instance whose slot types match
 * the kind's casts before handing it to Compose as content; a mismatch throws ClassCastException
 * only when the block is composed. The single argument is read only by kinds 10 and 14, as
 * PaddingValues.
 */
package com.cylaria.terminal.ui

import agentui.AgentAction
import agents.ui.AgentScreens
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.dc_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.auth.FolderAccess
import com.cylaria.auth.ProgressButtonContent
import com.cylaria.auth.ScopedContextAction
import com.cylaria.auth.ScopedLaunchAction
import com.cylaria.auth.StateToggleAction
import com.cylaria.core.media.MediaCategory
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.backup.BackupCallback
import com.cylaria.data.backup.LambdaDispatcher
import com.cylaria.data.mcp.plugins.DispatchLambda
import com.cylaria.data.migration.DataMigrationManager
import com.cylaria.data.model.InstallState
import com.cylaria.data.model.TerminalPackage
import com.cylaria.data.repository.RepositoryAction
import com.cylaria.data.skill.SkillRepository
import com.cylaria.ui.features.agents.AgentSessionsUiState
import com.cylaria.ui.features.agents.AgentsViewModel
import com.cylaria.ui.features.chat.components.FolderNode
import com.cylaria.ui.features.chat.components.FolderRow
import com.cylaria.ui.features.chat.components.LauncherAction
import com.cylaria.ui.features.migration.screens.MigrationActionHandler
import com.cylaria.ui.features.migration.screens.MigrationScreens
import com.cylaria.ui.features.packages.screens.DispatchingAction
import com.cylaria.ui.features.packages.screens.SkillScreenContent
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SimpleAction
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.components.StatsSummary
import com.cylaria.ui.features.settings.screens.MediaCategorySection
import com.cylaria.ui.features.settings.screens.MediaListEditAction
import com.cylaria.ui.features.settings.screens.SettingsScreenLambda4
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.screens.SettingsValueSetter
import com.cylaria.ui.features.tasks.ComposableBlockTask
import com.cylaria.ui.theme.SwitchingLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content blocks for terminal, settings and package screens; [kind] selects the block
 * and the captured values are kept in [first]..[fifth].
 */
@Suppress("UNCHECKED_CAST")
class TerminalSection : @Composable (Any?) -> Unit {
    /**
     * Chooses the branch in invoke: 0, 1 and 2 are drawn inline, 3 through 14 go to the private
     * render methods, and any other value falls to the package card. It is set once in a
     * constructor, so an instance always draws the same block.
     */
    val kind: Int
    /**
     * The five slots are untyped, and which slot holds which value depends on the constructor
     * used. Several constructors write fourth and fifth out of parameter order, so the casts in
     * each branch define the layout, not the parameter lists. Casts to generic types such as
     * State<String> check only the outer class, so a wrong type argument surfaces later, where the
     * value is used.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(context: Context, statusText: State<String>, running: State<Boolean>, viewModel: TerminalViewModel, busy: State<Boolean>) {
        kind = 0
        first = context
        second = statusText
        third = running
        fourth = viewModel
        fifth = busy
    }

    /**
     * Kind 1: busy goes to third and the view model to fourth, which is the layout branch 1 casts
     * from. The parameter order does not follow that layout.
     */
    constructor(context: Context, sizeText: State<String>, viewModel: TerminalViewModel, busy: State<Boolean>, confirmVisible: MutableState<Boolean>) {
        kind = 1
        first = context
        second = sizeText
        fourth = viewModel
        third = busy
        fifth = confirmVisible
    }

    /**
     * Kind 3: context goes to first, the value state to second, the change callback to third, the
     * expanded state to fourth and the dismiss callback to fifth, matching renderAnimatedContent.
     */
    constructor(state: State<*>, onValueChange: (Any?) -> Unit, onDismiss: () -> Unit, context: Context, expanded: MutableState<*>) {
        kind = 3
        second = state
        third = onValueChange
        fifth = onDismiss
        first = context
        fourth = expanded
    }

    /**
     * Kind 14: uiState is stored as a MutableState, but renderAgentsContent reads it back as
     * State. That works because MutableState extends State. tabIndex goes to fourth and onRun to
     * fifth.
     */
    constructor(viewModel: AgentsViewModel, onOpenSession: (Any?) -> Unit, uiState: MutableState<AgentSessionsUiState>, onRun: (Any?) -> Unit, tabIndex: MutableIntState) {
        kind = 14
        first = viewModel
        third = onOpenSession
        second = uiState
        fifth = onRun
        fourth = tabIndex
    }

    /**
     * Generic constructor with a caller-chosen kind. The first argument goes to second and the
     * Context to first. The parameter named other goes to slot third, the one named third to slot
     * fifth, and fourth to fourth. Its Context and MutableState parameters are more specific than
     * those of the all-Any constructor, so Kotlin overload resolution picks this one when
     * arguments fit both. The first two arguments then land swapped compared with that
     * constructor.
     */
    constructor(state: Any?, context: Context, other: Any?, third: MutableState<*>, fourth: MutableState<*>, kind: Int) {
        this.kind = kind
        second = state
        this.third = other
        this.fifth = third
        this.fourth = fourth
        first = context
    }

    /**
     * Generic constructor whose Context is the fifth argument and goes to first. The arguments
     * before it fill second, third, fifth and fourth, in that order.
     */
    constructor(state: Any?, other: Any?, action: Any?, holder: Any?, context: Context, kind: Int) {
        this.kind = kind
        second = state
        third = other
        fifth = action
        fourth = holder
        first = context
    }

    /**
     * Fully untyped constructor: the first three arguments go to first, second and third. The
     * fourth argument goes to fifth and the fifth to fourth. Example: passing (folder,
     * expandedIds, selectedIds, handler, access, 4) gives the slot layout renderItemActions casts
     * from.
     */
    constructor(first: Any?, second: Any?, third: Any?, fifth: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fifth = fifth
        this.fourth = fourth
    }

    /**
     * Kind 5: context goes to first, scope to second, manager to third, status to fourth and
     * launcher to fifth, matching renderMigrationOptions.
     */
    constructor(scope: CoroutineScope, manager: DataMigrationManager, context: Context, launcher: g.g_2, status: MutableState<*>) {
        kind = 5
        second = scope
        third = manager
        first = context
        fifth = launcher
        fourth = status
    }

    /**
     * Kind 6: items go to first, the id-set state to second, the issue to third, the view model to
     * fourth and the scope to fifth.
     */
    constructor(items: List<*>, issue: GitHubIssue, scope: CoroutineScope, viewModel: SkillViewModel, state: State<Set<*>>) {
        kind = 6
        first = items
        third = issue
        fifth = scope
        fourth = viewModel
        second = state
    }

    /**
     * Runs on every composition of this instance. Only kinds 10 and 14 read p1, casting it to
     * PaddingValues. The inline branches and the other render methods ignore it.
     */
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // These casts assume the kind-0 layout. Any generic constructor used with kind 0
                // must put the same types in the same slots.
                val context = first as Context
                val statusText = second as State<String>
                val running = third as State<Boolean>
                val viewModel = fourth as TerminalViewModel
                val busy = fifth as State<Boolean>
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = context.getString(R.string.ftp_server_title),
                        color = TerminalColors.TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Reading statusText and running here subscribes the block to both states, so
                    // a change to either recomposes it. The text uses the accent color while
                    // running and the secondary color otherwise.
                    Text(
                        text = statusText.value,
                        color = if (running.value) TerminalColors.Accent else TerminalColors.TextSecondary,
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Only one of the two buttons exists at a time. Each remember sits in its
                        // own branch, so each keeps its own cached TerminalAction, rebuilt only
                        // when viewModel changes. Both buttons are disabled while busy is true,
                        // and their labels receive the same busy state.
                        if (running.value) {
                            Button(
                                onClick = remember(viewModel) { TerminalAction(viewModel, 2) },
                                modifier = Modifier.weight(1f),
                                enabled = !busy.value,
                                colors = ButtonDefaults.buttonColors(containerColor = TerminalColors.Danger),
                                content = TerminalButtonLabel(context, busy, 2)
                            )
                        } else {
                            Button(
                                onClick = remember(viewModel) { TerminalAction(viewModel, 3) },
                                modifier = Modifier.weight(1f),
                                enabled = !busy.value,
                                colors = ButtonDefaults.buttonColors(containerColor = TerminalColors.Accent),
                                content = TerminalButtonLabel(context, busy, 3)
                            )
                        }
                    }
                    // The two hint lines and their spacers appear only while running is true.
                    if (running.value) {
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = context.getString(R.string.ftp_server_tip),
                            color = TerminalColors.Accent,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = context.getString(R.string.ftp_server_suggestion),
                            color = TerminalColors.Accent,
                            fontSize = 12.sp
                        )
                    }
                }
            }
            1 -> {
                val context = first as Context
                val sizeText = second as State<String>
                val viewModel = fourth as TerminalViewModel
                // Here busy comes from third and the view model from fourth, the reverse of branch
                // 0, matching the kind-1 constructor.
                val busy = third as State<Boolean>
                val confirmVisible = fifth as MutableState<Boolean>
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = context.getString(R.string.storage_management_title),
                        color = TerminalColors.TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = context.getString(R.string.ubuntu_environment_size, sizeText.value),
                        color = TerminalColors.TextSecondary,
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // This button is disabled while busy. The next button has no enabled
                        // argument, so it stays clickable even while busy is true.
                        OutlinedButton(
                            onClick = remember(viewModel) { TerminalAction(viewModel, 1) },
                            modifier = Modifier.weight(1f),
                            enabled = !busy.value,
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = TerminalColors.Accent),
                            border = BorderStroke(1.dp, TerminalColors.Accent),
                            content = TerminalButtonLabel(context, busy, 1)
                        )
                        // remember without keys keeps the StateToggleAction built on first
                        // composition at this call site. It therefore keeps acting on the
                        // confirmVisible instance seen then, even if a later composition passes a
                        // different one.
                        Button(
                            onClick = remember { StateToggleAction(confirmVisible, 1) },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(containerColor = TerminalColors.Danger),
                            content = TerminalLabel(context, 3)
                        )
                    }
                }
            }
            // Kind 2 has no dedicated constructor, so it is built through a generic one. The three
            // launchers are read from second, third and fifth, the state from fourth and the
            // context from first.
            2 -> {
                val context = first as Context
                val firstLauncher = second as g.g_2
                val secondLauncher = third as g.g_2
                val thirdLauncher = fifth as g.g_2
                val state = fourth as MutableState<*>
                // Only the top corners are rounded, at 16 dp; the bottom corners stay square.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    color = MaterialTheme.colorScheme.surface,
                    shadowElevation = 1.dp,
                    content = TerminalPanelContent(context, firstLauncher, secondLauncher, thirdLauncher, state)
                )
            }
            // Kinds 3 through 14 each go to exactly one private method, which casts the slots
            // itself.
            3 -> renderAnimatedContent(p1)
            4 -> renderItemActions(p1)
            5 -> renderMigrationOptions(p1)
            6 -> renderPackageCountItem(p1)
            7 -> renderSkillCard(p1)
            8 -> renderStatsItem(p1)
            9 -> renderApplyButton(p1)
            10 -> renderLanguageSelector(p1)
            11 -> renderMediaGenerators(p1)
            12 -> renderSpeechServiceCard(p1)
            13 -> renderToolsCard(p1)
            14 -> renderAgentsContent(p1)
            else -> {
                // Every kind not matched above, including negative values, lands here. The slots
                // must then hold an InstallState, a TerminalPackage and three zero-argument
                // callbacks: third shows commands, fifth installs and fourth is the
                // installed-state action.
                val state = first as InstallState
                val pkg = second as TerminalPackage
                val onShowCommands = third as () -> Unit
                val onInstall = fifth as () -> Unit
                val onInstalledAction = fourth as () -> Unit
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            ac.v_2.c(),
                            null,
                            modifier = Modifier.size(48.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            // commands is read once for the count line below. The button row
                            // further down reads pkg.commands again.
                            val commands = pkg.commands
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = pkg.name,
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                // Each badge chip appears only when its flag is true. The chips
                                // are disabled, so taps do not invoke their remembered onClick.
                                if (pkg.hasPrimaryBadge) {
                                    SuggestionChip(
                                        onClick = remember { SimpleAction(13) },
                                        label = AgentScreens.primaryBadgeLabel,
                                        modifier = Modifier.padding(end = 4.dp),
                                        enabled = false
                                    )
                                }
                                if (pkg.hasSecondaryBadge) {
                                    SuggestionChip(
                                        onClick = remember { SimpleAction(13) },
                                        label = AgentScreens.secondaryBadgeLabel,
                                        modifier = Modifier.padding(end = 4.dp),
                                        enabled = false
                                    )
                                }
                            }
                            // The description is cut to two lines with an ellipsis.
                            Text(
                                text = pkg.description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.bodySmall
                            )
                            // A version of null hides the version line. Otherwise the line is the
                            // prefix plus the version text.
                            val version = pkg.version
                            if (version != null) {
                                Text(
                                    text = "Version: " + version,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                            // Requirements are joined with a comma and a space, so [a, b] reads
                            // "Requires: a, b". An empty list hides the line.
                            if (pkg.requirements.isNotEmpty()) {
                                Text(
                                    text = "Requires: " + pkg.requirements.joinToString(", "),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                            val tags = pkg.tags
                            // A null tag list and an empty one both hide the tag line.
                            if (tags != null) {
                                if (tags.isNotEmpty()) {
                                    Text(
                                        text = tags.joinToString(", "),
                                        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f),
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                            // For a package with three commands this reads "3 commands available".
                            // With no commands the line is omitted.
                            if (commands.isNotEmpty()) {
                                Text(
                                    text = "${commands.size} commands available",
                                    color = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f),
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Each install state gets its own status icon or spinner and label.
                            // INSTALLED uses a fixed color literal instead of a theme color.
                            when (state) {
                                InstallState.NOT_INSTALLED -> {
                                    Icon(
                                        bc.qd_2.b(),
                                        null,
                                        modifier = Modifier.size(16.dp),
                                        tint = MaterialTheme.colorScheme.error
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(
                                        text = "Not Installed",
                                        color = MaterialTheme.colorScheme.error,
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                }
                                InstallState.INSTALLING -> {
                                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(
                                        text = "Installing...",
                                        color = MaterialTheme.colorScheme.primary,
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                }
                                InstallState.INSTALLED -> {
                                    Icon(
                                        bc.sd_2.b(),
                                        null,
                                        modifier = Modifier.size(16.dp),
                                        tint = Color(0xFF4CAF50)
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(
                                        text = "Installed",
                                        color = Color(0xFF4CAF50),
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                }
                                InstallState.FAILED -> {
                                    Icon(
                                        bc.af_2.a(),
                                        null,
                                        modifier = Modifier.size(16.dp),
                                        tint = MaterialTheme.colorScheme.error
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(
                                        text = "Install Failed",
                                        color = MaterialTheme.colorScheme.error,
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                }
                            }
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The commands button needs both the INSTALLED state and at least one
                            // command. For example, an installed package with no commands shows no
                            // commands button.
                            if (pkg.commands.isNotEmpty() && state == InstallState.INSTALLED) {
                                OutlinedButton(
                                    onClick = onShowCommands,
                                    enabled = true,
                                    content = AgentScreens.commandsButtonLabel
                                )
                            }
                            // NOT_INSTALLED and FAILED share the install button wired to
                            // onInstall. INSTALLING shows a disabled outlined button. INSTALLED
                            // shows a button wired to onInstalledAction.
                            when (state) {
                                InstallState.NOT_INSTALLED, InstallState.FAILED -> Button(
                                    onClick = onInstall,
                                    enabled = state != InstallState.INSTALLING,
                                    content = AgentScreens.installButtonLabel
                                )
                                InstallState.INSTALLING -> OutlinedButton(
                                    onClick = remember { SimpleAction(13) },
                                    enabled = false,
                                    content = AgentScreens.installingButtonLabel
                                )
                                InstallState.INSTALLED -> Button(
                                    onClick = onInstalledAction,
                                    content = AgentScreens.installedButtonLabel
                                )
                            }
                        }
                    }
                    // The install command hint appears in the same two states that offer the
                    // install button. It is trimmed to one line with an ellipsis.
                    if (state == InstallState.NOT_INSTALLED || state == InstallState.FAILED) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "Install: " + pkg.installCommand,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }

    /**
     * Kind 3 wraps TerminalPanelContent in a 16 dp rounded surface with a 16 dp shadow, whose spot
     * color is primary at 10 percent alpha. The clickable modifier is created with enabled false,
     * so taps never run its action. The five slot values are passed on unchanged, plus the extra
     * argument 4. The scope parameter is unused.
     */
    @Composable
    private fun renderAnimatedContent(scope: Any?) {
        val state = second as State<*>
        val onValueChange = third as (Any?) -> Unit
        val onDismiss = fifth as () -> Unit
        val context = first as Context
        val expanded = fourth as MutableState<*>
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 16.dp,
                    shape = RoundedCornerShape(16.dp),
                    spotColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                )
                .clickable(enabled = false, onClick = remember { SimpleAction(13) }),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
            content = TerminalPanelContent(state, onValueChange, onDismiss, context, expanded, 4)
        )
    }

    /**
     * Kind 4 draws one folder row. The expanded and selected flags test whether folder.id is in
     * each id set, and hasChildren is true for at least one child. Example: id 7 with expandedIds
     * {7} and selectedIds {} is drawn expanded and not selected.
     */
    @Composable
    private fun renderItemActions(scope: Any?) {
        val folder = first as FolderNode
        val expandedIds = second as Set<*>
        val selectedIds = third as Set<*>
        val selectionHandler = fifth as FolderSelectionHandler
        val access = fourth as FolderAccess
        val isExpanded = expandedIds.contains(folder.id)
        val isSelected = selectedIds.contains(folder.id)
        val hasChildren = folder.children.isNotEmpty()
        // Both callbacks are keyed on the folder, so a row given a different folder gets fresh
        // callbacks instead of acting on the old one.
        val onToggle = remember(selectionHandler, folder) { RepositoryAction(10, selectionHandler, folder) }
        val onSelect = remember(access, folder) { RepositoryAction(11, access, folder) }
        FolderRow(folder, isExpanded, isSelected, hasChildren, onToggle, onSelect)
    }

    /**
     * Kind 5 offers an export button and an import button under a title, a divider and a
     * description.
     */
    @Composable
    private fun renderMigrationOptions(scope: Any?) {
        val migrationScope = second as CoroutineScope
        val manager = third as DataMigrationManager
        val context = first as Context
        val launcher = fifth as g.g_2
        val status = fourth as MutableState<*>
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.migration_advanced_options),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                text = stringResource(R.string.migration_manual_backup_desc),
                modifier = Modifier.padding(vertical = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                OutlinedButton(
                    onClick = remember(migrationScope, manager, context) {
                        MigrationActionHandler(migrationScope, manager, context, status)
                    },
                    content = MigrationScreens.exportButtonLabel
                )
                OutlinedButton(
                    onClick = remember(launcher) { LauncherAction(launcher, 7) },
                    content = MigrationScreens.importButtonLabel
                )
            }
        }
    }

    /**
     * Kind 6 passes the list size, whether issue.id is in the id set, and a remembered click
     * action to PackageListHeader. Example: 4 items and ids {12} with issue.id 12 gives (4, true,
     * action).
     */
    @Composable
    private fun renderPackageCountItem(scope: Any?) {
        val list = first as List<*>
        val issue = third as GitHubIssue
        val launchScope = fifth as CoroutineScope
        val viewModel = fourth as SkillViewModel
        val ids = second as State<Set<*>>
        val size = list.size
        // Reading ids.value during composition subscribes to that state, so adding or removing the
        // issue's id recomposes with the new flag.
        val contains = ids.value.contains(issue.id)
        val onClick = remember(launchScope, viewModel, issue) { ScopedLaunchAction(launchScope, viewModel, issue, 25) }
        SkillScreenContent.PackageListHeader(size, contains, onClick)
    }

    /**
     * Kind 7: a header row whose title takes the remaining width, and a 24 dp icon button. The
     * button's ScopedContextAction is remembered on scope, click callback, the fourth slot value
     * and context. The repository description below is capped at five lines with an ellipsis.
     */
    @Composable
    private fun renderSkillCard(scope: Any?) {
        val repository = second as SkillRepository
        val launchScope = third as CoroutineScope
        val onClick = fifth as (Any?) -> Unit
        val snackbarState = fourth as dc_2
        val context = first as Context
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                val title = stringResource(R.string.skills)
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                IconButton(
                    onClick = remember(launchScope, onClick, snackbarState, context) {
                        ScopedContextAction(launchScope, onClick, snackbarState, context, 15)
                    },
                    modifier = Modifier.size(24.dp),
                    content = SkillScreenContent.skillsHeaderIcon
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = repository.description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * Kind 8: disabledCount comes from fifth and errorCount from fourth. StatsSummary receives the
     * counts in total, enabled, disabled, error order, followed by label.
     */
    @Composable
    private fun renderStatsItem(scope: Any?) {
        val label = first as String
        val totalCount = second as State<Number>
        val enabledCount = third as State<Number>
        val disabledCount = fifth as State<Number>
        val errorCount = fourth as State<Number>
        StatsSummary(
            totalCount.value.toInt(),
            enabledCount.value.toInt(),
            disabledCount.value.toInt(),
            errorCount.value.toInt(),
            label
        )
    }

    /**
     * Kind 9 builds the content of an apply button: an optional spinner followed by a label. The
     * saving state adds the 18 dp spinner and an 8 dp gap before the text.
     */
    @Composable
    private fun renderApplyButton(scope: Any?) {
        val context = first as Context
        val saving = second as State<Boolean>
        val enabled = third as State<Boolean>
        val value = fifth as State<String>
        val apply = fourth as State<String?>
        if (saving.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The label is chosen from the enabled flag, whether value is blank, and the apply text.
        // Enabled with a non-blank value gives apply_changes. Enabled with a blank value gives
        // remove_character_card_binding. Not enabled with a non-blank value gives apply_group when
        // the apply text is null or blank, and apply_character_card otherwise. Both false gives
        // apply_character_card.
        val label = when {
            enabled.value && !value.value.isBlank() -> context.getString(R.string.apply_changes)
            enabled.value -> context.getString(R.string.remove_character_card_binding)
            !value.value.isBlank() -> {
                val current = apply.value
                if (current == null || current.isBlank()) context.getString(R.string.apply_group)
                else context.getString(R.string.apply_character_card)
            }
            else -> context.getString(R.string.apply_character_card)
        }
        Text(text = label)
    }

    /**
     * Kind 10: scope must be PaddingValues or the cast throws. Those insets are applied before the
     * inner 16 dp padding.
     */
    @Composable
    private fun renderLanguageSelector(scope: Any?) {
        val languages = second as List<*>
        val context = first as Context
        val launchScope = third as CoroutineScope
        val changing = fifth as State<Boolean>
        val selected = fourth as MutableState<*>
        val paddingValues = scope as PaddingValues
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)) {
            Text(
                text = stringResource(R.string.select_language),
                modifier = Modifier.padding(bottom = 16.dp),
                style = MaterialTheme.typography.titleMedium
            )
            // While changing is true, a centered spinner and message replace the language list.
            if (changing.value) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(modifier = Modifier.padding(bottom = 16.dp))
                    Text(
                        text = stringResource(R.string.language_changing),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                LazyColumn(
                    content = remember(languages, context, launchScope) {
                        ScopedListContent(languages, context, launchScope, selected, changing, 8)
                    }
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The info card stays visible in both the loading and the list state.
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
                content = SettingsScreens.languageInfoContent
            )
        }
    }

    /**
     * Kind 11 lists every media category with its generator list and edit callbacks. generators is
     * mutable so the callbacks can update it.
     */
    @Composable
    private fun renderMediaGenerators(scope: Any?) {
        val launchScope = second as CoroutineScope
        val context = first as Context
        val generators = third as MutableState<Map<MediaCategory, List<Any?>>>
        val list = fifth as State<List<Any?>>
        val selected = fourth as MutableState<*>
        val paddingValues = scope as PaddingValues
        // The scroll sits between the two paddings. The outer insets stay fixed while the 16 by 12
        // dp padding scrolls with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Text(
                text = stringResource(R.string.media_generators_title),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.media_generators_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Categories follow the declaration order of MediaCategory.entries. A category missing
            // from the map gets an empty list instead of failing.
            for (category in MediaCategory.entries) {
                val items = generators.value[category] ?: emptyList<Any?>()
                val value = list.value
                // Keying each remember on category.ordinal rebuilds a cached callback if a
                // different category lands at the same loop position. onSelect is not keyed on
                // selected, so it keeps the first selected state it captured.
                val onSelect = remember(category.ordinal) { DispatchingAction(7, category, selected) }
                val onFirstEdit = remember(category.ordinal, launchScope, context) {
                    MediaListEditAction(category, generators, launchScope, context, 0)
                }
                val onSecondEdit = remember(category.ordinal, launchScope, context) {
                    MediaListEditAction(category, generators, launchScope, context, 1)
                }
                val onChange = remember(launchScope, context, category.ordinal) {
                    DispatchLambda(category, generators, launchScope, context, 19)
                }
                MediaCategorySection(category, items, value, onSelect, onFirstEdit, onSecondEdit, onChange)
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }

    /**
     * Kind 12: the save button is disabled while saving, and its content is built from the same
     * saving state. The outlined button below is always enabled.
     */
    @Composable
    private fun renderSpeechServiceCard(scope: Any?) {
        val onSave = second as () -> Unit
        val onSecondaryAction = third as () -> Unit
        val saving = fifth as MutableState<Boolean>
        val message = fourth as State<String?>
        val context = first as Context
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(
                onClick = onSave,
                modifier = Modifier.fillMaxWidth(),
                enabled = !saving.value,
                content = ProgressButtonContent(saving, 26)
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedButton(
                onClick = onSecondaryAction,
                modifier = Modifier.fillMaxWidth(),
                content = SettingsScreens.speechSecondaryButtonLabel
            )
            // A null message hides both the spacer and the text.
            val result = message.value
            if (result != null) {
                Spacer(modifier = Modifier.height(8.dp))
                val success = context.getString(R.string.speech_services_save_success)
                // Success messages use the primary color, everything else the error color.
                val color = if (result.contains(success, false)) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.error
                }
                Text(
                    text = result,
                    modifier = Modifier.fillMaxWidth(),
                    color = color,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    /**
     * Kind 13: first must be an ArrayList itself, so any other List implementation fails the cast.
     * The search field writes into query through a keyless remembered setter, so it keeps the
     * query state seen on first composition.
     */
    @Composable
    private fun renderToolsCard(scope: Any?) {
        val tools = first as ArrayList<*>
        val selected = second as Set<*>
        val onToggle = third as (Any?) -> Unit
        val onConfirm = fifth as () -> Unit
        val query = fourth as MutableState<String>
        Column(modifier = Modifier.padding(vertical = 16.dp)) {
            Text(
                text = stringResource(R.string.select_tools),
                modifier = Modifier.padding(horizontal = 24.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = query.value,
                onValueChange = remember { SettingsValueSetter(query, 12) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                label = SettingsScreens.toolSearchLabel,
                shape = RoundedCornerShape(16.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // weight(1f) lets the list take the height left in the column, so the confirm button
            // stays below it. Its content is rebuilt when tools, selection or the toggle callback
            // change.
            LazyColumn(
                modifier = Modifier.weight(1f),
                content = remember(tools, selected, onToggle) { LambdaDispatcher(tools, selected, onToggle, 28) }
            )
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = onConfirm,
                modifier = Modifier.align(Alignment.End).padding(horizontal = 24.dp),
                shape = RoundedCornerShape(16.dp),
                content = SettingsScreens.toolsConfirmButtonLabel
            )
        }
    }

    /**
     * Kind 14: scope must be PaddingValues. The tab row reads and writes tabIndex through
     * ComposableBlockTask, and the body below switches on the same index.
     */
    @Composable
    private fun renderAgentsContent(scope: Any?) {
        val viewModel = first as AgentsViewModel
        val onOpenSession = third as (Any?) -> Unit
        val state = second as State<AgentSessionsUiState>
        val onRun = fifth as (Any?) -> Unit
        val tabIndex = fourth as MutableIntState
        val paddingValues = scope as PaddingValues
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            TabRow(selectedTabIndex = tabIndex.intValue, tabs = ComposableBlockTask(9, tabIndex))
            // Index 0 shows agents with sessions, index 1 shows sessions only, and any other index
            // leaves the area under the tabs empty. Each read of state.value subscribes to the
            // state, so a new ui state recomposes the open tab.
            when (tabIndex.intValue) {
                0 -> {
                    val agents = state.value.agents
                    val sessions = state.value.sessions
                    val isLoading = state.value.isLoading
                    val errorMessage = state.value.errorMessage
                    // The callbacks are keyed on what they capture: view model-based ones are
                    // rebuilt only when the view model changes, and onSecond also when
                    // onOpenSession changes.
                    val onFirst = remember(viewModel) { androidx.room.q_2(18, viewModel) }
                    val onSecond = remember(viewModel, onOpenSession) { SwitchingLambda(3, viewModel, onOpenSession) }
                    val onRefresh = remember(viewModel) { AgentAction(viewModel, 2) }
                    AgentScreens.AgentsTab(agents, sessions, isLoading, errorMessage, onFirst, onSecond, onRefresh)
                }
                1 -> {
                    val sessions = state.value.sessions
                    val isLoading = state.value.isLoading
                    val errorMessage = state.value.errorMessage
                    // onOpen is keyed on the state object rather than its value, so it is not
                    // rebuilt when only the ui state content changes.
                    val onOpen = remember(state, onOpenSession) { SwitchingLambda(4, state, onOpenSession) }
                    val onMove = remember(viewModel, onOpenSession) { SettingsScreenLambda4(13, viewModel, onOpenSession) }
                    val onRunSession = remember(onRun) { BackupCallback(19, onRun) }
                    val onCreate = remember { SimpleAction(13) }
                    val onRefresh = remember(viewModel) { AgentAction(viewModel, 1) }
                    AgentScreens.SessionsTab(sessions, isLoading, errorMessage, onOpen, onMove, onRunSession, onCreate, onRefresh)
                }
                else -> {}
            }
        }
    }
}
