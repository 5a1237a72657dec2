/*
 * Wraps one of two actions on a piece of text as a no-argument function, so a caller can pass it
 * straight in as a click handler. The public constructor that built it fixes the action. Arguments
 * in the order (context, text) select copying to the clipboard. The order (text, context) selects
 * opening the text with an ACTION_VIEW intent.
 */
package com.cylaria.ui.error

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.cylaria.R

// Kind 0 copies the text to the clipboard, kind 1 opens it as a URI.
class ErrorActionTask private constructor(
    private val kind: Int,
    private val context: Context,
    private val text: String,
) : () -> Unit {

    constructor(context: Context, text: String) : this(0, context, text)

    constructor(text: String, context: Context) : this(1, context, text)

    override fun invoke() {
        when (kind) {
            0 -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("error_stack_trace", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, R.string.crash_report_copy_success, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Blank text does nothing. Otherwise startActivity throws if no installed app
                // handles the parsed URI.
                if (!text.isBlank()) {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(text))
                    context.startActivity(intent)
                }
            }
        }
    }
}
