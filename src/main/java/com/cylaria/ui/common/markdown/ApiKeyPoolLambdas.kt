/*
 * Builds composable lambdas for a plan error card, a lazy list item and a test button, each
 * closing over a Compose State instead of its current value. Because .value is read inside the
 * lambda, the read happens during composition, so the slot recomposes when the state changes while
 * the lambda itself can be created once and reused. The item passes the current list to
 * ApiKeyPoolTestRows, and the button picks its label from the paused flag.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.ApiKeyPoolTestState
import com.cylaria.ui.features.settings.screens.ApiKeyPoolTestRows

/** Card content showing the error of the plan execution. */
internal fun planExecutionErrorContent(
    planState: State<PlanExecutionState>,
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative and has no content description, so accessibility services
        // announce only the error text beside it.
        Icon(
            imageVector = Icons.Default.Error,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.error,
        )
        // A null error is interpolated as the literal text "Error: null".
        Text(
            text = "Error: ${planState.value.error}",
            color = MaterialTheme.colorScheme.error,
            fontSize = 11.sp,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Lazy list item showing the API key pool rows. */
internal fun apiKeyPoolRowsItem(
    poolRows: State<List<String>>,
): @Composable LazyItemScope.() -> Unit = {
    ApiKeyPoolTestRows(poolRows.value)
}

/** Button content for starting or continuing the API key pool test. */
internal fun apiKeyPoolTestButtonContent(
    poolTestState: State<ApiKeyPoolTestState>,
): @Composable RowScope.() -> Unit = {
    Text(
        text =
            if (poolTestState.value.paused) {
                // When paused is true the continue label is shown; in every other case the start
                // label is shown.
                stringResource(R.string.api_key_pool_test_continue)
            } else {
                stringResource(R.string.api_key_pool_test_start)
            },
    )
}
