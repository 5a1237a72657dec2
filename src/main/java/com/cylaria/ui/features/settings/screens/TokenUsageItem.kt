package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.BillingMode

/**
 * One model's row of the token usage list: its requests, tokens and cost, the prices it is billed
 * at, and the actions to edit those prices and to reset its counts.
 */
@Composable
fun TokenUsageItem(
    model: String,
    input: Int,
    cachedInput: Int,
    output: Int,
    requests: Int,
    cost: Double,
    inputPrice: Double,
    outputPrice: Double,
    billingMode: BillingMode,
    pricePerRequest: Double,
    onEditPrices: () -> Unit,
    onReset: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(model, fontWeight = FontWeight.Medium)
            Text(stringResource(R.string.token_usage_requests, requests))
            Text(stringResource(R.string.token_usage_tokens, input, output, cachedInput))
            Text(stringResource(R.string.token_usage_cost, "%.4f".format(cost)))
            Text(
                if (billingMode == BillingMode.COUNT) stringResource(R.string.token_usage_price_per_request, pricePerRequest.toString())
                else stringResource(R.string.token_usage_token_prices, inputPrice.toString(), outputPrice.toString())
            )
            Row {
                TextButton(onClick = onEditPrices) { Text(stringResource(R.string.token_usage_edit_prices)) }
                TextButton(onClick = onReset) { Text(stringResource(R.string.token_usage_reset_model)) }
            }
        }
    }
}

/** Picks [key] as the target of a dialog and opens it ([kind] 0: the price editor, 1: the reset). */
class SettingsCallback(
    private val key: String,
    private val target: MutableState<Any?>,
    private val open: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        target.value = key
        open.value = true
    }
}
