package com.cylaria.ui.features.chat.components.style.bubble

import androidx.compose.material3.ad
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.cylaria.ui.common.markdown.MarkdownTextContent
import x.s_2

/**
 * Text-only bubble with the same 85% width bound and 44 argument as ImageBubbleContent, but with
 * the 4 corner second.
 */
class MarkdownBoxContent(
    private val backgroundColor: Long,
    private val textColor: Long,
    private val text: String
) : (s_2, Composer, Int) -> Unit {
    override fun invoke(box: s_2, composer: Composer, flags: Int) {
        var dirty = flags
        if ((flags and 6) == 0) {
            dirty = flags or (if ((composer as ComposerImpl).g(box)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && (composer as ComposerImpl).F()) {
            composer.S()
        } else {
            val maxBubbleWidth = box.a() * 0.85f
            val modifier = androidx.compose.foundation.layout.c_2.b(
                androidx.compose.foundation.layout.c_2.u(Modifier, 0.0f, maxBubbleWidth, 1),
                0.0f,
                44f,
                1
            )
            val cornerRadius = 20f
            val shape = z.e_2.b(cornerRadius, 4f, cornerRadius, cornerRadius)
            val content = q0.c_2.c(1303186453, composer, MarkdownTextContent(text, textColor, 8))

            // These flag and int arguments match the ad.a call in ImageBubbleContent. Keep them in
            // step when the parameters change.
            ad.a(modifier, shape, backgroundColor, 0L, 2f, 0.0f, null, content, composer, 12607488, 104)
        }
    }
}
