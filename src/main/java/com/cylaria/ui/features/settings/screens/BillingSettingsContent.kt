/*
 * Two stateless composables that read and write MutableState holders owned by the caller. Each
 * click or text edit writes straight back into those holders, and because the composables read
 * .value, Compose redraws them when the holders change. CountSelectionContent shows a count picker
 * and a status area that displays at most one of: a spinner, an error, or a bitmap.
 * BillingSettingsContent shows the price fields for the selected billing mode. Fields for the
 * other mode keep their text while hidden, because their state lives with the caller. Prices are
 * kept as raw strings, and nothing here parses or validates them.
 */
package com.cylaria.ui.features.settings.screens

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.cylaria.R
import com.cylaria.data.model.BillingMode
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.res.stringResource

/** Title, a count picker (2/4/8/16) and the processing, error or bitmap result below it. */
@Composable
fun CountSelectionContent(
    titleState: MutableState<String>,
    countState: MutableState<Int>,
    processingState: MutableState<Boolean>,
    errorState: MutableState<String>,
    bitmapState: MutableState<Bitmap?>
) {
    // The column scrolls vertically so the 260dp image, the title and the picker stay reachable
    // when the parent gives less height than they need together.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            titleState.value,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The choices are fixed here. If countState holds a value outside this list, such as
            // 3, no button is drawn as selected. Clicking the already selected count writes the
            // same value again, which changes nothing.
            listOf(2, 4, 8, 16).forEach { count: Int ->
                // The selected count is shown as a filled button, the others as outlined ones
                if (countState.value == count) {
                    Button(
                        onClick = { countState.value = count },
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                    ) {
                        Text(count.toString())
                    }
                } else {
                    OutlinedButton(
                        onClick = { countState.value = count },
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                    ) {
                        Text(count.toString())
                    }
                }
            }
        }

        when {
            // The order of the branches sets priority. While processing is true, an error or an
            // old bitmap stays hidden; for example, processing=true with error="timeout" shows
            // only the spinner.
            processingState.value -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    Text(
                        text = stringResource(R.string.processing),
                        fontSize = 12.sp
                    )
                }
            }

            // isNotBlank treats an empty or whitespace-only message as no error, so control falls
            // through to the bitmap branch.
            errorState.value.isNotBlank() -> {
                Text(
                    text = errorState.value,
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 12.sp
                )
            }

            else -> {
                // When the bitmap is null the status area stays empty. align works because this
                // runs inside the Column's scope. ContentScale.Fit keeps the bitmap's aspect ratio
                // inside the 260dp square.
                bitmapState.value?.let { bmp: Bitmap ->
                    Image(
                        bitmap = bmp.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(260.dp)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/** Billing mode chooser with the price fields that belong to the selected mode. */
@Composable
fun BillingSettingsContent(
    billingModeState: MutableState<BillingMode>,
    inputPriceState: MutableState<String>,
    outputPriceState: MutableState<String>,
    cachePriceState: MutableState<String>,
    countPriceState: MutableState<String>
) {
    // Unlike CountSelectionContent, this column does not scroll, so any scrolling has to come from
    // its parent.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.settings_billing_mode),
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.titleSmall
        )
        // Both chips use weight(1f), so each takes half of the row width left after the 8dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A chip is selected only when the state holds its exact mode. Clicking a chip writes
            // that mode, and the if block below then swaps the fields shown.
            FilterChip(
                selected = billingModeState.value == BillingMode.TOKEN,
                onClick = { billingModeState.value = BillingMode.TOKEN },
                label = { Text("Token") },
                modifier = Modifier.weight(1f)
            )
            FilterChip(
                selected = billingModeState.value == BillingMode.COUNT,
                onClick = { billingModeState.value = BillingMode.COUNT },
                label = { Text("Count") },
                modifier = Modifier.weight(1f)
            )
        }
        HorizontalDivider()

        // Only TOKEN shows the three token price fields. Every other BillingMode value goes to the
        // else branch with the single per-call field.
        if (billingModeState.value == BillingMode.TOKEN) {
            Text(
                stringResource(R.string.settings_pricing_description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // KeyboardType.Decimal only chooses which keyboard appears. onValueChange stores
            // whatever text arrives, so letters or an empty string can reach the state and must be
            // handled wherever the prices are read.
            OutlinedTextField(
                value = inputPriceState.value,
                onValueChange = { inputPriceState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Input price") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
            OutlinedTextField(
                value = outputPriceState.value,
                onValueChange = { outputPriceState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Output price") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
            OutlinedTextField(
                value = cachePriceState.value,
                onValueChange = { cachePriceState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Cache price") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
        } else {
            Text(
                stringResource(R.string.token_price_description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // This field is the only one bound to countPriceState, and it is shown only outside
            // TOKEN mode.
            OutlinedTextField(
                value = countPriceState.value,
                onValueChange = { countPriceState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Price per call") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
        }
    }
}
