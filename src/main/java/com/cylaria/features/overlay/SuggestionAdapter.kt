/*
 * Supplies the panel's filteredApps to the suggestion dropdown as one TextView per app showing its
 * label. It reuses a recycled TextView when one is given and otherwise builds a white 15sp view
 * with dp-scaled padding.
 */
package com.cylaria.features.overlay

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class SuggestionAdapter(
    val host: VoiceOverlayPanel,
) : BaseAdapter() {

    override fun getCount(): Int = host.filteredApps.size

    override fun getItem(position: Int): Any = host.filteredApps[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = (convertView as? TextView) ?: TextView(host.voiceService.applicationContext).apply {
            setTextColor(Color.WHITE)
            textSize = 15f
            setPadding(
                host.dpToPx(14), host.dpToPx(12),
                host.dpToPx(14), host.dpToPx(12)
            )
        }
        // An out-of-range position or a null label shows an empty row instead of throwing.
        textView.text = host.filteredApps.getOrNull(position)?.label.orEmpty()
        return textView
    }
}
