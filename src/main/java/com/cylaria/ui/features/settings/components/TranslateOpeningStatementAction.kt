/*
 * Translates the opening statement held in a Compose state into the AI service's target language
 * and writes the result back into that same state. A busy flag stays raised for the whole call so
 * the UI can show that a translation is running.
 */
package com.cylaria.ui.features.settings.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.EnhancedAIService

suspend fun translateOpeningStatement(
    context: Context,
    isTranslating: MutableState<Boolean>,
    openingStatement: MutableState<String>,
): Unit { isTranslating.value = true
                                    try {
                                        val enhancedAIService = EnhancedAIService.getInstance(context)
                                        val translated = enhancedAIService.translator.translate(
                                            openingStatement.value,
                                            enhancedAIService.targetLanguage
                                        )
                                        openingStatement.value = translated
                                    } catch (e: Exception) {
                                        // A failed translation leaves the opening statement unchanged
                                    } finally {
                                        // This runs after success and failure alike, so the busy
                                        // flag is always cleared once the call ends.
                                        isTranslating.value = false
                                    } }
