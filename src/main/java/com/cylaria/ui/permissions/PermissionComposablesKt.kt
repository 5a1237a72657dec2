/*
 * Builds a Compose prompt that asks the user to approve a tool operation. PermissionDialogContent
 * shows an AlertDialog whose text slot is PermissionRequestCard. The card shows the operation
 * title and tool subtitle through LabeledValue, then each tool parameter through ParameterDetail.
 * Confirm, cancel and dismiss each go to their own caller callback, so the only state held here is
 * a visibility flag.
 */
package com.cylaria.ui.permissions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import androidx.compose.foundation.layout.RowScope
import com.cylaria.ui.features.startup.screens.StartupButtonContent

@Composable
public fun LabeledValue(
  label: String,
  value: String,
) {
  // The 4.dp gap keeps label and value together as one pair. The muted label and the emphasized
  // value let the value stand out.
  Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
    Text(
      text = label,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.labelMedium.copy(fontSize = 15.sp),
    )
    Text(
      text = value,
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Medium,
      style = MaterialTheme.typography.bodyLarge.copy(fontSize = 17.sp),
    )
  }
}

/**
 * Shows the name in the primary color above its value, with a 2.dp gap. No line limit is set, so a
 * long value wraps in full.
 */
@Composable
public fun ParameterDetail(parameter: ToolParameter) {
  Column {
    Text(
      text = parameter.name,
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Medium,
      style = MaterialTheme.typography.labelMedium.copy(fontSize = 15.sp),
    )
    Spacer(Modifier.height(2.dp))
    Text(
      text = parameter.value,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp),
    )
  }
}

@Composable
public fun PermissionRequestCard(
  title: String,
  subtitle: String,
  parameters: List<ToolParameter>?,
) {
  // clip, background and padding come after verticalScroll, so they apply to the scrolled content.
  // The rounded panel therefore scrolls along with the text instead of staying fixed.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .verticalScroll(rememberScrollState())
      .clip(RoundedCornerShape(16.dp))
      .background(MaterialTheme.colorScheme.surfaceContainer)
      .padding(horizontal = 16.dp, vertical = 16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    LabeledValue(stringResource(R.string.requested_operation), title)
    LabeledValue(stringResource(R.string.used_tool), subtitle)
    // The parameter section is only shown when there is something to list
    if (!parameters.isNullOrEmpty()) {
      Text(
        text = stringResource(R.string.parameter_details),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.titleMedium.copy(fontSize = 17.sp),
      )
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .clip(RoundedCornerShape(12.dp))
          .background(MaterialTheme.colorScheme.surfaceContainerLow)
          .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // parameters is smart-cast to non-null here by the isNullOrEmpty check, and its items are
        // drawn in list order.
        parameters.forEach { parameter ->
          ParameterDetail(parameter)
        }
      }
    }
  }
}

@Composable
public fun PermissionDialogContent(
  title: String,
  subtitle: String,
  onConfirm: () -> Unit,
  onCancel: () -> Unit,
  onDismiss: () -> Unit,
  colors: ColorScheme,
  tool: AITool?,
) {
  // The flag starts false. LaunchedEffect(Unit) sets it true once, after the first composition, so
  // the dialog appears one frame later. Recomposition does not rerun the effect.
  var visible by remember { mutableStateOf(false) }
  LaunchedEffect(Unit) {
    visible = true
  }
  MaterialTheme {
    if (visible) {
      // Tapping outside or pressing back calls onDismiss, which is kept separate from onCancel. A
      // null tool passes null parameters, so the card hides its parameter section.
      AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { HeaderLambda() } },
        dismissButton = { TextButton(onClick = onCancel) { BodyLambda() } },
        text = { PermissionRequestCard(title, subtitle, tool?.parameters) },
      )
    }
  }
}

// The confirm and cancel labels: "Allow" and "Deny".
private val HeaderLambda: @Composable RowScope.() -> Unit = { StartupButtonContent(23)(this) }

/**
 * Like HeaderLambda, this calls StartupButtonContent and invokes the returned RowScope lambda on
 * this receiver, so the content fills the TextButton's row.
 */
private val BodyLambda: @Composable RowScope.() -> Unit = { StartupButtonContent(22)(this) }
