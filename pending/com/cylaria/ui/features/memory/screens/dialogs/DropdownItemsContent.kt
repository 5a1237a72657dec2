/*
 * Emits one dropdown menu row per string in items through x_2.f, and variant chooses each row's
 * label lambda and click handler. Variants 0 and 1 list only the items, while any other variant
 * puts a fixed default row first. Each click handler is built from onSelect, the selected state
 * and the item string. It is kept across calls through the composer's O()/i0 pair, so a new
 * handler is made only when g reports a change or O() returns the l_2.a marker. invoke expects the
 * composer as its second argument and an Int flag as its third.
 */
package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.material3.x_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import com.cylaria.terminal.ui.UiCallback
import com.cylaria.ui.features.memory.screens.ConfirmClickHandler
import com.cylaria.ui.features.packages.screens.ScreenContentLambda
import com.cylaria.ui.features.settings.screens.SettingsStrings
import common.TextContent

/**
 * Menu items of an exposed dropdown menu; [variant] picks the body.
 */
class DropdownItemsContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke. 0 and 1 differ only in the label lambda and the
     * ConfirmClickHandler code (2 or 3). Every other value, including the 2 set by the
     * three-argument constructor, adds the default row before the items.
     */
    val variant: Int
    val items: List<*>
    val onSelect: Function1<*, *>
    /**
     * Passed unchanged into every ConfirmClickHandler and UiCallback; invoke itself never reads
     * its value.
     */
    val selected: f1_2<*>

    constructor(items: List<*>, onSelect: Function1<*, *>, selected: f1_2<*>, variant: Int) {
        this.variant = variant
        this.items = items
        this.onSelect = onSelect
        this.selected = selected
    }

    /**
     * Casts p2 to the composer and p3 to Int in every branch, so any other argument types throw
     * ClassCastException. Each branch ends by returning Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p2 as m
                val changed = p3 as Int
                // 0x11 keeps bits 0 and 4 of changed. With changed = 16 the test passes, and if
                // F() also returns true, S() runs and no rows are emitted. With changed = 17 or 0
                // the rows are always built.
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Rows follow list order. A duplicate string yields a second row with its own
                    // stored handler, and an empty list yields no rows in this variant.
                    for (element in items) {
                        val item = element as String
                        // The label is the lambda returned by q0.c_2.c for the fixed key
                        // -457999263, wrapping TextContent over the item text.
                        val label = q0.c_2.c(-457999263, composer, TextContent(item, 22))
                        val composerImpl = composer as q_2
                        val callback = onSelect
                        // Kotlin's or on Booleans does not short-circuit, so g is evaluated for
                        // both callback and item on every pass, whatever the first result.
                        val itemChanged = composerImpl.g(callback) or composerImpl.g(item)
                        var action = composerImpl.O()
                        // Otherwise the object returned by O() is reused as is and must be a
                        // Function0, or the cast below throws.
                        if (itemChanged || action === androidx.compose.runtime.l_2.a) {
                            action = ConfirmClickHandler(2, selected, item, callback)
                            composerImpl.i0(action)
                        }
                        x_2.f(label, action as Function0<*>, null, null, false, null, null, null, composerImpl, 6, 508)
                    }
                }
                return Unit
            }
            1 -> {
                val composer = p2 as m
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    for (element in items) {
                        val item = element as String
                        // Same row logic as variant 0, but the label wraps ScreenContentLambda
                        // code 15 and clicks go to ConfirmClickHandler code 3.
                        val label = q0.c_2.c(844611481, composer, ScreenContentLambda(item, 15))
                        val composerImpl = composer as q_2
                        val callback = onSelect
                        val itemChanged = composerImpl.g(callback) or composerImpl.g(item)
                        var action = composerImpl.O()
                        if (itemChanged || action === androidx.compose.runtime.l_2.a) {
                            action = ConfirmClickHandler(3, selected, item, callback)
                            composerImpl.i0(action)
                        }
                        x_2.f(label, action as Function0<*>, null, null, false, null, null, null, composerImpl, 6, 508)
                    }
                }
                return Unit
            }
            else -> {
                val composer = p2 as m
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Leading fixed option, followed by one item per entry
                    val defaultLabel = SettingsStrings.defaultOptionLabel
                    val composerImpl = composer as q_2
                    val callback = onSelect
                    // The default row's UiCallback captures only onSelect and the selected state,
                    // so only onSelect is checked before reusing the stored handler.
                    val callbackChanged = composerImpl.g(callback)
                    var action = composerImpl.O()
                    val state = selected
                    val empty = androidx.compose.runtime.l_2.a
                    if (callbackChanged || action === empty) {
                        action = UiCallback(callback, state, 10)
                        composerImpl.i0(action)
                    }
                    // The default row is emitted even when items is empty, so this variant always
                    // shows at least one row.
                    x_2.f(defaultLabel, action as Function0<*>, null, null, false, null, null, null, composerImpl, 6, 508)
                    for (element in items) {
                        val item = element as String
                        val label = q0.c_2.c(-521574898, composerImpl, ScreenContentLambda(item, 21))
                        val itemChanged = composerImpl.g(callback) or composerImpl.g(item)
                        var itemAction = composerImpl.O()
                        if (itemChanged || itemAction === empty) {
                            // Item rows here use ConfirmClickHandler code 4 with the same selected
                            // state the default row's UiCallback received.
                            itemAction = ConfirmClickHandler(4, state, item, callback)
                            composerImpl.i0(itemAction)
                        }
                        x_2.f(label, itemAction as Function0<*>, null, null, false, null, null, null, composerImpl, 6, 508)
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Fixes variant to 2, so invoke takes the else branch with the leading default row.
     */
    constructor(onSelect: Function1<*, *>, items: List<*>, selected: f1_2<*>) {
        variant = 2
        this.onSelect = onSelect
        this.items = items
        this.selected = selected
    }
}
