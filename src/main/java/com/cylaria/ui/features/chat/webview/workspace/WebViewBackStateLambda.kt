package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.chat.components.StateSetterLambda
import com.cylaria.ui.features.chat.webview.WebViewHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that installs a callback on [WebViewHandler] which mirrors the
 * "can go back" navigation state into [canWebViewGoBack].
 */
class WebViewBackStateLambda(
    private val webViewHandler: WebViewHandler,
    private val canWebViewGoBack: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This replaces any setter installed earlier. From now on the handler's "can go back"
        // updates are written into canWebViewGoBack.
        webViewHandler.canGoBackSetter =
            StateSetterLambda(canWebViewGoBack as MutableState<Any?>, 10)
    }

    companion object {
        /**
         * Writes [canGoBack] into [state].
         */
        @JvmStatic
        fun setCanWebViewGoBack(state: MutableState<Boolean>, canGoBack: Boolean) {
            state.value = canGoBack
        }
    }
}
