/*
 * Supplies the content for numbered chat-dialog slots, and a fallback, as one three-argument
 * function object, with each instance fixed to one slot by slotIndex and to one of two variants by
 * editing. invoke takes the composer from its second argument and a change mask from its third. It
 * may return before emitting anything; otherwise it branches on slotIndex to emit icons, progress
 * indicators, spacers and text. Slots 1, 3 and 6 build Row and Column nodes inline, and every c0
 * call in those branches is balanced by an r(true) call before the branch ends. In slots 1 and 5
 * and in the fallback, each editing-dependent block sits between a Y call with its own key and
 * r(false).
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import app.support.gg_2
import app.support.n1_2
import callbacks.TernaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers

/**
 * Composable content lambdas for buttons and info cards of the chat dialogs,
 * selected by [slotIndex]; [editing] switches each slot between its two variants.
 */
class EditPublishSlot(
    @JvmField val editing: Boolean,
    @JvmField val slotIndex: Int,
) : TernaryFunction<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as m
        // Worked example for the test below: changed = 16 gives 16 and 0x11 = 16, so the early
        // return is taken if F() also returns true. Any mask with bit 0 set, such as 17, or with
        // bit 4 clear goes on to emit content.
        val changed = p3 as Int
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((changed and 0x11) == 16 && (composer as q_2).F()) {
            (composer as q_2).S()
            // This return happens before slotIndex is read, so the skip check is identical for
            // every slot.
            return
        }
        // slotIndex 0 to 8 each have their own branch, and every other value, negative ones
        // included, falls to the else branch with the Run content. Slots 7 and 8 need no layout
        // setup: slot 7 shows the same confirm texts as slot 4 but resolves them through xi.c_2.c,
        // and slot 8 uses literal strings rather than resources.
        when (slotIndex) {
            // Slot 0: icon described as "clear selection" or "select all messages"
            0 -> {
                val icon = ac.q_2.e()
                // Slots 0, 5 and 7 resolve text through xi.c_2.c with the resource id alone. Slots
                // 1, 3 and 6 instead use BrainHelpers.resolveStringResource and pass an extra
                // integer that differs for each value of editing.
                val description = xi.c_2.c(
                    if (editing) R.string.clear_selection else R.string.select_all_messages,
                    composer,
                )
                // Every colour taken from composer state in this file comes from the same lookup
                // of v2.a cast to t2_2, with each use reading a different field. Here the field is
                // s.
                val tint = ((composer as q_2).l(v2.a) as t2_2).s
                // Only the description argument depends on editing; the icon, the 16f size and the
                // tint are the same in both variants.
                v6_2.b(
                    icon, description,
                    androidx.compose.foundation.layout.c_2.o(o_2.a, 16f), tint, composer, 384, 0,
                )
            }

            // Slot 1: main action button content (Save / Get Token)
            1 -> {
                // Row arrangement comes from x.j.e and b_2.k. Everything from here to the r(true)
                // at the end of this branch belongs to this single node.
                val rowPolicy = x.e1_2.b(x.j.e, androidx.compose.ui.b_2.k, composer, 54)
                val composerImpl = composer as q_2
                // keyHash is captured before the node is opened, so that after the measure policy
                // and locals are set it can be compared with O().
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val modifier = o_2.a
                val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                val factory = o1.j.b
                // Inlined Row layout node
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(factory)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, rowPolicy, o1.j.g)
                d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                // The key hash is written only when O is true or O() no longer equals keyHash, so
                // an unchanged node skips the write.
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                d_2.P(composer, materialized, o1.j.d)
                // When editing, a 16f icon and a 4f spacer come before the label. Otherwise the
                // branch holds only its Y and r(false) calls, and the label stands alone.
                if (editing) {
                    composerImpl.Y(2100747303)
                    v6_2.b(
                        ac.k_2.b(), null,
                        androidx.compose.foundation.layout.c_2.o(modifier, 16f), 0L, composer, 432, 8,
                    )
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, 4f))
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(2101223959)
                    composerImpl.r(false)
                }
                // Editing selects config_save_button with key 1176165749; otherwise
                // config_get_token is used with 1176172793.
                val label = BrainHelpers.resolveStringResource(
                    composerImpl,
                    if (editing) 1176165749 else 1176172793,
                    if (editing) R.string.config_save_button else R.string.config_get_token,
                    composer,
                    false,
                )
                val fontWeight = f0.Y
                val fontSize = n1_2.c(14)
                // The label colour is field d when editing and field b otherwise, each read inside
                // its own Y and r(false) block.
                val color = if (editing) {
                    composerImpl.Y(1176188445)
                    val containerColor = (composerImpl.l(v2.a) as t2_2).d
                    composerImpl.r(false)
                    containerColor
                } else {
                    composerImpl.Y(1176191828)
                    val primaryColor = (composerImpl.l(v2.a) as t2_2).b
                    composerImpl.r(false)
                    primaryColor
                }
                // This is the only text in the file that sets an explicit size and weight (14
                // through n1_2.c, and f0.Y). The other slots leave both at their defaults.
                bf_2.b(
                    label, null, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 199680, 0, 131026,
                )
                // Balances the single c0 call of this branch.
                composerImpl.r(true)
            }

            // Slot 2: secondary action label (Return / Cancel)
            2 -> {
                val composerImpl = composer as q_2
                // Slots 2 and 4 resolve through resolveStringResourceWithState, passing
                // composerImpl in two positions, and emit the text with defaults for every other
                // argument.
                bf_2.b(
                    BrainHelpers.resolveStringResourceWithState(
                        composerImpl,
                        if (editing) 373666356 else 373667956,
                        if (editing) R.string.file_manager_return else R.string.file_manager_cancel,
                        composerImpl,
                        false,
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            }

            // Slot 3: plugin info card content (icon beside title + description)
            3 -> {
                val padding = 16f
                val modifier = o_2.a
                // The 16f padding applies to the outer Row only; the nested Column below is
                // materialized from the bare modifier.
                val padded = androidx.compose.foundation.layout.a_2.n(modifier, padding)
                // The Row arguments x.j.a and b_2.j match the inner Row of slot 6, so both cards
                // build their icon-and-text row the same way.
                val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.j, composer, 48)
                val composerImpl = composer as q_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, padded)
                val factory = o1.j.b
                // Inlined Row layout node
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(factory)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                d_2.P(composer, rowPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                d_2.P(composer, localMap, setLocalMap)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                d_2.P(composer, materialized, setModifier)
                val icon = gg_2.b()
                val iconTint = (composerImpl.l(v2.a) as t2_2).a
                // The icon spacing comes from a_2.r with 2f and 12f in its second and third value
                // positions and 9 as the last argument. Slot 6 makes the identical call.
                v6_2.b(
                    icon, null,
                    androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 2f, 12f, 0.0f, 9),
                    iconTint, composer, 48, 0,
                )
                // Inlined Column layout node
                val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                // The inner Column repeats the Row setup with its own innerKeyHash, innerLocalMap
                // and innerMaterialized. It reuses factory and the setter values obtained for the
                // Row.
                val innerKeyHash = composerImpl.P
                val innerLocalMap = composerImpl.n()
                val innerMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(factory)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, columnPolicy, setMeasurePolicy)
                d_2.P(composer, innerLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != innerKeyHash) {
                    androidx.browser.trusted.a_2.u(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                }
                d_2.P(composer, innerMaterialized, setModifier)
                // Editing selects edit_description with key 636399191; otherwise
                // publish_description is used with 636400698.
                val title = BrainHelpers.resolveStringResource(
                    composerImpl,
                    if (editing) 636399191 else 636400698,
                    if (editing) R.string.edit_description else R.string.publish_description,
                    composer,
                    false,
                )
                // The title uses style field i from eg_2.a and colour field a, while the
                // description below uses style field l and colour field q, so the two lines differ
                // in both style and colour.
                val titleStyle = (composerImpl.l(eg_2.a) as dg_2).i
                bf_2.b(
                    title, null, (composerImpl.l(v2.a) as t2_2).a, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530,
                )
                // A 4f gap separates title from description inside the Column.
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4f))
                // The description keys are negative here, -1746078521 when editing and -1745964348
                // otherwise, and are passed on unchanged like the positive keys elsewhere.
                val description = BrainHelpers.resolveStringResource(
                    composerImpl,
                    if (editing) -1746078521 else -1745964348,
                    if (editing) R.string.edit_plugin_info_description else R.string.publish_plugin_info_description,
                    composer,
                    false,
                )
                val descriptionStyle = (composerImpl.l(eg_2.a) as dg_2).l
                bf_2.b(
                    description, null, (composerImpl.l(v2.a) as t2_2).q, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530,
                )
                // Two r(true) calls match the two c0 calls of this branch: the first for the
                // Column and the second for the Row.
                composerImpl.r(true)
                composerImpl.r(true)
            }

            // Slot 4: confirm label (Update / Publish)
            4 -> {
                val composerImpl = composer as q_2
                // The confirm_update and confirm_publish choice here matches slot 7; only the
                // resolution helper and its keys differ.
                bf_2.b(
                    BrainHelpers.resolveStringResourceWithState(
                        composerImpl,
                        if (editing) -1834063542 else -1834062101,
                        if (editing) R.string.confirm_update else R.string.confirm_publish,
                        composerImpl,
                        false,
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            }

            // Slot 5: post comment label, with a progress indicator while posting
            5 -> {
                val composerImpl = composer as q_2
                // Editing adds an 18f progress indicator with a 2f argument and an 8f gap before
                // the label. The label itself is post comment in both states.
                if (editing) {
                    composerImpl.Y(341695915)
                    val modifier = o_2.a
                    ba_2.c(
                        androidx.compose.foundation.layout.c_2.o(modifier, 18f), 0L, 2f, 0L, 0,
                        composerImpl, 390, 26,
                    )
                    x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.s(modifier, 8f))
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(341934243)
                    composerImpl.r(false)
                }
                // The post comment text is resolved by id alone and does not depend on editing.
                bf_2.b(
                    xi.c_2.c(R.string.mcp_plugin_post_comment, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }

            // Slot 6: skill info card content (icon beside description)
            6 -> {
                val padding = 16f
                val modifier = o_2.a
                val padded = androidx.compose.foundation.layout.a_2.n(modifier, padding)
                // The outer Column spaces its children by x.j.h(8f), though this branch places
                // only one Row inside it.
                val columnPolicy = x.t_2.a(x.j.h(8f), androidx.compose.ui.b_2.m, composer, 6)
                val composerImpl = composer as q_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, padded)
                val factory = o1.j.b
                // Inlined Column layout node
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(factory)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                d_2.P(composer, localMap, setLocalMap)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                d_2.P(composer, materialized, setModifier)
                // Inlined Row layout node
                val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.j, composer, 48)
                val innerKeyHash = composerImpl.P
                val innerLocalMap = composerImpl.n()
                val innerMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(factory)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, rowPolicy, setMeasurePolicy)
                d_2.P(composer, innerLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != innerKeyHash) {
                    androidx.browser.trusted.a_2.u(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                }
                d_2.P(composer, innerMaterialized, setModifier)
                // The icon, tint and padding repeat slot 3 exactly; unlike slot 3, the description
                // text sits directly in the Row, with no title and no inner Column.
                val icon = gg_2.b()
                val iconTint = (composerImpl.l(v2.a) as t2_2).a
                v6_2.b(
                    icon, null,
                    androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 2f, 12f, 0.0f, 9),
                    iconTint, composer, 48, 0,
                )
                // Editing selects skill_edit_info_description with key -2130187524; otherwise
                // skill_publish_info_description is used with -2130185665.
                val description = BrainHelpers.resolveStringResource(
                    composerImpl,
                    if (editing) -2130187524 else -2130185665,
                    if (editing) R.string.skill_edit_info_description else R.string.skill_publish_info_description,
                    composer,
                    false,
                )
                val descriptionStyle = (composerImpl.l(eg_2.a) as dg_2).l
                bf_2.b(
                    description, null, (composerImpl.l(v2.a) as t2_2).q, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530,
                )
                // The first r(true) balances the inner Row's c0 and the second balances the outer
                // Column's.
                composerImpl.r(true)
                composerImpl.r(true)
            }

            // Slot 7: confirm label (Update / Publish)
            7 -> bf_2.b(
                xi.c_2.c(if (editing) R.string.confirm_update else R.string.confirm_publish, composer),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070,
            )

            // Slot 8: Save/Create button label
            8 -> bf_2.b(
                if (editing) "Save" else "Create", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 0, 0, 131070,
            )

            // Run button content: progress indicator while running, otherwise an icon
            else -> {
                val modifier = o_2.a
                val composerImpl = composer as q_2
                // Editing shows a 16f progress indicator (slot 5 uses 18f). Otherwise the icon
                // from u6.a_2.c is shown at its default size.
                if (editing) {
                    composerImpl.Y(1113304847)
                    ba_2.c(
                        androidx.compose.foundation.layout.c_2.o(modifier, 16f), 0L, 2f, 0L, 0,
                        composerImpl, 390, 26,
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(1113494443)
                    v6_2.b(u6.a_2.c(), null, null, 0L, composerImpl, 48, 12)
                    composerImpl.r(false)
                }
                // The 4f spacer follows either the indicator or the icon, so the gap before Run is
                // the same in both states.
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, 4f))
                // Like slot 8, this label is a literal string rather than a resource, and it
                // passes 6 where the other plain labels pass 0.
                bf_2.b(
                    "Run", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070,
                )
            }
        }
    }
}
