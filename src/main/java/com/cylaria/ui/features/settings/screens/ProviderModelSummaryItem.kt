package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.chat.ProviderModelSummary

/** One model's token totals in the usage statistics: input, output, cached and requests. */
@Composable
fun ProviderModelSummaryItem(summary: ProviderModelSummary) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(summary.providerModel, fontWeight = FontWeight.Bold)
        Text(
            "in ${summary.totalInput} · out ${summary.totalOutput} · cached ${summary.totalCached} · ${summary.requestCount} requests",
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
