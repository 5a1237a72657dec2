/*
 * Shows the crash screen: reads the stack trace from the launching intent, logs it, and hands it
 * to EntryInfo for display.
 */
package com.cylaria.ui.error

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.screens.EntryInfo
import com.cylaria.util.AppLog

class CrashReportActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to a fixed message, so the screen always has text.
        val stackTrace = intent.getStringExtra("extra_stack_trace")
            ?: "No stack trace available."

        AppLog.error("CrashReportActivity", "stackTrace: $stackTrace")
        setContent {
            EntryInfo(stackTrace = stackTrace)
        }
    }
}
