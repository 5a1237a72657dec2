package com.cylaria.api.voice

import com.cylaria.R
import com.cylaria.util.AppLog

/**
 * Validates the HTTP TTS configuration and marks the provider as initialized.
 */
internal class PrepareLambda(private val provider: HttpVoiceProvider) {
    suspend operator fun invoke(): Boolean {
        // 已初始化则直接返回 true
        if (provider.playingState.value) return true
        try {
            if (provider.settings.urlTemplate.isBlank()) {
                throw SpeechFailure(provider.context.getString(R.string.http_tts_url_template_not_set))
            }
            // 校验请求模板中是否含有 {text}：POST 校验 body，GET 校验 URL
            val method = provider.settings.method.uppercase()
            // "post" in any case becomes POST, so the body is checked; every other method, such as
            // "get" or "PUT", is treated like GET and checked in the URL.
            val isPost = method == "POST"
            val placeholderPresent = if (isPost) {
                provider.settings.body.contains("{text}", ignoreCase = true)
            } else {
                provider.settings.urlTemplate.contains("{text}", ignoreCase = true)
            }
            if (!placeholderPresent) {
                throw SpeechFailure(
                    provider.context.getString(
                        if (isPost) R.string.http_tts_post_body_missing_placeholder else R.string.http_tts_get_url_missing_placeholder
                    )
                )
            }
            if (!provider.settings.urlTemplate.startsWith("http://", ignoreCase = false) &&
                !provider.settings.urlTemplate.startsWith("https://", ignoreCase = false)
            ) {
                throw SpeechFailure(provider.context.getString(R.string.http_tts_url_invalid_scheme))
            }
            provider.playingState.value = true
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "HttpVoiceProvider",
                "Failed to initialize HTTP TTS provider due to invalid configuration",
                e
            )
            // Clearing the flag makes the next call run validation again instead of returning true
            // at the top.
            provider.playingState.value = false
            // A SpeechFailure keeps its specific message; anything else, for example an error from
            // getString, gets the generic init-failed text with the original as cause.
            if (e is SpeechFailure) throw e
            throw SpeechFailure(provider.context.getString(R.string.http_tts_init_failed), cause = e)
        }
        return provider.playingState.value
    }
}
