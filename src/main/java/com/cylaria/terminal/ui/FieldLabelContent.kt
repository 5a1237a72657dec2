package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.cylaria.R

/**
 * The label of one text field of DeleteBotContinuation's form: kind 1 the request field, any other
 * kind the response field.
 */
class FieldLabelContent(private val context: Context, private val kind: Int) {
    @Composable
    operator fun invoke() {
        Text(context.getString(if (kind == 1) R.string.field_label_request else R.string.field_label_response))
    }
}
