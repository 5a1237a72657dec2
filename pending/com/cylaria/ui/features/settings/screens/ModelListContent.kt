/*
 * Shows a searchable model picker for settings. A single-line search field writes straight into
 * modelSearchQuery. Below it sits either a no-models message or a height-capped lazy list built
 * from modelsList. No filtering happens here, so the list is shown exactly as passed in. The
 * caller owns all three MutableState holders.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ModelConfig

@Composable
fun ModelListContent(
    serviceType: Int,
    modelsList: List<ModelConfig>,
    selectedModel: MutableState<String?>,
    modelSearchQuery: MutableState<String>,
    currentActiveModelId: MutableState<String?>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each keystroke replaces modelSearchQuery.value, so the field and every reader of that
        // state stay in step. A serviceType of 0 passes 0 to the trailing lambda, and any other
        // value, such as 2, passes 3.
        TextField(
            value = modelSearchQuery.value,
            onValueChange = { modelSearchQuery.value = it },
            modifier = Modifier.fillMaxWidth(1f),
            label = { Text(stringResource(R.string.search_models)) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            // Trailing content is drawn by the shared settings lambda for this service type
            trailingIcon = { SettingsContentLambda3(modelSearchQuery, if (serviceType == 0) 0 else 3).invoke(currentComposer, 0) },
            singleLine = true
        )
        Spacer(modifier = Modifier.height(8.dp))
        // An empty list shows only the message, so the LazyColumn is composed only when there is
        // at least one model.
        if (modelsList.isEmpty()) {
            Text(
                text = stringResource(R.string.no_models_found),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
        } else {
            // The item-content lambda is rebuilt only when modelsList or selectedModel changes. A
            // serviceType of 0 maps to flag 1, and any other type maps to 2.
            val listContent = remember(modelsList, selectedModel) {
                LazyColumnItemsContent(modelsList, selectedModel, currentActiveModelId, if (serviceType == 0) 1 else 2)
            }
            // The 360dp cap makes a long model list scroll inside the column instead of stretching
            // it.
            LazyColumn(
                modifier = Modifier.heightIn(max = 360.dp),
                content = listContent
            )
        }
    }
}
