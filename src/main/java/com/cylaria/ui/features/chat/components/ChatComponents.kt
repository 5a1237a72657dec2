package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Chat building blocks that other screens draw (GenUI's TableComposable, kind 1). */
object ChatComponents {
    /** [title] over the section that [content] fills, padded by [padding] dp. */
    @Composable
    fun renderTitledSection(padding: Float, title: String, content: () -> Unit) {
        Column(Modifier.padding(padding.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            content()
        }
    }
}
