/*
 * Carries ML Kit Text, printed by toString as Success(text=...).
 */
package com.cylaria.util

import com.google.mlkit.vision.text.Text

data class SuccessResult(
    val text: Text
) : AbstractTokenHolder() {
    override fun toString(): String = "Success(text=$text)"
}
