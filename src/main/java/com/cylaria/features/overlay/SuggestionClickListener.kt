/*
 * Handles a tap on a suggestion by replacing everything from the start of the command match onward
 * with @ and the app's alias, then moving the cursor to the end.
 */
package com.cylaria.features.overlay

import android.view.View
import android.widget.AdapterView

class SuggestionClickListener(
    val host: VoiceOverlayPanel,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val editText = host.inputField ?: return
        val app = host.filteredApps.getOrNull(position) ?: return
        val current = editText.text?.toString().orEmpty()
        val match = host.commandMatcher.find(current) ?: return

        // The normalized name is used only when it is non-empty and made of letters, digits and dots.
        val alias = app.normalizedName
            .takeIf { name -> name.isNotEmpty() && name.all { it.isLetterOrDigit() || it == '.' } }
            ?: app.packageName
        // If "open @sp" has its match starting at 5, it becomes "open @" plus the alias.
        // isAttached makes the resulting text change hide the list instead of filtering it again.
        val replacement = current.substring(0, match.range.first) + "@$alias"
        host.isAttached = true
        editText.setText(replacement)
        editText.setSelection(replacement.length)
    }
}
