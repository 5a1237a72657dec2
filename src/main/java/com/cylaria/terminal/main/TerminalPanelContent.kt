/*
 * Works as one four-argument function whose mode picks one of five jobs: drawing the settings
 * route, an image placeholder, a four-slot attachment page or a catalog card, or building an
 * SQLiteCursor. state holds the only captured value and is cast, depending on the mode, to a
 * NavController, an image list, a page list, a SupportSQLiteQuery or a click callback. Each
 * drawing mode wraps its UI in a local composable lambda, calls it directly with the composer from
 * p3 and flags 0, then returns Unit; the cursor mode returns the cursor. The two-argument invoke
 * lets a list item reach the same dispatch with the current composer.
 */
package com.cylaria.terminal.main

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.sqlite.db.SupportSQLiteQuery
import catalog.CatalogEntries
import catalog.CatalogEntry
import catalog.CatalogEntryAction
import com.cylaria.terminal.ui.TerminalScreens
import com.cylaria.ui.features.chat.components.AttachmentPanelItem
import com.cylaria.ui.features.chat.components.ChatComponents
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import com.cylaria.stubs.sqlite.FrameworkProgram

/**
 * Mode 0 renders the settings route, mode 1 an image placeholder item, mode 2 a pager page
 * of attachment options, mode 3 creates a cursor for a bound query and mode 4 a catalog grid item.
 */
@Suppress("UNCHECKED_CAST")
class TerminalPanelContent(
    @JvmField val mode: Int,
    @JvmField val state: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Modes 0, 1, 2 and 4 are drawn: p1 is the route's or item's scope, p2 the back-stack entry or
     * the index, p3 the composer and p4 its change flags. Mode 3 is the cursor factory.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (mode) {
        // This branch reads only state and p3; the scope in p1, the back-stack entry in p2 and the
        // flags in p4 go unused.
        0 -> {
            val navController = state as NavController
            val composer = p3 as Composer
            // The action is remembered under navController, so settingsScreen receives the same
            // callback instance until navController changes.
            val content: @Composable () -> Unit = {
                val navigateAction = remember(navController) { NavControllerAction(navController, 0) }
                val onNavigate = navigateAction as () -> Unit
                TerminalScreens.settingsScreen(onNavigate)
            }
            (content as (Composer, Int) -> Unit)(composer, 0)
            Unit
        }

        1 -> {
            // Each element must be a Map; a missing or null alt gives an empty caption, and an
            // index past the end of the list throws.
            val images = state as ArrayList<*>
            val index = p2 as Int
            val composer = p3 as Composer
            // Draws a full-width box, 160 dp tall, clipped to 8 dp corners and filled with the
            // theme's surfaceVariant, and centres inside it a column with a glyph and the caption.
            val content: @Composable () -> Unit = {
                val image = images[index] as Map<*, *>
                image["src"]?.toString()
                val alt = image["alt"]?.toString() ?: ""
                val height = 160f
                val modifier = Modifier
                val sized = modifier.height(height.dp).fillMaxWidth(1.0f)
                val colorScheme = MaterialTheme.colorScheme
                val boxModifier = sized.clip(RoundedCornerShape(8.dp))
                    .background(colorScheme.surfaceVariant, RectangleShape)
                // Box layout node
                Box(boxModifier, contentAlignment = Alignment.Center) {
                    // Column layout node
                    val centered = Alignment.CenterHorizontally
                    // The column gets the bare Modifier, so no size is set on it here.
                    Column(modifier, Arrangement.Top, centered) {
                        val typography = MaterialTheme.typography
                        Text("\ud83d\uddbc", style = typography.titleLarge)
                        // The caption shows only for a non-empty alt.
                        if (alt.length > 0) {
                            // Example: alt "chart" adds a second, smaller line in
                            // onSurfaceVariant, while alt "" leaves only the glyph.
                            val captionStyle = typography.labelSmall
                            Text(alt, color = colorScheme.onSurfaceVariant, style = captionStyle)
                        }
                    }
                }
            }
            (content as (Composer, Int) -> Unit)(composer, 0)
            Unit
        }

        2 -> {
            val pages = state as List<*>
            val pageIndex = p2 as Int
            val composer = p3 as Composer
            // Each page must itself be a List whose items are AttachmentPanelItem or null.
            val page = pages[pageIndex] as List<*>
            // Pad the page to four slots with empty placeholders
            val missing = 4 - page.size
            // Example: a page of 3 items gives missing 1, so one null is added and slots holds 4
            // entries; a page of 4 gives missing 0 and the loop adds nothing.
            val padding = ArrayList<Any?>(missing)
            for (slot in 0 until missing) {
                padding.add(null)
            }
            // The padding comes after the page's own items, so added placeholders sit at the end
            // of the row.
            val slots = page + padding
            val modifier = Modifier
            val fillWidth = modifier.fillMaxWidth(1.0f)
            val content: @Composable () -> Unit = {
                // Column layout node
                Column(fillWidth) {
                    // Row layout node
                    val rowLayoutModifier = modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp)
                        .heightIn(min = 96.dp)
                    // The slots are spaced evenly across a row that is at least 96 dp tall and
                    // inset 16 dp on each side.
                    Row(rowLayoutModifier, Arrangement.SpaceEvenly, Alignment.CenterVertically) {
                        for (slot in slots) {
                            val attachment = slot as AttachmentPanelItem?
                            if (attachment == null) {
                                // A null slot, whether it comes from the padding or from the page
                                // itself, draws a placeholder so the row keeps its number of
                                // slots.
                                ChatComponents.attachmentPlaceholder()
                                continue
                            }
                            ChatComponents.attachmentOption(attachment.icon, attachment.label, attachment.onClick)
                        }
                    }
                }
            }
            (content as (Composer, Int) -> Unit)(composer, 0)
            Unit
        }

        // The arguments follow SQLiteDatabase.CursorFactory.newCursor's order, and p1, the
        // database, is not read.
        3 -> {
            val supportQuery = state as SupportSQLiteQuery
            val driver = p2 as SQLiteCursorDriver?
            val editTable = p3 as String?
            val query = p4 as SQLiteQuery?
            supportQuery.bindTo(FrameworkProgram(query!!))
            // supportQuery.bindTo receives the query wrapped in FrameworkProgram before the cursor
            // is built; a null p4 throws at the !! above, while driver and editTable pass through
            // unchanged.
            SQLiteCursor(driver, editTable, query)
        }

        else -> {
            // state must be a one-argument function; it is paired with the entry at index in
            // CatalogEntries.entries.
            val onEntryClick = state as (Any?) -> Any?
            val index = p2 as Int
            val composer = p3 as Composer
            // The click action is remembered under both onEntryClick and entry, so a change to
            // either rebuilds it, while an unchanged pair reuses it.
            val content: @Composable () -> Unit = {
                val entry = CatalogEntries.entries[index] as CatalogEntry
                val clickAction = remember(onEntryClick, entry) { CatalogEntryAction(onEntryClick, entry, 1) }
                CatalogEntries.entryCard(entry, clickAction as () -> Unit)
            }
            (content as (Composer, Int) -> Unit)(composer, 0)
            Unit
        }
    }

    /** An item drawn from a lazy list's item content (RowItemsFunction): scope and index. */
    @Composable
    operator fun invoke(scope: Any?, index: Int) {
        // Passes currentComposer and change flags 0, so an item drawn through this overload takes
        // the same mode dispatch as the four-argument call.
        invoke(scope, index, currentComposer, 0)
    }
}
