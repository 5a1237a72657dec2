/*
 * Runs one of six actions picked by `kind`, using three untyped slots (`first`, `second`, `third`)
 * set by a constructor and one argument passed to `invoke`. Each branch casts the slots and the
 * argument to the types it needs. So a constructor call and its `kind` must agree, or the casts
 * throw `ClassCastException`. Kinds 0 and 1 add rows to a lazy list. Kind 2 loads a page in a
 * `WebView`, kind 3 sets up the view it is given, and kind 4 builds a player and stores it in a
 * state. Any other kind renames a chat group in the database.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.sqlite.SQLiteConnection
import com.cylaria.R
import com.cylaria.terminal.main.TerminalScreenContent
import com.cylaria.ui.features.chat.components.ChatItemLambda
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import com.cylaria.ui.features.settings.screens.SettingsLazyListContent
import com.cylaria.ui.features.token.loadWebViewUrl
import java.io.Serializable

class SwitchLambda : (Any?) -> Any? {
    /**
     * Values 0 to 4 pick their own branch; every other value, negative ones included, runs the SQL
     * update branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(context: Context, onPlayerEvent: () -> Unit, player: MutableState<*>) {
        // Fixed to kind 4: the callback goes in `first`, the state in `second` and the context in
        // `third`, which is where branch 4 reads them.
        kind = 4
        third = context
        first = onPlayerEvent
        second = player
    }

    /**
     * The parameters come in a different order from the slot names, but each value is stored in
     * the slot it is named after.
     */
    constructor(first: Any?, third: Serializable, second: Function1<*, *>, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * `o` is the list scope for kinds 0 and 1, the view for kind 3 and the connection for the
     * update; kinds 2 and 4 ignore it.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val items = first as List<*>
                val onItemClick = second as Function1<*, *>
                val context = third as Context
                val scope = o as LazyListScope
                val content = TerminalScreenContent(items, onItemClick, context)
                // Adds one row for each list element, and each row renders its index through the
                // shared content object.
                scope.items(items.size) { index -> content.invoke(this, index, currentComposer, 0) }
                Unit
            }
            1 -> {
                val items = first as List<*>
                val stateMap = third as LinkedHashMap<*, *>
                val onItemClick = second as Function1<*, *>
                val scope = o as LazyListScope
                val content = ChatItemLambda(items, stateMap, onItemClick, 5)
                // Passes no key and uses a content-type function built from the same list.
                scope.items(items.size, null, IndexedItemAccessor(items, 27)) { index ->
                    content.invoke(this, index, currentComposer, 0)
                }
                Unit
            }
            2 -> {
                val webView = first as WebView
                val inputState = second as MutableState<*>
                val pageState = third as MutableState<*>
                loadWebViewUrl(webView, inputState, pageState)
                Unit
            }
            3 -> {
                val language = first as String
                val text = third as String
                val onTextChanged = second as Function1<*, *>
                val view = o as gh.m
                view.setLanguage(language)
                view.setEnabled(true)
                view.setOnTextChangedListener(SettingsLazyListContent(3, text, onTextChanged))
                // The text is replaced only when it differs, so an equal text leaves the view's
                // current content as it is.
                if (view.getText() != text) {
                    val codeText = view.a.codeText
                    codeText.w1 = true
                    codeText.setText(text)
                    // A null text counts as length 0, and the range call below is skipped for
                    // empty text.
                    val length = codeText.text?.length ?: 0
                    if (length > 0) {
                        codeText.r1.b(0, 0, length)
                    }
                }
                Unit
            }
            4 -> {
                val context = third as Context
                val onPlayerEvent = first as () -> Unit
                val playerState = second as MutableState<Any?>
                val player = r8.o_2(context).a()
                // The media URI is built from the app's package name and the id of the raw
                // resource.
                player.X1(r8.y0_2.a(Uri.parse("android.resource://${context.packageName}/${R.raw.sulphur}")))
                player.D2(0)
                player.v2()
                player.C2(true)
                player.R0.a(lh.c_2(onPlayerEvent))
                // The state receives the player only after the configuration calls above have run.
                playerState.value = player
                androidx.compose.foundation.lazy.layout.o0_2(14, playerState)
            }
            else -> {
                val newGroup = first as String
                val oldGroup = second as String
                val characterCardName = third as String
                val connection = o as SQLiteConnection
                // `use` closes the statement even if binding or stepping throws. The three `?` are
                // bound in order: for example, new "B", old "A" and card "X" move the chats of
                // card "X" from group "A" to "B". `group` is backquoted because GROUP is an SQL
                // keyword.
                connection.prepare("UPDATE chats SET `group` = ? WHERE `group` = ? AND characterCardName = ?").use { statement ->
                    var _argIndex = 1
                    statement.bindText(_argIndex++, newGroup)
                    statement.bindText(_argIndex++, oldGroup)
                    statement.bindText(_argIndex++, characterCardName)
                    // One step runs the whole UPDATE, and no rows are read back.
                    statement.step()
                }
                Unit
            }
        }
    }
}
