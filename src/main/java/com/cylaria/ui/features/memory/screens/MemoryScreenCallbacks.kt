/*
 * Packs nine one-argument screen callbacks into one class. Each public constructor fixes a variant
 * number and places its arguments in the shared slots owner, firstState, secondState, thirdValue,
 * firstArgument and secondArgument. invoke casts those slots back to the types that variant
 * expects. The slot order differs between constructors, so a slot such as thirdValue holds a state
 * in one variant and a callback or PreferencesManager in another. The branches draw the memory
 * graph, fill lazy lists, launch coroutines for a character card or a picked Uri, point a WebView
 * at a URL, register a lifecycle observer, or create an EditorView.
 */
package com.cylaria.ui.features.memory.screens

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.animation.core.n0_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import callbacks.CompletionCallbacks
import canvas.GraphDrawScope
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.SkillVisibilityPreferences
import com.cylaria.data.skill.SkillRepository
import com.cylaria.ui.common.markdown.WebViewDisposable
import com.cylaria.ui.features.chat.components.ListItemDispatcher
import com.cylaria.ui.features.chat.webview.ItemComparator
import com.cylaria.ui.features.chat.webview.workspace.process.SelectorLambda
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import com.cylaria.ui.features.packages.screens.PluginListItemContent
import com.cylaria.ui.features.settings.screens.CharacterCardDuplicator
import com.cylaria.ui.features.settings.screens.FontFileImporter
import com.cylaria.ui.features.settings.screens.ImportUriCoroutine
import com.cylaria.ui.features.settings.sections.LambdaDispatcher
import com.cylaria.ui.features.token.ClipboardResumeObserver
import com.cylaria.ui.features.token.TokenConfigActions
import composition.RestartableLambda
import editor.EditorView
import graph.Graph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import provider.ProviderAccount
import provider.ProviderConfig

/**
 * Several screen callbacks in one class; [variant] selects the one that runs.
 */
class MemoryScreenCallbacks private constructor(
    private val variant: Int,
    private val owner: Any?,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdValue: Any?,
    private val firstArgument: Any?,
    private val secondArgument: Any?
) : (Any?) -> Any? {

    /**
     * Variant 4: scope goes to owner, the third state to thirdValue, the context to firstArgument
     * and the fourth state to secondArgument.
     */
    constructor(
        context: Context,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        fourthState: MutableState<Any?>,
        scope: CoroutineScope
    ) : this(4, scope, firstState, secondState, thirdState, context, fourthState)

    /**
     * Variant 1: preferences go to owner, scope to firstArgument, repository to secondArgument and
     * the third state to thirdValue.
     */
    constructor(
        firstState: MutableState<Any?>,
        preferences: SkillVisibilityPreferences,
        scope: CoroutineScope,
        repository: SkillRepository,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>
    ) : this(1, preferences, firstState, secondState, thirdState, scope, repository)

    /**
     * Variant 8, which invoke reaches through its else branch: the fourth state sits in owner,
     * onCreated in firstArgument and the fifth state in secondArgument.
     */
    constructor(
        firstState: MutableState<Any?>,
        onCreated: ((Any?) -> Any?)?,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        fourthState: MutableState<Any?>,
        fifthState: MutableState<Any?>
    ) : this(8, fourthState, firstState, secondState, thirdState, onCreated, fifthState)

    /**
     * Variant 5: scope goes to owner, onItem to firstArgument, context to secondArgument and the
     * third state to thirdValue.
     */
    constructor(
        firstState: MutableState<Any?>,
        onItem: (Any?) -> Any?,
        scope: CoroutineScope,
        context: Context,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>
    ) : this(5, scope, firstState, secondState, thirdState, onItem, context)

    /**
     * Variant 7: the lifecycle owner goes to owner, the clipboard manager to firstArgument and the
     * fourth state to secondArgument.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        manager: ClipboardManager,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        fourthState: MutableState<Any?>
    ) : this(7, lifecycleOwner, firstState, secondState, thirdState, manager, fourthState)

    /**
     * General form for variants without their own constructor, such as 0 and 6; the variant comes
     * last here but first in the primary constructor. The slots must match the casts in the chosen
     * branch, or invoke throws ClassCastException.
     */
    constructor(
        owner: Any?,
        firstArgument: Any?,
        secondArgument: Any?,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        variant: Int
    ) : this(variant, owner, firstState, secondState, thirdState, firstArgument, secondArgument)

    /**
     * Variant 3: onDone is kept in thirdValue, the context in firstArgument and the preferences in
     * secondArgument.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        preferences: PreferencesManager,
        onDone: () -> Any?
    ) : this(3, scope, firstState, secondState, onDone, context, preferences)

    /**
     * Variant 2: preferences are kept in thirdValue, the context in firstArgument and the card
     * manager in secondArgument.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        cardManager: CharacterCardManager,
        preferences: PreferencesManager,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>
    ) : this(2, scope, firstState, secondState, preferences, context, cardManager)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // The argument o is read as a GraphDrawScope, LazyListScope, CharacterCard, nullable Uri
        // or Context depending on the branch; variants 6 and 7 ignore it.
        return when (variant) {
            0 -> {
                val graph = owner as Graph
                val firstCallback = firstArgument as (Any?) -> Any?
                val secondCallback = secondArgument as (Any?) -> Any?
                val thirdState = thirdValue as MutableState<Any?>
                val drawScope = o as GraphDrawScope
                // The result of MemoryGraphCanvas.draw is returned as the callback's result.
                MemoryGraphCanvas.draw(graph, firstCallback, secondCallback, firstState, secondState, thirdState, drawScope)
            }
            1 -> {
                val preferences = owner as SkillVisibilityPreferences
                val scope = firstArgument as CoroutineScope
                val repository = secondArgument as SkillRepository
                val thirdState = thirdValue as MutableState<Any?>
                val lazyList = o as LazyListScope
                // The map's values are sorted with ItemComparator(4) first, so the row order does
                // not follow the map's iteration order.
                val list = (firstState.value as Map<*, *>).values.sortedWith(ItemComparator(4))
                val key = SelectorLambda(18)
                val size = list.size
                val keyLambda = ListItemDispatcher(9, key, list)
                val contentType = IndexedItemAccessor(list, 0)
                val content = PluginListItemContent(list, preferences, scope, repository, secondState, thirdState)
                // The key, content-type and content lambdas all receive the same sorted list that
                // size was taken from.
                lazyList.items(size, keyLambda, contentType, RestartableLambda(content, true, -632812321))
                Unit
            }
            2 -> {
                val scope = owner as CoroutineScope
                val context = firstArgument as Context
                val cardManager = secondArgument as CharacterCardManager
                val preferences = thirdValue as PreferencesManager
                val card = o as CharacterCard
                // The duplicator runs in the caller's scope, so this branch returns Unit without
                // waiting for it.
                scope.launch(
                    block = CharacterCardDuplicator(card, context, cardManager, preferences, firstState, secondState, null)
                )
                Unit
            }
            3 -> {
                val scope = owner as CoroutineScope
                val context = firstArgument as Context
                val preferences = secondArgument as PreferencesManager
                val onDone = thirdValue as () -> Any?
                val uri = o as Uri?
                if (uri != null) {
                    scope.launch(
                        block = FontFileImporter(context, uri, firstState, secondState, preferences, scope, onDone, null)
                    )
                }
                Unit
            }
            4 -> {
                val scope = owner as CoroutineScope
                val thirdState = thirdValue as MutableState<Any?>
                val context = firstArgument as Context
                val fourthState = secondArgument as MutableState<Any?>
                val uri = o as Uri?
                if (uri != null) {
                    // The states are set before the coroutine starts: the chosen Uri goes into
                    // firstState, secondState becomes true and the third state is cleared to null.
                    // ImportUriCoroutine then gets the same third, fourth and second states.
                    firstState.value = uri
                    secondState.value = true
                    thirdState.value = null
                    scope.launch(block = ImportUriCoroutine(context, uri, thirdState, fourthState, secondState, null))
                }
                Unit
            }
            5 -> {
                val onItem = firstArgument as (Any?) -> Any?
                val scope = owner as CoroutineScope
                val context = secondArgument as Context
                val thirdState = thirdValue as MutableState<Any?>
                val lazyList = o as LazyListScope
                val items = firstState.value as List<*>
                val key = LambdaDispatcher(6)
                val size = items.size
                val keyLambda = ListItemDispatcher(19, key, items)
                val contentType = IndexedItemAccessor(items, 26)
                // PluginListItemContent is also used by variant 1, there with preferences and a
                // repository; here it gets onItem and the context.
                val content = PluginListItemContent(items, onItem, scope, context, secondState, thirdState)
                lazyList.items(size, keyLambda, contentType, RestartableLambda(content, true, -632812321))
                Unit
            }
            6 -> {
                val webView = owner as WebView
                val client = firstArgument as TokenConfigActions
                val account = secondArgument as ProviderAccount?
                val urlState = thirdValue as MutableState<Any?>
                // The client is set before loadUrl, so it already handles the first load.
                webView.webViewClient = client
                // An empty account URL falls back to the configured one.
                val url = account?.loginUrl?.takeIf { it.isNotEmpty() }
                    ?: (firstState.value as ProviderConfig).url
                // For example, a null account or one with an empty login URL uses the configured
                // URL. If that is empty too, nothing loads and both states keep their values.
                if (url.isNotEmpty()) {
                    webView.loadUrl(url)
                    secondState.value = url
                    urlState.value = url
                }
                // The WebViewDisposable built for this WebView is the branch's result.
                WebViewDisposable(webView, 3)
            }
            7 -> {
                val lifecycleOwner = owner as LifecycleOwner
                val manager = firstArgument as ClipboardManager
                val thirdState = thirdValue as MutableState<Any?>
                val fourthState = secondArgument as MutableState<Any?>
                val observer = ClipboardResumeObserver(manager, firstState, secondState, thirdState, fourthState)
                // The observer is added to the owner's lifecycle before n0_2 receives the same
                // owner and observer; n0_2's result is returned.
                lifecycleOwner.lifecycle.addObserver(observer)
                n0_2(12, lifecycleOwner, observer)
            }
            else -> {
                // Variant 8 and any variant number not matched above end up here.
                val onCreated = firstArgument as ((Any?) -> Any?)?
                val thirdState = thirdValue as MutableState<Any?>
                val fourthState = owner as MutableState<Any?>
                val fifthState = secondArgument as MutableState<Any?>
                val context = o as Context
                val view = EditorView(context)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The completion callback gets the new view together with the second, third,
                // fourth and fifth states.
                view.setCompletionCallback(CompletionCallbacks(view, secondState, thirdState, fourthState, fifthState, 5))
                // firstState holds the view before onCreated sees it, and the view itself is
                // returned.
                firstState.value = view
                onCreated?.invoke(view)
                view
            }
        }
    }
}

/** Closes the menu and hands [key] to [onSelect]. */
fun MemoryScreenCallbacks(
    kind: Int,
    expanded: MutableState<Boolean>,
    key: String,
    onSelect: (String) -> Unit
): () -> Unit = {
    expanded.value = false
    onSelect(key)
}
