/*
 * Rebuilds the text-to-speech setup each time a new service type and HTTP config pair is emitted.
 * The old provider and the shared ServiceHolder service are stopped and cleared first. A new
 * provider is then created and asked for its voices, and only a non-empty voice list starts a
 * ChatVoiceCollector in the view model's scope.
 */
package com.cylaria.ui.features.chat.viewmodel

import app.support.ServiceHolder
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.data.preferences.HttpConfig
import com.cylaria.util.AppLog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector

// 语音服务配置变化时重新创建并初始化服务。
class ServiceInitCollector(
    private val viewModel: ChatViewModel,
) : FlowCollector<Pair<TtsServiceType, HttpConfig>> {
    override suspend fun emit(value: Pair<TtsServiceType, HttpConfig>) {
        initializeService(value)
    }

    suspend fun initializeService(value: Pair<TtsServiceType, HttpConfig>) {
        val serviceType = value.first
        try {
            AppLog.debug("ChatViewModel", "TTSconfiguration，newinitializeservice: type=$serviceType")

            viewModel.voiceProvider?.stop()
            // runBlocking holds the calling thread until the shared service's stop returns, and
            // only then are the holder fields cleared.
            runBlocking { ServiceHolder.service?.stop() }
            ServiceHolder.service = null
            ServiceHolder.serviceType = null

            val provider = ServiceHolder.createProvider(viewModel.appContext)
            viewModel.voiceProvider = provider

            // An empty voice list counts as failure: the new provider stays assigned, but no voice
            // collector is launched.
            val voiceListSuccess = provider.loadVoices().isNotEmpty()
            if (!voiceListSuccess) {
                AppLog.error("ChatViewModel", "serviceinitializefailed")
                return
            }

            AppLog.info("ChatViewModel", "serviceinitializesuccess")

            // The collector is launched instead of called, so emit returns while it runs in
            // viewModelScope.
            viewModel.viewModelScope.launch {
                ChatVoiceCollector(viewModel)(this)
            }
        } catch (e: Exception) {
            // Any exception from stopping, creating or loading is logged and not rethrown, so the
            // upstream collection keeps going.
            AppLog.errorWithThrowable("ChatViewModel", "initializeservicewhenoutwrong", e)
        }
    }
}

/** The collector [ChatSettingsCollector] hands the speech settings to. */
typealias ChatExportData = ServiceInitCollector
