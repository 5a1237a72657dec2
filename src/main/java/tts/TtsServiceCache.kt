package tts

import com.cylaria.api.voice.TtsServiceType
import com.cylaria.api.voice.VoiceProvider

/** The text-to-speech service in use and its type; cleared when the speech settings are saved. */
object TtsServiceCache {
    var service: VoiceProvider? = null
    var serviceType: TtsServiceType? = null
}
