package app.support

import android.content.Context
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.api.voice.VoiceProvider
import com.cylaria.api.voice.VoiceProviderFactory
import com.cylaria.data.preferences.SpeechPreferences
import kotlinx.coroutines.flow.first

/** The voice provider the app speaks with, shared by the chat screens, and its service type. */
object ServiceHolder {
    var service: VoiceProvider? = null
    var serviceType: TtsServiceType? = null

    /** Builds the provider of the stored speech settings and keeps it as [service]. */
    suspend fun createProvider(context: Context): VoiceProvider {
        val provider = VoiceProviderFactory.create(context)
        service = provider
        serviceType = SpeechPreferences(context).ttsServiceType.first()
        return provider
    }
}
