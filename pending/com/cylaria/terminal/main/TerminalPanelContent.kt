package com.cylaria.terminal.main

import app.core2.u6_2
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import androidx.compose.foundation.n
import androidx.compose.material3.b2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.o_2
import catalog.CatalogEntries
import catalog.CatalogEntry
import catalog.CatalogEntryAction
import com.cylaria.terminal.ui.TerminalScreens
import com.cylaria.ui.features.chat.components.AttachmentPanelItem
import com.cylaria.ui.features.chat.components.ChatComponents
import t4.x_2
import x.e1_2
import x.t_2
import y0.m0_2

/**
 * Mode 0 renders the settings route, mode 1 an image placeholder item, mode 2 a pager page
 * of attachment options, mode 3 creates a cursor for a bound query and mode 4 a catalog grid item.
 */
@Suppress("UNCHECKED_CAST")
class TerminalPanelContent(
    @JvmField val mode: Int,
    @JvmField val state: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (mode) {
        0 -> {
            val navController = state as x_2
            val composer = p3 as q_2
            composer.Z(5004770)
            val navChanged = composer.i(navController)
            var navigateAction = composer.O()
            // Rebuilt only when navController reports a change or no value has been stored yet.
            if (navChanged || navigateAction === l_2.a) {
                navigateAction = NavControllerAction(navController, 0)
                composer.i0(navigateAction)
            }
            val onNavigate = navigateAction as () -> Unit
            composer.r(false)
            TerminalScreens.settingsScreen(onNavigate, composer, 0)
            Unit
        }

        1 -> {
            val images = state as ArrayList<*>
            val index = p2 as Int
            val composer = p3 as m
            val changed = p4 as Int
            // Skip when the index is unchanged and the composer allows skipping.
            val dirty = if ((changed and 0x30) == 0) {
                // Adds 32 when e(index) reports a change and 16 otherwise, unless the caller
                // already set a bit in 0x30.
                changed or (if ((composer as q_2).e(index)) 32 else 16)
            } else {
                changed
            }
            // Skips only when dirty has bits 128 and 16 set and bit 1 clear, as in 144, and F() is
            // true.
            if ((dirty and 0x91) == 144 && (composer as q_2).F()) {
                (composer as q_2).S()
            } else {
                // Each item must be a Map. A missing or null "alt" becomes an empty string.
                val image = images[index] as Map<*, *>
                image["src"]?.toString()
                val alt = image["alt"]?.toString() ?: ""
                val height = 160f
                val modifier = o_2.a
                // Every placeholder gets a fixed height of 160 at full width.
                val sized = androidx.compose.foundation.layout.a_2.f(
                    androidx.compose.foundation.layout.c_2.s(modifier, height),
                    1.0f
                )
                val colorScheme = v2.a
                val composerImpl = composer as q_2
                val boxModifier = u6_2.b(
                    n.f(sized, (composerImpl.l(colorScheme) as t2_2).r, m0_2.a),
                    z.e_2.a(8)
                )
                // Box layout node
                val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                // The hash is read before c0 so it can be compared once the node is made or l0 has
                // run.
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.n()
                val boxContentModifier = androidx.compose.ui.a_2.c(composer, boxModifier)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                // When O is set, a node is made from nodeFactory. Otherwise l0 runs instead.
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                val setPolicy = o1.j.g
                d_2.P(composer, boxPolicy, setPolicy)
                val setLocals = o1.j.f
                d_2.P(composer, boxLocals, setLocals)
                val setHash = o1.j.j
                // The hash is written only when O is set or the stored value differs from boxHash.
                if (composerImpl.O || composerImpl.O() != boxHash) {
                    androidx.browser.trusted.a_2.u(boxHash, composerImpl, boxHash, setHash)
                }
                val setModifier = o1.j.d
                d_2.P(composer, boxContentModifier, setModifier)
                // Column layout node
                val centered = androidx.compose.ui.b_2.n
                val columnPolicy = t_2.a(x.j.c, centered, composer, 48)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnModifier = androidx.compose.ui.a_2.c(composer, modifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, columnPolicy, setPolicy)
                d_2.P(composer, columnLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != columnHash) {
                    androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                }
                d_2.P(composer, columnModifier, setModifier)
                val typography = eg_2.a
                bf_2.b(
                    "\ud83d\uddbc", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.l(typography) as dg_2).g, composer, 6, 0, 65534
                )
                // The caption shows only for a non-empty alt. Both branches open a distinct key
                // and close with r(false), so the calls stay balanced either way.
                if (alt.length > 0) {
                    composerImpl.Y(179412153)
                    val captionStyle = (composerImpl.l(typography) as dg_2).o
                    bf_2.b(
                        alt, null, (composerImpl.l(colorScheme) as t2_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65530
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(179535843)
                    composerImpl.r(false)
                }
                // Two r(true) calls match the two c0 calls above. The column closes first, then
                // the box.
                composerImpl.r(true)
                composerImpl.r(true)
            }
            Unit
        }

        2 -> {
            // pageIndex must be within pages, and each page must be a List.
            val pages = state as List<*>
            val pageIndex = p2 as Int
            val composer = p3 as m
            val page = pages[pageIndex] as List<*>
            // Pad the page to four slots with empty placeholders
            val missing = 4 - page.size
            val padding = ArrayList<Any?>(missing)
            for (slot in 0 until missing) {
                padding.add(null)
            }
            // Null slots render as placeholders, so a short page still shows four entries in the
            // row.
            val slots = page + padding
            val modifier = o_2.a
            val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            // Column layout node
            val columnPolicy = t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as q_2
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, fillWidth)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val setPolicy = o1.j.g
            d_2.P(composer, columnPolicy, setPolicy)
            val setLocals = o1.j.f
            d_2.P(composer, columnLocals, setLocals)
            val setHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != columnHash) {
                androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
            }
            val setModifier = o1.j.d
            d_2.P(composer, columnModifier, setModifier)
            // Row layout node
            val rowLayoutModifier = androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                    16f,
                    0.0f,
                    2
                ),
                96f,
                0.0f,
                2
            )
            val rowPolicy = e1_2.b(x.j.f, androidx.compose.ui.b_2.k, composer, 54)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowModifier = androidx.compose.ui.a_2.c(composer, rowLayoutModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            d_2.P(composer, rowPolicy, setPolicy)
            d_2.P(composer, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != rowHash) {
                androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
            }
            d_2.P(composer, rowModifier, setModifier)
            composerImpl.Y(-1100859346)
            for (slot in slots) {
                val attachment = slot as AttachmentPanelItem?
                if (attachment == null) {
                    // Null and filled slots each open their own key and close with r(false) before
                    // the next slot.
                    composerImpl.Y(590987871)
                    ChatComponents.attachmentPlaceholder(0, composer)
                    composerImpl.r(false)
                    continue
                }
                composerImpl.Y(591100804)
                ChatComponents.attachmentOption(attachment.icon, attachment.label, attachment.onClick, composer, 0)
                composerImpl.r(false)
            }
            b2_2.t(composerImpl, false, true, true)
            Unit
        }

        3 -> {
            val supportQuery = state as c5.e_2
            // driver and editTable may be null and are passed on as given.
            val driver = p2 as SQLiteCursorDriver?
            val editTable = p3 as String?
            val query = p4 as SQLiteQuery?
            supportQuery.o(d5.h_2(query!!))
            SQLiteCursor(driver, editTable, query)
        }

        else -> {
            val onEntryClick = state as (Any?) -> Any?
            val index = p2 as Int
            val composer = p3 as m
            val changed = p4 as Int
            // Skip when the index is unchanged and the composer allows skipping.
            val dirty = if ((changed and 0x30) == 0) {
                changed or (if ((composer as q_2).e(index)) 32 else 16)
            } else {
                changed
            }
            if ((dirty and 0x91) == 144 && (composer as q_2).F()) {
                (composer as q_2).S()
            } else {
                // index must be within CatalogEntries.entries, whose items must be CatalogEntry.
                val entry = CatalogEntries.entries[index] as CatalogEntry
                val composerImpl = composer as q_2
                // The click action is rebuilt when either onEntryClick or entry reports a change.
                val clickChanged = composerImpl.g(onEntryClick) or composerImpl.g(entry)
                var clickAction = composerImpl.O()
                if (clickChanged || clickAction === l_2.a) {
                    clickAction = CatalogEntryAction(onEntryClick, entry, 1)
                    composerImpl.i0(clickAction)
                }
                CatalogEntries.entryCard(entry, clickAction as () -> Unit, composerImpl, 48)
            }
            Unit
        }
    }
}
