package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.data.preferences.FunctionConfigManager
import com.cylaria.data.preferences.FunctionConfigMapping
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.settings.screens.ClearDataAction
import com.cylaria.ui.features.settings.screens.ModelConfigLauncher
import com.cylaria.ui.features.settings.screens.SettingsScreens

/**
 * Serves three kinds of lazy list item from one class, chosen by a variant number that each
 * secondary constructor fixes: variant 0 is quick path entries, variant 1 is colour swatches and
 * variant 2 is function model configuration rows. The fields are typed Any and cast back inside
 * invoke according to the variant. Each constructor's argument order therefore decides what
 * source, filterState and extra hold. Each click handler is wrapped in remember, keyed on its
 * inputs, so the same instance is reused across recompositions until a key changes.
 */
class WorkspaceListItems private constructor(
    private val variant: Int,
    private val items: Any,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val source: Any,
    private val selectedState: MutableState<Any?>,
    private val pathState: MutableState<Any?>,
    private val filterState: Any,
    private val extra: Any
) : LazyItemContent<Any?> {

    /**
     * Variant 0: extra1 lands in filterState and is later used as a MutableState passed to
     * WorkspaceClickAction. extra2 lands in extra and is used the same way.
     */
    constructor(
        list: List<ChatRepository>,
        scope: kotlinx.coroutines.CoroutineScope,
        toolHandler: ToolHandler,
        selectedState: MutableState<Any?>,
        pathState: MutableState<Any?>,
        extra1: Any,
        extra2: Any
    ) : this(0, list, scope, toolHandler, selectedState, pathState, extra1, extra2)

    /**
     * Variant 1: extra1 and extra2 are read as State<Int?> holding the primary and secondary
     * colour choices, and source holds the PreferencesManager.
     */
    constructor(
        list: List<Long>,
        scope: kotlinx.coroutines.CoroutineScope,
        preferences: PreferencesManager,
        selectedState: MutableState<Any?>,
        extra1: Any,
        extra2: Any,
        pathState: MutableState<Any?>
    ) : this(1, list, scope, preferences, selectedState, pathState, extra1, extra2)

    /**
     * Variant 2: source must be a State holding a Map from FunctionType to FunctionConfigMapping.
     * The manager goes into filterState and the Context into extra, and selectedState must hold a
     * List<ModelConfigSummary>.
     */
    constructor(
        array: Array<FunctionType>,
        source: Any,
        scope: kotlinx.coroutines.CoroutineScope,
        functionalConfigManager: FunctionConfigManager,
        context: Context,
        selectedState: MutableState<Any?>,
        pathState: MutableState<Any?>
    ) : this(2, array, scope, source, selectedState, pathState, functionalConfigManager, context)

    @Composable
    override fun invoke(lazyItem: LazyItemScope, index: Int) {
        when (variant) {
            // Quick path entries
            0 -> {
                val entry = (items as List<ChatRepository>)[index]
                // The "Linux" entry is marked only when the selection is "linux". Every other
                // entry is marked only when the selection is null. Both cases also need the path
                // prefix, so the entry "/sdcard" is marked for the path "/sdcard/Download" when
                // nothing is selected.
                val isSelected = if (entry.name == "Linux") {
                    selectedState.value == "linux" && (pathState.value as String).startsWith(entry.path)
                } else {
                    selectedState.value == null && (pathState.value as String).startsWith(entry.path)
                }
                val onClick = kotlin.run {
                    val sm = selectedState
                    val sc = scope
                    val tools = source as ToolHandler
                    val root = filterState
                    val ext = extra
                    val ch = pathState
                    // The action is rebuilt only when the entry, scope or tool handler changes.
                    remember(entry, sc, tools) {
                        WorkspaceClickAction(
                            entry, sm, sc, root as MutableState<Any?>, tools,
                            ext as MutableState<Any?>, ch, 0
                        )
                    }
                }
                FileBrowserActions.quickPathEntry(entry, isSelected, onClick)
            }

            // Color swatches
            1 -> {
                val color = (items as List<Long>)[index]
                val shape = CircleShape
                // Color(Long) reads the value as a packed ARGB colour, and the clip is placed
                // before the background so the fill is drawn as a 40dp circle.
                val modifier = Modifier
                    .size(40.dp)
                    .clip(shape)
                    .background(Color(color), RectangleShape)
                val borderColor = when {
                    // The swatch is highlighted only when the selection mode matches and the
                    // stored Int equals color.toInt(). toInt keeps the low 32 bits, so the
                    // comparison works on the same packed ARGB value.
                    selectedState.value == "primary" && (filterState as State<Int?>).value == color.toInt() ->
                        MaterialTheme.colorScheme.primary
                    selectedState.value == "secondary" && (extra as State<Int?>).value == color.toInt() ->
                        MaterialTheme.colorScheme.primary
                    else -> Color.Transparent
                }
                val onClick = kotlin.run {
                    val sc = scope
                    val preferences = source as PreferencesManager
                    remember(sc, color, preferences) {
                        ClearDataAction(sc, color, preferences, selectedState, pathState)
                    }
                }
                // The border and the click area come after the circular clip, so both follow the
                // circle.
                Box(
                    modifier = modifier.border(2.dp, borderColor, shape).clickable(onClick = onClick)
                )
            }

            // Function model configuration rows
            else -> {
                val ftype = (items as Array<FunctionType>)[index]
                // A function type with no stored mapping falls back to config "default" at model
                // index 0, so every type still gets a row.
                val mapping = (((source as State<Any?>).value) as Map<FunctionType, FunctionConfigMapping>)
                    .get(ftype) ?: FunctionConfigMapping("default", 0)
                // This is null when no summary has the mapped id. The row is still drawn with the
                // full configs list.
                val matchedConfig = (selectedState.value as List<ModelConfigSummary>)
                    .firstOrNull { it.id == mapping.configId }
                val modelIndex = mapping.modelIndex
                val configs = selectedState.value as List<ModelConfigSummary>
                val onClick = kotlin.run {
                    val sc = scope
                    val configManager = filterState as FunctionConfigManager
                    val functionType = ftype
                    val context = extra as Context
                    val ch = pathState
                    remember(sc, configManager, functionType, context) {
                        ModelConfigLauncher(sc, configManager, functionType, context, ch)
                    }
                }
                SettingsScreens.ModelConfigRow(ftype, matchedConfig, modelIndex, configs, onClick)
                // Adds 8dp of space below each configuration row.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
