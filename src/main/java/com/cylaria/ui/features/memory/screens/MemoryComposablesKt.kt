/*
 * Builds the memory screen in Jetpack Compose. AgentsPanel reads the profile list and the active
 * profile from PreferencesManager and gets a MemoryViewModel keyed by the chosen profile. It
 * renders that model's uiState as a search bar, a zoomable graph canvas, a floating action menu
 * and several dialogs, and sends every user action back to the view model through remembered
 * callbacks. GraphVisualizer keeps node positions in shared state that a layout coroutine writes
 * and the canvas and gesture handlers read. All of them map graph coordinates to the screen as
 * canvas centre + position × scale + offset. The folder navigator turns flat slash-separated paths
 * into a tree, saves which folders are open in SharedPreferences, and leads a long press through
 * an action chooser to the rename or delete dialog.
 */
@file:JvmName("MemoryComposablesKt")

package com.cylaria.ui.features.memory.screens

import callbacks.NullaryFunction
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.cylaria.api.chat.brain.MemoryManager
import com.cylaria.ui.features.memory.screens.dialogs.MemoryFormContent
import com.cylaria.ui.features.memory.screens.dialogs.MemoryTagsLoader
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import com.cylaria.util.AppLog as AppLogger
import callbacks.UnaryFunction
import graph.MemoryGraph
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * A three-way prompt: primary handles both Cancel and dismissal, so tapping outside the dialog or
 * pressing back behaves like Cancel. Rename and Delete sit together in the confirm slot, Rename
 * first.
 */
@Composable
internal fun ActionRow(
    label: String,
    primary: () -> Unit,
    secondary: () -> Unit,
    destructive: () -> Unit
) {
    AlertDialog(
        onDismissRequest = primary,
        confirmButton = {
            Row {
                TextButton(onClick = secondary) { Text("Rename") }
                TextButton(onClick = destructive) { Text("Delete") }
            }
        },
        dismissButton = {
            TextButton(onClick = primary) { Text("Cancel") }
        },
        title = { MemoryScreenLambda(0, 0).Content() },
        text = { Text(label) }
    )
}

/**
 * Asks for a new folder name. The text lives in the dialog's own remembered state, so it starts
 * empty each time the dialog enters composition.
 */
@Composable
private fun CreateFolderDialog(
    onDismiss: () -> Unit,
    onCreate: (String) -> Unit
) {
    var folderName by remember { mutableStateOf("") }
    // Create stays disabled while the text is blank, and only the trimmed text is passed on. For
    // example, "  Notes " becomes "Notes".
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onCreate(folderName.trim()) },
                enabled = folderName.isNotBlank()
            ) { Text("Create") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { MemoryScreenLambda(1, 0).Content() },
        text = {
            OutlinedTextField(
                value = folderName,
                onValueChange = { folderName = it },
                singleLine = true
            )
        }
    )
}

/**
 * Confirmation step for deleting a folder. Dismissing the dialog has the same effect as Cancel, so
 * onConfirm runs only on an explicit tap of Delete.
 */
@Composable
private fun ConfirmableItem(
    label: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("Delete") }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text("Cancel") }
        },
        title = { MemoryScreenLambda(6, 0).Content() },
        text = { Text(label) }
    )
}

/**
 * One row of the folder tree. Depth drives the indent, and the selected and expanded flags choose
 * colours, the chevron angle and the folder icon. When onLongClick is null, a long press does
 * nothing special.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FolderRow(
    name: String,
    path: String,
    depth: Int,
    isSelected: Boolean,
    isExpanded: Boolean,
    hasChildren: Boolean,
    onToggleExpand: () -> Unit,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // A selected row gets a translucent primaryContainer background, while other rows stay
    // transparent so the list surface shows through.
    val backgroundColor = if (isSelected) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.8f)
    } else {
        Color.Transparent
    }
    val contentColor = if (isSelected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    // The chevron turns from 0° (pointing right) to 90° (pointing down) over 200 ms whenever
    // isExpanded changes, rather than jumping.
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 90f else 0f,
        animationSpec = tween(durationMillis = 200),
        label = "expand_rotation"
    )
    // Long clicks are only offered when a handler is supplied
    val clickModifier = if (onLongClick != null) {
        // combinedClickable is an experimental foundation API, which is why the function opts in
        // to ExperimentalFoundationApi.
        Modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick)
    } else {
        Modifier.clickable { onClick() }
    }
    // Modifier order matters here. The outer 8 dp margin comes first, then the rounded clip, so
    // that both the background and the click ripple stay inside the rounded shape. The inner
    // padding carries the indent: at depth 2 the start padding is 2 × 16 + 8 = 40 dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .then(clickModifier)
            .padding(start = (depth * 16 + 8).dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only folders with children get a toggle. A leaf gets a 24 dp spacer instead, which
        // equals the 20 dp button plus the 4 dp gap, so the folder icons of leaves and parents
        // line up.
        if (hasChildren) {
            IconButton(onClick = onToggleExpand, modifier = Modifier.size(20.dp)) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = if (isExpanded) "Collapse" else "Expand",
                    modifier = Modifier.rotate(rotation),
                    tint = contentColor
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
        } else {
            Spacer(modifier = Modifier.width(24.dp))
        }
        // The open-folder icon appears only for a folder that has children and is expanded. A leaf
        // always shows the closed icon.
        val folderIcon = if (hasChildren && isExpanded) Icons.Filled.FolderOpen else Icons.Filled.Folder
        Icon(
            imageVector = folderIcon,
            contentDescription = stringResource(R.string.foldernav_folder),
            modifier = Modifier.size(20.dp),
            tint = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = name,
            color = contentColor,
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Side panel holding a profile picker, a folder tree and entry points to create, rename and delete
 * folders. Picking a folder or "All memories" calls back and then closes the panel. The four
 * dialog states at the bottom of the function are driven by actionFolderPath and the show flags.
 */
@Composable
fun FolderNavigatorDialog(
    folderPaths: List<String>,
    selectedFolderPath: String?,
    onFolderSelected: (String) -> Unit,
    onRenameFolder: (String, String) -> Unit,
    onDeleteFolder: (String) -> Unit,
    onCreateFolder: (String) -> Unit,
    onShowAll: () -> Unit,
    profileList: List<String>,
    profileNameMap: Map<String, String>,
    selectedProfileId: String,
    onProfileSelected: (String) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Build a tree from flat paths (e.g., "Finance/Budgets")
    val folderTree = remember(folderPaths) {
        // The root node has an empty name and path and is never shown. Its children are the
        // top-level folders, in the order they first appear in folderPaths.
        val root = FolderNode("", "")
        for (path in folderPaths) {
            if (!path.isBlank()) {
                // Empty segments are dropped, so "Finance//Budgets" and "/Finance/Budgets/" both
                // yield ["Finance", "Budgets"]. Blank paths were already skipped above.
                val parts = path.split("/").filter { !it.isBlank() }
                var current = root
                var fullPath = ""
                for (part in parts) {
                    // fullPath collects the segments seen so far. For "Finance/Budgets" it is
                    // "Finance" at the first node and then "Finance/Budgets", and that value later
                    // serves as the list key and the selection and expansion id.
                    fullPath = if (fullPath.isEmpty()) part else "$fullPath/$part"
                    // Children are matched by name within the current parent, so the paths
                    // "Finance" and "Finance/Budgets" share one Finance node. Duplicate paths add
                    // nothing new.
                    val existing = current.children.find { it.name == part }
                    current = if (existing == null) {
                        val node = FolderNode(part, fullPath)
                        current.children.add(node)
                        node
                    } else {
                        existing
                    }
                }
            }
        }
        root
    }

    // The default state is what the panel uses before the stored state loads, and also when the
    // stored JSON is missing or fails to decode.
    val defaultExpansionState = FolderExpandedState()
    val expansionSerializer = FolderExpandedState.serializer()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val expansionState = remember { mutableStateOf(defaultExpansionState) }
    // The key is a constant, so the load runs once each time the panel enters composition and not
    // on later recompositions.
    LaunchedEffect("folder_navigator_expanded_state") {
        // Restore the persisted expansion state, falling back to the default one
        val stored = context.getSharedPreferences("folder_navigator_expanded_state", Context.MODE_PRIVATE)
            .getString("folder_navigator_expanded_state", null)
        // A decoding failure is caught by runCatching and treated like missing data, so a corrupt
        // stored value resets the expansion state to the default instead of crashing.
        expansionState.value = stored
            ?.let { runCatching { Json.decodeFromString(expansionSerializer, it) }.getOrNull() }
            ?: defaultExpansionState
    }
    // Toggles one folder's open state and saves the whole set. The lambda is remembered so it
    // keeps its identity across recompositions of the list.
    val onToggleExpand: (String) -> Unit = remember(expansionState, scope) {
        { path: String ->
            val current = expansionState.value
            // Set arithmetic makes the toggle symmetric. If "Finance" is in the set it is removed,
            // otherwise it is added. Other folders' entries are left as they are.
            val updatedPaths = if (path in current.expandedPaths) {
                current.expandedPaths - path
            } else {
                current.expandedPaths + path
            }
            val updated = current.copy(expandedPaths = updatedPaths)
            // The in-memory state is updated before the write, so the row expands at once. The
            // write itself is asynchronous: apply queues it rather than blocking.
            expansionState.value = updated
            scope.launch {
                context.getSharedPreferences("folder_navigator_expanded_state", Context.MODE_PRIVATE)
                    .edit()
                    .putString("folder_navigator_expanded_state", Json.encodeToString(expansionSerializer, updated))
                    .apply()
            }
        }
    }

    // Dialog flags. actionFolderPath is the long-pressed folder and is shared by the chooser,
    // rename and delete dialogs. Every way out of those dialogs resets it to null.
    var showCreateDialog by remember { mutableStateOf(false) }
    var showRenameDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var actionFolderPath by remember { mutableStateOf<String?>(null) }

    // The panel is 250 dp wide and fills the height. ProfileList's 218 dp menu width is derived
    // from this width.
    Surface(
        modifier = Modifier.fillMaxHeight().width(250.dp),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 2.dp,
        shadowElevation = 4.dp
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ProfileList(
                profiles = profileList,
                profileNames = profileNameMap,
                currentProfileId = selectedProfileId,
                onProfileSelected = onProfileSelected
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Folders",
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = { showCreateDialog = true }) {
                    Icon(Icons.Filled.CreateNewFolder, contentDescription = "New folder")
                }
            }
            // Clears the folder filter through onShowAll and then closes the panel, in that order.
            TextButton(
                onClick = {
                    onShowAll()
                    onDismissRequest()
                },
                modifier = Modifier.padding(horizontal = 8.dp)
            ) {
                Text("All memories")
            }
            // The weight lets the folder list take all height left below the fixed header rows and
            // scroll within it.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // Top-level folders start at depth 0. A click selects the folder and closes the
                // panel, while a long press only records the path, which opens the action chooser
                // further down.
                folderItems(
                    nodes = folderTree.children,
                    depth = 0,
                    selectedPath = selectedFolderPath,
                    expandedPaths = expansionState.value.expandedPaths,
                    onToggleExpand = onToggleExpand,
                    onFolderClick = { path ->
                        onFolderSelected(path)
                        onDismissRequest()
                    },
                    onFolderLongClick = { path -> actionFolderPath = path }
                )
            }
        }
    }

    // The create dialog closes itself only after onCreateFolder has been called with the trimmed
    // name.
    if (showCreateDialog) {
        CreateFolderDialog(
            onDismiss = { showCreateDialog = false },
            onCreate = { name ->
                onCreateFolder(name)
                showCreateDialog = false
            }
        )
    }

    // Both the flag and a non-null path are required. Confirming passes the old full path and the
    // new text, then clears both.
    if (showRenameDialog && actionFolderPath != null) {
        EditableTextField(
            initialValue = actionFolderPath!!,
            onDismiss = {
                showRenameDialog = false
                actionFolderPath = null
            },
            onValueChange = { newName ->
                onRenameFolder(actionFolderPath!!, newName)
                showRenameDialog = false
                actionFolderPath = null
            }
        )
    }

    // The confirm dialog shows the folder's full path and deletes only on an explicit
    // confirmation.
    if (showDeleteDialog && actionFolderPath != null) {
        ConfirmableItem(
            label = actionFolderPath!!,
            onCancel = {
                showDeleteDialog = false
                actionFolderPath = null
            },
            onConfirm = {
                onDeleteFolder(actionFolderPath!!)
                showDeleteDialog = false
                actionFolderPath = null
            }
        )
    }

    // A long-pressed folder with no dialog open shows its action choices
    if (actionFolderPath != null && !showRenameDialog && !showDeleteDialog) {
        // The three callbacks clear the path (close), raise the rename flag, or raise the delete
        // flag. Once either flag is set, this branch's condition fails, so the chooser gives way
        // to the matching dialog.
        McpDeployDialogContent(
            actionFolderPath!!,
            { actionFolderPath = null },
            { showRenameDialog = true },
            { showDeleteDialog = true },
            0
        ).Content()
    }
}

/**
 * Rename dialog seeded with the folder's current full path. Rename is enabled only when the text
 * is not blank and differs from that path.
 */
@Composable
private fun EditableTextField(
    initialValue: String,
    onDismiss: () -> Unit,
    onValueChange: (String) -> Unit
) {
    // The state is typed Any? because it is shared with the handlers below, and it is read back as
    // a String for the enabled check.
    val textState = remember { mutableStateOf<Any?>(initialValue) }
    val text = textState.value as String
    // Sends the trimmed name only when it is not blank and differs from the initial value.
    val confirm = remember(initialValue, onValueChange) {
        ConfirmClickHandler(initialValue, UnaryFunction { onValueChange(it as String) }, textState)
    }
    // Dismissing the dialog calls onDismiss, which in FolderNavigatorDialog clears both the rename
    // flag and the action path.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { confirm.invoke() },
                enabled = text.isNotBlank() && text != initialValue
            ) { Text("Rename") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { MemoryScreenLambda(4, 0).Content() },
        // The folder's current path, then the field for its new one.
        text = { MemoryContentLambda(initialValue, textState, 0).invoke() }
    )
}

/**
 * Draws the memory graph on a canvas, with pan and zoom, tap selection of nodes and edges, and box
 * selection. Every hit test uses the same mapping as drawing (canvas centre + position × scale +
 * offset), so what the user touches matches what is drawn.
 */
@Composable
fun GraphVisualizer(
    graph: MemoryGraph,
    modifier: Modifier,
    selectedNodeId: String?,
    selectedNodeIds: Set<String>,
    isBoxSelectionMode: Boolean,
    highlightedNodeIds: List<String>,
    selectedEdgeId: Long?,
    onNodeClick: (String) -> Unit,
    onEdgeClick: (Long) -> Unit,
    onNodesSelected: (Set<String>) -> Unit
) {
    // Logs the box-selection mode on every recomposition, which happens often while the layout
    // coroutine updates positions.
    AppLogger.debug("GraphVisualizer", "Recomposing. isBoxSelectionMode: $isBoxSelectionMode")
    val textMeasurer = rememberTextMeasurer()
    val colorScheme = MaterialTheme.colorScheme
    val context = LocalContext.current
    // The label style is rebuilt only when the colour scheme changes, for example on a theme
    // switch.
    val labelStyle = remember(colorScheme) {
        TextStyle(color = colorScheme.onSurface, fontSize = 12.sp)
    }
    // Width of one label character, used to center node labels
    val charWidth = remember(textMeasurer, labelStyle, context) {
        // The width in pixels of the measured sample string, in the same 12 sp style as the
        // labels, becomes the per-character width for centring.
        val sample = context.getString(R.string.graph_char_for_measurement)
        textMeasurer.measure(AnnotatedString(sample), labelStyle).size.width.toFloat()
    }
    // The raw state object is kept as well as the delegate, so the layout runner can write
    // positions into the same state the canvas reads.
    val nodePositionsState = remember { mutableStateOf(emptyMap<String, Offset>()) }
    var nodePositions by nodePositionsState
    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Holds the drag's start point and current point, in screen pixels. Null means no selection
    // rectangle is shown.
    var selectionDrag by remember { mutableStateOf<Pair<Offset, Offset>?>(null) }

    // Leaving box-selection mode drops any half-drawn rectangle, so it does not stay on screen.
    LaunchedEffect(isBoxSelectionMode) {
        if (!isBoxSelectionMode) {
            selectionDrag = null
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // Keyed on graph, so a new graph cancels the previous effect's coroutine and starts again
        // from a fresh circle.
        LaunchedEffect(graph) {
            // Place the nodes evenly on a circle around the origin
            val count = graph.nodes.size
            // The radius grows with node count so the circle does not crowd. With 5 nodes it is
            // 100 + 50 = 150, and node i sits at angle 2πi/5, so node 1 is at about (46.4, 142.7).
            val radius = 100f + 10f * count
            nodePositions = graph.nodes.mapIndexed { index, node ->
                val angle = 2 * PI * index / max(count, 1)
                node.id to Offset((radius * cos(angle)).toFloat(), (radius * sin(angle)).toFloat())
            }.toMap()
            // From the circle the force layout lets linked nodes settle. Positions are drawn
            // relative to the canvas centre, so the layout's centre (width / 2, height / 2) is the
            // origin here.
            GraphLayoutRunner(graph, 0f, 0f, nodePositionsState).run(this)
        }
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                // Not keyed on the positions: the handlers read them when the drag ends, and a
                // restart on each layout step would drop a drag while the nodes settle.
                .pointerInput(isBoxSelectionMode, graph) {
                    // The key includes the mode, so switching it restarts this block and replaces
                    // drag selection with pan and zoom, or the other way round. The two never run
                    // at the same time.
                    if (isBoxSelectionMode) {
                        detectDragGestures(
                            onDragStart = { start -> selectionDrag = start to start },
                            onDrag = { change, _ ->
                                selectionDrag = selectionDrag?.let { it.first to change.position }
                            },
                            onDragEnd = {
                                selectionDrag?.let { (start, end) ->
                                    val area = selectionRect(start, end)
                                    // The centre is read when the drag ends, so a canvas resize
                                    // during the drag is taken into account.
                                    val center = Offset(size.width / 2f, size.height / 2f)
                                    val selected = graph.nodes.filter { node ->
                                        val position = nodePositions[node.id]
                                        // Maps each node to screen space and keeps the ones inside
                                        // the rectangle. For an 800×600 canvas, a node at (100, 0)
                                        // with scale 2 and offset (10, −20) lands at (400 + 200 +
                                        // 10, 300 + 0 − 20) = (610, 280).
                                        position != null && area.contains(center + position * scale + offset)
                                    }.map { it.id }.toSet()
                                    onNodesSelected(selected)
                                }
                                selectionDrag = null
                            },
                            onDragCancel = { selectionDrag = null }
                        )
                    } else {
                        // Zoom multiplies the scale and pan adds to the offset. The offset is in
                        // screen pixels and is not divided by scale.
                        detectTransformGestures { _, pan, zoom, _ ->
                            scale *= zoom
                            offset += pan
                        }
                    }
                }
                .pointerInput(graph) {
                    // Keyed only on graph, so tapping stays active in both modes and is
                    // independent of the drag or transform block above.
                    detectTapGestures { tap ->
                        val center = Offset(size.width / 2f, size.height / 2f)
                        // The hit radius of 24 × scale equals the drawn circle's radius. When
                        // circles overlap, the first node in graph.nodes order wins.
                        val hitNode = graph.nodes.firstOrNull { node ->
                            val position = nodePositions[node.id]
                            position != null &&
                                (center + position * scale + offset - tap).getDistance() <= 24f * scale
                        }
                        if (hitNode != null) {
                            onNodeClick(hitNode.id)
                            // Returning here lets a node take priority over an edge whose midpoint
                            // lies under it.
                            return@detectTapGestures
                        }
                        // Edges are hit only near their midpoint, within 16 × scale, not anywhere
                        // along the line. An edge with an endpoint that has no position cannot be
                        // hit.
                        val hitEdge = graph.edges.firstOrNull { edge ->
                            val from = nodePositions[edge.fromId]
                            val to = nodePositions[edge.toId]
                            if (from == null || to == null) {
                                false
                            } else {
                                // For example, with from = (0, 0), to = (100, 0), scale 1 and zero
                                // offset on an 800×600 canvas, the hit point is (450, 300).
                                val middle = center + (from + to) / 2f * scale + offset
                                (middle - tap).getDistance() <= 16f * scale
                            }
                        }
                        if (hitEdge != null) {
                            onEdgeClick(hitEdge.id)
                        }
                    }
                }
        ) {
            // Drawing order is edges first, then node circles and labels over them, then the
            // selection rectangle on top.
            val center = Offset(size.width / 2f, size.height / 2f)

            // The selected edge is drawn in the primary colour and the rest in the outline colour.
            // Stroke width scales with zoom: 3 px at scale 1 and 6 px at scale 2.
            graph.edges.forEach { edge ->
                val from = nodePositions[edge.fromId]
                val to = nodePositions[edge.toId]
                if (from != null && to != null) {
                    drawLine(
                        color = if (edge.id == selectedEdgeId) colorScheme.primary else colorScheme.outline,
                        start = center + from * scale + offset,
                        end = center + to * scale + offset,
                        strokeWidth = 3f * scale
                    )
                }
            }

            // A node with no position yet is skipped, both here and in the hit tests.
            graph.nodes.forEach { node ->
                val position = nodePositions[node.id] ?: return@forEach
                val nodeCenter = center + position * scale + offset
                // The first matching case wins: the single selected node, then box-selected nodes,
                // then highlighted ones. A node that is both selected and highlighted shows as
                // selected.
                val nodeColor = when {
                    node.id == selectedNodeId -> colorScheme.primary
                    node.id in selectedNodeIds -> colorScheme.tertiary
                    node.id in highlightedNodeIds -> colorScheme.secondary
                    else -> colorScheme.secondaryContainer
                }
                // The radius scales with zoom and matches the 24 × scale tap radius.
                drawCircle(color = nodeColor, center = nodeCenter, radius = 24f * scale)
                // The label starts half its estimated width left of the node centre and 28 × scale
                // below it, 4 × scale under the circle's edge. For a 10-character label with an 8
                // px character width, it starts 40 px left of centre. The font size does not
                // scale.
                drawText(
                    textMeasurer = textMeasurer,
                    text = node.label,
                    topLeft = Offset(
                        nodeCenter.x - node.label.length * charWidth / 2f,
                        nodeCenter.y + 28f * scale
                    ),
                    style = labelStyle
                )
            }

            // The rectangle is drawn twice: a 20%-alpha fill, then a 2 px outline on top.
            selectionDrag?.let { (start, end) ->
                val rect = selectionRect(start, end)
                drawRect(
                    color = colorScheme.primary.copy(alpha = 0.2f),
                    topLeft = rect.topLeft,
                    size = rect.size
                )
                // The outline stroke stays 2 px at every zoom level, because the rectangle lives
                // in screen space, not graph space.
                drawRect(
                    color = colorScheme.primary,
                    topLeft = rect.topLeft,
                    size = rect.size,
                    style = Stroke(width = 2f)
                )
            }
        }
    }
}

/**
 * A fixed 160 × 48 dp floating button holding the icon and label side by side. It is used for the
 * wider "New memory" and "Import" menu entries.
 */
@Composable
private fun ColoredLabel(
    label: String,
    color: Color,
    icon: @Composable () -> Unit,
    onClick: () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.size(width = 160.dp, height = 48.dp),
        containerColor = color
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon()
            Spacer(modifier = Modifier.width(8.dp))
            Text(label)
        }
    }
}

/** [ColoredLabel] for its Java restart lambda (MarkdownLambda, kind 2), which hands a plain callback. */
@JvmName("ColoredLabel")
@Composable
fun ColoredLabel(label: String, color: Color, icon: @Composable () -> Unit, onClick: NullaryFunction) {
    // Wraps the NullaryFunction in a Kotlin lambda so the private overload can be called with it.
    val click: () -> Unit = { onClick.invoke() }
    ColoredLabel(label, color, icon, click)
}

/** Closes what [state] shows (a menu or dialog flag). */
internal fun hideState(state: MutableState<Boolean>) {
    // Setting the flag to false is enough: composables that read this state hide the menu or
    // dialog on their next recomposition.
    state.value = false
}

/**
 * Entry screen for the memory feature. It holds the profile choice, the floating action menu and
 * the folder panel flag locally, and leaves everything about memories to the view model's uiState.
 */
@Composable
fun AgentsPanel() {
    val context = LocalContext.current
    // Until the flows emit, the profile list is empty and the active id is "default".
    val profiles = PreferencesManager.getInstance(context).profileNames.collectAsState(initial = emptyList())
    val activeProfileId = PreferencesManager.getInstance(context).activeProfileIdFlow.collectAsState(initial = "default")
    // A snapshot-state copy of the profile flow, refilled whenever the flow emits a new list. The
    // folder panel reads this list.
    val profileList = remember { mutableStateListOf<String>() }
    LaunchedEffect(profiles.value) {
        profileList.clear()
        profileList.addAll(profiles.value)
    }
    // Starts from whatever value the active-id state holds at first composition, often the
    // "default" placeholder. The effect below updates it when the active id changes, and the
    // folder panel's picker writes it directly.
    val selectedProfile = remember { mutableStateOf<String?>(activeProfileId.value) }
    val selectedProfileId = selectedProfile.value ?: "default"
    // Profile names by id, loaded for the ids the profile flow lists.
    val profileNameMap = remember { mutableStateMapOf<String, String>() }
    // Keyed on the list, so names load again whenever the set of profile ids changes.
    LaunchedEffect(profiles.value) {
        ProfileNameMapLoader(profiles, profileNameMap).invoke(this)
    }
    var showFolderNavigator by remember { mutableStateOf(false) }
    val addMenuState = remember { mutableStateOf(false) }
    var showAddMenu by addMenuState
    // Keyed on the active id, so a profile change elsewhere in the app flows into the local
    // selection.
    LaunchedEffect(activeProfileId.value) {
        ActiveProfileSelector(activeProfileId, selectedProfile).invoke(this)
    }

    // Using the profile id as the key gives each profile its own view model entry in the store, so
    // switching profiles swaps the whole uiState rather than resetting one instance.
    val memoryViewModel: MemoryViewModel = viewModel(
        key = selectedProfileId,
        // As AgentViewModelFactory(context, selectedProfileId) builds it.
        factory = viewModelFactory { initializer { MemoryViewModel(MemoryManager.getSyncStore(context), context.applicationContext) } }
    )
    // The state holder is kept as well as the delegate, so callbacks created once can read the
    // latest uiState when they run instead of a captured copy.
    val uiStateHolder = memoryViewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // The screen's actions on the view model: search query, folder open/create/delete, edge pick.
    val onQueryChange = remember(memoryViewModel) { MemoryStateCallback(memoryViewModel, 0) }
    val onEdgePicked = remember(memoryViewModel) { MemoryStateCallback(memoryViewModel, 2) }
    val onOpenFolder = remember(memoryViewModel) { MemoryStateCallback(memoryViewModel, 4) }
    val onCreateFolder = remember(memoryViewModel) { MemoryStateCallback(memoryViewModel, 5) }
    val onDeleteFolder = remember(memoryViewModel) { MemoryStateCallback(memoryViewModel, 6) }
    val onSaveMemory = remember(memoryViewModel) { MemorySaveCallback(memoryViewModel) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // GetContent gives null when the user backs out of the picker, and nothing is imported in that
    // case. Importing runs in the composition's coroutine scope.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch { memoryViewModel.importMemories(context, uri) }
        }
    }

    // The add button opens the menu; in selection or link mode it leaves the mode instead.
    val onAddButton = remember(memoryViewModel) { MemoryToggleAction(memoryViewModel, uiStateHolder, addMenuState, 2) }
    // All these handlers are remembered against the view model, so a profile switch, which brings
    // a new view model, rebuilds them around the new instance.
    val onToggleLinkMode = remember(memoryViewModel) { MemoryToggleAction(memoryViewModel, uiStateHolder, addMenuState, 0) }
    val onToggleSelectionMode = remember(memoryViewModel) { MemoryToggleAction(memoryViewModel, uiStateHolder, addMenuState, 1) }
    val onNewMemory = remember(memoryViewModel) { MemoryViewModelAction(memoryViewModel, addMenuState, 0) }
    val onDeleteSelected = remember(memoryViewModel) { MemoryViewModelAction(memoryViewModel, addMenuState, 1) }
    // In either mode the main button shows Close instead of Add, matching how onAddButton leaves
    // the mode.
    val inMode = uiState.isSelectionMode || uiState.isLinkMode

    // Buttons stack from top to bottom: delete-selected (selection mode only), then the open
    // menu's entries, then the main button at the bottom.
    Scaffold(
        floatingActionButton = {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The delete-selected button shows only in selection mode, whether or not the menu
                // is open.
                if (uiState.isSelectionMode) {
                    SmallFloatingActionButton(onClick = { onDeleteSelected() }) { MemoryScreenLambda(9, 0).Content() }
                }
                // Menu entries show only while addMenuState is true, and the actions themselves
                // can set it false.
                if (showAddMenu) {
                    SmallFloatingActionButton(onClick = { onToggleSelectionMode() }) { MemoryScreenLambda(10, 0).Content() }
                    SmallFloatingActionButton(onClick = { onToggleLinkMode() }) { MemoryScreenLambda(11, 0).Content() }
                    ColoredLabel(
                        label = "New memory",
                        color = MaterialTheme.colorScheme.primaryContainer,
                        icon = { MemoryScreenLambda(13, 0).Content() },
                        onClick = { onNewMemory() }
                    )
                    ColoredLabel(
                        label = "Import",
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        icon = { MemoryScreenLambda(12, 0).Content() },
                        onClick = {
                            showAddMenu = false
                            importLauncher.launch("*/*")
                        }
                    )
                }
                // In normal mode this button opens the menu. In selection or link mode it leaves
                // the mode instead.
                FloatingActionButton(onClick = { onAddButton() }) {
                    if (inMode) {
                        Icon(Icons.Filled.Close, contentDescription = "Close")
                    } else {
                        Icon(Icons.Filled.Add, contentDescription = "Add")
                    }
                }
            }
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Typing only updates the query. The search runs when the keyboard's Search action
                // fires. Opening the folder panel hides the keyboard first.
                MemorySearchBar(
                    query = uiState.searchQuery,
                    onQueryChange = { onQueryChange(it) },
                    onSearch = { memoryViewModel.search() },
                    onMenuClick = {
                        keyboardController?.hide()
                        showFolderNavigator = true
                    }
                )
                // With no graph loaded, no canvas is composed, and the search bar is all that
                // shows in the column.
                uiState.graph?.let { graph ->
                    GraphVisualizer(
                        graph = graph,
                        modifier = Modifier.weight(1f),
                        selectedNodeId = uiState.selectedNodeId,
                        selectedNodeIds = uiState.selectedNodeIds,
                        isBoxSelectionMode = uiState.isSelectionMode,
                        highlightedNodeIds = uiState.highlightedNodeIds,
                        selectedEdgeId = uiState.selectedEdge?.id,
                        onNodeClick = { memoryViewModel.selectNode(it) },
                        onEdgeClick = { id -> graph.edges.firstOrNull { it.id == id }?.let { onEdgePicked(it) } },
                        onNodesSelected = { memoryViewModel.selectNodes(it) }
                    )
                }
            }
            // A clicked node shows its memory with Edit, Delete and Close; Edit opens it in the
            // form, "New memory" opens the form empty.
            val selected = uiState.selectedMemory
            // The detail dialog needs both the flag and a selected memory. A flag without a memory
            // shows nothing.
            if (uiState.showMemoryDetail && selected != null) {
                MemoryDetailDialog(
                    memory = selected,
                    onEdit = remember(memoryViewModel) { MemorySelectionCallback(memoryViewModel, uiStateHolder, 0) },
                    onDelete = remember(memoryViewModel) { MemorySelectionCallback(memoryViewModel, uiStateHolder, 1) },
                    onClose = remember(memoryViewModel) { MemoryActionCallback(memoryViewModel, 0) }
                )
            }
            // The form edits memoryToEdit; with none it makes a new memory.
            if (uiState.isEditDialogVisible) {
                val memory = uiState.memoryToEdit
                // Keyed on the memory, so opening a different memory builds fresh form state. The
                // defaults for a new memory are an empty title and content, the folder currently
                // selected, source "user", and credibility and importance of 0.5.
                val form = remember(memory) {
                    MemoryFormContent(
                        memory = memory,
                        categories = uiState.folders,
                        state = mutableStateListOf<String>(),
                        title = mutableStateOf(memory?.title ?: ""),
                        content = mutableStateOf(memory?.content ?: ""),
                        selectedCategory = mutableStateOf(memory?.folderPath ?: uiState.selectedFolder),
                        subject = mutableStateOf(memory?.source ?: "user"),
                        credibility = mutableStateOf(memory?.credibility ?: 0.5f),
                        importance = mutableStateOf(memory?.importance ?: 0.5f),
                        onDismiss = { memoryViewModel.closeEditDialog() },
                        onSave = { edited, title, content, source, credibility, importance, category, tags ->
                            onSaveMemory(edited, title, content, edited?.contentType ?: "text/plain", source, credibility, importance, category, tags)
                        },
                        isSaving = mutableStateOf(false)
                    )
                }
                // The edited memory's tags fill the form's tag list.
                LaunchedEffect(form) { MemoryTagsLoader(memory, form.state).invoke(this) }
                // The form sits in a plain Dialog with a rounded Surface. Dismissing it runs the
                // form's onDismiss, which closes the edit dialog in the view model.
                Dialog(onDismissRequest = form.onDismiss) {
                    Surface(shape = RoundedCornerShape(16.dp)) { form.Content() }
                }
            }
            // Delete Selected asks first; the picked nodes' memories go on confirmation.
            if (uiState.showSelectionDialog) {
                // Delete Selected confirms before anything is removed. Cancelling or dismissing
                // the dialog runs the same callback.
                val onCancel = remember(memoryViewModel) { MemoryActionCallback(memoryViewModel, 6) }
                AlertDialog(
                    onDismissRequest = { onCancel() },
                    confirmButton = {
                        TextButton(onClick = { memoryViewModel.deleteSelectedNodes() }) { MemoryButtonContent(1).Content() }
                    },
                    dismissButton = {
                        TextButton(onClick = { onCancel() }) { MemoryButtonContent(0).Content() }
                    },
                    title = { MemoryScreenLambda(22, 0).Content() }
                )
            }
            // The panel draws over the graph inside the same Box. It gets its own folder and
            // profile callbacks, and closing it only clears the local flag.
            if (showFolderNavigator) {
                FolderNavigatorDialog(
                    folderPaths = uiState.folders,
                    selectedFolderPath = uiState.selectedFolder,
                    onFolderSelected = { onOpenFolder(it) },
                    onRenameFolder = { path, newName -> memoryViewModel.renameFolder(path, newName) },
                    onDeleteFolder = { onDeleteFolder(it) },
                    onCreateFolder = { onCreateFolder(it) },
                    onShowAll = { memoryViewModel.selectFolder(null) },
                    profileList = profileList,
                    profileNameMap = profileNameMap,
                    selectedProfileId = selectedProfileId,
                    onProfileSelected = { selectedProfile.value = it },
                    onDismissRequest = { showFolderNavigator = false }
                )
            }
        }
    }
}

/** A memory picked on the graph: its title, folder, tags and text, with Edit, Delete and Close. */
@Composable
private fun MemoryDetailDialog(
    memory: com.cylaria.data.model.Memory,
    onEdit: () -> Any?,
    onDelete: () -> Any?,
    onClose: () -> Any?
) {
    // Edit and Delete sit together in the confirm slot, and Close is the dismiss button.
    // Dismissing by tapping outside or pressing back runs the same callback as Close.
    AlertDialog(
        onDismissRequest = { onClose() },
        confirmButton = {
            Row {
                TextButton(onClick = { onEdit() }) { MemoryButtonContent(10).Content() }
                TextButton(onClick = { onDelete() }) { MemoryButtonContent(11).Content() }
            }
        },
        dismissButton = {
            TextButton(onClick = { onClose() }) { MemoryButtonContent(12).Content() }
        },
        title = { Text(memory.title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The folder line appears only when the memory has a folder path, and the tag line
                // only when there is at least one tag, joined with ", ".
                memory.folderPath?.let { Text(it, style = MaterialTheme.typography.labelMedium) }
                if (memory.tagNames.isNotEmpty()) {
                    Text(memory.tagNames.joinToString(", "), style = MaterialTheme.typography.labelSmall)
                }
                // Long content is cut to 12 lines with an ellipsis, so the dialog keeps a bounded
                // height.
                Text(memory.content, maxLines = 12, overflow = TextOverflow.Ellipsis)
            }
        }
    )
}

/**
 * A menu button and a single-line query field in one row. The field takes all width left over, and
 * the keyboard shows a Search action.
 */
@Composable
fun MemorySearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onMenuClick: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onMenuClick) {
            MemoryScreenLambda(7, 0).Content()
        }
        // The Search action hides the keyboard before calling onSearch, so the results are not
        // covered by the keyboard.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.weight(1f),
            placeholder = { MemoryScreenLambda(8, 0).Content() },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = {
                    keyboardController?.hide()
                    onSearch()
                }
            ),
            singleLine = true
        )
    }
}

/**
 * A button showing the current profile that opens a dropdown of all profiles. Picking one reports
 * its id and closes the menu.
 */
@Composable
private fun ProfileList(
    profiles: List<String>,
    profileNames: Map<String, String>,
    currentProfileId: String,
    onProfileSelected: (String) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    // Until names load, or for an id with no stored name, the raw id is shown instead.
    val currentName = profileNames[currentProfileId] ?: currentProfileId
    Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = currentName, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // The width 218 dp equals the 250 dp panel minus 16 dp of horizontal padding on each side,
        // so the menu matches the button's width.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.width(218.dp)
        ) {
            for (profileId in profiles) {
                DropdownMenuItem(
                    text = { Text(profileNames[profileId] ?: profileId) },
                    onClick = {
                        onProfileSelected(profileId)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Sorts the corners so the rectangle is valid for a drag in any direction. Start (200, 150) and
 * end (50, 300) give left 50, top 150, right 200, bottom 300.
 */
private fun selectionRect(start: Offset, end: Offset): Rect =
    Rect(min(start.x, end.x), min(start.y, end.y), max(start.x, end.x), max(start.y, end.y))

// Adds one item per folder, descending into the children of expanded folders
private fun LazyListScope.folderItems(
    nodes: List<FolderNode>,
    depth: Int,
    selectedPath: String?,
    expandedPaths: Set<String>,
    onToggleExpand: (String) -> Unit,
    onFolderClick: (String) -> Unit,
    onFolderLongClick: (String) -> Unit
) {
    // Recursion flattens the visible part of the tree into list items, parents before their
    // children, in tree order.
    for (node in nodes) {
        // Expansion is stored by full path, so two folders with the same name under different
        // parents open independently.
        val isExpanded = expandedPaths.contains(node.fullPath)
        val isLeaf = node.children.isEmpty()
        // The row slides to its new place over 300ms when folders above it open or close.
        item(key = node.fullPath) {
            FolderItemContent(
                node, depth, selectedPath, isExpanded, !isLeaf, onToggleExpand, onFolderClick, onFolderLongClick
            ).Content(this)
        }
        // Children are added only for expanded folders that have children. A collapsed folder's
        // whole subtree adds no items at all, at any depth.
        if (isExpanded && !isLeaf) {
            folderItems(
                node.children,
                depth + 1,
                selectedPath,
                expandedPaths,
                onToggleExpand,
                onFolderClick,
                onFolderLongClick
            )
        }
    }
}

/** The memory folder field's label and placeholder (MarkdownComposables index 24). */
val folderPathLabel: @Composable () -> Unit = { Text(stringResource(R.string.memory_folder_path_label)) }
/**
 * Placeholder text for the same folder field, read from string resources at composition time.
 */
val folderPathPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.memory_folder_path_placeholder)) }
