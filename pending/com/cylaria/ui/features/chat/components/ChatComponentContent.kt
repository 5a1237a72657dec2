/*
 * Puts a set of small UI bodies behind one two-argument function object: icons, text labels, one
 * Int pass-through and one call into a web view screen. The index fixed at construction picks
 * which body invoke runs. Nearly every branch treats p1 as the Compose Composer and p2 as an Int
 * flag word. It then draws a Material3 Icon or Text, with strings looked up through
 * StringResources and colours read from LocalColorScheme, or lets the composer skip its group. Two
 * branches build vector icons from path commands the first time they are needed and keep them in
 * SortIconCache and RefreshIconCache, so later draws reuse the stored vectors. The only state an
 * instance keeps is index, so one instance can be invoked any number of times.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core2.RefreshIconCache
import app.core2.SaveIconHolder
import app.support.ChatIcons
import app.support.CloseIcons2
import app.support.CopyIcons
import app.support.DpUtils
import app.support.FileSupport
import app.support.KeyIcons
import app.support.ScrollIcons
import app.support.SidebarIcons
import app.support.StartupHelper
import app.support.WebViewScreen
import callbacks.BinaryFunction
import com.cylaria.R
import graphics.Color2
import graphics.SolidBrush
import iconcache.SortIconCache
import icons.AppIcons
import paths.IconPathBuilder
import resources.StringResources
import timing.TimingLog
import vector.ImageVectorBuilder
import vector.VectorDefaults

/**
 * Composable lambda bodies, selected by [index].
 */
@OptIn(InternalComposeApi::class)
class ChatComponentContent(@JvmField val index: Int, marker: Byte) : BinaryFunction {

    // Always builds the index-12 variant; the argument is ignored.
    constructor(ignored: Int) : this(12, 0)

    /**
     * The when expression is the result of invoke: drawing branches yield the value of their last
     * call, while index 3 yields an Int. Each branch casts p1 and p2 itself, so arguments of the
     * wrong type throw ClassCastException before anything is drawn.
     */
    override fun invoke(p1: Any?, p2: Any?) = when (index) {
        // Every drawing branch uses the same gate. The body runs unless the low two bits of p2
        // equal 2 and the composer reports that it is skipping. For example, p2 = 6 gives 6 and 3
        // = 2, so while skipping is true the icon is not redrawn. p2 = 1 gives 1, which is never
        // 2, so the icon is drawn whatever skipping says.
        0 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Scroll-to-bottom icon with a fixed English description rather than a string
                // resource, tinted with the scheme's onSurfaceVariant colour.
                Icon(
                    ScrollIcons.scrollToBottom(),
                    "Scroll to bottom",
                    null,
                    composer.consume(LocalColorScheme).onSurfaceVariant,
                    composer,
                    48,
                    4
                )
            } else {
                // When the gate is closed, skipToGroupEnd lets the composer move past this group
                // without running the body; all the gated branches below end the same way.
                composer.skipToGroupEnd()
            }
        }
        1 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // The close icon's description comes from the close string resource, so it follows
                // the app's localized strings; branches 4 and 5 draw the same icon with identical
                // arguments.
                Icon(
                    CloseIcons2.close(),
                    StringResources.get(R.string.close, composer),
                    null,
                    composer.consume(LocalColorScheme).onSurface,
                    composer,
                    0,
                    4
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        2 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                val icon = CopyIcons.copy()
                // The tint is derived from the scheme's primary colour through Color2.withAlpha
                // with 0.6f, so it differs from the plain primary tint used by the key icon in
                // branch 11.
                val tint = Color2.withAlpha(composer.consume(LocalColorScheme).primary, 0.6f)
                // A fixed 16 dp size keeps the copy icon small next to the value it belongs to.
                Icon(icon, "Copy value", Modifier.size(16.dp), tint, composer, 432, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
        3 -> {
            // Index 3 draws nothing and ignores the Composer protocol: it returns p1 as an Int,
            // and p2 only has to be a String because the cast below throws otherwise.
            val count = p1 as Int
            p2 as String
            count
        }
        4 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Icon(
                    CloseIcons2.close(),
                    StringResources.get(R.string.close, composer),
                    null,
                    composer.consume(LocalColorScheme).onSurface,
                    composer,
                    0,
                    4
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        5 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Icon(
                    CloseIcons2.close(),
                    StringResources.get(R.string.close, composer),
                    null,
                    composer.consume(LocalColorScheme).onSurface,
                    composer,
                    0,
                    4
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        6 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Title text from the model_suggestion_title resource; every styling slot gets
                // null, 0L, 0 or false, as in branches 7, 8, 13, 14, 18, 19, 21 and 22.
                Text(
                    StringResources.get(R.string.model_suggestion_title, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        7 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Text(
                    StringResources.get(R.string.model_suggestion_message, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        8 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Text(
                    StringResources.get(R.string.dialog_title_prompt, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        9 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Branches 9 and 10 differ from the other Text branches by putting DpUtils.sp(12)
                // in the font-size slot and passing different trailing Int arguments, so the API
                // key label and placeholder share one size.
                Text(
                    StringResources.get(R.string.config_api_key_label, composer),
                    null, 0L, DpUtils.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3072, 0, 131062
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        10 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Text(
                    StringResources.get(R.string.config_api_key_placeholder, composer),
                    null, 0L, DpUtils.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3072, 0, 131062
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        11 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                val icon = KeyIcons.key()
                // The key icon's description reuses config_api_key_label, the same string that
                // branch 9 shows as visible text.
                val description = StringResources.get(R.string.config_api_key_label, composer)
                val tint = composer.consume(LocalColorScheme).primary
                Icon(icon, description, Modifier.size(16.dp), tint, composer, 384, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
        12 -> {
            // Re-runs the content with refreshed change flags.
            val composer = p1 as Composer
            p2 as Int
            // Index 12 has no skip gate. p2 is cast to Int, but the flag passed on is computed
            // from the constant 1, so every invocation calls WebViewScreen.renderContent whatever
            // p2 holds.
            WebViewScreen.renderContent(updateChangedFlags(1), composer)
        }
        13 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // New-file dialog heading from file_manager_create_new_file; branch 14 supplies
                // the file-name text beside it.
                Text(
                    StringResources.get(R.string.file_manager_create_new_file, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        14 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Text(
                    StringResources.get(R.string.file_manager_file_name, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        15 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Sort icon, built once and cached.
                var icon = SortIconCache.icon
                // The path work runs only while the cache field is null. Once the built vector is
                // stored, later draws read it directly for as long as the field stays set.
                if (icon == null) {
                    val builder = ImageVectorBuilder("AutoMirrored.Filled.Sort", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val fillType = VectorDefaults.defaultFillType
                    val fill = SolidBrush(Color2.black)
                    val path = IconPathBuilder(2)
                    // moveTo(3,18), then h6 and v-2, trace (3,18) to (9,18) to (9,16), the short
                    // bottom bar. The TimingLog helper on the next line finishes that bar.
                    path.moveTo(3.0f, 18.0f)
                    path.horizontalLineToRelative(6.0f)
                    path.verticalLineToRelative(-2.0f)
                    TimingLog.lineVerticalClose(path, 3.0f, 16.0f, 2.0f)
                    // moveTo(3,6), then v2 and h18, trace (3,6) to (3,8) to (21,8), the long top
                    // bar that linesClose completes.
                    path.moveTo(3.0f, 6.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(18.0f)
                    TimingLog.linesClose(path, 21.0f, 6.0f, 3.0f, 6.0f)
                    TimingLog.moveHorizontalVertical(path, 3.0f, 13.0f, 12.0f, -2.0f)
                    TimingLog.lineVerticalClose(path, 3.0f, 11.0f, 2.0f)
                    // All segments from the single IconPathBuilder go into one path filled with a
                    // solid black brush before the vector is built.
                    ImageVectorBuilder.addPath(builder, path.nodes, fill)
                    icon = builder.build()
                    SortIconCache.icon = icon
                }
                // The sort, new and refresh icons in branches 15 to 17 all use
                // Modifier.size(18.dp), so they share one size, and each passes 0L as its tint.
                Icon(
                    icon,
                    StringResources.get(R.string.file_manager_sort, composer),
                    Modifier.size(18.dp),
                    0L,
                    composer,
                    384,
                    8
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        16 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Icon(
                    ChatIcons.newItem(),
                    StringResources.get(R.string.file_manager_new, composer),
                    Modifier.size(18.dp),
                    0L,
                    composer,
                    384,
                    8
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        17 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Icon(
                    AppIcons.refresh(),
                    StringResources.get(R.string.file_manager_refresh, composer),
                    Modifier.size(18.dp),
                    0L,
                    composer,
                    384,
                    8
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        18 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Delete label for a repository bookmark; branch 19 uses a separate
                // file_manager_delete string for file deletion.
                Text(
                    StringResources.get(R.string.repo_bookmark_delete, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        19 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Text(
                    StringResources.get(R.string.file_manager_delete, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        20 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // The delete icon is tinted with the scheme's error colour, and its description is
                // the same file_manager_delete string that branch 19 shows as text.
                Icon(
                    FileSupport.getDeleteIcon(),
                    StringResources.get(R.string.file_manager_delete, composer),
                    null,
                    composer.consume(LocalColorScheme).error,
                    composer,
                    0,
                    4
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        21 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Text(
                    StringResources.get(R.string.repo_bookmark_name, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        22 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                Text(
                    StringResources.get(R.string.repo_bookmark_name_label, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        23 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Save icon with a fixed English description, no modifier and 0L tint.
                Icon(SaveIconHolder.getSaveIcon(), "Save File", null, 0L, composer, 48, 12)
            } else {
                composer.skipToGroupEnd()
            }
        }
        24 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Close-preview icon whose description comes from workspace_close_preview rather
                // than the plain close string used in branches 1, 4 and 5.
                Icon(
                    CloseIcons2.close(),
                    StringResources.get(R.string.workspace_close_preview, composer),
                    null,
                    0L,
                    composer,
                    0,
                    12
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        25 -> {
            val composer = p1 as Composer
            // Index 25 keeps the same gate but does nothing when it is open, so the slot it fills
            // stays empty.
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // No-op
            } else {
                composer.skipToGroupEnd()
            }
        }
        26 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Refresh icon, built once and cached.
                var icon = RefreshIconCache.icon
                // Same build-once pattern as the sort icon, kept in RefreshIconCache; it is
                // separate from the AppIcons.refresh() vector used in branches 17 and 28.
                if (icon == null) {
                    val builder = ImageVectorBuilder("Outlined.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = VectorDefaults.defaultFillType
                    val fill = SolidBrush(Color2.black)
                    // The outline starts at (17.65,6.35). The curves sweep through (12,4) and
                    // around a circle of radius about 8 back toward the right, and the inner
                    // curves trace the matching radius-6 edge.
                    val path = TimingLog.startPath(17.65f, 6.35f)
                    path.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                    path.curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                    path.reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
                    path.curveToRelative(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                    path.horizontalLineToRelative(-2.08f)
                    path.curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                    path.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    path.reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
                    path.curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                    // Arrowhead: lineTo(13,11), then h7 to (20,11), verticalLineTo(4) to (20,4),
                    // and lineToRelative(-2.35,2.35) back to (17.65,6.35), the start point, before
                    // close.
                    path.lineTo(13.0f, 11.0f)
                    path.horizontalLineToRelative(7.0f)
                    path.verticalLineTo(4.0f)
                    path.lineToRelative(-2.35f, 2.35f)
                    path.close()
                    ImageVectorBuilder.addPath(builder, path.nodes, fill)
                    icon = builder.build()
                    RefreshIconCache.icon = icon
                }
                val tint = composer.consume(LocalColorScheme).onSurfaceVariant
                // This refresh icon is 24 dp with a fixed English description, unlike branch 17's
                // 18 dp icon with a localized one.
                Icon(icon, "Refresh", Modifier.size(24.dp), tint, composer, 432, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
        27 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Sidebar close icon with a localized description, tinted with the scheme's
                // onSurfaceVariant colour.
                Icon(
                    SidebarIcons.closeSidebar(),
                    StringResources.get(R.string.foldernav_close_sidebar, composer),
                    null,
                    composer.consume(LocalColorScheme).onSurfaceVariant,
                    composer,
                    0,
                    4
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        28 -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Folder refresh uses AppIcons.refresh() like branch 17, but at default size, with
                // the scheme's secondary tint and its own foldernav string.
                Icon(
                    AppIcons.refresh(),
                    StringResources.get(R.string.foldernav_refresh_folders, composer),
                    null,
                    composer.consume(LocalColorScheme).secondary,
                    composer,
                    0,
                    4
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        else -> (p1 as Composer).let { composer ->
            if ((p2 as Int and 3) != 2 || !composer.skipping) {
                // Any index outside 0 to 28, including negative values, lands here and draws the
                // new-folder icon tinted with the scheme's primary colour.
                Icon(
                    StartupHelper.createNewFolderIcon(),
                    StringResources.get(R.string.foldernav_new_folder, composer),
                    null,
                    composer.consume(LocalColorScheme).primary,
                    composer,
                    0,
                    4
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
