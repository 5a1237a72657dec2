package com.cylaria.data.preferences

import android.content.Context

/** Bilingual text pair (zh/en). Use [localized] to pick the one matching the context's locale. */
data class BilingualText(val zh: String, val en: String) {
    /**
     * Returns [zh] when the first locale of the context's configuration is Chinese, otherwise [en].
     */
    fun localized(context: Context): String {
        val lang = context.resources.configuration.locales[0].language
        // Only the first locale is checked. Regional variants such as zh-TW still report language
        // "zh".
        return if (lang == "zh" || lang == "zho") zh else en
    }
}
