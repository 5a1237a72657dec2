/*
 * Holds the Chinese and English text for one preset tag, along with its chat type and icon.
 * isChineseLocale tells callers which language set to read.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.data.model.ChatType
import androidx.compose.ui.graphics.vector.ImageVector

/** Bilingual preset data for a tag. */
data class PresetTagBilingual(
    val nameZh: String,
    val nameEn: String,
    val descriptionZh: String,
    val descriptionEn: String,
    val promptContentZh: String,
    val promptContentEn: String,
    val tagType: ChatType,
    val categoryZh: String,
    val categoryEn: String,
    val icon: ImageVector
) {
    companion object {
        fun isChineseLocale(context: Context): Boolean {
            val locale = context.resources.configuration.locales[0]
            // Both the two-letter and three-letter codes are accepted. Only the first configured
            // locale counts, so zh-TW reads as Chinese, but a list with English first and Chinese
            // second does not.
            return locale.language == "zh" || locale.language == "zho"
        }
    }
}
