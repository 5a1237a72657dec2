/*
 * Defines three composables that turn caller-owned state into UI. MemoryScreenContent stacks a
 * folder header, a path bar, folder actions, an "All" entry and a folder tree, and reports choices
 * through the path and folder callbacks it receives. ColorPickerPanel hands one
 * ColorPickerController to every picker, slider, input and swatch, so they all act on the same
 * color; colorState drives the preview and the contrast hint. DismissDialogButton builds a single
 * DismissDialogAction from the states, lists, preferences and scope it is given. No composable
 * here owns state: every MutableState is created by the caller and only passed on into remembered
 * callbacks.
 */
package com.cylaria.ui.features.memory.screens

import app.core2.h6
import app.core2.ia_2
import app.core2.u6_2
import app.core2.va_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.j1_2
import androidx.compose.ui.text.font.f0
import androidx.compose.ui.unit.dp
import app.support.rf_2
import app.support.ta_2
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.cylaria.R
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.terminal.ui.ColorValueInputs
import com.cylaria.terminal.ui.ScreenContentLambda2
import com.cylaria.ui.features.chat.components.ChatComponentCallbacks
import com.cylaria.ui.features.chat.components.ChatTextComposable2
import com.cylaria.ui.features.chat.screens.ChatScreenActions
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModelActions
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModelCallbacks
import com.cylaria.ui.features.settings.components.ColorPickerPresets
import com.cylaria.ui.features.settings.components.ColorPickerSwatches
import com.cylaria.ui.features.settings.components.ColorSwatchSelect
import com.cylaria.ui.features.settings.screens.DismissDialogAction
import com.cylaria.ui.features.settings.screens.SettingsScreenContents
import kotlinx.coroutines.CoroutineScope
import y0.m0_2

/**
 * Folder navigator: header with close button, path bar, folder actions,
 * the "all" entry and the folder list.
 */
@Composable
internal fun MemoryScreenContent(
    folders: List<*>,
    folderCounts: Map<*, *>,
    currentPath: String,
    onPathSelected: (String) -> Unit,
    selectedFolder: String,
    onFolderSelected: (String) -> Unit,
    folderTree: FolderTreeState,
    expandedFolders: MutableState<*>,
    onDismiss: () -> Unit,
    onExtraAction: (() -> Unit)?,
    showCreateFolderDialog: MutableState<*>,
    renameTarget: MutableState<*>,
) {
    // Top to bottom: header row, divider, path bar, action row, the "All" entry, and the tree,
    // which takes up the space that is left.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = rf_2.a(),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) makes the title take the row's free width, which pushes the close button
            // to the end of the row.
            Text(
                text = xi.c_2.c(R.string.folder_navigator_folder),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = f0.N0,
                style = MaterialTheme.typography.titleMedium,
            )
            IconButton(onClick = onDismiss, content = FolderNavigatorParts.closeIcon)
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        // Gets the folder list, the per-folder counts and the current path, and reports a chosen
        // path through onPathSelected.
        FolderNavigatorParts.FolderPathBar(folders, folderCounts, currentPath, onPathSelected)
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = x.j.i(8.dp, Alignment.End),
        ) {
            // The extra action button appears only when the caller passes a non-null
            // onExtraAction; otherwise only the add-folder button is shown.
            if (onExtraAction != null) {
                IconButton(
                    onClick = onExtraAction,
                    modifier = Modifier.size(32.dp),
                    content = FolderNavigatorParts.extraActionIcon,
                )
            }
            // remember has no keys here, so the click handler is built once and keeps the
            // showCreateFolderDialog state passed on the first composition, even if a later
            // recomposition passes another state object.
            IconButton(
                onClick = remember { ChatScreenActions(showCreateFolderDialog, 26) },
                modifier = Modifier.size(32.dp),
                content = FolderNavigatorParts.addFolderIcon,
            )
        }
        // "All" entry, selected while no folder is chosen
        FolderNavigatorParts.FolderRow(
            xi.c_2.c(R.string.folder_navigator_all),
            "",
            0,
            selectedFolder.isEmpty(),
            false,
            false,
            remember { SkillViewModelActions(13) },
            remember(onFolderSelected) { ChatComponentCallbacks(3, onFolderSelected) },
            null,
        )
        // The tree gets the rest of the column's height. Its content lambda holds the selection
        // and expansion state, so it must stay in step with them.
        h6.a(
            x.v_2.b(Modifier.fillMaxSize()),
            null,
            null,
            null,
            null,
            null,
            false,
            remember(folderTree, selectedFolder, expandedFolders, onFolderSelected) {
                // The lambda is rebuilt when the tree, the selected folder, the expansion state or
                // the selection callback changes. renameTarget is not a key, so the lambda keeps
                // the instance captured the last time one of those keys changed.
                ScreenContentLambda2(folderTree, selectedFolder, onFolderSelected, expandedFolders, renameTarget, 1)
            },
        )
    }
}

/**
 * Color picker body: preview with contrast hint, value inputs, pickers and sliders,
 * recently used colors and recommended colors.
 */
@Composable
internal fun ColorPickerPanel(
    controller: ColorPickerController,
    recentColors: List<Int>,
    colorState: State<y0.w_2>,
    firstField: MutableState<*>,
    secondField: MutableState<*>,
    inputController: j1_2,
    thirdField: MutableState<*>,
    fourthField: MutableState<*>,
    fifthField: MutableState<*>,
    sixthField: MutableState<*>,
    seventhField: MutableState<*>,
    eighthField: MutableState<*>,
) {
    // The column scrolls vertically because the preview, the inputs, the 220dp picker, the sliders
    // and up to four swatch rows can be taller than the screen.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // The preview card is an 8dp-rounded surface-colored background with 8dp inner padding and
        // 16dp below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .background(y0.w_2.c(MaterialTheme.colorScheme.surface, 1f), z.e_2.a(8.dp))
                .padding(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = x.j.e,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An 80dp square filled with ColorPickerPresets.previewColor(colorState) and
                // framed by a 1dp border in the outline color with the same 8dp corner radius.
                Box(
                    modifier = u6_2.b(Modifier.size(80.dp), z.e_2.a(8.dp))
                        .background(ColorPickerPresets.previewColor(colorState), m0_2.a)
                        .border(1.dp, MaterialTheme.colorScheme.outline, z.e_2.a(8.dp)),
                )
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    // colorState.value is read during composition, so this column recomposes each
                    // time the picked color changes.
                    val contrastColor = ta_2.g(colorState.value)
                    // A 120x40dp sample in the current color, with ChatTextComposable2 drawn in
                    // contrastColor, shows how content looks on top of that color.
                    Surface(
                        modifier = Modifier.width(120.dp).height(40.dp),
                        shape = z.e_2.a(4.dp),
                        color = colorState.value,
                        content = ChatTextComposable2(contrastColor, 3),
                    )
                    // The label text and its color come from the same ta_2.h test on the same
                    // value, so a label and its color never disagree.
                    val contrastLabel = if (ta_2.h(colorState.value)) {
                        xi.c_2.c(R.string.colorpicker_high_contrast)
                    } else {
                        xi.c_2.c(R.string.colorpicker_low_contrast)
                    }
                    val contrastLabelColor = if (ta_2.h(colorState.value)) m0_2.d(0xFF388E3C) else m0_2.d(0xFFD32F2F)
                    Text(
                        text = contrastLabel,
                        modifier = Modifier.padding(top = 4.dp),
                        color = contrastLabelColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        // ColorValueInputs takes the eight fields by position, then inputController and the shared
        // controller, so reordering the parameters changes which field is bound where.
        x_2.b(
            Modifier.fillMaxWidth().padding(bottom = 16.dp),
            null,
            x_2.A(y0.w_2.c(MaterialTheme.colorScheme.surfaceVariant, 0.3f)),
            null,
            null,
            ColorValueInputs(
                firstField,
                secondField,
                thirdField,
                fourthField,
                fifthField,
                sixthField,
                seventhField,
                eighthField,
                inputController,
                controller,
            ),
        )
        // This element, the picker below and both sliders all get the same controller, so a change
        // made in one is seen by the others and by the inputs above.
        va_2.a(
            u6_2.b(Modifier.fillMaxWidth().height(60.dp).padding(bottom = 16.dp), z.e_2.a(8.dp)),
            controller,
            0L,
            0L,
            0L,
            0f,
        )
        androidx.work.e0.a(
            Modifier.fillMaxWidth().height(220.dp).padding(vertical = 8.dp),
            controller,
            false,
            remember { SkillViewModelCallbacks(3) },
        )
        Spacer(modifier = Modifier.height(16.dp))
        android.support.v4.media.session.b_2.a(
            Modifier.fillMaxWidth().height(30.dp).padding(vertical = 4.dp),
            controller,
            0f,
            0f,
            0L,
            0f,
            0L,
            0f,
            null,
        )
        ia_2.a(
            Modifier.fillMaxWidth().height(30.dp).padding(vertical = 4.dp),
            controller,
            0f,
            0f,
            0L,
            0f,
            0L,
            0f,
            null,
            y0.w_2.f,
            y0.w_2.e,
            0f,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The whole recent section, including its heading and trailing spacer, is left out when
        // recentColors is empty.
        if (recentColors.isNotEmpty()) {
            Text(
                xi.c_2.c(R.string.colorpicker_recently_used),
                Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                horizontalArrangement = x.j.i(8.dp, Alignment.Start),
            ) {
                // The first row shows at most seven entries. Each Int is turned into a color with
                // m0_2.c before it is passed to the swatch.
                recentColors.take(7).forEach { argb ->
                    ColorPickerSwatches.ColorSwatch(
                        m0_2.c(argb),
                        remember(controller) { ColorSwatchSelect(controller, 0) },
                    )
                }
            }
            // Second row for up to seven more recent colors
            if (recentColors.size > 7) {
                // This row shows entries eight to fourteen. For example, 10 recent colors give
                // rows of 7 and 3, exactly 7 give a single row, and 20 show only the first 14.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    horizontalArrangement = x.j.i(8.dp, Alignment.Start),
                ) {
                    recentColors.drop(7).take(7).forEach { argb ->
                        ColorPickerSwatches.ColorSwatch(
                            m0_2.c(argb),
                            remember(controller) { ColorSwatchSelect(controller, 1) },
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Unlike the recent section, the recommended heading and its two rows are always shown.
        Text(
            xi.c_2.c(R.string.colorpicker_recommended),
            Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
        // The first seven recommended colors. The second row below takes the last seven, so a list
        // of exactly fourteen is split into two rows of seven.
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            horizontalArrangement = x.j.f,
        ) {
            ColorPickerPresets.recommendedColors.take(7).forEach { color ->
                ColorPickerSwatches.ColorSwatch(
                    color,
                    remember(controller) { ColorSwatchSelect(controller, 2) },
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = x.j.f,
        ) {
            ColorPickerPresets.recommendedColors.takeLast(7).forEach { color ->
                ColorPickerSwatches.ColorSwatch(
                    color,
                    remember(controller) { ColorSwatchSelect(controller, 3) },
                )
            }
        }
    }
}

/**
 * Button running [DismissDialogAction] with the given states and preferences.
 */
@Composable
internal fun DismissDialogButton(
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    thirdState: MutableState<*>,
    fourthState: MutableState<*>,
    fifthState: MutableState<*>,
    sixthState: MutableState<*>,
    seventhState: MutableState<*>,
    firstList: androidx.compose.runtime.snapshots.w_2,
    secondList: androidx.compose.runtime.snapshots.w_2,
    thirdList: androidx.compose.runtime.snapshots.w_2,
    preferences: ApiPreferences,
    scope: CoroutineScope,
) {
    // The label comes from SettingsScreenContents.dismissLabel. All the work happens in the
    // DismissDialogAction passed as the click handler.
    x_2.u(
        remember(scope, preferences) {
            // Rebuilt only when scope or preferences change. The seven states and three lists are
            // captured from the composition in which it was last built.
            DismissDialogAction(
                firstState,
                secondState,
                thirdState,
                fourthState,
                fifthState,
                sixthState,
                seventhState,
                firstList,
                secondList,
                thirdList,
                preferences,
                scope,
            )
        },
        null,
        false,
        null,
        null,
        null,
        null,
        SettingsScreenContents.dismissLabel,
    )
}
