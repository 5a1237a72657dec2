package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date

/** Rows shared by the package pages' lists (drawn through GenUiLambda2). */
object PackageScreens {
    /** The round badge at the end of a plugin row: the plugin icon. */
    val surfaceContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Extension, null, Modifier.padding(8.dp).size(20.dp))
    }

    /** A section title of a package list. */
    @Composable
    fun HeaderRow(title: String) {
        Text(title, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall)
    }

    /** A notice (such as a load error) in a package list. */
    @Composable
    fun NoticeRow(message: String) {
        Text(message, Modifier.fillMaxWidth().padding(16.dp), color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium)
    }

    /** When a plugin was shared, as a short local date and time. */
    fun formatSharedAt(sharedAt: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(sharedAt))
}
