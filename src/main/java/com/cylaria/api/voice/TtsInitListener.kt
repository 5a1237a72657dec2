/*
 * Completes a suspended text-to-speech setup once the engine reports its init status. Success with
 * a usable default locale applies the provider's rate, pitch and utterance listener, sets
 * speakingFlow true and resumes with true. Any other outcome logs, sets speakingFlow false and
 * resumes with a SpeechFailure carrying a localized message.
 */
package com.cylaria.api.voice

import android.speech.tts.TextToSpeech
import com.cylaria.R
import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellableContinuation
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TtsInitListener(
    private val provider: SimpleVoiceProvider,
    private val cont: CancellableContinuation<Boolean>,
) : TextToSpeech.OnInitListener {
    /**
     * Each path resumes the continuation exactly once, and a second resume would throw.
     */
    override fun onInit(status: Int) {
        val flow = provider.speakingFlow
        if (status == TextToSpeech.SUCCESS) {
            val loc = Locale.getDefault()
            val langResult = provider.textToSpeech?.setLanguage(loc)
            // Any other setLanguage result, such as LANG_AVAILABLE or a country variant, counts as
            // usable.
            if (langResult == TextToSpeech.LANG_MISSING_DATA || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                AppLog.error("SimpleVoiceProvider", "notsupport: $loc")
                flow.value = false
                cont.resumeWithException(
                    SpeechFailure(
                        provider.context.getString(
                            R.string.accessibility_tts_locale_not_supported,
                            loc
                        )
                    )
                )
            } else {
                // These settings are applied before resuming, so the caller sees a configured
                // engine.
                provider.textToSpeech?.setSpeechRate(provider.speechRate)
                provider.textToSpeech?.setPitch(provider.pitch)
                provider.textToSpeech?.setOnUtteranceProgressListener(UtteranceListener(provider))
                flow.value = true
                cont.resume(true)
            }
        } else {
            AppLog.error("SimpleVoiceProvider", "TTSinitializefailed: $status")
            flow.value = false
            cont.resumeWithException(
                SpeechFailure(
                    provider.context.getString(
                        R.string.accessibility_tts_init_failed,
                        status
                    )
                )
            )
        }
    }
}
