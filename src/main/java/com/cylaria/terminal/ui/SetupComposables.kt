/*
 * Shows a package setup screen, checks which packages are already installed through a terminal
 * session, and turns the user's choices into a list of shell commands handed to onSetup.
 * SetupScreen owns the selection and status maps and passes them down to CategoryCard and
 * PackageRow, which write ticks straight back into the selection map. Once a session id arrives,
 * every package is probed in turn through isPackageInstalled, which sends one shell command per
 * package through runShellCommand and reads its output. Pressing OK calls buildInstallCommands,
 * and the result is only passed on after the dialog is confirmed.
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.terminal.TerminalManager
import com.cylaria.terminal.utils.PackageSourceRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.UUID
import java.util.regex.Pattern

/**
 * Draws one category with its name, its description and an expand button; when expanded, it shows
 * a PackageRow for each item in the category's order. Ticks are written straight into the caller's
 * selectedPackages map, so SetupScreen sees them without a callback. An id missing from
 * selectedPackages counts as unticked, and one missing from packageStatus counts as NOT_INSTALLED.
 */
@Composable
fun CategoryCard(
    category: PackageCategory,
    expanded: Boolean,
    onToggle: () -> Unit,
    selectedPackages: MutableMap<String, Boolean>,
    packageStatus: Map<String, PackageStatus>,
    pluginToggles: Map<String, Boolean>
) {
    val context = LocalContext.current
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF2D2D2D))
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(category.name, color = Color.White, fontWeight = FontWeight.Bold)
                Text(category.description, color = Color.White.copy(alpha = 0.5f))
            }
            // The expanded flag belongs to the caller, so this button only reports the tap,
            // showing "-" while expanded and "+" while collapsed.
            Button(onClick = onToggle) {
                Text(if (expanded) "-" else "+")
            }
            if (expanded) {
                category.packages.forEach { item ->
                    PackageRow(
                        item,
                        selectedPackages[item.id] == true,
                        { checked -> selectedPackages[item.id] = checked },
                        packageStatus[item.id] ?: PackageStatus.NOT_INSTALLED
                    )
                }
            }
        }
    }
}

/**
 * Shows one package with a spinner while its status is CHECKING and a checkbox otherwise. Tapping
 * the row flips the selection just as the checkbox does.
 */
@Composable
fun PackageRow(item: PackageItem, isSelected: Boolean, onToggle: (Boolean) -> Unit, status: PackageStatus) {
    val context = LocalContext.current
    val isInstalled = status == PackageStatus.INSTALLED
    val isChecking = status == PackageStatus.CHECKING
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !isInstalled) { onToggle(!isSelected) }
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isChecking) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            // Installed packages stay ticked but cannot be unticked
            Checkbox(
                checked = isSelected || isInstalled,
                onCheckedChange = onToggle,
                enabled = !isInstalled,
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xFF006400),
                    uncheckedColor = Color.Gray,
                    disabledCheckedColor = Color(0xFF006400).copy(alpha = 0.5f)
                )
            )
        }
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(item.name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                if (isInstalled) Text(" (${context.getString(R.string.installed)})", modifier = Modifier.padding(start = 4.dp), color = Color.Green.copy(alpha = 0.8f), fontSize = 12.sp)
            }
            // Packages with an empty description get no second line.
            if (item.description.isNotEmpty()) Text(item.description, modifier = Modifier.padding(top = 2.dp), color = Color.Gray, fontSize = 11.sp)
        }
    }
}

/**
 * Holds all the screen state in remembered maps keyed by package or category id, so it survives
 * recomposition but not removal of the screen.
 */
@Composable
fun SetupScreen(onBack: () -> Unit, onSetup: (List<String>) -> Unit) {
    val context = LocalContext.current
    val packageManager = remember { PackageSourceRepository(context) }
    // Remembered so the category list is not rebuilt on every recomposition.
    val packageCategories = remember { derivedStateOf { getPackageCategories(context) } }
    val expandedCategories = remember { mutableStateMapOf<String, Boolean>() }
    val selectedPackages = remember { mutableStateMapOf<String, Boolean>() }
    val pluginToggles = remember { mutableStateMapOf<String, Boolean>() }
    val packageStatus = remember { mutableStateMapOf<String, PackageStatus>() }
    val terminalManager = remember(context) { TerminalManager.getInstance(context) }
    val scope = rememberCoroutineScope()
    val sessionId = remember { mutableStateOf<String?>(null) }

    // The session is created once per manager, and setting sessionId then starts the status check
    // below. Disposing the screen cancels a creation that is still pending.
    DisposableEffect(terminalManager) {
        val sessionJob = scope.launch { sessionId.value = terminalManager.createSession().id }
        onDispose { sessionJob.cancel() }
    }

    // Re-checks every package once a terminal session is available
    LaunchedEffect(sessionId.value) {
        // With no session yet, nothing is checked. Because the effect is keyed on the id, a new id
        // cancels any check already running and starts over.
        val currentSession = sessionId.value ?: return@LaunchedEffect
        packageCategories.value.forEach { category ->
            category.packages.forEach { item ->
                packageStatus[item.id] = PackageStatus.CHECKING
                // Checks run one after another on this effect's scope. Each can wait up to the
                // 15-second limit in runShellCommand, so a list of N packages that never answer
                // takes about N times 15 seconds to finish.
                val installed = isPackageInstalled(terminalManager, currentSession, item, this)
                packageStatus[item.id] = if (installed) PackageStatus.INSTALLED else PackageStatus.NOT_INSTALLED
            }
        }
    }

    val showDialog = remember { mutableStateOf(false) }
    // Filled when OK is pressed and kept until the dialog is confirmed, so the commands match the
    // choices at the moment of that press.
    val installCommands = remember { mutableStateOf<List<String>>(emptyList()) }

    // Only the confirm button passes the commands on. Dismissing or cancelling just closes the
    // dialog and keeps the current selection.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    onSetup(installCommands.value)
                }) { Text(context.getString(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) { Text(context.getString(android.R.string.cancel)) }
            },
            title = { Text(context.getString(R.string.setup_title)) },
            text = { Text(context.getString(R.string.setup_subtitle)) },
            containerColor = Color(0xFF2D2D2D),
            titleContentColor = Color.White,
            textContentColor = Color.Gray
        )
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF1A1A1A)).padding(16.dp)) {
        Text(context.getString(R.string.setup_title), modifier = Modifier.padding(bottom = 8.dp), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.SemiBold)
        Text(context.getString(R.string.setup_subtitle), modifier = Modifier.padding(bottom = 16.dp), color = Color.Gray, fontSize = 14.sp)
        // Giving the weight to the list lets it take the leftover height, which keeps the button
        // row at the bottom.
        LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            items(packageCategories.value) { category ->
                CategoryCard(
                    category,
                    expandedCategories[category.id] == true,
                    { expandedCategories[category.id] = expandedCategories[category.id] != true },
                    selectedPackages,
                    packageStatus,
                    pluginToggles
                )
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(
                onClick = onBack,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A4A4A))
            ) { Text(context.getString(android.R.string.cancel)) }
            Button(
                onClick = {
                    installCommands.value = buildInstallCommands(selectedPackages, packageStatus, packageCategories.value)
                    showDialog.value = true
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF006400))
            ) { Text(context.getString(android.R.string.ok)) }
        }
    }
}

/**
 * Picks a probe command by package id and decides from its output whether the package is present.
 * Any other id is checked with dpkg, using the first word of its command; for example, a command
 * of "python3-pip" becomes "dpkg -s python3-pip". A null output from a timeout always counts as
 * not installed.
 */
suspend fun isPackageInstalled(manager: TerminalManager, sessionId: String, item: PackageItem, scope: CoroutineScope): Boolean {
    val command = when (item.id) {
        "nodejs" -> "node -v 2>/dev/null"
        "git" -> "command -v git"
        "uv" -> "command -v uv"
        "pnpm" -> "test -f \"\$(npm prefix -g)/bin/pnpm\" && echo FOUND_PNPM"
        else -> "dpkg -s ${item.command.split(" ").first()}"
    }
    val output = runShellCommand(manager, sessionId, command, scope) ?: return false
    return when (item.id) {
        "nodejs" -> {
            if (output.isBlank() || output.contains("not found")) false
            else {
                // Node.js counts as installed only from major version 24 on
                val versionMatch = Pattern.compile("v(\\d+)\\..*").matcher(output.trim())
                versionMatch.find() && (versionMatch.group(1)?.toIntOrNull() ?: 0) >= 24
            }
        }
        "pnpm" -> output.contains("FOUND_PNPM")
        "git", "uv" -> !(output.isBlank() || output.contains("not found"))
        else -> output.contains("Status: install ok installed")
    }
}

/**
 * Builds a fixed preamble that repairs and updates apt and writes pip and uv config files pointing
 * at the PyPI index. It then sorts each selected item that is not already installed into apt,
 * custom or npm groups. The commands come out in the order preamble, one apt install, custom
 * commands, then the npm block.
 */
fun buildInstallCommands(selectedPackages: Map<String, Boolean>, packageStatus: Map<String, PackageStatus>, packageCategories: List<PackageCategory>): ArrayList<String> {
    val commands = ArrayList<String>()
    commands.add("dpkg --configure -a")
    commands.add("apt install -f -y")
    commands.add("apt update -y")
    commands.add("apt upgrade -y")
    commands.add("mkdir -p ~/.config/pip")
    commands.add("echo '[global]' > ~/.config/pip/pip.conf")
    commands.add("echo 'index-url = https://pypi.org/simple' >> ~/.config/pip/pip.conf")
    commands.add("mkdir -p ~/.config/uv")
    commands.add("echo 'index-url = \"https://pypi.org/simple\"' > ~/.config/uv/uv.toml")

    val aptPackages = mutableListOf<String>()
    val npmPackages = mutableListOf<String>()
    val customCommands = mutableListOf<String>()

    packageCategories.forEach { category ->
        category.packages.forEach { item ->
            val id = item.id
            val command = item.command
            // A ticked item whose status is INSTALLED is skipped, and so is any item whose id is
            // absent or false in the selection map.
            if (selectedPackages[id] == true && packageStatus[id] != PackageStatus.INSTALLED) {
                when {
                    // These three ids run their item command as written instead of going through a
                    // package manager.
                    id == "uv" || id == "nodejs" || id == "duckduckgo-mcp-server" -> customCommands.add(command)
                    // Every other item in the category with id "nodejs" is installed globally with
                    // pnpm.
                    category.id == "nodejs" && id != "nodejs" -> npmPackages.add(command)
                    else -> aptPackages.add(command)
                }
            }
        }
    }

    // This depends only on the selection, not on the server's own status. If neither python3-pip
    // nor uv is installed, python3-pip goes on the apt list; for example, with both NOT_INSTALLED
    // it is added.
    if (selectedPackages.getOrDefault("duckduckgo-mcp-server", false)) {
        val pythonStatus = packageStatus["python3-pip"]
        val uvStatus = packageStatus["uv"]
        if (pythonStatus != PackageStatus.INSTALLED && uvStatus != PackageStatus.INSTALLED) {
            aptPackages.add("python3-pip")
        }
    }

    // A linked set keeps insertion order and drops repeats, so a python3-pip added both by the
    // user and by the rule above appears once, and curl comes first when it is added.
    val finalAptList = linkedSetOf<String>()
    if (customCommands.isNotEmpty() && selectedPackages.getOrDefault("nodejs", false)) {
        finalAptList.add("curl")
    }
    finalAptList.addAll(aptPackages)

    if (finalAptList.isNotEmpty()) {
        // All apt packages go into a single install command, joined by spaces.
        commands.add("apt install -y ${finalAptList.joinToString(" ")}")
    }

    // Custom commands follow the apt step, so tools installed by apt, such as curl, are already
    // there when they run.
    if (customCommands.isNotEmpty()) {
        commands.addAll(customCommands)
    }

    // The npm block sets the registry and clears the cache, then enables pnpm through corepack,
    // falling back to installing it with npm, before one global pnpm add for every queued package.
    if (npmPackages.isNotEmpty()) {
        commands.add("npm config set registry https://registry.npmjs.org/")
        commands.add("npm cache clean --force")
        commands.add("corepack enable pnpm || npm install -g pnpm")
        commands.add("pnpm add -g ${npmPackages.joinToString(" ")}")
    }

    return commands
}

/**
 * Sends one command to the session and returns the text collected before the marker appears, or
 * null if the marker does not arrive within 15 seconds. The collector runs on the caller's scope
 * and is cancelled on both paths.
 */
suspend fun runShellCommand(packageManager: TerminalManager, sessionId: String, command: String, scope: CoroutineScope): String? {
    val commandDone = CompletableDeferred<Unit>()
    val markerFound = CompletableDeferred<String>()
    val outputBuilder = StringBuilder()
    // A fresh random marker stops text left from earlier commands, or from other calls, from
    // ending this collection early.
    val marker = UUID.randomUUID().toString()
    // Collects the session output until the marker shows up
    val collectorJob = scope.launch {
        packageManager.outputFlow(sessionId)
            .onStart { commandDone.complete(Unit) }
            .collect { chunk ->
                outputBuilder.append(chunk)
                // The whole buffer is searched on every chunk because the marker can be split
                // across two chunks. Later calls to complete after the first one have no effect.
                if (outputBuilder.contains(marker)) {
                    markerFound.complete(outputBuilder.toString().substringBefore(marker))
                }
            }
    }
    commandDone.await()
    packageManager.selectSession(sessionId)
    packageManager.sendCommand(command, marker)
    // 15_000 is milliseconds, so the limit is 15 seconds; a timeout yields null, which
    // isPackageInstalled reads as not installed.
    val output = withTimeoutOrNull(15_000) { markerFound.await() }
    collectorJob.cancel()
    return output
}
