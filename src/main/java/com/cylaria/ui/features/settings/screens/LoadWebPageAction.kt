/*
 * Wraps one of two UI actions in a single NullaryFunction. Mode 0 starts runConnectionTest in a
 * coroutine; mode 1 resets two states and points a WebView at a provider's page. Each constructor
 * fixes the mode and stores its arguments in shared untyped fields, and invoke casts them back
 * according to the mode, so what a field holds depends on which constructor built the instance.
 * The companion invoke builds the same connection-test launch as a plain lambda with typed states.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import provider.ProviderOption

// Mode 0 launches a connection test; mode 1 selects a provider and loads its page.
internal class LoadWebPageAction : NullaryFunction {
    /**
     * Only the constructors set this, to 0 or 1, and invoke treats any value other than 0 as mode
     * 1.
     */
    private val mode: Int
    private val initialValue: Int
    private val owner: Any?
    private val firstArg: Any?
    private val intState: MutableState<Any?>
    private val boolState: MutableState<Any?>
    /**
     * In mode 0, loadingState, urlState and urlHolder hold a ConfigManager, a Context and a
     * FunctionType, and in mode 1 they hold three MutableStates. Likewise owner and firstArg hold
     * a scope and a model, or a ProviderOption and a WebView.
     */
    private val loadingState: Any?
    private val urlState: Any?
    private val urlHolder: Any?

    constructor(
        owner: CoroutineScope,
        firstArg: ModelConfigSummary,
        loadingState: ConfigManager,
        urlState: Context,
        initialValue: Int,
        urlHolder: FunctionType,
        intState: MutableState<Any?>,
        boolState: MutableState<Any?>,
    ) {
        this.mode = 0
        this.owner = owner
        this.firstArg = firstArg
        this.loadingState = loadingState
        this.urlState = urlState
        this.initialValue = initialValue
        this.urlHolder = urlHolder
        this.intState = intState
        this.boolState = boolState
    }

    constructor(
        initialValue: Int,
        option: ProviderOption,
        view: WebView,
        intState: MutableState<Any?>,
        boolState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        urlState: MutableState<Any?>,
        urlHolder: MutableState<Any?>,
    ) {
        this.mode = 1
        this.initialValue = initialValue
        this.owner = option
        this.firstArg = view
        this.intState = intState
        this.boolState = boolState
        this.loadingState = loadingState
        this.urlState = urlState
        this.urlHolder = urlHolder
    }

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val scope = owner as CoroutineScope
                val model = firstArg as ModelConfigSummary
                val configManager = loadingState as ConfigManager
                val context = urlState as Context
                val functionType = urlHolder as FunctionType
                // The test runs inside scope's launch, so invoke returns before the test
                // completes, and cancelling the scope cancels the test.
                scope.launch {
                    runConnectionTest(model, configManager, context, initialValue, functionType, intState, boolState)
                }
            }

            else -> {
                val option = owner as ProviderOption
                val view = firstArg as WebView
                val loading = loadingState as MutableState<Boolean>
                val urlState = urlState as MutableState<String?>
                val urlHolder = urlHolder as MutableState<String?>
                // These two resets happen before the url check, so they take effect even when the
                // option has an empty url and nothing is loaded.
                intState.value = initialValue
                boolState.value = false
                val url = option.url
                if (url.isNotEmpty()) {
                    loading.value = true
                    // The loading flag is raised before loadUrl is called, and afterwards both url
                    // states receive the same address.
                    view.loadUrl(url)
                    urlState.value = url
                    urlHolder.value = url
                }
            }
        }
        return Unit
    }

    /**
     * Unlike the mode 0 constructor, this accepts a null model and typed states, and it widens the
     * states with unchecked casts to match runConnectionTest's parameters.
     */
    companion object {
        /** The test button of `ModelConfigSection`: launches [runConnectionTest] with its error-text and result states. */
        @Suppress("UNCHECKED_CAST")
        operator fun invoke(
            scope: CoroutineScope, model: ModelConfigSummary?, configManager: ConfigManager, context: Context, modelIndex: Int,
            functionType: FunctionType, errorText: MutableState<String?>, result: MutableState<Result<String>?>
        ): () -> Unit = {
            scope.launch { runConnectionTest(model, configManager, context, modelIndex, functionType, errorText as MutableState<Any?>, result as MutableState<Any?>) }
        }
    }
}
