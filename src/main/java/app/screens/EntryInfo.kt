package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.cylaria.ui.error.CrashReportViews

/** The crash content shown by CrashReportActivity, drawn inside the app's Material theme. */
@Composable
fun EntryInfo(stackTrace: String) {
    MaterialTheme {
        CrashReportViews.CrashReportScreen(stackTrace)
    }
}
