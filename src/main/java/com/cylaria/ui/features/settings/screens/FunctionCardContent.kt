/*
 * Renders one settings card for a function type: a padded header with a localized title and
 * description chosen from the type, then a rounded surface that hosts ModelConfigSection, then an
 * animated backup list and a divider. The shared isExpanded state ties the parts together. The
 * surface's click handler is built from it, ModelConfigSection and BackupSectionContent both
 * receive it, and AnimatedVisibility reads it to show or hide the backup list. Most constructor
 * values pass straight through to those two child builders, and the card creates no state of its
 * own.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.settings.components.BackupSectionContent
import kotlinx.coroutines.CoroutineScope

// Card body for one function type: title, description, a tappable config surface
// that toggles the expanded state, and the expandable list below it.
class FunctionCardContent(
    val functionType: FunctionType,
    val isExpanded: MutableState<Boolean>,
    val modelInfo: ModelConfigSummary,
    val index: Int,
    val modelSelection: MutableState<Any?>,
    val pendingAction: MutableState<Any?>,
    val scope: CoroutineScope,
    val preferences: ConfigManager,
    val context: Context,
    val uiState: MutableState<Any?>,
    val models: List<Any?>,
    val selectedState: MutableState<Any?>,
    val onSelect: (Any?, Any?) -> Unit,
) {
    /**
     * Builds everything in one full-width Column, in a fixed order: header block, backup list,
     * divider. The list therefore always appears below the tappable surface and above the divider.
     */
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                Text(
                    text = stringResource(if (functionType === FunctionType.CHAT) {
                        R.string.function_type_chat
                    } else if (functionType === FunctionType.SUMMARY) {
                        R.string.function_type_summary
                    } else if (functionType === FunctionType.PROBLEM_LIBRARY) {
                        R.string.function_type_problem_library
                    } else if (functionType === FunctionType.TRANSLATION) {
                        R.string.function_type_translation
                    } else if (functionType === FunctionType.GREP) {
                        R.string.function_type_grep
                    } else if (functionType === FunctionType.IMAGE_RECOGNITION) {
                        R.string.function_type_image_recognition
                    } else if (functionType === FunctionType.AUDIO_RECOGNITION) {
                        R.string.function_type_audio_recognition
                    } else {
                        R.string.function_type_video_recognition
                    }),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(if (functionType === FunctionType.CHAT) {
                        R.string.function_desc_chat
                    } else if (functionType === FunctionType.SUMMARY) {
                        R.string.function_desc_summary
                    } else if (functionType === FunctionType.PROBLEM_LIBRARY) {
                        R.string.function_desc_problem_library
                    } else if (functionType === FunctionType.TRANSLATION) {
                        R.string.function_desc_translation
                    } else if (functionType === FunctionType.GREP) {
                        R.string.function_desc_grep
                    } else if (functionType === FunctionType.IMAGE_RECOGNITION) {
                        R.string.function_desc_image_recognition
                    } else if (functionType === FunctionType.AUDIO_RECOGNITION) {
                        R.string.function_desc_audio_recognition
                    } else {
                        R.string.function_desc_video_recognition
                    }),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = remember { ExpandToggleLambda(isExpanded, 2) }),
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                ) {
                    // ModelConfigSection is constructed and invoked in the same expression, so a
                    // new instance is built on every recomposition of the surface. It receives the
                    // same isExpanded, selection, pending-action and UI states this card holds.
                    ModelConfigSection(
                        modelInfo,
                        index,
                        modelSelection,
                        pendingAction,
                        scope,
                        preferences,
                        context,
                        functionType,
                        uiState,
                        isExpanded,
                    )()
                }
            }
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Qualified so the non-scoped overload is used inside the outer Column.
                androidx.compose.animation.AnimatedVisibility(visible = isExpanded.value) {
                    // The AnimatedVisibility scope (this) is passed in, so BackupSectionContent
                    // composes only while isExpanded is true and takes part in the enter and exit
                    // animation. It gets the same index and isExpanded as the config surface
                    // above.
                    BackupSectionContent(models, modelInfo, selectedState, onSelect, isExpanded, index)(this)
                }
            }
            // The divider sits outside the padded header column and the animated box. It is drawn
            // whether or not the backup list is visible.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.3f),
            )
        }
    }
}
