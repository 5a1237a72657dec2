/*
 * Renders a height-capped dialog card for picking an API provider, with a title, a single-line
 * search field, a scrollable list of provider names and a cancel button. The search field reads
 * and writes the caller's currentModel state directly, so its text outlives recomposition and the
 * caller can see it. Tapping a row passes that name to onProviderSelected, and tapping cancel
 * calls onDismiss. In both cases, closing the card is left to the caller.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R

@Composable
fun ApiProviderSettingsComposable(
    providers: List<String>,
    onProviderSelected: (String) -> Unit,
    context: Context,
    currentModel: MutableState<String>,
    onDismiss: () -> Unit
) {
    // The 520 dp cap bounds the whole card. Together with the weighted list below, this makes a
    // long provider list scroll inside the card instead of pushing the cancel button off screen.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 520.dp),
        shape = MaterialTheme.shapes.extraLarge,
        tonalElevation = 6.dp,
        shadowElevation = 8.dp
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Text(text = stringResource(R.string.select_api_provider_title),
                modifier = Modifier.padding(bottom = 12.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium)
            // Typing here writes straight into the shared MutableState, so the caller's value
            // changes too. The list below is drawn from providers exactly as passed in.
            OutlinedTextField(
                value = currentModel.value,
                onValueChange = { currentModel.value = it },
                placeholder = frequencyPenaltyLambda,
                leadingIcon = leadingIconLambda,
                trailingIcon = {
                    if (currentModel.value.isNotEmpty()) {
                        IconButton(onClick = { currentModel.value = "" }) {
                            Icon(Icons.Default.Clear, contentDescription = null)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                singleLine = true,
                shape = RoundedCornerShape(8.dp)
            )
            // weight(1f) gives the list whatever height is left after the title, the field and the
            // button row, and that is what lets it scroll within the capped Surface.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // Each name becomes a full-width clickable row. Because padding comes after
                // clickable in the chain, the vertical space is part of the touch target.
                items(providers) { provider ->
                    Text(
                        text = provider,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onProviderSelected(provider) }
                            .padding(vertical = 12.dp)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // The button's label comes from the platform's cancel string, so it needs no app
                // resource.
                TextButton(onClick = onDismiss, content = maxTokensLambda)
            }
        }
    }
}

// The search field's placeholder and leading icon, and the dismiss button's label.
private val frequencyPenaltyLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.search_providers), fontSize = 14.sp)
}
private val leadingIconLambda: @Composable () -> Unit = {
    Icon(Icons.Default.Search, contentDescription = stringResource(R.string.search), modifier = Modifier.padding(18.dp))
}
/**
 * This is typed as a RowScope extension because TextButton's content slot requires that receiver.
 */
private val maxTokensLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(android.R.string.cancel))
}
