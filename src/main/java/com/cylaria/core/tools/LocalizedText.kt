/*
 * Wraps a map from language keys to text and picks one entry, either for English or for a
 * context's current locale. It tries candidate keys in turn, then falls back to the first map
 * entry, or to an empty string if the map is empty. It is serialized with LocalizedTextSerializer,
 * and equality and hashing depend only on the map.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable(with = LocalizedTextSerializer::class)
class LocalizedText(
    val values: Map<String, String>
) {
    fun resolve(): String {
        val lang = "en"
        if (lang.isEmpty()) {
            return values["default"] ?: values.values.firstOrNull() ?: ""
        }

        // Lookup order: exact tag, lowercase tag, base language variants, then fixed fallbacks
        val intLang = lang.lowercase()
        val intBaseLang = intLang.substringBefore('-')
        val baseLang = lang.substringBefore('-')
        // With lang = "en" the list becomes en, en, default, en, zh, because the base language
        // equals the tag. For {"default": "x", "zh": "y"} the en keys miss, so "x" is returned.
        val candidates = mutableListOf(lang, intLang)
        if (!baseLang.isBlank() && baseLang != lang) candidates.add(baseLang)
        if (!intBaseLang.isBlank() && intBaseLang != intLang) candidates.add(intBaseLang)

        candidates.add("default")
        candidates.add("en")
        candidates.add("zh")

        for (key in candidates) {
            val match = values[key] ?: values[key.lowercase()]
            if (match != null) return match
        }
        
        return values.values.firstOrNull() ?: ""
    }

    fun resolveForLocale(context: android.content.Context): String {
        // If reading the configuration's first locale throws, the JVM default locale is used
        // instead.
        val locale = try {
            context.resources.configuration.locales[0]
        } catch (e: Exception) {
            java.util.Locale.getDefault()
        }
        
        val languageTag = try { locale.toLanguageTag() } catch(e: Exception) { "" }
        val baseLanguage = try { locale.language } catch(e: Exception) { "" }
        val candidates = mutableListOf<String>()
        // For zh-CN the keys are zh-CN, zh-cn, zh, zh, then default, en, zh. A map that holds only
        // "zh" matches at the third key.
        if (languageTag.isNotBlank()) {
            candidates.add(languageTag)
            candidates.add(languageTag.lowercase())
        }
        if (baseLanguage.isNotBlank()) { 
            candidates.add(baseLanguage)
            candidates.add(baseLanguage.lowercase())
        }
        candidates.add("default")
        candidates.add("en")
        candidates.add("zh")
        
        for (key in candidates) {
            val match = values[key] ?: values[key.lowercase()]
            if (match != null) return match
        }
        
        return values.values.firstOrNull() ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalizedText) return false
        return values == other.values
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        return "LocalizedText(values=$values)"
    }

    companion object {
        fun fromValue(value: String): LocalizedText = ToolDescriptionFactory.fromValue(value)
    }
}
