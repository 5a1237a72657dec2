package com.cylaria.ui.features.chat.components.style.bubble

import android.net.Uri
import androidx.compose.material3.ad
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import app.core2.u6_2
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.common.markdown.MarkdownEditState
import com.cylaria.ui.features.chat.components.part.AvatarVisibility
import com.cylaria.ui.features.chat.components.part.BubbleAvatarState
import x.s_2

/**
 * Draws one bubble. If imageUrl is set it shows the image, otherwise a rounded surface holding the
 * message text.
 */
class ImageBubbleContent(
    private val imageUrl: String?,
    private val backgroundColor: Long,
    private val message: ChatMessage2,
    private val textColor: Long,
    private val onLinkClick: (String) -> Unit,
    private val partContent: BubbleAvatarState,
    private val partStyle: AvatarVisibility,
    private val markdownStyle: MarkdownEditState
) : (s_2, Composer, Int) -> Unit {
    override fun invoke(scope: s_2, composer: Composer, style: Int) {
        var dirty = style
        // If these bits are still clear, record whether scope changed: 4 when g(scope) is true, 2
        // when it is false.
        if ((style and 6) == 0) {
            dirty = style or (if ((composer as ComposerImpl).g(scope)) 4 else 2)
        }
        // Drawing is skipped only when the masked flags equal 18 and F() returns true. Otherwise
        // the whole body runs.
        if ((dirty and 0x13) == 18 && (composer as ComposerImpl).F()) {
            composer.S()
        } else {
            // The width bound is 85% of scope.a(); for example, 400 gives 340.
            val maxBubbleWidth = scope.a() * 0.85f
            val url = imageUrl
            if (url != null) {
                val composerImpl = composer as ComposerImpl
                // Each branch opens its own group under a distinct key and closes it with
                // r(false). Keep each Y and r pair matched.
                composerImpl.Y(-1659013239)
                coil.compose.p_2.a(
                    Uri.parse(url),
                    "Image from AI",
                    u6_2.b(
                        androidx.compose.foundation.layout.c_2.i(
                            androidx.compose.foundation.layout.c_2.u(Modifier, 0.0f, maxBubbleWidth, 1),
                            0.0f,
                            80f,
                            1
                        ),
                        z.e_2.a(16f)
                    ),
                    m1.i_2.b,
                    composerImpl,
                    1572912
                )
                composerImpl.r(false)
            } else {
                val composerImpl = composer as ComposerImpl
                composerImpl.Y(-1658496345)
                val modifier = androidx.compose.foundation.layout.c_2.b(
                    androidx.compose.foundation.layout.c_2.u(Modifier, 0.0f, maxBubbleWidth, 1),
                    0.0f,
                    44f,
                    1
                )
                val cornerRadius = 20f
                // The first corner is 4 and the other three are 20. MarkdownBoxContent puts the 4
                // second, so its sharp corner differs.
                val shape = z.e_2.b(4f, cornerRadius, cornerRadius, cornerRadius)
                ad.a(
                    modifier,
                    shape,
                    backgroundColor,
                    0L,
                    2f,
                    0.0f,
                    null,
                    q0.c_2.c(
                        1386482252,
                        composerImpl,
                        DelegateSubagentContent(
                            message,
                            textColor,
                            backgroundColor,
                            onLinkClick,
                            partContent,
                            partStyle,
                            markdownStyle
                        )
                    ),
                    composerImpl,
                    12607488,
                    104
                )
                composerImpl.r(false)
            }
        }
    }
}
