/*
 * Draws the header row of a model's config card, with the config and model names on the left and a
 * button and an expand arrow on the right. All feedback comes from MutableStates the caller owns.
 * The section reads errorState, saveSuccessState, contextErrorState and expandedState during
 * composition, so writes to them elsewhere recompose it. The button's handler is a
 * LoadWebPageAction built from the same inputs, and it is given contextErrorState and
 * saveSuccessState to write into. The companion invoke lets callers that hold untyped states build
 * the section.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import app.support.ModelNameParser
import androidx.compose.material.icons.filled.KeyboardArrowUp

/**
 * Holds the state objects themselves rather than their values, so each composition reads the
 * current value.
 */
internal class ModelConfigSection(
  private val modelConfig: ModelConfigSummary?,
  private val modelIndex: Int,
  private val errorState: MutableState<Int?>,
  private val saveSuccessState: MutableState<Result<String>?>,
  private val scope: CoroutineScope,
  private val configManager: ConfigManager,
  private val context: Context,
  private val apiType: FunctionType,
  private val contextErrorState: MutableState<String?>,
  private val expandedState: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    Row(
      modifier = Modifier.fillMaxWidth().padding(12.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Weight 1 lets the text column take the width the button and icon leave.
      Column(modifier = Modifier.weight(1f)) {
        // With no config the label falls back to the default_config string.
        Text(
          text = stringResource(R.string
            .current_config_label, (modelConfig?.name ?: stringResource(R.string
            .default_config))),
          fontWeight = FontWeight.SemiBold,
          style = MaterialTheme.typography.bodyMedium
        )
        if (modelConfig != null) {
          val fullModelName: String = (modelConfig.modelName)
          val models: List<String> = ModelNameParser.splitModels(fullModelName)
          // Only a name that splits into more than one model is narrowed by modelIndex; a single
          // name is shown as is.
          val displayName: String =
              (if (models.size > 1) ModelNameParser.selectModel(modelIndex,
            fullModelName) else fullModelName)
          Text(
            text = stringResource(R.string
              .model_label, displayName),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
          )
        }
        // Visibility follows the value read here, while the content reads the state again, so if
        // it turns null during the exit animation the text is left out.
        val currentError: Int? = errorState.value
        AnimatedVisibility(visible = currentError != null) {
          errorState.value?.let { messageRes ->
            Text(
              text = stringResource(messageRes),
              color = MaterialTheme.colorScheme.error,
              style = MaterialTheme.typography.bodySmall
            )
          }
        }
        AnimatedVisibility(
          visible = saveSuccessState.value != null,
          enter = fadeIn() + slideInVertically(),
          exit = fadeOut() + slideOutVertically()
        ) {
          // A success shows its string in the primary colour; a failure shows its exception
          // message in the error colour, or no text if that message is null.
          saveSuccessState.value?.let { result ->
            Text(
              text = result.getOrElse { it.message.orEmpty() },
              color = if (result.isSuccess) MaterialTheme.colorScheme.primary else
                MaterialTheme.colorScheme.error,
              style = MaterialTheme.typography.bodySmall
            )
          }
        }
      }
      Row(
        verticalAlignment = Alignment.CenterVertically
      ) {
        Button(
          // The click action is rebuilt only when one of these inputs changes.
          onClick = remember(scope, modelConfig, configManager, context, modelIndex, apiType) {
            LoadWebPageAction(scope, modelConfig, configManager, context, modelIndex,
              apiType, contextErrorState, saveSuccessState)
          },
          modifier = Modifier.height(32.dp),
          shape = RoundedCornerShape(4.dp),
          contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
          // The button label is the context error text, or empty when there is none.
          Text(text = contextErrorState.value.orEmpty())
        }
        Spacer(modifier =  Modifier.width(8.dp))
        // The arrow only mirrors expandedState; this section never changes it.
        Icon(
          imageVector = if (expandedState.value) Icons.Filled.KeyboardArrowUp else
            Icons.Filled.KeyboardArrowDown,
          contentDescription = stringResource(R.string.expand_desc),
          tint =
            MaterialTheme.colorScheme.onSurfaceVariant
        )
      }
    }
  }

  /**
   * The casts are unchecked for the type arguments, so a state holding another value type fails
   * only when its value is read as Int?, Result<String>? or String?.
   */
  companion object {
    /** The header as `FunctionCardContent` builds it, with its states untyped. */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(
      modelConfig: ModelConfigSummary?, modelIndex: Int, errorState: MutableState<Any?>, saveSuccessState: MutableState<Any?>,
      scope: CoroutineScope, configManager: ConfigManager, context: Context, apiType: FunctionType,
      contextErrorState: MutableState<Any?>, expandedState: MutableState<Boolean>
    ) = ModelConfigSection(
      modelConfig, modelIndex, errorState as MutableState<Int?>, saveSuccessState as MutableState<Result<String>?>, scope,
      configManager, context, apiType, contextErrorState as MutableState<String?>, expandedState
    )
  }
}
