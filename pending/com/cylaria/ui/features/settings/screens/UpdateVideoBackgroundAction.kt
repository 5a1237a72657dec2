package com.cylaria.ui.features.settings.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import java.util.Collections
import kotlinx.coroutines.CoroutineScope

class UpdateVideoBackgroundAction(
    private val exoPlayer: r8.p_2,
    private val backgroundImageUriInput: MutableState<String?>,
    private val backgroundMediaTypeInput: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Does nothing unless the URI is non-empty and the media type is exactly "video".
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val uriPath = backgroundImageUriInput.value
        if (uriPath == null || uriPath.isEmpty()) return
        if (backgroundMediaTypeInput.value == "video") {
            try {
                (exoPlayer as r8.b0_2).K2()
                (exoPlayer as b9.e_2).F1()
                val player = exoPlayer
                // Builds the media item for the background video URI
                val clippingBuilder = r8.n0_2()
                val drmBuilder = androidx.compose.ui.platform.a2_2()
                val streamKeys = Collections.EMPTY_LIST
                val subtitleConfigs = pd.q0_2.e
                val requestMetadata = r8.u0_2.c
                val uri = Uri.parse(backgroundImageUriInput.value)
                // Requires that drmBuilder.e is set only when drmBuilder.d is also set. This check
                // runs before the media item is built.
                sa.a_2.k(drmBuilder.e == null || drmBuilder.d != null)
                val localConfig = if (uri != null) {
                    r8.t0_2(
                        uri, null, if (drmBuilder.d != null) r8.q0_2(drmBuilder) else null, null, streamKeys, null,
                        subtitleConfigs, null
                    )
                } else null
                val mediaItem = r8.y0_2(
                    "", r8.p0_2(clippingBuilder), localConfig,
                    r8.s0_2(
                        -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f,
                        -3.4028235E38f
                    ), r8.a1_2.n1, requestMetadata
                )
                (player as b9.e_2).X1(mediaItem)
                (exoPlayer as r8.b0_2).v2()
                val basePlayer = exoPlayer as b9.e_2
                (basePlayer as r8.b0_2).C2(true)
            } catch (e: java.lang.Exception) {
                // Any failure while setting up the player is logged and not rethrown, so the
                // caller carries on normally.
                AppLog.errorWithThrowable("ThemeSettings", "updatevideoerror", e)
            }
        }
    }
}
