package app.support

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.cylaria.ui.features.help.screens.LoadUrlLambda

/** The app's help pages. */
const val HELP_URL = "https://github.com/example-org/example-app#readme"

/**
 * The help pages in a WebView. Back goes back through the pages visited; on the first page it is
 * left to the shell.
 */
@Composable
fun HelpContent(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    // True while the page history has a page to go back to; only then does back stay in the help.
    val canGoBack = remember { mutableStateOf(false) }
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                    canGoBack.value = view.canGoBack()
                }
            }
        }
    }
    BackHandler(enabled = canGoBack.value) {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onBackClick()
        }
    }
    AndroidView(
        factory = { webView },
        modifier = Modifier.fillMaxSize().focusRequester(focusRequester).focusable(),
    )
    DisposableEffect(webView) {
        onDispose { webView.destroy() }
    }
    LaunchedEffect(webView) {
        LoadUrlLambda(focusRequester, webView, HELP_URL).invoke(this)
    }
}
