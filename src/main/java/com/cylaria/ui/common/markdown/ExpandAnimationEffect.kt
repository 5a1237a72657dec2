package com.cylaria.ui.common.markdown

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The body of an XML block ([XmlBlockRenderer]): its source in a monospace font, in [color] (a packed colour). */
internal class ExpandAnimationEffect(private val color: Long, private val xmlContent: String) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        Text(xmlContent, color = Color(color.toULong()), fontFamily = FontFamily.Monospace, fontSize = 12.sp, modifier = Modifier.padding(8.dp))
    }

    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda is compiled to a (Composer, Int) function, so it runs on the given composer.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
