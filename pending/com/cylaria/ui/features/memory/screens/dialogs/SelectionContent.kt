/*
 * Provides one two-argument composable body whose variant picks the output. Variant 0 and any
 * value outside 0–2 forward to MemoryDialogs.SelectionList or SettingsScreens.SelectionList.
 * Variant 1 emits a single x_2.l element whose click handler captures onSelect, the item list and
 * the selected name. Variant 2 lays out a column with one x_2.c card per Profile, giving the card
 * whose name equals selectedName a tinted container colour and a thicker border. Click handlers
 * are kept across calls through the composer's O()/i0 pair and rebuilt only when g or i reports a
 * change or O() returns the l_2.a marker.
 */
package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.foundation.v_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.x_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.o_2
import com.cylaria.auth.CallbackAction
import app.screens.ContentLambda
import com.cylaria.data.model.Profile
import com.cylaria.ui.features.settings.components.ItemClickAction
import com.cylaria.ui.features.settings.screens.SettingsScreens
import x.t_2
import y0.w_2

/**
 * Composable lambda shared by several selection lists; [variant] picks the body.
 */
class SelectionContent : (Any?, Any?) -> Any? {
    /**
     * The two three-argument constructors fix this to 2 and 1, and the five-argument constructor
     * takes any value from the caller.
     */
    val variant: Int
    val items: List<*>
    /**
     * Compared with each Profile's name in variant 2. A null value matches only a profile whose
     * name is also null, so otherwise no card is highlighted.
     */
    val selectedName: String?
    val onSelect: Function1<*, *>

    /**
     * Fixes variant to 2, the Profile card column.
     */
    constructor(items: List<*>, selectedName: String?, onSelect: Function1<*, *>) {
        variant = 2
        this.items = items
        this.selectedName = selectedName
        this.onSelect = onSelect
    }

    /**
     * p1 is always cast to the composer, and p2 is read as an Int only in variants 1 and 2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as m
                // Passes the items, selectedName, onSelect, the composer and the result of
                // d_2.T(385) straight through without inspecting the list.
                val updatedFlags = androidx.compose.runtime.d_2.T(385)
                MemoryDialogs.SelectionList(items, selectedName, onSelect, composer, updatedFlags)
            }
            1 -> {
                val composer = p1 as m
                // Masking with 3 keeps the two low bits. p2 = 2 passes, and if F() is also true,
                // S() runs and nothing is emitted. p2 = 0, 1 or 3 always builds the content.
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val composerImpl = composer as q_2
                    val callback = onSelect
                    val callbackChanged = composerImpl.g(callback)
                    val list = items
                    // The list is checked with i and the other two values with g. A change in any
                    // of the three, or the l_2.a marker, rebuilds the CallbackAction with code 22.
                    val listChanged = callbackChanged or composerImpl.i(list)
                    val selected = selectedName
                    val changed = listChanged or composerImpl.g(selected)
                    var action = composerImpl.O()
                    if (changed || action === androidx.compose.runtime.l_2.a) {
                        action = CallbackAction(callback, list, selected, 22)
                        composerImpl.i0(action)
                    }
                    // The element gets an o_2.a modifier passed through layout.c_2.o with 18f, and
                    // MemoryDialogs.buttonContent as its content.
                    x_2.l(action as Function0<*>, androidx.compose.foundation.layout.c_2.o(o_2.a, 18f), false, null, null,
                        MemoryDialogs.buttonContent, composerImpl, 196656, 28)
                }
                return Unit
            }
            2 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Column layout holding one card per item
                    val measurePolicy = t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    val composerImpl = composer as q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = o_2.a
                    val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                    val nodeFactory = o1.j.b
                    // After c0, the branch on the O field calls either m with the node factory or
                    // l0; the node is then filled by the d_2.P calls below.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setKeyHash = o1.j.j
                    // The key-hash setter runs when the O field is true or when O() returns a
                    // value other than the hash read from P before the node was opened.
                    if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                    // Each Y call in this variant is matched by an r(false) later on the same
                    // path. This one is matched by the first r call after the loop.
                    composerImpl.Y(-331130029)
                    // Every element must be a Profile, or the cast throws. An empty list leaves
                    // the column with no cards.
                    for (element in items) {
                        val profile = element as Profile
                        // Each card's modifier is c_2.e(modifier, 1.0f) passed through a_2.p with
                        // 0.0f, 4f and 1.
                        val itemModifier = androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0.0f, 4f, 1
                        )
                        val profileName = profile.name
                        val selected = selectedName
                        val containerColor: Long
                        // Example: with selectedName "Work", a profile named "Work" gets
                        // colour-scheme field c at 0.3 alpha via w_2.c, while one named "Home"
                        // gets field p unchanged.
                        if (selected == profileName) {
                            composerImpl.Y(1503245752)
                            val colorSchemeLocal = v2.a
                            containerColor = w_2.c((composerImpl.l(colorSchemeLocal) as t2_2).c, 0.3f)
                            composerImpl.r(false)
                        } else {
                            composerImpl.Y(1503249261)
                            val colorSchemeLocal = v2.a
                            containerColor = (composerImpl.l(colorSchemeLocal) as t2_2).p
                            composerImpl.r(false)
                        }
                        val colors = x_2.A(containerColor, composer, 0)
                        val border: v_2
                        // Uses the same equality test as the colour, so the matching card gets a
                        // 2f border in field a and the others a 1f border in field B.
                        if (selected == profile.name) {
                            composerImpl.Y(1503253563)
                            val colorSchemeLocal = v2.a
                            border = androidx.compose.foundation.n.a((composerImpl.l(colorSchemeLocal) as t2_2).a, 2f)
                            composerImpl.r(false)
                        } else {
                            composerImpl.Y(1503257122)
                            val colorSchemeLocal = v2.a
                            border = androidx.compose.foundation.n.a((composerImpl.l(colorSchemeLocal) as t2_2).B, 1f)
                            composerImpl.r(false)
                        }
                        val callback = onSelect
                        // The handler is rebuilt when g reports a change in onSelect or in this
                        // profile, or when O() returns the l_2.a marker.
                        val changed = composerImpl.g(callback) or composerImpl.g(profile)
                        var action = composerImpl.O()
                        if (changed || action === androidx.compose.runtime.l_2.a) {
                            action = ItemClickAction(callback, profile, 0)
                            composerImpl.i0(action)
                        }
                        // The card receives the click handler, modifier, colours, border and a
                        // content lambda keyed -522140389, which captures selectedName, the
                        // profile and onSelect.
                        x_2.c(action as Function0<*>, itemModifier, false, null, colors, null, border, null,
                            q0.c_2.c(-522140389, composer, ContentLambda(selected, profile, callback, 12)), composer, 100663344,
                            172)
                    }
                    composerImpl.r(false)
                    composerImpl.r(true)
                }
                return Unit
            }
            else -> {
                val composer = p1 as m
                val updatedFlags = androidx.compose.runtime.d_2.T(385)
                SettingsScreens.SelectionList(items, selectedName, onSelect, composer, updatedFlags)
            }
        }
        // Reached only by variant 0 and the else branch, since variants 1 and 2 return inside
        // their cases.
        return Unit
    }

    /**
     * Lets the caller choose any variant, including 0 and the SettingsScreens delegation.
     */
    constructor(items: List<*>, selectedName: String?, onSelect: Function1<*, *>, changed: Int, variant: Int) {
        this.variant = variant
        this.items = items
        this.selectedName = selectedName
        this.onSelect = onSelect
    }

    /**
     * Fixes variant to 1, the single x_2.l element.
     */
    constructor(onSelect: Function1<*, *>, items: List<*>, selectedName: String?) {
        variant = 1
        this.onSelect = onSelect
        this.items = items
        this.selectedName = selectedName
    }
}
