package com.cylaria.ui.common.markdown

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

import com.cylaria.R

/** Slot contents for image loading states and animated labels, chosen by [slot]. */
internal class MarkdownSlotContent(private val slot: Int) :
    Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Each branch casts p1 to p4 to the types its slot expects, so arguments of any other type
     * throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ) {
        // A composable lambda compiles to a (Composer, Int) function, so the slot's body runs on
        // the composer and change flags handed in as p3 and p4.
        val content: @Composable () -> Unit = { render(p1, p2) }
        (content as (Composer, Int) -> Unit).invoke(p3 as Composer, p4 as Int)
    }

    @Composable
    private fun render(p1: Any?, p2: Any?) {when (slot) {
        0 -> {
            val state = p1 as SubcomposeAsyncImageScope
            val times = p2 as AsyncImagePainter.State.Loading
            val boxModifier = Modifier.fillMaxWidth(1.0f).height(50.dp)
                .background(Color.Gray.copy(alpha = 0.1f), RectangleShape)
            Box(boxModifier, contentAlignment = Alignment.Center) {
                val indicatorModifier = Modifier.size(20.dp)
                // The indicator color is read from the theme on each composition rather than fixed.
                CircularProgressIndicator(indicatorModifier, MaterialTheme.colorScheme.primary, 2.dp)
            }
        }
        1 -> {
            val state = p1 as SubcomposeAsyncImageScope
            val content = p2 as AsyncImagePainter.State.Error
            // Slot 1 creates no box of its own. The text is emitted directly, in the bodySmall
            // style.
            val text = stringResource(R.string.image_load_failed)
            val color = Color.Gray.copy(alpha = 0.7f)
            Text(text, color = color, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall)
        }
        2 -> {
            val state = p1 as SubcomposeAsyncImageScope
            val times = p2 as AsyncImagePainter.State.Loading
            // Unlike slot 0, this box fills its space with no fixed height. Only the indicator
            // below is sized, at 48f.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(48.dp), Color.White)
            }
        }
        3 -> {
            val state = p1 as SubcomposeAsyncImageScope
            val content = p2 as AsyncImagePainter.State.Error
            // This is the same box as slot 2, but it holds the common_load_failed text instead
            // of the indicator.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                val text = stringResource(R.string.common_load_failed)
                val color = Color.Gray
                Text(text, color = color, style = MaterialTheme.typography.titleMedium)
            }
        }
        4 -> {
            val scope = p1 as AnimatedContentScope
            // Slot 4 emits the text on every call. count is printed in decimal, so -3 shows as
            // "-3".
            val count = p2 as Int
            Text(count.toString(), fontWeight = FontWeight.Bold)
        }
        else -> {
            // else catches every slot other than 0 to 4, negatives included. An unexpected slot
            // renders this icon instead of failing.
            val scope = p1 as AnimatedContentScope
            val selected = p2 as Boolean
            // Only the vector depends on selected. The description is select_config in both
            // states.
            val vector = if (selected) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked
            val description = stringResource(R.string.select_config)
            Icon(vector, description, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
    }
}
