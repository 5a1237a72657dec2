/*
 * Draws one small Compose widget for a given MutableState, and an integer index fixed at
 * construction picks whether that widget is an icon, a label, a text field, a button or an overlay
 * card. The host calls invoke as a BinaryFunction with a Composer and change flags. invoke wraps
 * render in a composable lambda and runs it on that composer, so it only works during composition.
 * render switches on index and reads state.value with a cast fixed per branch: Boolean for
 * toggles, String for text, Number for sort modes, and other types in a few cases. The state's
 * content must therefore match the index. Branches that edit or click hand the same state to a
 * remembered action object with a per-branch selector number, and one branch also fills a
 * process-wide icon cache held in VisibilityOffIcon.cached.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import util.TimingLog
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.core2.VisibilityOffIcon
import callbacks.BinaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.AuthUiState
import com.cylaria.auth.SettingsContentLambda
import com.cylaria.auth.TextStateSetter
import com.cylaria.terminal.ui.ToggleStateAction
import com.cylaria.ui.features.agents.genui.ComponentCatalog
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.StateSetterLambda
import com.cylaria.ui.features.chat.components.part.ChatPartCallback
import com.cylaria.ui.features.chat.screens.ChatScreenComposables
import com.cylaria.ui.features.chat.screens.ScreenToggleAction
import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions
import com.cylaria.ui.features.memory.screens.folderPathLabel
import com.cylaria.ui.features.memory.screens.folderPathPlaceholder
import com.cylaria.ui.features.memory.screens.SetStateAction
import com.cylaria.ui.features.packages.dialogs.PackageDialogComposables
import com.cylaria.ui.features.packages.screens.PackageStateResetAction
import com.cylaria.ui.features.packages.screens.SkillScreenContent
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpConfigDisplay
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.WrapText
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.ToggleOff
import androidx.compose.material.icons.filled.ToggleOn

/**
 * Each instance draws exactly one widget, and index stays fixed for the instance's whole life. The
 * widget reads state, and through the remembered actions it also writes changes back to that same
 * state.
 */
@OptIn(ExperimentalMaterial3Api::class)
class MarkdownComposables(val state: MutableState<Any?>, val index: Int) : BinaryFunction {
    @Composable
    private fun renderOptionalText() {
        // Used by index 23. Only a String or null passes this cast, and any other type throws
        // ClassCastException during composition.
        val value = state.value as String?
        // A null value emits no text at all.
        if (value != null) {
            Text(value)
        }
    }

    @Composable
    private fun renderMemoryFolderPath() {
        Column {
            // The hint comes first in the column, so the small hint text sits above the path
            // field.
            val hint = stringResource(R.string.memory_folder_path_hint)
            Text(hint, style = MaterialTheme.typography.bodySmall)
            // The path is read through BrainHelpers rather than from state.value directly. The
            // result is cast to a non-null String, so a null or non-String value throws here
            // rather than showing an empty field.
            val stateValue = BrainHelpers.readStateValue(Modifier, 8, state)
            val path = stateValue as String
            // The setter is built once and kept, so the text field keeps one callback instance
            // across recompositions.
            val created = remember { StateSetterLambda(state, 12) }
            renderFolderPathBody(path, created)
        }
    }

    /** The path field of the column that renderMemoryFolderPath opened, with the given callback. */
    @Composable
    private fun renderFolderPathBody(path: String, callback: StateSetterLambda) {
        // Each edit passes the full new text to the callback. The field shows only the path handed
        // in, so its text changes when the state changes and recomposition passes a new path.
        OutlinedTextField(path, { callback(it) }, label = folderPathLabel, placeholder = folderPathPlaceholder, singleLine = true)
    }

    @Composable
    private fun renderFlagSwitch() {
        // Serves index 25 and needs a non-null Boolean. The dropdown trailing arrow is drawn in
        // its expanded orientation when the flag is true.
        ExposedDropdownMenuDefaults.TrailingIcon(state.value as Boolean)
    }

    @Composable
    private fun renderActionDialog() {
        // Same reuse rule as the folder path setter: SetStateAction is built once.
        val created = remember { SetStateAction(state, 11) }
        // The button reads no value itself. A click only calls the remembered action, so
        // SetStateAction and its selector decide what changes.
        TextButton({ created.invoke() }, content = PackageDialogComposables.buttonContent)
    }

    @Composable
    private fun renderMcpValue() {
        // A value of another type throws ClassCastException on this cast. A null passes the cast
        // but then throws NullPointerException at the next line, so index 27 needs a
        // McpConfigDisplay in the state.
        val value = state.value as McpConfigDisplay?
        value!!
        val text = value.configJson
        // The config JSON is shown as one Text in small monospace type, padded 12 dp on each side,
        // with no parsing or reformatting.
        Text(text, Modifier.padding(12.dp), style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace))
    }

    @Composable
    private fun renderFlagToggle() {
        // Identical to renderFlagSwitch, but reached through index 28 instead of 25.
        ExposedDropdownMenuDefaults.TrailingIcon(state.value as Boolean)
    }

    /**
     * rawComposer must be the Composer of the current composition and rawChanged an Int. Other
     * types throw ClassCastException before anything is drawn, and the result is always Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? {
        // A composable lambda compiles to a (Composer, Int) function, so it runs on the composer
        // and change flags handed in here.
        val content: @Composable () -> Unit = { render() }
        (content as (Composer, Int) -> Unit).invoke(rawComposer as Composer, rawChanged as Int)
        return Unit
    }

    @Composable
    private fun render() {
        // Each branch reads state.value as it composes. A write to the MutableState therefore
        // recomposes this widget, and the branch picks its icon, label or text again.
        when (index) {
            0 -> {
                val icon = Icons.Filled.Code
                val label: String
                // Example: true gives the show-code label with the theme primary tint, and false
                // gives the render-mermaid label with the fixed Color constant. Index 1 follows
                // the same pattern with the preview-HTML label in place of the mermaid one.
                if (state.value as Boolean) {
                    label = stringResource(R.string.common_show_code)
                } else {
                    label = stringResource(R.string.common_render_mermaid)
                }
                val color: Color
                if (state.value as Boolean) {
                    color = MaterialTheme.colorScheme.primary
                } else {
                    color = Color(4289374890L)
                }
                // The icon is 16 dp, and the label serves only as its content description, so no
                // visible text appears beside it.
                Icon(icon, label, Modifier.size(16.dp), color)
            }
            1 -> {
                val icon = Icons.Filled.Code
                val label: String
                if (state.value as Boolean) {
                    label = stringResource(R.string.common_show_code)
                } else {
                    label = stringResource(R.string.common_preview_html)
                }
                val color: Color
                if (state.value as Boolean) {
                    color = MaterialTheme.colorScheme.primary
                } else {
                    color = Color(4289374890L)
                }
                Icon(icon, label, Modifier.size(16.dp), color)
            }
            2 -> {
                val icon = Icons.Filled.WrapText
                val label: String
                if (state.value as Boolean) {
                    label = stringResource(R.string.common_disable_autowrap)
                } else {
                    label = stringResource(R.string.common_enable_autowrap)
                }
                // The tint runs the other way from indices 0 and 1. True, when the label offers to
                // disable autowrap, takes the fixed Color constant, and false takes the theme
                // primary.
                val color: Color
                if (state.value as Boolean) {
                    color = Color(4289374890L)
                } else {
                    color = MaterialTheme.colorScheme.primary
                }
                Icon(icon, label, Modifier.size(16.dp), color)
            }
            3 -> {
                // While the flag is true, a progress circle at size 24 takes the place of the
                // save-image icon. The icon comes back when the flag turns false. Both branches
                // tint with the overlay's white.
                if (state.value as Boolean) {
                    CircularProgressIndicator(Modifier.size(24.dp), Color.White)
                } else {
                    Icon(Icons.Filled.Save, stringResource(R.string.save_image), tint = Color.White)
                }
            }
            4 -> {
                // ToggleStateAction is built once with selector 11 and then reused.
                val created = remember { ToggleStateAction(state, 11) }
                // Clicks call the one ToggleStateAction. The visible button content comes from
                // ComponentCatalog.buttonContent and does not depend on the state.
                TextButton({ created.invoke() }, content = ComponentCatalog.buttonContent)
            }
            5 -> {
                val value = state.value as String?
                val modifier = Modifier.fillMaxWidth(1.0f)
                // The setter here is built once. If a different state object reaches this index
                // later, the setter created for the first one stays in use. Index 9 handles that
                // case by keying on the state.
                val created = remember { TextStateSetter(state, 10) }
                // A null string shows as an empty field through orEmpty. Each keystroke goes to
                // the remembered TextStateSetter with selector 10.
                OutlinedTextField(value.orEmpty(), { created(it) }, modifier, label = ChatComponents.inputFieldLabel)
            }
            6 -> {
                // Icon and color both follow the same flag, while the label is always the search
                // string.
                val icon = if (state.value as Boolean) Icons.Filled.SearchOff else Icons.Filled.Search
                val label = stringResource(R.string.search)
                val color: Color
                if (state.value as Boolean) {
                    color = MaterialTheme.colorScheme.primary
                } else {
                    color = MaterialTheme.colorScheme.onSurface
                }
                Icon(icon, label, Modifier.size(20.dp), color)
            }
            7 -> {
                // While the flag is true, a progress circle at size 20 replaces the search icon.
                if (state.value as Boolean) {
                    // Only this branch sets strokeWidth, here to 2 dp. The idle Search icon below
                    // has a null content description, so it carries no accessibility label.
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Icon(Icons.Filled.Search, null)
                }
            }
            8 -> {
                // Indices 8, 10 and 12 share this shape: a ToggleStateAction remembered without a
                // key, with selectors 27, 28 and 29, behind three different button contents.
                val created = remember { ToggleStateAction(state, 27) }
                TextButton({ created.invoke() }, content = ChatComponents.dismissButtonContent)
            }
            9 -> {
                val value = state.value as String?
                val modifier = Modifier.fillMaxWidth(1.0f)
                // Keyed on the state: a change builds a new TextStateSetter. This keeps the setter
                // bound to the current state object.
                val created = remember(state) { TextStateSetter(state, 9) }
                // orEmpty again turns null into an empty field, and each edit reaches the setter
                // built for the state object now in use.
                OutlinedTextField(value.orEmpty(), { created(it) }, modifier, label = ChatComponents.queryFieldLabel)
            }
            10 -> {
                val created = remember { ToggleStateAction(state, 28) }
                TextButton({ created.invoke() }, content = ChatComponents.cancelButtonContent)
            }
            11 -> {
                // The state must be a non-null Boolean: true shows ToggleOn and false shows
                // ToggleOff.
                Icon(if (state.value as Boolean) Icons.Filled.ToggleOn else Icons.Filled.ToggleOff, null)
            }
            12 -> {
                val created = remember { ToggleStateAction(state, 29) }
                TextButton({ created.invoke() }, content = ChatComponents.closeButtonContent)
            }
            13 -> {
                val topPadding = 0f
                val bottomPadding = 76f
                val endPadding = 40f
                // Example: the box adds 40 dp at the end and 76 dp at the bottom and nothing at
                // the start or top. Around the 220 dp card, the box is therefore 260 dp wide and
                // 76 dp taller than the card.
                Box(Modifier.padding(start = 0.dp, top = topPadding.dp, end = endPadding.dp, bottom = bottomPadding.dp)) {
                    // The container color is theme color p at alpha 0.95. The content reads the
                    // same state through SettingsContentLambda with selector 5.
                    Card(
                        Modifier.width(220.dp), RoundedCornerShape(8.dp),
                        CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)),
                        CardDefaults.cardElevation(4.dp),
                    ) { SettingsContentLambda(state as State<AuthUiState>, 5)(this) }
                }
            }
            14 -> {
                // Needs a non-null Boolean. True shows the Visibility icon with the visual-view
                // label, false shows the Code icon with the raw-view label, and both are tinted
                // primary.
                val icon = if (state.value as Boolean) Icons.Filled.Visibility else Icons.Filled.Code
                // These two labels are literal English text, while every other branch in this
                // class resolves its labels through stringResource.
                val label = if (state.value as Boolean) "Switch to Visual View" else "Switch to Raw View"
                Icon(icon, label, tint = MaterialTheme.colorScheme.primary)
            }
            15 -> {
                // Clicks go to ChatPartCallback with selector 27, remembered once for this
                // composition position.
                val created = remember { ChatPartCallback(state, 27) }
                TextButton({ created.invoke() }, content = ChatScreenComposables.buttonContent)
            }
            16 -> {
                // Same pattern as index 15, but with ScreenToggleAction and selector 2.
                val created = remember { ScreenToggleAction(state, 2) }
                TextButton({ created.invoke() }, content = FileBrowserActions.buttonContent)
            }
            17 -> {
                Column {
                    // A null state shows as an empty single-line field. Edits go through the
                    // StateSetterLambda with selector 8, which is remembered without a key like
                    // index 5's setter.
                    val value = state.value as String?
                    val cached = remember { StateSetterLambda(state, 8) }
                    val fieldLabel = FileBrowserActions.fieldLabel
                    // Only the fifth and sixth color slots (the focused and unfocused container)
                    // are set, both to theme color p.
                    TextField(value.orEmpty(), { cached(it) }, label = fieldLabel, singleLine = true,
                        colors = TextFieldDefaults.colors(focusedContainerColor = MaterialTheme.colorScheme.surface,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surface))
                }
            }
            18 -> {
                // Example: with the state holding 1, indices 18 and 20 show their plain labels and
                // index 19 adds a space and a check mark. Any Number works because toInt truncates
                // it, so 1.7 also marks size, while a value outside 0 to 2 marks none.
                val formatted = stringResource(R.string.file_manager_sort_name) + if ((state.value as Number).toInt() == 0) " \u2713" else ""
                Text(formatted)
            }
            19 -> {
                val formatted = stringResource(R.string.file_manager_sort_size) + if ((state.value as Number).toInt() == 1) " \u2713" else ""
                Text(formatted)
            }
            20 -> {
                val formatted = stringResource(R.string.file_manager_sort_by_modified) + if ((state.value as Number).toInt() == 2) " \u2713" else ""
                Text(formatted)
            }
            21 -> {
                // Same null handling as renderOptionalText.
                val value = state.value as String?
                if (value != null) {
                    Text(value)
                }
            }
            22 -> {
                // Only the hidden case (true) uses the locally built VisibilityOff vector. The
                // visible case takes Icons.Filled.Visibility.
                var icon: ImageVector?
                if (state.value as Boolean) {
                    // Every instance shares this cache. The first composition that reaches this
                    // point with an empty cache builds the vector, and all later ones reuse it.
                    icon = VisibilityOffIcon.cached
                    // Build the icon once and keep it for later compositions
                    if (icon == null) {
                        // A 24 by 24 dp icon on a 24 by 24 viewport, so path coordinates map one
                        // to one onto dp.
                        val builder = ImageVector.Builder("Filled.VisibilityOff", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                        // The black fill does not show as black, because the Icon call below draws
                        // with its own tint.
                        val brush = SolidColor(Color.Black)
                        val path = TimingLog.pathFrom(12.0f, 7.0f)
                        path.curveToRelative(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                        path.curveToRelative(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                        path.lineToRelative(2.92f, 2.92f)
                        path.curveToRelative(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                        path.curveToRelative(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                        path.curveToRelative(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                        path.lineToRelative(2.16f, 2.16f)
                        path.curveTo(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                        path.close()
                        // The path has several subpaths, each begun by a moveTo or by the start
                        // point and ended by close or closeWithLines. The single addPath call
                        // fills them all together.
                        path.moveTo(2.0f, 4.27f)
                        path.lineToRelative(2.28f, 2.28f)
                        path.lineToRelative(0.46f, 0.46f)
                        path.curveTo(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                        path.curveToRelative(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                        path.curveToRelative(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                        path.lineToRelative(0.42f, 0.42f)
                        path.lineTo(19.73f, 22.0f)
                        path.lineTo(21.0f, 20.73f)
                        TimingLog.closeWithLines(path, 3.27f, 3.0f, 2.0f, 4.27f)
                        path.moveTo(7.53f, 9.8f)
                        path.lineToRelative(1.55f, 1.55f)
                        path.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                        path.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                        path.curveToRelative(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                        path.lineToRelative(1.55f, 1.55f)
                        path.curveToRelative(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                        path.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                        path.curveToRelative(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                        path.close()
                        path.moveTo(11.84f, 9.02f)
                        path.lineToRelative(3.15f, 3.15f)
                        path.lineToRelative(0.02f, -0.16f)
                        path.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                        path.lineToRelative(-0.17f, 0.01f)
                        path.close()
                        builder.addPath(path.nodes, fill = brush)
                        icon = builder.build()
                        // The cache is written only after build, so only a finished vector is ever
                        // stored in it.
                        VisibilityOffIcon.cached = icon
                    }
                } else {
                    icon = Icons.Filled.Visibility
                }
                val label: String
                if (state.value as Boolean) {
                    label = stringResource(R.string.file_manager_hide_dot_files)
                } else {
                    label = stringResource(R.string.file_manager_show_dot_files)
                }
                // The icon is 18 dp. True pairs the hide-dot-files label with the primary tint,
                // and false pairs the show label with onSurfaceVariant.
                val rowModifier = Modifier.size(18.dp)
                val color: Color
                if (state.value as Boolean) {
                    color = MaterialTheme.colorScheme.primary
                } else {
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                }
                Icon(icon, label, rowModifier, color)
            }
            // Indices 23 to 28 hand off to the private helpers above. Each helper returns Unit, so
            // the return ends render just as the other branches end it.
            23 -> return renderOptionalText()
            24 -> return renderMemoryFolderPath()
            25 -> return renderFlagSwitch()
            26 -> return renderActionDialog()
            27 -> return renderMcpValue()
            28 -> return renderFlagToggle()
            else -> {
                // Every index not matched above, including negative values and those past 28,
                // shows this reset button with PackageStateResetAction and selector 4.
                val created = remember { PackageStateResetAction(state, 4) }
                TextButton({ created.invoke() }, content = SkillScreenContent.buttonContent)
            }
        }
    }
}
