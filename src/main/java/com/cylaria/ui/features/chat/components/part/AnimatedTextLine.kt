/*
 * Produces two factories that return composable lambdas meant to be passed as AnimatedVisibility
 * content. Both lay out the same indented box and differ only in the alpha given to the tint.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import markdown.InlineMarkdown

/**
 * Text segment shown inside AnimatedVisibility as dimmed inline markdown,
 * indented under the message. Renders nothing for blank text.
 */
fun AnimatedTextLine(
    text: String,
    tint: Color
): @Composable AnimatedVisibilityScope.() -> Unit = {
    if (text.isNotBlank()) {
        // The 24.dp start padding indents the text, and the top 4.dp and bottom 8.dp padding space
        // it from its neighbours.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 4.dp, bottom = 8.dp)
        ) {
            // copy(alpha = 0.8f) sets the alpha outright rather than scaling it, so a tint that is
            // already translucent is still drawn at 0.8.
            InlineMarkdown(text, tint.copy(alpha = 0.8f), Color.Transparent, false)
        }
    }
}

/**
 * Same as [AnimatedTextLine] with slightly less dimmed text.
 */
fun PlaceholderContent(
    text: String,
    tint: Color
): @Composable AnimatedVisibilityScope.() -> Unit = {
    if (text.isNotBlank()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 4.dp, bottom = 8.dp)
        ) {
            // The layout is identical to AnimatedTextLine. The only difference is an alpha of 0.85
            // here against 0.8 there.
            InlineMarkdown(text, tint.copy(alpha = 0.85f), Color.Transparent, false)
        }
    }
}
