package com.cylaria.ui.features.settings.components

import app.support.getAppLanguage
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType

/** The language a translation goes into: the app language setting (the system's when none is chosen). */
val EnhancedAIService.targetLanguage: String
    get() = getAppLanguage(androidContext)

/** Translation through the model the functional config maps to [FunctionType.TRANSLATION]. */
val EnhancedAIService.translator: OpeningStatementTranslator
    get() = OpeningStatementTranslator(this)

class OpeningStatementTranslator(private val service: EnhancedAIService) {
    /** The model's reply to a translate-this request: [text] in the language whose code is [targetLanguage]. */
    suspend fun translate(text: String, targetLanguage: String): String =
        service.complete(
            listOf("user" to "Translate the following text into the language with the code \"$targetLanguage\". Reply with the translation only.\n\n$text"),
            FunctionType.TRANSLATION
        ).trim()
}
