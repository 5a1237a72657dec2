/*
 * Draws an assistant bubble inside a BoxWithConstraints. When imageUrl is set, it shows an image
 * loaded asynchronously from that URL; otherwise it shows a tinted Surface holding the message
 * rendered by DelegateSubagentContent. Both branches cap width at 85% of the available width. The
 * image has an 80 dp minimum height and 16 dp corners, and the text bubble has a 44 dp minimum
 * height.
 */
package com.cylaria.ui.features.chat.components.style.bubble

import android.net.Uri
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.common.markdown.MarkdownEditState
import com.cylaria.ui.features.chat.components.part.AvatarVisibility
import com.cylaria.ui.features.chat.components.part.BubbleAvatarState
import androidx.compose.foundation.layout.BoxWithConstraintsScope

class ImageBubbleContent(
    private val imageUrl: String?,
    private val backgroundColor: Long,
    private val message: ChatMessage2,
    private val textColor: Long,
    private val onLinkClick: (String) -> Unit,
    private val partContent: BubbleAvatarState,
    private val partStyle: AvatarVisibility,
    private val markdownStyle: MarkdownEditState
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
            // The width bound is 85% of the scope's maximum width; for example, 400 gives 340.
            val maxBubbleWidth = scope.maxWidth * 0.85f
            val url = imageUrl
            // Any non-null string is parsed as a Uri and handed to Coil's AsyncImage.
            // ContentScale.Fit keeps the whole image visible inside the width bound.
            if (url != null) {
                AsyncImage(
                    Uri.parse(url),
                    "Image from AI",
                    Modifier.widthIn(max = maxBubbleWidth).heightIn(min = 80.dp).clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.Fit,
                )
            } else {
                val modifier = Modifier.widthIn(max = maxBubbleWidth).heightIn(min = 44.dp)
                val cornerRadius = 20.dp
                // Corners are given as top-start, top-end, bottom-end, bottom-start, so the 4 dp
                // near-square corner is top-start, the mirror of MarkdownBoxContent's top-end
                // corner.
                val shape = RoundedCornerShape(4.dp, cornerRadius, cornerRadius, cornerRadius)
                Surface(modifier, shape, Color(backgroundColor.toULong()), tonalElevation = 2.dp) {
                        // onLinkClick fills DelegateSubagentContent's onTextChange slot. A new
                        // instance is built on each recomposition and invoked at once.
                        DelegateSubagentContent(
                            message,
                            textColor,
                            backgroundColor,
                            onLinkClick,
                            partContent,
                            partStyle,
                            markdownStyle
                        )()
                }
            }
    }
}
